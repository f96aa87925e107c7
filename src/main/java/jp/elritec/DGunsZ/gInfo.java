/*
 * Process-wide static settings shared across the game: screen size, sound-effect limits and
 * timing, a debug log helper, and the main DGunsZ object that other screens read.
 */
package jp.elritec.DGunsZ;

import android.util.Log;

class gInfo {

	public static int screen_width  = 200 ;									//スクリーンサイズ
	public static int screen_height = 100 ;									//スクリーンサイズ

	public static int SE_WORK_MAX   = 16 ;	//同時再生ＳＥ数
	public static int SE_WORK_MAX_GS2 = 4 ;	//同時再生ＳＥ数


    /**
     * Copied from SE_WORK_MAX when the class is initialized, so later changes to SE_WORK_MAX do
     * not update it.
     */
    public static 	int SE_GEN_MAX   = SE_WORK_MAX ;		//実際発生できるｓｅ数

    public static 	int SE_PLAY_TIME = 10000 ;
    public static int SOUNDPOOL_MAX = 36 ;

	public static void cprintf( String text )
	{
		Log.d( "debout" , text ) ;
	}
	//------------------------------------------------------------------
	public static DGunsZ m_DGunsZ = null;


	//------------------------------------------------------------------

}
