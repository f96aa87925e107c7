/*
 * Manages a fixed table of sound-effect streams on the shared SoundPool. PlaySe picks a blank
 * slot, or takes the one with the least play time left, starts the sound and records its stream
 * id, volumes, caller AppId and a play-time budget. Stop calls only mark a slot for fade-out;
 * UpDate, given elapsed time, counts play and fade times down, lowers volume on a squared curve,
 * stops the stream when the fade ends and frees slots. User pause works on slot state, while
 * SysPause and SysResume use the m_SysPause flag so repeated calls do nothing more.
 */
package jp.elritec.DGunsZ;

class SePlayCtl extends SeBase {

	SePlayInf	m_SePlayInf[];									// 再生管理テーブル
	int		m_PlayMax;												// 最大再生数（初期化で設定する）
	int		m_PlayNum;												// 登録数  
	int		m_CtlMax;												// コントロールインターフェース数 
	/**
	 * 1 while the app has paused audio through SysPause; makes repeated SysPause or SysResume
	 * calls no-ops.
	 */
	int		m_SysPause;												// アプリケーション制御フラグ


	/*============================
	 * コンストラクタ
	 *============================*/
	SePlayCtl( int PlayMax ){

		init( PlayMax );

		
		// システムフラグ
		m_SysPause=0;
		
	}

	/*============================
	 * 初期化
	 *============================*/
	void init( int PlayMax ) {

		// 再生管理テーブル作成
		m_PlayMax=PlayMax;													// 最大再生数（初期化で設定する）
		// Both limits take PlayMax; the stop, pause, resume and update loops walk m_CtlMax slots.
		m_CtlMax=PlayMax;													// コントロールインターフェース数
		m_SePlayInf = new SePlayInf[m_CtlMax];							// 再生管理テーブル作成

		// 再生管理テーブル初期化
		for (int i=0; i<m_CtlMax; i++) {
			m_SePlayInf[i] = new SePlayInf();
			m_SePlayInf[i].m_Sts=SePlayInf.STS_BLANK;
			m_SePlayInf[i].m_StreamID=0;									// ストリームIDの初期化（Playで上書き）
			m_SePlayInf[i].m_PlayTime=0;									// 再生時間クリア
		}
		
		// 登録数
		m_PlayNum=0;
		
	}


	/**
	 * Leaves the table as is; SeMng_SeArc.term releases the pool after this.
	 */
	void term()
	{

		// 何もなし

	}


