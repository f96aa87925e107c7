/*
 * Plays background music stored as entries of one archive file, through a fixed pool of
 * MediaPlayer-backed players. initArc must run first: it records the Activity and the path and
 * loads the archive header into m_Arc. Every BgmPlayer reads m_Arc when BgmPlay turns an entry
 * number into an offset and a size. Indexed methods forward to one player, unindexed ones to
 * player 0, and the All and Sys methods loop over the pool. UpDate must be called regularly with
 * the elapsed time to advance volume fades.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

class BgmMng_BgmArc
{
    /**
     * BgmPlayer is an inner, non-static class, so each player reads m_Arc, m_Activity and
     * m_FilePath from its owning manager.
     */
    class BgmPlayer
    {
        protected MediaPlayer	m_Bgm;			//BGM再生用

        final int DEF_FADETIME	= 250; 			//デフォルトフェードタイム
        protected float m_TgtVolL;				//Bgmボリューム最終目標値
        protected float m_CurVolL;				//Bgmボリューム現在値
        protected float m_IniVolL;				//Bgmボリューム初期値
        protected float m_TgtVolR;				//Bgmボリューム最終目標値
        protected float m_CurVolR;				//Bgmボリューム現在値
        protected float m_IniVolR;				//Bgmボリューム初期値
        int	m_SysPause;								//システムポーズ
        int	m_FadeFlag;								//フェード操作
        protected int m_FadeTime;				//現在のフェードタイム
        protected int m_CurFadeTime;			//経過時間

        BgmPlayer()
        {
            m_Bgm = new MediaPlayer( );
            m_SysPause = 0;
        }

        void term( )
        {
            m_Bgm.release( );
        }

        void BgmPlay( int BgmNo, boolean bLoop )
        {
            // An index outside 1..m_FileNum is ignored, and any current track keeps playing.
            if( m_Arc.ChkFidx( BgmNo ) == 0 )
            {
                return;
            }

            m_SysPause = 0;
            m_FadeFlag = 0;
            m_FadeTime = 0;
            m_CurFadeTime = 0;
            m_TgtVolL = 1.0f;
            m_CurVolL = 1.0f;
            m_IniVolL = 1.0f;
            m_TgtVolR = 1.0f;
            m_CurVolR = 1.0f;
            m_IniVolR = 1.0f;

            // reset returns the player to its idle state so a new data source can be set whatever
            // it did before; from here on, a failure leaves nothing playing.
            m_Bgm.reset( );

            long ofs = m_Arc.GetOfs( BgmNo );

            long sz = m_Arc.GetSize( BgmNo );

            try
            {
                // m_Arc.m_Type is set by initArc, so DATA opens the app-private file and any other
                // type opens the asset.
                if( m_Arc.m_Type == ArcInf.DATA )
                {
                    FileInputStream is = m_Activity.openFileInput( m_FilePath );
                    FileDescriptor fd = is.getFD();

                    m_Bgm.setDataSource( fd, ofs, sz );
                    is.close();
                }
                else
                {
                    AssetFileDescriptor assetFileDescritor = m_Activity.getAssets( ).openFd( m_FilePath );
                    // The asset descriptor can point into a larger container, so the archive
                    // offset is added to its start offset.
                    m_Bgm.setDataSource( assetFileDescritor.getFileDescriptor(), assetFileDescritor.getStartOffset( ) + ofs, sz );
                    assetFileDescritor.close();
                }

                m_Bgm.prepare( );
                m_Bgm.setLooping( bLoop );

                m_Bgm.setVolume( m_IniVolL, m_IniVolR );
                m_Bgm.start( );
            }
            catch (IOException e)
            {
                Log.d( "TEST ERR:", e.getMessage( ) );
                e.printStackTrace( );
            }
        }

        void BgmStop( )
        {
            if( m_Bgm.isPlaying() )
                m_Bgm.stop( );
        }

        void BgmPause( )
        {
            if( m_Bgm.isPlaying( ) )
                m_Bgm.pause( );
        }

        void BgmResume( )
        {
            m_Bgm.start( );
        }

        void BgmSysPause( )
        {
            if( m_Bgm.isPlaying( ) )
            {
                m_SysPause = 1;
                m_Bgm.pause( );
            }
        }

        void BgmSysResume( )
        {
            // Only a player paused by BgmSysPause is restarted, so a track paused through BgmPause
            // stays paused.
            if( m_SysPause == 1 )
            {
                m_SysPause = 0;
                m_Bgm.start( );
            }
        }

        void BgmFade( float TvolL, float TvolR, int Stop )       //フェード開始
        {
            BgmFade( DEF_FADETIME, TvolL, TvolR, Stop );
        }

        void BgmFade( int FadeTime, float TvolL, float TvolR, int Stop )       //フェード開始
        {
            // A fade request is ignored while nothing plays. The fade counts down from FadeTime
            // and interpolates from m_IniVolL and m_IniVolR, which only BgmPlay sets, to 1.0.
            if( m_Bgm.isPlaying( ) )
            {
                // A Stop value of 2 stops playback once both channels reach 0.0; any other nonzero
                // value only fades.
                m_FadeFlag = Stop;
                m_FadeTime = FadeTime;
                m_CurFadeTime = FadeTime;
                m_TgtVolL = TvolL;
                m_TgtVolR = TvolR;
            }
        }


        boolean UpDate( long time )
        {
            boolean rtn = false;
            if( m_FadeFlag != 0 )
            {
                if( m_Bgm.isPlaying( ) )
                {
                    // With FadeTime 250 and 100 ms elapsed, 150 is left, so rate = (1 - 150/250)^2
                    // = 0.16, and a fade from 1.0 to 0.0 gives volume 0.84; squaring makes the
                    // change slow at first.
                    m_CurFadeTime -= time;

                    if( m_CurFadeTime > 0 )
                    {
                        float rate = 1.0f - (float)m_CurFadeTime / m_FadeTime;
                        rate *= rate;

                        m_CurVolL = m_IniVolL + (m_TgtVolL - m_IniVolL) * rate;
                        m_CurVolR = m_IniVolR + (m_TgtVolR - m_IniVolR) * rate;
                    }
                    else
                    {
                        // When the time runs out, including a FadeTime of 0, the target is applied
                        // directly with no division.
                        m_CurFadeTime = 0;
                        m_CurVolL = m_TgtVolL;
                        m_CurVolR = m_TgtVolR;
                    }

                    // The exact 0.0 test works because the finished branch copies the target as
                    // is. For a Stop value other than 2, the flag stays set after the target is
                    // reached, so each later call reapplies it and returns true.
                    if( (m_FadeFlag == 2) && (m_CurVolL == 0.0f) && (m_CurVolR == 0.0f) )
                    {
                        m_Bgm.stop( );
                        m_FadeFlag = 0;
                    }
                    else
                    {
                        m_Bgm.setVolume( m_CurVolL, m_CurVolR );
                    }
                }
                else
                    m_FadeFlag = 0;

                rtn = true;
            }
            return( rtn );
        }
    }

    /**
     * This is the pool size; while it is 1, only 0 is a valid idx for the indexed methods.
     */
    final int	PLAY_MAX = 1;
    protected Activity m_Activity;
    protected String m_FilePath;
    protected ArcInf m_Arc;

    protected BgmPlayer[]	m_BgmPlayer;

    BgmMng_BgmArc( )
    {
        m_Arc = new ArcInf( );
        init( );
    }

    void init( )
    {
        m_BgmPlayer = new BgmPlayer[ PLAY_MAX ];
        for( int i = 0; i < PLAY_MAX; i++ )
        {
            m_BgmPlayer[ i ] = new BgmPlayer( );
        }
    }

    void term( )
    {
        m_Arc.term();

        for( int i = 0; i < PLAY_MAX; i++ )
        {
            if( m_BgmPlayer[ i ] != null )
                m_BgmPlayer[ i ].term( );
        }
    }

    void initArc( Activity actvt, String str, int type )
    {
        m_Activity = actvt;
        m_FilePath = str;

        if( type == ArcInf.DATA )
        {
            m_Arc.ReadData( m_Activity, str );
        }
        else
        {
            m_Arc.ReadAsset( m_Activity, str );
        }
    }

    void BgmPlay( int idx, int BgmNo, boolean bLoop )
    {
        m_BgmPlayer[ idx ].BgmPlay( BgmNo, bLoop );
    }

    void BgmPlay( int BgmNo, boolean bLoop )	//BGMの再生
    {
        m_BgmPlayer[ 0 ].BgmPlay( BgmNo, bLoop );
    }

    void BgmStop( int idx )		//BGMの停止
    {
        m_BgmPlayer[ idx ].BgmStop( );
    }

    void BgmStop( )		//BGMの停止
    {
        m_BgmPlayer[ 0 ].BgmStop( );
    }

    void BgmPause( int idx )		//BGMのポーズ
    {
        m_BgmPlayer[ idx ].BgmPause( );
    }

    void BgmPause( )		//BGMのポーズ
    {
        m_BgmPlayer[ 0 ].BgmPause( );
    }

    void BgmResume( int idx )	//BGMの再開
    {
        m_BgmPlayer[ idx ].BgmResume( );
    }

    void BgmResume( )	//BGMの再開
    {
        m_BgmPlayer[ 0 ].BgmResume( );
    }

    void BgmFade( int idx, float TvolL, float TvolR, int Stop )				//フェード開始
    {
        m_BgmPlayer[ idx ].BgmFade( TvolL, TvolR, Stop );
    }

    void BgmFade( float TvolL, float TvolR, int Stop )				//フェード開始
    {
        m_BgmPlayer[ 0 ].BgmFade( TvolL, TvolR, Stop );
    }

    void BgmFadeT( int time, int idx, float TvolL, float TvolR, int Stop )	//フェード開始
    {
        m_BgmPlayer[ idx ].BgmFade( time, TvolL, TvolR, Stop );
    }

    void BgmFadeT( int time, float TvolL, float TvolR, int Stop )	//フェード開始
    {
        m_BgmPlayer[ 0 ].BgmFade( time, TvolL, TvolR, Stop );
    }

    void BgmAllStop( )		//BGMの全停止
    {
        for( int i = 0; i < PLAY_MAX; i++ )
        {
            m_BgmPlayer[ i ].BgmStop( );
        }
    }

    void BgmAllPause( )	//BGMの全ポーズ
    {
        for( int i = 0; i < PLAY_MAX; i++ )
        {
            m_BgmPlayer[ i ].BgmPause( );
        }
    }

    void BgmAllResume( )	//BGMの全再開
    {
        for( int i = 0; i < PLAY_MAX; i++ )
        {
            m_BgmPlayer[ i ].BgmResume( );
        }
    }

    void SysStop( )		//システムのBGMの停止
    {
        BgmAllStop( );
    }

    void SysPause( )		//システムのBGMのポーズ
    {
        for( int i = 0; i < PLAY_MAX; i++ )
        {
            m_BgmPlayer[ i ].BgmSysPause( );
        }
    }

    void SysResume( )	//システムのBGMの再開
    {
        for( int i = 0; i < PLAY_MAX; i++ )
        {
            m_BgmPlayer[ i ].BgmSysResume( );
        }
    }

    /**
     * Returns how many players still have a fade flag set, and that count includes finished fades
     * that do not stop playback.
     */
    int UpDate( long time )	//更新
    {
        int plynum = 0;

        for( int i = 0; i < PLAY_MAX; i++ )
        {
            if( m_BgmPlayer[ i ].UpDate( time ) )
                plynum++;
        }

        return plynum;
    }
}
