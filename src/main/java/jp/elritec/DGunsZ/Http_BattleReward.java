/*
 * Binds the battle-reward request to native code: the constructor forwards dat_num to the base
 * class, and native code handles the result and data callbacks.
 */
package jp.elritec.DGunsZ;

//[y] ABS_Http_BattleRewardを継承
class Http_BattleReward extends ABS_Http_BattleReward {

    Http_BattleReward(int dat_num) {
        super(dat_num);
    }

    //[s]ABS_Http_BattleRewardの抽象メソッドの実装
    protected native int NvResult(int sts);                                                //結果の通知

    protected native int NvGetData(int num, int index, byte[] userId, int[] prm);            //データの取得

    //[e]ABS_Http_BattleRewardの抽象メソッドの実装
}
