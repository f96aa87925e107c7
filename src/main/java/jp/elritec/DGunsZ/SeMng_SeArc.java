/*
 * Ties an archive of packed sound effects to the loader and the player. The constructor creates
 * the shared pool and both controllers, initArc reads the archive's index, and LoadSeAll then
 * loads each packed entry by offset and size, using its position as its SE number. Play, stop,
 * pause and resume calls turn an SE number into a sound id and pass through to SePlayCtl. term
 * frees archive, player and loader before the pool, which comes last because the loader still
 * unloads from it.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

class SeMng_SeArc {

	/*============================
	 * フィールド変数
	 *============================*/
	 	protected Activity	m_Activity;
	 	protected String	m_FilePath;
	 	/**
	 	 * Archive index; its m_Type, m_FileNum and per-entry offsets and sizes drive LoadSeAll.
	 	 */
	 	protected ArcInf m_Arc=new ArcInf();
		LoadSeCtl		m_LoadSeCtl;							//SEロードクラス
		SePlayCtl		m_SePlayCtl;							//SE再生クラス

	
	/*============================
	 *	コンストラクタ
	 *============================*/
	SeMng_SeArc()
	{
		SeBase.CreateSoundPool();				// サウンドプール作成
		m_LoadSeCtl=new LoadSeCtl();
		// Playback slots number SE_WORK_MAX, set apart from the pool's stream limit.
		m_SePlayCtl=new SePlayCtl( gInfo.SE_WORK_MAX );
	}
	
	
	/*============================
	 *	初期化
	 *============================*/
	void initArc(Activity actvt, String filePath,int type ){
		m_Activity = actvt;
		m_FilePath = filePath;
		// ArcInf.DATA reads a private app file and any other value reads an asset; LoadSeAll branches
		// on m_Arc.m_Type instead.
		if( type==ArcInf.DATA ){
			//ファイルから読み込む
			m_Arc.ReadData(m_Activity, filePath);
		}
		else{
			//アセットから読み込む
			m_Arc.ReadAsset(m_Activity, filePath);
		}

	}
	
	/*============================
	 *	ターミネータ
	 *============================*/
	void term()
	{
		m_Arc.term();					// アーカイブの解放
 
		m_SePlayCtl.term();				//SE再生のターミネータ
		m_LoadSeCtl.term();				//SEロードのターミネータ
		
		SeBase.ReleaseSoundPool();		// サウンドプール解放
	
	}

	
	/*============================
	 * SEの読み込み
	 *============================*/
	int LoadSeAll(){
		
		AssetFileDescriptor assetFileDescritor;
		int i;
		
		try{
			//SEの登録数を超えていないこと。
			if( (m_Arc.m_FileNum+1)<m_LoadSeCtl.GetSOUNDPOOL_MAX() ){
				
				////////////////////
				//ファイルから読み込む
				////////////////////
				if(m_Arc.m_Type==ArcInf.DATA){
					// SoundPool takes its own copy of the descriptor, so the stream is closed once
					// every entry is loaded.
					FileInputStream is = m_Activity.openFileInput(m_FilePath);
					FileDescriptor fd = is.getFD();
						
					// Entries are numbered 1 to m_FileNum, and that number becomes the SE number
					// PlaySe looks up later; a failed load is only logged by the loader and the
					// loop goes on.
					for( i=1;i<m_Arc.m_FileNum+1;i++ ){
						//tagはSE番号とした。
						long ofs=m_Arc.GetOfs( i );
						long sz =m_Arc.GetSize(i);
						
						m_LoadSeCtl.LoadData( i,fd,ofs,sz );
					}					
					is.close();
				}
				/////////////////////
				//アセットから読み込む
				/////////////////////
				else{
					// LoadAsset adds the asset descriptor's own start offset, so the offsets here
					// stay relative to the archive.
					assetFileDescritor = m_Arc.m_Activity.getAssets().openFd( m_FilePath );
					for( i=1;i<m_Arc.m_FileNum+1;i++ ){
						//tagはSE番号とした。
						long ofs=m_Arc.GetOfs( i );
						long sz =m_Arc.GetSize(i);
						
						m_LoadSeCtl.LoadAsset( i,assetFileDescritor,ofs,sz );
					}
					assetFileDescritor.close();
				}
				
			}
		}
		catch(IOException e){
			// Open and close failures are only logged; LoadSeAll returns 0 whatever happened.
			Log.d("TEST ERR:",e.getMessage());
			e.printStackTrace();
		}
		
	   return(0);
	}
 
	/*============================
	 * SEの再生
	 *============================*/
	int PlaySe( int AppId,int SeNo,float volL,float volR ,int loopf ){

		//SENoからサウンドIDの取得
		int soundID=m_LoadSeCtl.GetSoundId( SeNo);
		
		//サウンドIDから再生処理実行
		return( m_SePlayCtl.PlaySe( soundID,AppId,SeNo,volL,volR , loopf) );		

	}

	
	/*============================
	 * SEの停止
	 *============================*/
	void StopSe( int AppId ){

		// Begins a fade-out in the player rather than stopping the stream at once.
		m_SePlayCtl.StopSe_AppId( AppId );
		
	}
	
	
	/*============================
	 * SEのポーズ
	 *============================*/
	void PauseSe( int AppId ){
		
		m_SePlayCtl.PauseSe_AppId( AppId );
		
	}

	
	/*============================
	 * SEのレジューム
	 *============================*/
	void ResumeSe( int AppId ){

		m_SePlayCtl.ResumeSe_AppId( AppId );
		
	}

	
	/*============================
	 * SEの全体停止
	 *============================*/
	void StopSeAll(){
		
		m_SePlayCtl.StopSeALL();
		
	}
	
	
	/*============================
	 * SEの全体ポーズ
	 *============================*/
	void PauseSeAll(){

		m_SePlayCtl.PauseSeALL();
		
	}

	
	/*============================
	 * SEの全体レジューム
	 *============================*/
	void ResumeSeAll(){

		m_SePlayCtl.ResumeSeALL();

	}

	
	/*============================
	 * アプリケーション制御のSEポーズ
	 *============================*/
	void SysPause(){
		
		m_SePlayCtl.SysPause();

	}

	
	/*============================
	 * アプリケーション制御のSEレジューム
	 *============================*/
	void SysResume(){

		m_SePlayCtl.SysResume();
		
	}

	
	/*============================
	 * アプリケーション制御のSE停止
	 *============================*/
	void SysStop(){

		m_SePlayCtl.SysStop();
		
	}




	/*============================
	 * アップデート
	 *============================*/
	int UpDate( long time ){

	 // Call with elapsed time in the same unit as SE_PLAY_TIME and FADEOUTTME; returns how many
	 // slots are still active.
	 return( m_SePlayCtl.UpDate( time ) );

	}

 
}