	/*============================
	 * SE再生
	 *=============================*/
	int PlaySe( int soundID,int AppId,int SeNo,float volL,float volR,int loop ) {

		int i;
		int streamID;
		int Idx;
		int min_v;
		int min_i;




		//--- 優先ボイスプレイチェック ---
		Idx=-1;
		// Searches the first SE_GEN_MAX slots for a blank one, taking the lowest index.
		for( i=0;i<gInfo.SE_GEN_MAX;i++ ){				// インターフェース分のループ
			if( m_SePlayInf[i].m_Sts==SePlayInf.STS_BLANK ) {													// 空きを発見
      			Idx=i;
       			break;
			}
		}
		
		//空きが無い場合、残り時間が短いものを優先的に破棄する。
		if( Idx<0 ) {
		// Starting at twice SE_PLAY_TIME lets any slot with a normal budget qualify; the smallest
		// remaining m_PlayTime wins and ties go to the lower index. Example: times 40, 10, 10 pick
		// slot 1.
		min_v= gInfo.SE_PLAY_TIME*2;
		min_i=-1;
			for( i=0;i<gInfo.SE_GEN_MAX;i++ ){				// インターフェース分のループ
    			if( m_SePlayInf[i].m_PlayTime<min_v ) {
    				min_v=m_SePlayInf[i].m_PlayTime;
    				min_i=i;
    			}
    		}
			Idx=min_i;
       	}

		
		if( Idx>=0 ) {										// ブランク発見

			// A nonzero stream id means the slot still holds an earlier stream (UpDate and SysStop
			// blank a slot but keep its id), so it is stopped and cleared before reuse.
			if( m_SePlayInf[ Idx ].m_StreamID!=0  ) {							// 使用中の場合（古いのを削除する）

				// ストリームIDで再生停止
				m_SoundPool.stop( m_SePlayInf[ Idx ].m_StreamID );				// ストリームID
				m_SePlayInf[ Idx ].m_StreamID=0;
				m_SePlayInf[ Idx ].m_PlayTime=0;
				m_SePlayInf[ Idx ].m_Sts=SePlayInf.STS_BLANK;

			}
			
			final int loopr=0;			//ループフラグ
			if( loopr!=0 ) {
				streamID=m_SoundPool.play( soundID,volL,volR,0,-1,1.0f );		// ループ再生（streamID）
			}
			else {
				streamID=m_SoundPool.play( soundID,volL,volR,0,0,1.0f );			// 再生（streamID）
			}
			// The pool returns 0 when playback fails; the slot is then left as it was, and AppId
			// is still returned.
			if( streamID!=0 )  {													// 再生エラーで無い場合

				// 管理設定
				m_SePlayInf[ Idx ].m_Sts=SePlayInf.STS_PLAY;			// ステータス
				m_SePlayInf[ Idx ].m_SeNo=SeNo;						// サウンド割り当て番号
				m_SePlayInf[ Idx ].m_StreamID=streamID;					// ストリームＩＤ
				m_SePlayInf[ Idx ].m_Loop=loopr;								// ループするかのフラグ
				m_SePlayInf[ Idx ].m_soundID_App=AppId;							// アプリが割り当てたID(soundID）
				m_SePlayInf[ Idx ].m_Lvol=volL;									// ボリューム変更
				m_SePlayInf[ Idx ].m_Rvol=volR;									// ボリューム変更
				m_SePlayInf[ Idx ].m_Rate=1.0f;								// レート
				// Budget that UpDate counts down; once it reaches 0 or less the slot becomes
				// blank.
				m_SePlayInf[ Idx ].m_PlayTime=gInfo.SE_PLAY_TIME;	// 最大再生時間

				// 登録数
				m_PlayNum++;

			}

		}
		else {
			// 登録失敗
			AppId=-1;																//アプリからの指定IDを無効化
		}

		// AppId comes back unchanged, or -1 only when no slot could be chosen.
		return( AppId );

	}
	



