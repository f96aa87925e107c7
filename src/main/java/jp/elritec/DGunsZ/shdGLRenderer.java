/*
 * Bridges the GL render thread and native code: touch and key state stored by set_tap_pos and
 * set_key_data is passed to native drawing on each frame, and flags read back afterwards are
 * turned into events for the activity's handler. On a cold start, frames draw nothing until the
 * init worker ends; then native setup runs once and hot_start becomes 1. From then on, surface
 * callbacks call native code directly and each frame runs onDrawFrameApp. UpDate runs after every
 * native frame to handle purchase requests, refresh the user ID and nickname bytes, and analyse
 * the received command stream.
 */
package jp.elritec.DGunsZ;

import android.opengl.GLSurfaceView;

import java.io.UnsupportedEncodingException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//--------------------------------------------------------------------------------------------------------
class shdGLRenderer implements GLSurfaceView.Renderer {
	/**
	 * Set by the owning view before rendering starts, so that surface creation is passed on to it.
	 */
	GreeGLSurfaceViewShd	mGreeGLSurfaceViewShd = null;

	private int		keyD	= 0;
	/**
	 * Two touch slots (0 and 1) hold a touch type and a position in whole pixels. They are written
	 * from touch handling and read by onDrawFrameApp.
	 */
	private int		tap_typ0 = 0;
	private int		tappos_x0 = 0;
	private int		tappos_y0 = 0;
	private int		tap_typ1 = 0;
	private int		tappos_x1 = 0;
	private int		tappos_y1 = 0;  

	/**
	 * These flags are checked each frame in onDrawFrameApp and, except sys_err_f, reset to 0 once
	 * handled. opf_cmd_v1 and opf_cmd_v2 carry values for some of the command codes.
	 */
	private int		mem_disp_f = 0;
	private int		opf_cmd_f = 0;
	private int		opf_cmd_v1 = 0;
	private int		opf_cmd_v2 = 0;
	private int		sys_err_f = 0;
	
	/**
	 * Passed unchanged as the first argument of the native draw call.
	 */
	public int		focus_f = 0;
	
	private void cprintf( String outputStr ) {
		gInfo.cprintf( outputStr );
	}
	
	//--------------------------------------------------------------------------------------------------
	public void set_key_data ( int _keyD) {
		keyD	= _keyD;
	}

	//--------------------------------------------------------------------------------------------------
	// A move event (tap_typ < 0) for slot 0 while no first touch is down goes to slot 1
	public void set_tap_pos (int idx, int tap_typ, float x, float y ) {
		if ( tap_typ < 0 && idx == 0 && tap_typ0 == 0 )
			idx = 1; 
		// Positions are truncated to int. The type is stored only when it is not negative, so a
		// move keeps the last down or up type. Indexes other than 0 and 1 are ignored.
		if ( idx == 0 ) {
			tappos_x0 = (int)x;
			tappos_y0 = (int)y;
			if ( tap_typ >= 0 )
			tap_typ0 = tap_typ;
		}
		else if ( idx == 1 ) {
			tappos_x1 = (int)x;
			tappos_y1 = (int)y;
			if ( tap_typ >= 0 )
			tap_typ1 = tap_typ;
		}
	}
	
	//--------------------------------------------------------------------------------------------------
	private native void onNdkSurfaceCreated( String dir_path, int hot_start);
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		cprintf("onSurfaceCreated()");

		if ( mGreeGLSurfaceViewShd != null ) {
			mGreeGLSurfaceViewShd.onSurfaceCreated(gl,config);
		}

