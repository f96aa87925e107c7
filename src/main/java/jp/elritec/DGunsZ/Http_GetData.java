/*
 * Forwards the type to the base class; ResultNG reports an error status to native code with the
 * stored user ID and null data.
 */
package jp.elritec.DGunsZ;

//[y] ABS_Http_GetDataを継承
class Http_GetData extends ABS_Http_GetData {
    Http_GetData(int type) {
        super(type);
    }

    // NV側でErrが返ってくる時も対応するため
    protected void ResultNG(int sts) {
        Result(sts, m_UserID.getBytes(), null);
    }

    //[s]ABS_Http_GetDataの抽象メソッドの実装
    protected native int Result(int sts, byte[] userId, byte[] data);    //結果の通知

    //[e]ABS_Http_GetDataの抽象メソッドの実装
}
