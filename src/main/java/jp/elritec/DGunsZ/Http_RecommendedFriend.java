/*
 * Routes recommended-friend results to native code; ResultNG sends the error status with zero
 * counts and null data.
 */
package jp.elritec.DGunsZ;

class Http_RecommendedFriend extends ABS_Http_RecommendedFriend {

    // NV側でErrが返ってくる時も対応するため
    protected void ResultNG(int sts) {
        NvResult(sts, 0, 0, null, 0, null);
    }

    //[y]native側で実装
    protected native int NvResult(int sts, int fnum, int idx, byte[] fid, int lv, byte[] fdat);
}
