/*
 * Hands the SDK's own user ID and an ID fetched from native code by number to the inherited SetId
 * and Check. It can swap them, then reports the status back to native code with the number, the
 * fetched ID bytes and a swap flag.
 */
package jp.elritec.DGunsZ;

class GreeUtyIgnoreChk extends ABS_GreeUtyIgnoreChk {

    int m_No      = 0;
    int m_Req     = 0;
    String m_inUseId=null;

    // Noに対応するIDを取得してチェック対象に設定
    void SetUsrId_B(int No){
        m_No    = No;
        byte[] IdB = GetUserId(No);
        String str  =new String(IdB);
        m_inUseId   =str;
        m_Req       = 0;
        SetId(GreeSdkUty.GetUserId(),str);
    }
    void SwitchUsrId(){
        String str  = m_IdA;
        m_IdA       = m_IdB;
        m_IdB       = str;
        // Marks the swap so RcvResult reports Req 1; SetUsrId_B resets this to 0, so call it after
        // SetUsrId_B.
        m_Req = 1;
    }
    @Override
    protected int RcvResult(int Sts){
        RcvResult(m_No,m_inUseId.getBytes(),Sts,m_Req);
        return Sts;
    }

    protected native byte[] GetUserId(int No);
    protected native int RcvResult(int No,byte[] Id,int Sts,int Req);

}
