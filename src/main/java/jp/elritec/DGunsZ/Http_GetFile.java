/*
 * Takes the download file name from native code during construction and decodes the returned bytes
 * with the platform default charset. ResultNG reports an error status with null data.
 */
package jp.elritec.DGunsZ;

class Http_GetFile extends ABS_Http_GetFile {
    Http_GetFile(String name) {
        super(null);

        byte[] b = GetFileName();
        String fileName = new String(b);
        m_FileName = fileName;
    }

    // NV側でErrが返ってくる時も対応するため
    protected void ResultNG(int sts) {
        Result(sts, null);
    }

    //[s]ABS_Http_GetFileの抽象メソッドの実装
    protected native int Result(int sts, byte[] data);    //結果の通知

    protected native byte[] GetFileName();        //ダウンロードするファイルの名前取得

    //[e]ABS_Http_GetFileの抽象メソッドの実装
}