		// Native creation runs here only on a hot start. On a cold start it is deferred to
		// onDrawFrame until the init worker finishes.
		if ( DGunsZ.hot_start == 1 ) {
			DGunsZ.shdAdHotstart();
			onNdkSurfaceCreated( DGunsZ.dir_path, DGunsZ.hot_start );
			//// dialog close ////
			gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new CLOSE_PDLG() );
		}
		System.gc(); 
	}

	
	//--------------------------------------------------------------------------------------------------
	private native void onNdkSurfaceChanged( int width, int height );
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		cprintf("onSurfaceChanged()");

		// The size is always stored so the deferred setup in onDrawFrame can pass it later. Native
		// code is told directly only once hot_start is 1.
		gInfo.screen_width		= width ;
		gInfo.screen_height		= height ;

		if ( DGunsZ.hot_start == 1 ) {
			onNdkSurfaceChanged(width, height);
			System.gc();
		}
	}


	//--------------------------------------------------------------------------------------------------
	private native void onNdkDrawFrame( int focus_f, int keyD, int tap_typ0, int tappos_x0, int tappos_y0,  int tap_typ1, int tappos_x1, int tappos_y1 );
	@Override
	public void onDrawFrame(GL10 gl) {

		// The order matters: ad init, then native create, then native resize with the stored size,
		// then the progress dialog is closed. Setting hot_start last sends later frames to
		// onDrawFrameApp and makes later surface events reach native code directly.
		if ( gInfo.m_DGunsZ.m_InitWorker != null ) {
			if ( gInfo.m_DGunsZ.m_InitWorker.ChkEnd() == true ) {
				gInfo.m_DGunsZ.DeleteInitWorker();

				DGunsZ.shdAdInit( DGunsZ.dir_path, DGunsZ.sdcard_path, DGunsZ.sdsave_path );
				onNdkSurfaceCreated( DGunsZ.dir_path, DGunsZ.hot_start );
				onNdkSurfaceChanged( gInfo.screen_width, gInfo.screen_height );
				
				DeviceMemoryInfo.cprintInternalMemorySize();
				gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new CLOSE_PDLG() );	

				DGunsZ.hot_start = 1;
			}
		}
		else if ( DGunsZ.hot_start == 1 ) {
			onDrawFrameApp(gl) ;
		}
	}

	//-----------------------------------------------------------------------------------
	// 描画更新処理
	//-----------------------------------------------------------------------------------
	public void onDrawFrameApp(GL10 gl) {
	 
		onNdkDrawFrame( focus_f, keyD, tap_typ0, tappos_x0, tappos_y0, tap_typ1, tappos_x1, tappos_y1 );

		UpDate();

		if ( mem_disp_f != 0 ) {
			System.gc();
			 
			DeviceMemoryInfo.cprintInternalMemorySize();
			mem_disp_f = 0;
		}

		if ( opf_cmd_f != 0 ) {

			// Each known code sends one handler event. Codes 11, 100 and 101 first copy their
			// values into the activity's score fields for the handler to read. Unknown codes are
			// just cleared, and clearing after dispatch sends each command once.
			if ( opf_cmd_f == 4 ) 	gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new TRN_MARKET() );
			else
			if ( opf_cmd_f == 6 ) 	gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new AD_OPEN() );	 
			else
			if ( opf_cmd_f == 7 ) 	gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new AD_CLOSE() );	 
			else
			if ( opf_cmd_f == 11 ) {
				gInfo.m_DGunsZ.score_val1 = opf_cmd_v1;
				gInfo.m_DGunsZ.score_val2 = opf_cmd_v2;
				gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new CALL_TWITTER() );
			}
			else
			if ( opf_cmd_f == 100 ) {
				gInfo.m_DGunsZ.score_val1 = opf_cmd_v1;
				gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new CMD_SLEEP() );
			}
			else
			if ( opf_cmd_f == 101 ) {
				gInfo.m_DGunsZ.score_val1 = opf_cmd_v1;
				gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new CMD_SEMAX() );
			}
			else
			if ( opf_cmd_f == 200 ) 	gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new OPEN_FINDLG() );	 
			opf_cmd_f = 0;
		}

		// A value of 10 sends APP_FINISH on each frame while it stays 10. Other values count up: 1
		// becomes 2, then 3, and from then on SYSERR is sent on every frame.
		if ( sys_err_f != 0 ) {
			if ( sys_err_f == 10 ) {
				gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new APP_FINISH() );				
			}
			else {
				if ( sys_err_f < 3 )	sys_err_f++;
				else 					gInfo.m_DGunsZ.m_Hnd.SendEVT( gInfo.m_DGunsZ.m_Hnd.new SYSERR( ) );				
			}
		}

	}
	
	//-----------------------------------------------------------------------------------
	public native static byte[] DrawNDKGetByteArray( int title_id );
	
	/**
	 * Item data for purchase requests. The strings are filled from native byte arrays, and
	 * m_UnitPrice and m_Quantity are used as they stand.
	 */
	String m_ItemID;
	String	m_ItemName;
	String	m_PaymentId;
	String	m_ImageFile;
	String	m_Description; 
	int 	m_UnitPrice;
	int 	m_Quantity;
	int 	m_PaymentReq = 0;
		
	public void UpDate() { 

		// A request of 1 reads strings 0 to 3 and starts a purchase. Any other nonzero request
		// reads the payment ID (index 4) and queries the result only when the quantity is above 0.
		// Each string is decoded as Shift_JIS, with a fixed fallback if that encoding is
		// unsupported.
		if ( m_PaymentReq != 0 ) {
			byte[] buf;
			 
			buf = DrawNDKGetByteArray( 0 );
			try {
				m_ItemID = new String( buf, "SJIS" );
			} catch ( UnsupportedEncodingException e) {
				m_ItemID = "0";
			}
			buf = DrawNDKGetByteArray( 1 );
			try {
				m_ItemName = new String( buf, "SJIS" );
			} catch ( UnsupportedEncodingException e) {
				m_ItemName = "err";
			}

			if ( m_PaymentReq == 1 ) {
				buf = DrawNDKGetByteArray( 2 );
				try {
					m_ImageFile = new String( buf, "SJIS" );
				} catch ( UnsupportedEncodingException e) {
					m_ImageFile = "dum";
				}

				buf = DrawNDKGetByteArray( 3 );
				try {
					m_Description = new String( buf, "SJIS" );
				} catch ( UnsupportedEncodingException e) {
					m_Description = " ";
				}

				GreePayment pay = new GreePayment();
				pay.start( gInfo.m_DGunsZ, Fix.URL_PAYMENT_CALLBACK, m_ItemID, m_ItemName, m_UnitPrice, Fix.URL_ITEMIMAGEFILE + m_ImageFile, m_Description, m_Quantity );
			}
			else {
				buf = DrawNDKGetByteArray( 4 );
				try {
					m_PaymentId = new String( buf, "SJIS" );
				} catch ( UnsupportedEncodingException e) {
					m_PaymentId = "0";
				}

				if ( m_Quantity > 0 ) {
					GreePaymentResult obj = new GreePaymentResult();
					obj.PaymentIdInquiry( m_PaymentId, m_ItemID, m_ItemName, m_Quantity );
				}

			}
			m_PaymentReq = 0;
		}
		
		{
			// On every frame the user ID and nickname are re-encoded with a fixed suffix into
			// static byte arrays. Bits 0x0001 and 0x0002 of m_userID_getf record that each one was
			// set.
			String wk_sta0 = GreeSdkUty.GetUserId() + "[}";
			if ( wk_sta0 != null ) {
				try {
				    m_UserID	= wk_sta0.getBytes( "SJIS" );
				} catch (UnsupportedEncodingException e) {
					m_UserID  = new byte[8];
					m_UserID[0] = '#';
					m_UserID[1] = '$';
					m_UserID[2] = '&';
					m_UserID[3] = ';';
					m_UserID[4] = '[';
					m_UserID[5] = '}';
					m_UserID[6] = 0;
				}
				m_userID_getf |= 0x0001;
			}
		}
		
		{
			String wk_sta0 = GreeSdkUty.GetNickname() + "[}";
			if ( wk_sta0 != null ) {
				try {
					m_NickName	= wk_sta0.getBytes( "SJIS" );
				} catch (UnsupportedEncodingException e) {
					m_NickName  = new byte[8];
					m_NickName[0] = '#';
					m_NickName[1] = '$';
					m_NickName[2] = '&';
					m_NickName[3] = ';';
					m_NickName[4] = '[';
					m_NickName[5] = '}';
					m_NickName[6] = 0;
				}
				m_userID_getf |= 0x0002;
			}
		}
		
		// The stream stays open across both passes: the sound analyser is set while the sound
		// manager updates, if one exists, then the game analyser runs Analyze before the stream
		// closes.
		NvIf.Rcv.OpenStream();
		
		if ( gInfo.m_DGunsZ.m_Snd != null ) {	
			NvIf.Rcv.SetAnalyze(SndCmd.m_Ana);
			gInfo.m_DGunsZ.m_Snd.UpData();
		}
		
		NvIf.Rcv.SetAnalyze(DGunsZcmd.m_Ana);
		NvIf.Rcv.Analyze();

		NvIf.Rcv.CloseStream();
	}	
	    
	/**
	 * Shared by all instances and written on each UpDate call.
	 */
	static int m_userID_getf = 0;
	static byte[] m_UserID = null;
	static byte[] m_NickName = null;
	
}
//******************************************************************************************************
