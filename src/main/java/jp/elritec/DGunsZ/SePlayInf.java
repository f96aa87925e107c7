package jp.elritec.DGunsZ;

/**
 * One playback slot and its state values.
 */
class SePlayInf {

	//ステータス
	static final int STS_BLANK		=0;																			//空きインデックス
	static final int STS_PLAY		=1;																			//演奏中
	static final int STS_FADEOUT	=2;																			//フェードアウト中
	static final int STS_PAUSE		=3;																			//一時停止


	//再生の設定
	static final float	FADEOUTTME		=250.0f;

	int		m_SeNo;					// サウンド割り当て番号
	int		m_soundID_App;			// アプリが割り当てたID(soundID）
	int		m_StreamID;				// ストリームID
	int		m_Loop;					// ループするかのフラグ
	float	m_Lvol;					// ボリューム変更
	float	m_Rvol;					// ボリューム変更
	float	m_Rate;					// レート
	int		m_Sts;				// ステータス
	float m_FadeOutTme;				// フェードアウト時間
	int		m_PlayTime;				// 最大再生時間

}
