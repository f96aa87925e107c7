/*
 * Leaves the date and time result callback to native code; ResultNG sends an error status with a
 * null date and a null time.
 */
package jp.elritec.DGunsZ;

//[s]ABS_Http_GetServerDateを継承
class Http_GetServerDate extends ABS_Http_GetServerDate {
    // NV側でErrが返ってくる時も対応するため
    protected void ResultNG(int sts) {
        Result(sts, null, null);
    }

    //[s]ABS_Http_GetServerDateの抽象メソッドの実装
    protected native int Result(int sts, byte[] date, byte[] time);    //結果の通知

    //[e]ABS_Http_GetServerDateの抽象メソッドの実装
}
