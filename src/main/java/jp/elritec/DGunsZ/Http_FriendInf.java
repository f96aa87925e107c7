/*
 * Reports a failed friend-info request to native code by passing the status with every other
 * argument zeroed or null.
 */
package jp.elritec.DGunsZ;

class Http_FriendInf extends ABS_Http_FriendInf {

    // NV側でErrが返ってくる時も対応するため
    protected void ResultNG(int sts) {
        NvResult(sts, 0, 0, null, 0, 0, null, 0, 0);
    }

    //[y]native側で実装
    protected native int NvResult(int sts, int friend_num, int Idx, byte[] friend_id, int flag, int level, byte[] dat, int cash, int ticket);
}
