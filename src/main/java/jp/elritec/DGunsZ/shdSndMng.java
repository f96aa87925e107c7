/*
 * Manages sound on top of JavaSndMng: InitSnd loads the data and all sound effects, and only after
 * that do focus changes and periodic updates reach the base class. UpData is called from the
 * renderer's frame work to advance sound by the real time that has passed. onDestroy ends sound
 * once.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;

//******************************************************************************************************
//SND管理
//******************************************************************************************************
class shdSndMng extends JavaSndMng{
	private boolean focus_f = false;
	private boolean m_init_f = false;
	private long m_Time = 0;
		 
	private void cprintf( String outputStr ) {
		gInfo.cprintf( outputStr );
	}
	 
	shdSndMng(){
		focus_f = false;
	}
	
	// 初期化
	public void InitSnd(Activity atv) {
		String bgmfile = "bgm.bin";
		String sefile = "se.bin";
		SetUp( atv, bgmfile, sefile );
		m_SeMng.LoadSeAll();	//全SE読み出し
		// A value of -1 makes the first UpData see a huge gap, which is capped to 1000 ms.
		m_Time = -1;
		m_init_f = true;
	}

	// 終了時処理
	public void onDestroy() {
		if ( m_init_f == true ) {
			m_init_f = false;
			term();
		} 
	}
	
	// onWindowFocusChangedでの発行の場合使用
	@Override
	public void onWindowFocusChanged( boolean hasWindowFocus ){
		// Focus is tracked even before init, but only real changes are passed on, and only after
		// init.
		if( hasWindowFocus ){
			if(!focus_f){
				cprintf("snd onWindowFocusChanged(1)");
				focus_f = true;
				if ( m_init_f == true ) {
					super.onWindowFocusChanged( true );
				}
			}
		}
		else{
			if ( focus_f ) {
				cprintf("snd onWindowFocusChanged(0)");
				focus_f = false;
				if ( m_init_f == true ) {
					super.onWindowFocusChanged( false );
				}
			}
		}
	}

	public void UpData(){
		if ( m_init_f == true ) {
			long now = System.currentTimeMillis();
			long time = now - m_Time; 
			// 1000/140 is 7 in integer division, so an update runs only once more than 7 ms have
			// passed. Skipped calls leave m_Time unchanged, so the time adds up. A gap over one
			// second, such as after a pause, is applied as a single 1000 ms step.
			if ( time > (1000/140) ) { 
				if ( time > 1000 ) time = 1000;
				super.UpDate(time);
				m_Time = now;
			}
		}
	}
}
//******************************************************************************************************
