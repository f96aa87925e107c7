package jp.elritec.DGunsZ;

/**
 * Thin wrapper that lets the base class pass its invite request to native code.
 */
class GreeUtyInviteUsrID extends ABS_GreeUtyInviteUsrID {

	//コンストラクタ
    GreeUtyInviteUsrID(String tblID){
        
        super(tblID);

	};
	
    @Override
    protected native int InviteUsrID(int ID,int No,byte[] str);

}