	/*============================
	 * Idx指定でのボイス停止
	 *============================*/
	void StopSe_Idx( int idx ){

		// Stopping is deferred: the slot gets the full fade time, and UpDate lowers its volume and
		// stops the stream when that time runs out.
		m_SePlayInf[ idx ].m_Sts=SePlayInf.STS_FADEOUT;
		m_SePlayInf[ idx ].m_FadeOutTme=SePlayInf.FADEOUTTME;


	}

	
	/*============================
	 * AppIdによるボイス停止
	 *============================*/
	void StopSe_AppId( int  AppId ){

		int idx=-1;
		int i;
		for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ
			// Only the first live slot with this AppId is affected; blank slots keep their old
			// AppId and are passed over.
			if( m_SePlayInf[i].m_Sts!=SePlayInf.STS_BLANK && m_SePlayInf[i].m_soundID_App==AppId )  {						// 一致
				idx=i;
				break;
			}
		}
		if( idx>=0 ) {

			// 再生停止
			StopSe_Idx( idx );

		}

	}

	
	/*============================
	 * ストリームIDでボイス停止
	 *============================*/
	void StopSe_StreamID( int  StreamID ){

		int idx=-1;
		int i;
		for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ
			// Matches on stream id whatever the slot's state; the first match in table order is
			// used.
			if( m_SePlayInf[i].m_StreamID==StreamID )  {						// 一致
				idx=i;
				break;
			}
		}
		if( idx>=0 ) {

			// 再生停止
			StopSe_Idx( idx );

		}

	}

	
	/*============================
	 * ボイス一時止め
	 *============================*/
	void PauseSe_Idx( int idx ){

		//Pause可能か否か
		if( m_SePlayInf[ idx ].m_Sts==SePlayInf.STS_PLAY ) {		//レジューム待ちの状態にする。
			// 再生中の場合停止
			m_SoundPool.pause( m_SePlayInf[idx].m_StreamID );
			// Marking PAUSE stops UpDate from counting this slot's play time down and lets the
			// resume methods find it.
			m_SePlayInf[ idx ].m_Sts=SePlayInf.STS_PAUSE;

		}

	}
	
	/*============================
	 * AppIdによるボイス一時止め
	 *============================*/
	void PauseSe_AppId( int  AppId ){

		int i;
		int idx=-1;

		for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ
			if( m_SePlayInf[i].m_Sts!=SePlayInf.STS_BLANK && m_SePlayInf[i].m_soundID_App==AppId )  {						// 一致
				idx=i;
				break;
			}
		}
		if( idx>=0 ) {

			// 一時停止
			PauseSe_Idx( idx );

		}

	}
	


	/*============================
	 * ボイスレジューム
	 *============================*/
	void ResumeSe_Idx( int idx ){

		//Resume可能か否か
		if( m_SePlayInf[ idx ].m_Sts==SePlayInf.STS_PAUSE ) {
			// 一時停止中の場合再開
			m_SoundPool.resume( m_SePlayInf[idx].m_StreamID );
			// Only slots marked PAUSE resume here, so streams paused by SysPause, whose state is
			// unchanged, stay paused until SysResume.
			m_SePlayInf[ idx ].m_Sts=SePlayInf.STS_PLAY;

		}

	}
	

	/*============================
	 * AppIdによるボイスレジューム
	 *============================*/
	void ResumeSe_AppId( int  AppId ){

		int i;
		int idx=-1;

		for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ
			if( m_SePlayInf[i].m_Sts!=SePlayInf.STS_BLANK && m_SePlayInf[i].m_soundID_App==AppId )  {						// 一致
				idx=i;
				break;
			}
		}
		if( idx>=0 ) {

			// 再開
			ResumeSe_Idx( idx );

		}

	}
	
	
	/*============================
	 * 全体ボイス停止
	 *============================*/
	void StopSeALL(){

		int i;

		for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ
			// Only playing slots start fading; paused or already fading slots are left as they
			// are.
			if( m_SePlayInf[i].m_Sts==SePlayInf.STS_PLAY )  {						// 一致
	        	m_SePlayInf[i].m_Sts=SePlayInf.STS_FADEOUT;
	        	m_SePlayInf[i].m_FadeOutTme=SePlayInf.FADEOUTTME;
			}
		}

	}

	
	/*============================
	 * 全体ボイス一時停止
	 *============================*/
	void PauseSeALL(){
		int i;

		for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ
			if( m_SePlayInf[i].m_Sts==SePlayInf.STS_PLAY )  {						// 一致
				// 再生中の場合停止
				m_SoundPool.pause( m_SePlayInf[i].m_StreamID );
				m_SePlayInf[ i ].m_Sts=SePlayInf.STS_PAUSE;

			}
		}
	}
	

	/*============================
	 * 全体ボイスレジューム
	 *============================*/
	void ResumeSeALL(){
		int i;

		for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ
			if( m_SePlayInf[i].m_Sts==SePlayInf.STS_PAUSE )  {						// 一致
				// 一時停止中の場合再開
				m_SoundPool.resume( m_SePlayInf[i].m_StreamID );
				m_SePlayInf[ i ].m_Sts=SePlayInf.STS_PLAY;

			}
		}
	}
	

	/*============================
	 * アプリケーション制御のボイス止め
	 *============================*/
	void SysPause(){
		int i;
		// Pauses playing and fading streams without changing their state, so UpDate keeps counting
		// their times down meanwhile, and slots the user paused stay marked PAUSE for SysResume to
		// skip.
		if( m_SysPause==0 ) {

			m_SysPause=1;

			for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ
				if( (m_SePlayInf[i].m_Sts!=SePlayInf.STS_BLANK) &&
					(m_SePlayInf[i].m_Sts!=SePlayInf.STS_PAUSE)     ) {						// 動作中

					// Pauseをかける
					m_SoundPool.pause( m_SePlayInf[i].m_StreamID );		// ストリームID

				}
			}
		}

	}
	

	/*============================
	 * アプリケーション制御のボイスレジューム
	 *============================*/
	void SysResume(){

		int i;
		// Resumes slots in the same states SysPause paused, so a slot the user paused stays paused
		// after the app resumes.
		if( m_SysPause==1 ) {									// ポーズ中の場合

			m_SysPause=0;

			for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ
				if( (m_SePlayInf[i].m_Sts!=SePlayInf.STS_BLANK)   &&
					(m_SePlayInf[i].m_Sts!=SePlayInf.STS_PAUSE)     ) {					// 動作中

					// 再開
					m_SoundPool.resume( m_SePlayInf[i].m_StreamID );

				}
			}
		}

	}
	

	/*============================
	 * アプリケーション制御のボイス停止
	 *============================*/
	void SysStop(){

		int i;
		for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ
			// Stops every non-blank slot at once, with no fade, and blanks it; m_SysPause is not
			// changed.
			if( m_SePlayInf[i].m_Sts!=SePlayInf.STS_BLANK ) {						// 動作中

				// 再生停止
				m_SePlayInf[i].m_Sts=SePlayInf.STS_BLANK;										// 一時停止のまま残すと後にSysResumeと干渉する
				m_SoundPool.stop( m_SePlayInf[i].m_StreamID );		// ストリームID

			}
		}

	}

	
	/*============================
	 * ボイスアップデート
	 *============================*/
	int UpDate( long time )
	{
		int i;
		int PlayNum;


		PlayNum=0;


		// コントロールインターフェース
		for( i=0;i<m_CtlMax;i++ ) {				// インターフェース分のループ

			if( m_SePlayInf[i].m_Sts!=SePlayInf.STS_BLANK ) {

				// 再生時間の減算 (not while paused by the game)
				if( m_SePlayInf[i].m_Loop==0 && m_SePlayInf[i].m_Sts!=SePlayInf.STS_PAUSE ) {							// 停止可能SE	
					m_SePlayInf[i].m_PlayTime-=time;
				}
	      		// An exhausted budget frees the slot without a stop call; its old stream id stays
	      		// and is stopped if PlaySe reuses the slot.
	      		if( m_SePlayInf[i].m_PlayTime<=0 ) {

					m_SePlayInf[i].m_Sts=SePlayInf.STS_BLANK;

				}
				else {

					// フェードアウト
					if( m_SePlayInf[i].m_Sts==SePlayInf.STS_FADEOUT ) {

						// Fade time runs alongside the play budget; whichever reaches zero first
						// frees the slot, and only the fade path stops the stream here.
						m_SePlayInf[i].m_FadeOutTme-=time;
						if( m_SePlayInf[i].m_FadeOutTme<=0 ) {

							// 自動開放
							m_SoundPool.stop( m_SePlayInf[i].m_StreamID );				// ストリームID
							m_SePlayInf[i].m_Sts=SePlayInf.STS_BLANK;

						}
						else {

							//フェード時間割合
							float Rate=m_SePlayInf[i].m_FadeOutTme/SePlayInf.FADEOUTTME;
								  // Squaring the remaining fraction makes volume drop fastest at
								  // the start of the fade; with 125 of 250 left, volume is 0.25 of
								  // the stored level.
								  Rate=Rate*Rate;

							// フェードアウト実行
							m_SoundPool.setVolume( m_SePlayInf[i].m_StreamID,m_SePlayInf[i].m_Lvol*Rate,m_SePlayInf[i].m_Rvol*Rate );

						}
					}
					PlayNum++;													// 動作数

				}

			}
		}
		// The count becomes the slots still active after this pass, replacing whatever PlaySe
		// added.
		m_PlayNum=PlayNum;

		return( PlayNum );
	}
	
	

}
