/*
 * Decodes a flat int array of sound commands and forwards each one to the BGM manager or the
 * sound-effect manager. Each command starts with a two-word header (the command ID, then a length
 * word that no handler reads), followed by a fixed number of argument words that depends on the
 * ID. CmdAna reads the ID at the given index, calls the matching handler, and returns the index
 * where the next command begins, so a caller can walk a packed list one command at a time.
 * SetSoundMng must run before any command is decoded, because every handler dereferences the
 * stored managers. CAna exposes CmdAna through the NvIf.Rcv.Analyze interface.
 */
package jp.elritec.DGunsZ;

//通信用
//	サウンド再生の命令ID
class SndCmd
{
	
	/**
	 * BGM IDs run from 101 to 108 and SE IDs from 201 to 207, so the two groups never overlap in
	 * CmdAna's switch.
	 */
	static final	int			CMD_BASE         = 100 ;
	static final	int			CMD_BASE_SE      = 200 ;


	static final	int			BGMCMD_PLAY      = ( CMD_BASE + 1 ) ;
	static final	int			BGMCMD_STOP      = ( CMD_BASE + 2 ) ;
	static final	int			BGMCMD_FADEOUT   = ( CMD_BASE + 3 ) ;
	static final	int			BGMCMD_PAUSE     = ( CMD_BASE + 4 ) ;
	static final	int	 		BGMCMD_RESUME    = ( CMD_BASE + 5 ) ;
	static final	int 		BGMCMD_ALLSTOP   = ( CMD_BASE + 6 ) ;
	static final	int	 		BGMCMD_ALLPAUSE  = ( CMD_BASE + 7 ) ;
	static final	int 		BGMCMD_ALLRESUME = ( CMD_BASE + 8 ) ;

	private static final	int			SECMD_PLAY      = ( CMD_BASE_SE + 1 ) ;
	static final	int			SECMD_STOP      = ( CMD_BASE_SE + 2 ) ;
	static final 	int			SECMD_PAUSE     = ( CMD_BASE_SE + 3 ) ;
	static final 	int			SECMD_RESUME    = ( CMD_BASE_SE + 4 ) ;
	static final 	int			SECMD_ALLSTOP   = ( CMD_BASE_SE + 5 ) ;
	static final 	int			SECMD_ALLPAUSE  = ( CMD_BASE_SE + 6 ) ;
	static final 	int			SECMD_ALLRESUME = ( CMD_BASE_SE + 7 ) ;

	/**
	 * Every handler finds its arguments at idx plus this size, which skips the ID word and the
	 * length word; the length word itself is never consulted.
	 */
	private static final	int		CMD_HEDER_SIZE = 2 ;  //コマンドIDとコマンド長さのヘッダ			

	/**
	 * Both managers stay null until SetSoundMng is called, and decoding a command that needs a
	 * null manager throws NullPointerException.
	 */
	protected static BgmMng_BgmArc 	m_BgmMng = null ;
	protected static SeMng_SeArc   	m_SeMng  = null ;

	static  CAna m_Ana = null ;

	static {
		// Created once when the class is initialized, so a single analyzer instance exists as soon
		// as SndCmd is loaded.
		m_Ana = new CAna() ;
	} ;

	/**
	 * Stores the managers that every later handler uses; it must run before the first CmdAna, and
	 * calling it again replaces both for the commands that follow.
	 */
	static void SetSoundMng(BgmMng_BgmArc Bgm , SeMng_SeArc Se)
	{
		m_BgmMng = Bgm ;
		m_SeMng  = Se ;

	}

