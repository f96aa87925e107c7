/*
 * Records which sound effects are loaded in the shared SoundPool, keyed by a caller-chosen SE
 * number. The static table of SOUNDPOOL_MAX entries is built once by init from the static block,
 * so every instance shares it. LoadAsset and LoadData check for room with GetBlankIdx, load one
 * byte range of a file into the pool and record the returned id. GetSoundId maps an SE number back
 * to that id, and UnLoadAll or term release all entries. The pool must exist before any load.
 */
package jp.elritec.DGunsZ;

import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;

class LoadSeCtl extends SeBase {

	/*============================
	 * フィールド変数
	 *============================*/
	static LoadSeInf	m_LoadSeInf[]	= null;										// SE読み込み管理テーブル
	/**
	 * Count of entries recorded since init or term; GetBlankIdx refuses any new load once this
	 * reaches SOUNDPOOL_MAX.
	 */
	static int m_Entry_num =0;
	
	
	static{
		init();
	}

	static void init() {
																					//ローカル変数初期化
		m_Entry_num=0;																//登録数
		m_LoadSeInf = new LoadSeInf[gInfo.SOUNDPOOL_MAX];							// 再生管理テーブル作成
																					// 再生管理テーブル初期化
		for (int i=0; i<gInfo.SOUNDPOOL_MAX; i++) {
			m_LoadSeInf[i] = new LoadSeInf();
			m_LoadSeInf[i].m_State=0;
		}
	}


	void term()
	{
		UnLoadAll();												//全てアンロード
		m_Entry_num=0;
	}


	/*============================
	 *	ブランクIndex取得
	 *
	 *		戻り値	:	正常(Index）
	 *				:	異常(-1)
	 *============================*/
	protected int GetBlankIdx()
	{
		// Returns the lowest slot whose state is 0, or -1 when the count is already at the maximum
		// or no slot is blank.
		int i;

		// 最大（登録済み）	
		if( m_Entry_num < gInfo.SOUNDPOOL_MAX ) {											// 最大未満の場合
		
			// ブランクIndex取得
			for( i=0;i<gInfo.SOUNDPOOL_MAX;i++ ) {
				if( m_LoadSeInf[i].m_State==0 ){													// 空きを発見
					return(i);
				}
			}

			// 空きが無い（あり得ないが）
			return(-1);
		
		}
		else {
			return(-1);
		}

	}


	/*============================
	 *	ファイルからの読み込み（Asset）
	 *============================*/
	int LoadAsset( int SeNo,AssetFileDescriptor fd,long ofs,long sz )
	{
		int		sID=0;

		// ブランクIndex取得
		int Idx=GetBlankIdx();

		if( Idx>=0 ) {

			// サウンドリソースを読み込む
			sID=m_SoundPool.load( fd.getFileDescriptor(),fd.getStartOffset()+ofs, sz, 1 );

			// The pool returns 0 when a load fails, so only nonzero ids are recorded and counted;
			// the id, or 0, is returned either way.
			if( sID!=0 )  {
				// 読み込みリストに登録
				m_LoadSeInf[ m_Entry_num ].m_State=1;
				m_LoadSeInf[ m_Entry_num ].m_SeNo=SeNo;
				m_LoadSeInf[ m_Entry_num ].m_soundID=sID;
				m_Entry_num++;
			}

		}


		
		if( sID==0 ) Log.d("TEST :","Seロードエラー");
		
		return( sID );

	}


	/*============================
	 *	ファイルからの読み込み
	 *============================*/
	int LoadData( int SeNo,FileDescriptor fd,long ofs,long sz )
	{
		int		sID=0;

		// ブランクIndex取得
		int Idx=GetBlankIdx();

		if( Idx>=0 ) {

			// サウンドリソースを読み込む
			sID=m_SoundPool.load( fd,ofs, sz, 1 );

			if( sID!=0 )  {
				// 読み込みリストに登録
				m_LoadSeInf[ m_Entry_num ].m_State=1;
				m_LoadSeInf[ m_Entry_num ].m_SeNo=SeNo;
				m_LoadSeInf[ m_Entry_num ].m_soundID=sID;
				m_Entry_num++;
			}

		}


		
		if( sID==0 ) Log.d("TEST :","Seロードエラー");
		
		return( sID );

	}

	/*============================
	 *	アンロード
	 *============================*/
	void UnLoadAll()
	{

		int i;


		// 全て

		for( i=0; i<gInfo.SOUNDPOOL_MAX;i++  ) {

			// Only used entries are unloaded and blanked; m_Entry_num is not changed here, and
			// term resets it after calling this.
			if( m_LoadSeInf[ i ].m_State==1 )  {
				// アンロード
				m_LoadSeInf[ i ].m_State=0;
				m_SoundPool.unload( m_LoadSeInf[i].m_soundID );
			}

		}
	}

	/*============================
	 *	サウンドIDの取得
	 *============================*/
	int GetSoundId( int SeNo )
	{
		int i=0;


		// 全て

		for( i=0; i<gInfo.SOUNDPOOL_MAX;i++  ) {

			if( m_LoadSeInf[i].m_State==1 ) {
				// The first used entry in table order with a matching SE number is returned; -1
				// means no match.
				if( m_LoadSeInf[i].m_SeNo==SeNo ) {
					// SeNoに対するサウンドIDを返す
					return( m_LoadSeInf[i].m_soundID );
				}

			}
		}

		// 未発見
		return( -1 );
	}

}
