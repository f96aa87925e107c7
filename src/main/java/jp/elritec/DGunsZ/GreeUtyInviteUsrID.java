/*
 * Passes the body to the inherited constructor and supplies the native invite handler.
 */
package jp.elritec.DGunsZ;

class GreeUtyInviteUsrID extends ABS_GreeUtyInviteUsrID {

	//コンストラクタ
    GreeUtyInviteUsrID(String body){
        
        super(body);

	};
	
    @Override
    protected native int InviteUsrID(int num,int idx,byte[] val);

}