	//------------------------------------------------------------------
	//	ＢＧＭ再生
	//------------------------------------------------------------------
	static int BGMCMD_Play( int CmdList[] , int idx )
	{
		// Layout is ID, length, channel, BGM number, loop flag. For a command at idx 10, the
		// arguments sit at 12, 13 and 14, and the method returns 15, the index of the following
		// command.
		int	idx_ch    	= idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
		int	idx_BgmNo 	= idx  + SndCmd.CMD_HEDER_SIZE + 1 ;
		int	idx_Loop  	= idx  + SndCmd.CMD_HEDER_SIZE + 2 ;
		// Despite the name, sz is an absolute index into CmdList rather than a length; the same
		// holds in every handler.
		int sz     	= idx  + SndCmd.CMD_HEDER_SIZE + 3 ;


		boolean bLoop = true ;

		// Only 0 turns looping off; any other value, negatives included, plays the BGM looped.
		if( CmdList[idx_Loop] == 0 ) {
			bLoop = false ;
		}

		m_BgmMng.BgmPlay( CmdList[idx_ch] , CmdList[idx_BgmNo] , bLoop ) ;

		return( sz ) ;
	}



//------------------------------------------------------------------
//	ＢＧＭ停止
//------------------------------------------------------------------
	 static int BGMCMD_Stop( int CmdList[] , int idx )
	{
		int	idx_ch  	= idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
		int sz      	= idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

	      m_BgmMng.BgmStop(  CmdList[ idx_ch ] ) ;

		return( sz ) ;
	}
//------------------------------------------------------------------
//	ＢＧＭフェードアウト
//------------------------------------------------------------------
	static int BGMCMD_FadeOut( int CmdList[] , int idx )
	{
		int	idx_ch  	= idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
		int	idx_time  	= idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

		int sz      	= idx  + SndCmd.CMD_HEDER_SIZE + 2 ;

	      // The manager takes the fade time first and the channel second, which is the reverse of
	      // their order in the command.
	      m_BgmMng.BgmFadeT(  CmdList[ idx_time ] , CmdList[ idx_ch ] , 0.0f , 0.0f , 2 ) ;

		return( sz ) ;
	}
//------------------------------------------------------------------
//	ＢＧＭポーズ
//------------------------------------------------------------------
	static int BGMCMD_Pause( int CmdList[] , int idx )
	{
		int	idx_ch  	= idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
		int sz      	= idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

	      m_BgmMng.BgmPause(  CmdList[ idx_ch ] ) ;

		return( sz ) ;
	}
//------------------------------------------------------------------
//	ＢＧＭリジューム
//------------------------------------------------------------------
	static int BGMCMD_Resume( int CmdList[] , int idx )
	{
		int	idx_ch  	= idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
		int sz      	= idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

	      m_BgmMng.BgmResume(  CmdList[ idx_ch ] ) ;

		return( sz ) ;
	}
//------------------------------------------------------------------
//	ＢＧＭ全ストップ
//------------------------------------------------------------------
	static int BGMCMD_AllStop( int CmdList[] , int idx )
	{
		// The all-channel BGM commands carry no arguments, so the next command starts right after
		// the header: a command at idx 10 returns 12.
		int sz      	= idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
	      m_BgmMng.BgmAllStop() ;
		return( sz ) ;
	}

//------------------------------------------------------------------
//	ＢＧＭ全ポーズ
//------------------------------------------------------------------
	static int BGMCMD_AllPause( int CmdList[] , int idx )
	{
		int sz      	= idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
	      m_BgmMng.BgmAllPause() ;
		return( sz ) ;
	}
//------------------------------------------------------------------
//	ＢＧＭ全リジューム
//------------------------------------------------------------------

	static int BGMCMD_AllResume( int CmdList[] , int idx )
	{
		int sz      	= idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
	      m_BgmMng.BgmAllResume() ;
		return( sz ) ;
	}

//------------------------------------------------------------------
//	ＳＥ再生
//------------------------------------------------------------------

