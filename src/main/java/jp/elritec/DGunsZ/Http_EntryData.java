/*
 * Forwards data_sz to the base class and leaves the result callback and the next-send-data fetch
 * to native code.
 */
package jp.elritec.DGunsZ;

class Http_EntryData extends ABS_Http_EntryData {
    Http_EntryData(int data_sz) {
        super(data_sz);
    }

    //[s]ABS_Http_EntryDataの抽象メソッドの実装
    protected native int Result(int sts);    //結果の通知

    protected native int GetSndData(int[] prm, byte[] data);        //送信データの次を取得

    //[e]ABS_Http_EntryDataの抽象メソッドの実装
}
