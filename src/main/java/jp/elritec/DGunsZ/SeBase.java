/*
 * Owns the one static SoundPool that the load and play classes share by extending this class.
 * CreateSoundPool builds it only when absent, with SOUNDPOOL_MAX streams on the music stream;
 * ReleaseSoundPool frees it and sets it to null, so a later create makes a fresh pool.
 */
package jp.elritec.DGunsZ;

import android.media.AudioManager;
import android.media.SoundPool;

class SeBase {


	/*============================
	 * フィールド変数
	 *============================*/
	static SoundPool	m_SoundPool=null;


	/*============================
	 * SEが検索可能な範囲を戻す
	 *============================*/
	int GetSOUNDPOOL_MAX(){

		return( gInfo.SOUNDPOOL_MAX );

	}


	/*============================
	 * Release SoundPool
	 *============================*/
	static void ReleaseSoundPool(){


		if( m_SoundPool!=null ){

			m_SoundPool.release();
			m_SoundPool=null;

		}
	}
	
	/*============================
	 * Create SoundPool
	 *============================*/
	static void CreateSoundPool(){

		
		if( m_SoundPool==null ){
			
			// サウンドプールを作っておく
			m_SoundPool=new SoundPool( gInfo.SOUNDPOOL_MAX,AudioManager.STREAM_MUSIC,0 );

		}
	}
	


}
