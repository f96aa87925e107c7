/*
 * Passes the public and private data sizes to the base class and leaves the result callback and
 * the fetch of public and private send data to native code.
 */
package jp.elritec.DGunsZ;

class Http_EntryUserData extends ABS_Http_EntryUserData {

    Http_EntryUserData(int pub_sz, int pri_sz) {
        super(pub_sz, pri_sz);
    }

    //[s]ABS_Http_EntryUserDataの抽象メソッドの実装
    protected native int NvResult(int sts);    //結果の通知

    protected native int NvGetSndData(int[] prm, byte[] pubData, byte[] priData);        //送信データの次を取得

    //[e]ABS_Http_EntryUserDataの抽象メソッドの実装
}