	 static int SECMD_Play( int CmdList[] , int idx )
	{
		// Layout is ID, length, app ID, SE number, left volume, right volume, loop flag; a command
		// at idx 0 returns 7.
		int	idx_AppId	= idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
		int	idx_SeNo 	= idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

		int	idx_volL 	= idx  + SndCmd.CMD_HEDER_SIZE + 2 ;
		int	idx_volR 	= idx  + SndCmd.CMD_HEDER_SIZE + 3 ;
		int	idx_loopf 	= idx  + SndCmd.CMD_HEDER_SIZE + 4 ;

		int sz     	= idx  + SndCmd.CMD_HEDER_SIZE + 5 ;


	    // Volumes arrive as integers scaled by 1000 and become floats here, so 1000 gives 1.0f and
	    // 250 gives 0.25f; the loop flag is passed through as an int without change.
	    m_SeMng.PlaySe( CmdList[idx_AppId] , CmdList[idx_SeNo] ,
		                CmdList[idx_volL] / 1000.0f , CmdList[idx_volR] / 1000.0f ,CmdList[idx_loopf] ) ;

		return( sz ) ;
	}

//------------------------------------------------------------------
//	ＳＥストップ
//------------------------------------------------------------------
	 static int SECMD_Stop( int CmdList[] , int idx )
	{
		int	idx_AppId = idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
		int sz      = idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

	      m_SeMng.StopSe(  CmdList[ idx_AppId ] ) ;

		return( sz ) ;
	}

//------------------------------------------------------------------
//	ＳＥポーズ
//------------------------------------------------------------------
	 static int SECMD_Pause( int CmdList[] , int idx )
	{
		int	idx_AppId  = idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
		int sz         = idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

	      m_SeMng.PauseSe(  CmdList[ idx_AppId ] ) ;

		return( sz ) ;
	}


//------------------------------------------------------------------
//	ＳＥリジューム
//------------------------------------------------------------------
	 static int SECMD_Resume( int CmdList[] , int idx )
	{
		int	idx_AppId  = idx  + SndCmd.CMD_HEDER_SIZE + 0 ;
		int sz         = idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

	      m_SeMng.ResumeSe(  CmdList[ idx_AppId ] ) ;

		return( sz ) ;
	}


//------------------------------------------------------------------
//	ＳＥ全ストップ
//------------------------------------------------------------------
	 static int SECMD_AllStop( int CmdList[] , int idx )
	{
		// The SE all-channel handlers advance one word past the header, unlike the BGM ones: a
		// command at idx 10 returns 13.
		int sz         = idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

	      m_SeMng.StopSeAll() ;

		return( sz ) ;
	}
//------------------------------------------------------------------
//	ＳＥ全ポーズ
//------------------------------------------------------------------
	 static int SECMD_AllPause( int CmdList[] , int idx )
	{
		int sz         = idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

	      m_SeMng.PauseSeAll() ;

		return( sz ) ;
	}
//------------------------------------------------------------------
//	ＳＥ全リジューム
//------------------------------------------------------------------
	 static int SECMD_AllResume( int CmdList[] , int idx )
	{
		int sz         = idx  + SndCmd.CMD_HEDER_SIZE + 1 ;

	      m_SeMng.ResumeSeAll() ;

		return( sz ) ;
	}
//------------------------------------------------------------------
//------------------------------------------------------------------
//
//	サウンド系解析
//
//------------------------------------------------------------------
//------------------------------------------------------------------


	 static int CmdAna( int CmdList[] , int idx )
	{
		// For an unrecognised ID, sz stays equal to idx, so the returned position does not move,
		// and a caller that feeds it back in will read the same ID again.
		int sz = idx ;

		// Neither the ID nor the argument reads are bounds-checked, so a list cut off partway
		// through a command throws ArrayIndexOutOfBoundsException.
		switch( CmdList[idx] ) {
			case SndCmd.BGMCMD_PLAY :
				sz = BGMCMD_Play( CmdList , idx ) ;
				break ;
			case SndCmd.BGMCMD_STOP :
				sz = BGMCMD_Stop( CmdList , idx ) ;
				break ;
			case SndCmd.BGMCMD_FADEOUT :
				sz = BGMCMD_FadeOut( CmdList , idx ) ;
				break ;
			case SndCmd.BGMCMD_PAUSE :
				sz = BGMCMD_Pause( CmdList , idx ) ;
				break ;
			case SndCmd.BGMCMD_RESUME :
				sz = BGMCMD_Resume( CmdList , idx ) ;
				break ;
			case SndCmd.BGMCMD_ALLSTOP :
				sz = BGMCMD_AllStop( CmdList , idx );
				break ;
			case SndCmd.BGMCMD_ALLPAUSE :
				sz = BGMCMD_AllPause( CmdList , idx ) ;
				break ;
			case SndCmd.BGMCMD_ALLRESUME :
				sz = BGMCMD_AllResume( CmdList , idx )  ;
				break ;
			case SndCmd.SECMD_PLAY :
				sz = SECMD_Play(  CmdList , idx ) ;
				break ;
			case SndCmd.SECMD_STOP :
				sz = SECMD_Stop(  CmdList , idx ) ;
				break ;
			case SndCmd.SECMD_PAUSE :
				sz = SECMD_Pause( CmdList , idx ) ;
				break ;
			case SndCmd.SECMD_RESUME :
				sz = SECMD_Resume( CmdList , idx ) ;
				break ;
			case SndCmd.SECMD_ALLSTOP :
				sz = SECMD_AllStop( CmdList , idx ) ;
				break ;
			case SndCmd.SECMD_ALLPAUSE :
				sz = SECMD_AllPause( CmdList , idx ) ;
				break ;
			case SndCmd.SECMD_ALLRESUME :
				sz = SECMD_AllResume( CmdList , idx ) ;
				break ;
		}

		return( sz ) ;
	}

	/**
	 * Adapter that lets code written against NvIf.Rcv.Analyze route sound commands to CmdAna; top
	 * is the index of the command to decode, and the result is the index after it.
	 */
	static class CAna implements NvIf.Rcv.Analyze {
		@Override
		public int Ana( int CmdList[] , int top )
		{
			return( SndCmd.CmdAna( CmdList ,  top ) ) ;
		}
	}
} ;
