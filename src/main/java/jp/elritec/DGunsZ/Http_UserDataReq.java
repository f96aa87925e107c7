/*
 * Requests user data of a given type and passes the results to native code. GetUsrId can set whose
 * data is fetched, using bytes that native code returns for an index.
 */
package jp.elritec.DGunsZ;

//[y] ABS_Http_UserDataReqを継承
class Http_UserDataReq extends ABS_Http_UserDataReq {

    Http_UserDataReq(int type) {
        super(type);
    }

    //[y]他ユーザの情報を取得した場合に呼び出す（C++のクラスに作成したインスタンス情報をアプリにいれる）
    void GetUsrId(int id) {
        byte[] b = NvSetUsrId(id);
        // A first byte of 1 selects the signed-in user's ID; any other bytes are decoded as
        // another user's ID string.
        if (b[0] == 1) {
            m_UserID = GreeSdkUty.GetUserId();
        } else {
            m_UserID = new String(b);
        }
    }

    // NV側でErrが返ってくる時も対応するため
    protected void ResultNG(int sts) {
        NvResult(sts, null, 0, 0, null, null);
    }

    //[s]ABS_Http_UserDataReqの抽象メソッドの実装
    protected native int NvResult(int sts, byte[] UserID, int account, int lv, byte[] cnt1, byte[] cnt2);    //結果の通知

    //　ユーザIDの受け渡し
    protected native byte[] NvSetUsrId(int id);

    //[e]ABS_Http_UserDataReqの抽象メソッドの実装
}
