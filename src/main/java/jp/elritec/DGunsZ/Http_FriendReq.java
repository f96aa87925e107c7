/*
 * Forwards id_size to the base class and leaves the result callback and the friend ID fetch to
 * native code.
 */
package jp.elritec.DGunsZ;

//[y] ABS_Http_FriendReqを継承
class Http_FriendReq extends ABS_Http_FriendReq {
    Http_FriendReq(int id_size) {
        super(id_size);
    }

    //[s]ABS_Http_FriendReqの抽象メソッドの実装
    protected native int NvResult(int sts);                            //結果の通知

    protected native int NvGetFriendId(byte[] friendId);        //フレンドＩＤの取得

    //[e]ABS_Http_FriendReqの抽象メソッドの実装
}
