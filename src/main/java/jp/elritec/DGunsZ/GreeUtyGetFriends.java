/*
 * GetFriends(start, num) forwards to the inherited three-argument GetFriends with null as the
 * first argument. Friend data comes back through the native RcvFriends.
 */
package jp.elritec.DGunsZ;

///////////////////////////////////////////////////////////////////////////////////////////
class GreeUtyGetFriends extends ABS_GreeUtyGetFriends{


    void GetFriends(int start,int num){
        GetFriends(null, start, num);
    }

    ///////////////////////////////////////////////////////////////////////////////
    //Java　from　DLL
    ///////////////////////////////////////////////////////////////////////////////
    //フレンドデータ受信
    @Override
    protected native int RcvFriends(int num, int idx, byte[] IdA, byte[] Name);
}
