/*
 * Routes notice results to two native callbacks. ResultNG reports an error status through the
 * first callback, with every other argument set to zero or null.
 */
package jp.elritec.DGunsZ;

//[y] ABS_Http_Noticeを継承
class Http_Notice extends ABS_Http_Notice {

    // NV側でErrが返ってくる時も対応するため
    void ResultNG(int sts) {
        NvResult1(sts, 0, 0, null, null, 0, null, null);
    }

    //[s]ABS_Http_Noticeの抽象メソッドの実装
    @Override
    protected native int NvResult1(int sts, int AppVer, int NoticeCnt, byte[] Key, byte[] URL, int NxTime, byte[] Cdt, byte[] dat);    //結果の通知

    @Override
    protected native int NvResult2(int cnt, int no, int id, int flag, byte[] mes1, byte[] mes2t);


    //[e]ABS_Http_Noticeの抽象メソッドの実装

}
