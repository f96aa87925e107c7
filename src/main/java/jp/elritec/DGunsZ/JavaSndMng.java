/*
 * Owns the BGM and SE managers, advances them by elapsed time, and pauses or resumes them when the
 * window gains or loses focus. SetUp must run before UpDate or term, because both use the managers
 * it creates. m_Run is -1 until SetUp, 1 while running and 0 while paused.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;

//サウンドマネージャー
public class JavaSndMng {
	//フィールド
	private int m_Run;				//動作可能フラグ
	Activity m_Activity;            //アクティビティ
	BgmMng_BgmArc m_BgmMng;		// BGMマネージャー
	SeMng_SeArc m_SeMng;			// SEマネージャー
	long m_Time;	//前回の時間

	int m_SePlayNum;	//再生SE数
	int m_BgmPlayNum;	//再生BGM数

	//テスト用
	private int m_BgmTime;
	private int m_CurBgmNo;

	public JavaSndMng(){
		m_Run = -1;	//未初期化状態
		m_BgmTime = 5000;
		m_CurBgmNo = 0;
	}

	//生成
	void SetUp(Activity Atv,String BgmPath,String SePath )
	{
		m_Time = -1;
		m_Run = 1;	//動作可能状態に変更
		m_BgmMng = new BgmMng_BgmArc();
		m_SeMng = new SeMng_SeArc();

		m_Activity = Atv;
		m_BgmMng.initArc(Atv,BgmPath,ArcInf.DATA);
		m_SeMng.initArc(Atv,SePath,ArcInf.DATA );
		SndCmd.SetSoundMng(m_BgmMng,m_SeMng);
	}

	//廃棄
	void term()
	{
		m_BgmMng.term();
		m_SeMng.term();

	}

	void UpDate(long time ){
		if(time == -1 ){
			long now = System.currentTimeMillis();	//現在の時間取得(ミリ秒)

			// The first measured call only records the clock, leaving time at -1 so no update
			// runs. Calls at 1000 and then 1016 ms give an elapsed time of 16.
			if( m_Time >= 0 ){
				time = now - m_Time;
			}
			m_Time = now;

		}

		if( time > 0 ){
			m_SePlayNum = m_SeMng.UpDate(time);
			m_BgmPlayNum = m_BgmMng.UpDate(time);
		}
	}

	//ウィンドウの入れ替わり時
	public void onWindowFocusChanged(boolean hasWindowFocus){
		//フォーカスが当たった時
		if (hasWindowFocus) {
			// Before SetUp, m_Run is -1, so neither the resume nor the pause branch acts.
			if( m_Run == 0 ){
				m_Run = 1;
				m_BgmMng.SysResume();
				m_SeMng.SysResume();
			}
		} else {
			//フォーカスが外れた時
			if( m_Run == 1 ){
				m_Run = 0;
				m_BgmMng.SysPause();
				m_SeMng.SysPause();
			}
		}
	}

	//テスト用
	void Test(long time) {

		if (m_BgmPlayNum == 0 && m_BgmTime == 0) {

			m_CurBgmNo++;
			// Toggles the track number between 0 and 1 each time playback restarts.
			m_CurBgmNo &= 0x01;
			m_BgmTime = 5000;
			m_BgmMng.BgmPlay(m_CurBgmNo, true);
		} else {
			//タイマーが起動中
			if (m_BgmTime > 0) {
				// Counts the 5000 ms timer down by the elapsed time; when it reaches zero, the BGM
				// fades and all SE stop.
				m_BgmTime -= time;
				//起動完了
				if (m_BgmTime <= 0) {
					m_BgmTime = 0;
					m_BgmMng.BgmFade(0, 0, 2);
					m_SeMng.StopSeAll();
				}
			}
		}
	}

}
