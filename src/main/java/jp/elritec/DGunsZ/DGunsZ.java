/*
 * Runs the game as one Android activity. onCreate sets the save paths and starts an InitWorker
 * thread that unpacks the bundled data and then initializes sound. It also builds a full-screen GL
 * view with an overlay bar and a banner, and shows a spinner until CLOSE_PDLG or JAVA_ERR
 * dismisses it. Code on other threads asks for UI work by posting Evt objects to m_Hnd with
 * SendEVT, and each event's run() then executes on the activity's main thread. Lifecycle and focus
 * callbacks keep pause_f, focus_f and the renderer's focus_f in step, so sound resumes only when
 * the activity is both resumed and focused. Static fields hold the paths, version data and error
 * text shared with other classes and with the native shd_lib library.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.File;

public class DGunsZ extends Activity
{	
	/**
	 * init() takes the first-start path (device check, version read, native global init) only
	 * while this is 0; the static initializer and app_finish set it back to 0, and TRN_MARKET
	 * resets it too.
	 */
	static public int hot_start = 0;	//ホットスタートに関する IDカウンタ
	/**
	 * Set to 1 in init when the screen size bits match SCREENLAYOUT_SIZE_XLARGE, then passed to
	 * shdAdGlobalInit as the tab argument.
	 */
	static public int dev_tab = 0;		//タブレットか？
	static public int app_ver_code = 0;	//バージョン番号(int)
	static public String app_ver_name;	//バージョン文字列(Android画面表示用)
	private final String title_bar_str = "Destroy Gunners Z";
	/**
	 * Compared in init against screenLayout masked with SCREENLAYOUT_SIZE_MASK; 4 is the size
	 * bucket for the largest screens.
	 */
	static public final int SCREENLAYOUT_SIZE_XLARGE = 0x00000004; // Configuration.SCREENLAYOUT_SIZE_XLARGE(9以上)
	
	static public String dir_path;		//ファイルの保存ディレクトリ
	static public String sdcard_path;	//SDカードのパス
	static public String sdsave_path;	//SDカードへの保存パス
	
	shdGLSurfaceView m_View;
	shdGLRenderer m_Renderer;
	shdSndMng m_Snd;  					//サウンド管理
	
	public	  int score_val1 = 0;		//評価の為のスコア値1
	public	  int score_val2 = 0;		//評価の為のスコア値2
	
	/**
	 * Written by DGunsZUnzip on failure and shown by the JAVA_ERR dialog, so it must be set before
	 * that event is posted.
	 */
	static public String java_err_string;	//エラー時の文字列
	ProgressDialog progressDialog;		//起動時の解凍時のダイアログ
	/**
	 * Set to 1 while progressDialog is showing; JAVA_ERR and CLOSE_PDLG both check it, so the
	 * dialog is dismissed at most once.
	 */
	private int progress_f = 0;			//ダイアログ表示中フラグ
	
	 affiliate m_Affiliate;
	
	private int focus_f = 0;			//フォーカスフラグ
	/**
	 * Sound resumes only when focus_f is 1 and pause_f is 0. onResume checks focus_f and
	 * onWindowFocusChanged checks pause_f, so whichever of the two events arrives last restarts
	 * sound.
	 */
	private int pause_f = 0;			//ポーズ中フラグ true=pause中
	
	//-----------------------------------------
	//起動時ワーカー
	public InitWorker m_InitWorker = null;
	/**
	 * Runs the unpack and sound init off the UI thread. m_Sts is 1 while running, 0 after success
	 * and -1 after an unpack failure, so ChkEnd stays false once a failure has happened.
	 */
	class InitWorker {
		int m_Sts;
		public void start(){
			m_Sts = 1;
			new Thread(new Runnable() {
			    public void run() {
			      {
					// The unpack waits one second first; an interrupt only cuts the wait short and
					// the unpack still runs.
					try {
					    // とりあえず 1[s] wait
					    Thread.sleep(1000);
					}
					catch (InterruptedException e) {
					}
					
					// A negative result from Start() covers a read error (-1) and an unzip error
					// (-2), and in both cases JAVA_ERR is posted with the text the unzip left in
					// java_err_string and sound init is skipped. A 0 means the data is unchanged,
					// and 1 means freshly unzipped.
					DGunsZUnzip unzip_main = new DGunsZUnzip(DGunsZ.this, sdsave_path);
					int result = unzip_main.Start();
					if(result < 0) {
						// The error dialog has to be built on the main thread, so the worker posts
						// the event through the activity's handler instead of showing it here.
						gInfo.m_DGunsZ.m_Hnd.SendEVT(gInfo.m_DGunsZ.m_Hnd.new JAVA_ERR());
						m_Sts = -1;
						return;
					}
			      }
			      // Reached for both 0 (unchanged data) and 1 (fresh unpack), so sound is set up
			      // on every successful start; m_Snd must already exist, which onCreate ensures
			      // before starting the worker.
			      m_Snd.InitSnd(DGunsZ.this);
			      
			      // From here on ChkEnd returns true, telling any poller that both the data and
			      // sound are ready.
			      m_Sts = 0;
			    }
			  }).start();
		}
		boolean ChkEnd(){
			return( m_Sts==0 );
		}		
	}
	
	//-----------------------------------------
	private void cprintf(String Str)
	{
		gInfo.cprintf(Str);
	}
	
	//-----------------------------------------
	void DeleteInitWorker(){
		// Only drops the reference; a worker thread that is still running carries on to the end.
		m_InitWorker = null;
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    
    	cprintf("-- onCreate --\n");
    	
    	// Published first so the worker thread can reach m_Hnd through gInfo.m_DGunsZ when it
    	// reports an error.
    	gInfo.m_DGunsZ = this;
    
    	//データの保存パス
    	dir_path = "/data/data/" + getPackageName()+ "/files/";
    	File sdcard = Environment.getExternalStorageDirectory();
    	sdcard_path = sdcard.getPath();
    	cprintf( "sdcard_path=[" +sdcard_path+"]");
    	
    	// Example: external storage "/sdcard" with package jp.elritec.DGunsZ gives
    	// "/sdcard/data/jp.elritec.DGunsZ/". The marker file bin.tm is stored here.
    	sdsave_path = sdcard_path + "/data/" + getPackageName() + "/";
    	File sd_dir = new File(sdsave_path);
    	if( sd_dir.exists() == false ){
    		cprintf( "make dir [" +sdsave_path+"]");
    		sd_dir.mkdirs();
    	}
        
    	// Must exist before the worker starts, because the worker calls InitSnd on it.
    	m_Snd = new shdSndMng();
    	
    	//起動時解凍ロード
    	m_InitWorker = null;
    	m_InitWorker = new InitWorker();
    	// The thread sleeps one second before unpacking while the rest of onCreate builds the UI.
    	m_InitWorker.start();
    	
    	NvIf.Init();	//ネイティブインターフェース初期化
    	GreeSdkUty.SetActivity( this );
    	
    	// タイトルとバーを隠す
    	getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
    	// requestWindowFeature has to come before setContentView below, or the platform throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setTitle( title_bar_str );

    	// The GL view is made before super.onCreate; m_Renderer keeps the view's renderer so key
    	// and focus state can be pushed to it directly.
    	m_View = new shdGLSurfaceView( this );
		m_Renderer = m_View.mRenderer;
    	
        super.onCreate(savedInstanceState);
        
        FrameLayout TopView = new FrameLayout(this);
        TopView.addView(m_View);
        setContentView( TopView );
        
        //タイトルバーとボタンを自作
        View statusbar = GreeSdkUty.MakeStatusbar( this );
        // Added after the GL view, so the bar draws on top of it inside the FrameLayout.
        TopView.addView(statusbar);
        
        GreeSdkUty.SetStatusbar( false ); //ステータスバーは非表示
        GreeSdkUty.SetScrShotBtn( false ); //スクショボタンは非表示にしといてみる。
        
        //アフィリエイトバナー
    	m_Affiliate = affiliate.GetGreeAd(this, TopView);
        
        //リスのバナーとか
        GreeReward greericon = new GreeReward();
        greericon.set(this);
        
        //ローディングダイアログ
       progressDialog = new ProgressDialog( this );
       progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
       progressDialog.setMessage( "Unzipping the files..." );
       progressDialog.setCancelable( false );
       // Not cancelable, so it stays up until CLOSE_PDLG or JAVA_ERR dismisses it.
       progressDialog.show();
       progress_f = 1;
      
       init();
    }

    @Override
    public void onStart() {
        cprintf("-- onStart --\n");
        super.onStart();
    }

    @Override
    protected void onResume() {
        cprintf("-- onResume --\n");
        super.onResume();
        if (m_View != null) {
        	m_View.onResume();
        	m_Renderer.focus_f = 1;
        	pause_f = 0;
        	// Sound restarts here only if the window already has focus; otherwise
        	// onWindowFocusChanged restarts it when focus arrives.
        	if( focus_f != 0 && m_Snd != null ) m_Snd.onWindowFocusChanged( true );
        }       
    }

    @Override
    protected void onPause() {
        cprintf("-- onPause --\n");
        if (m_View != null) {
        	// Sound and renderer focus are stopped before the GL view pauses, and pause_f is set
        	// last, after super.onPause.
        	if( m_Snd != null ) m_Snd.onWindowFocusChanged( false );
        	if( m_Renderer != null ) m_Renderer.focus_f=0;
        	m_View.onPause();
        	super.onPause();
        	pause_f = 1;
        }
        else{
        	super.onPause();
        }
    }

    @Override
    public void onStop() {
        cprintf("-- onStop --\n");
        super.onStop();
    }

    @Override
    public void onRestart() {
        cprintf("-- onRestart --\n");
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        cprintf("-- onDestroy --\n");
        if (m_Snd != null) {
        	m_Snd.onDestroy();
            // Nulled so the m_Snd null checks in later callbacks skip the released manager.
            m_Snd = null;
        }
        super.onDestroy();
        cprintf("------- end shdLib ---------");
    }

    // 画面復帰
    @Override
    public void onWindowFocusChanged( boolean hasWindowFocus ){
    	cprintf("-- onWindowFocusChanged --\n");
    	// フォーカスフラグ
    	if( hasWindowFocus ){
	    	focus_f = 1;	//for fs
	    	// Focus gained while paused leaves sound off, and onResume restarts it later.
	    	if( pause_f == 0 && m_Snd != null ){    		
	    		m_Snd.onWindowFocusChanged( hasWindowFocus );
	    	}
    	}
    	else{
    		// Losing focus only clears the flag; sound is stopped in onPause, not here.
    		focus_f = 0;
    	}
    }
    
    /**
     * Bit set of held keys (1 menu, 2 camera, 4 back), sent whole to the renderer on every press
     * or release.
     */
    private int keyD=0;
    
    private void init() {
    	System.gc();
    	
    	int ScreenLayout;
    	
    	if( hot_start == 0 ){
    	    // Xlargesサイズ(9インチ以上)のデバイスか調べる
    		ScreenLayout = getResources().getConfiguration().screenLayout;
    		// Example: screenLayout 0x14 masked with 0x0F gives 4, which matches XLARGE, so
    		// dev_tab becomes 1.
    		if( (ScreenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == SCREENLAYOUT_SIZE_XLARGE ){
     	     dev_tab = 1; //タブレットかも
     	    }
			try {
				String pkgName = getPackageName();
				// If the lookup fails, app_ver_code stays 0 and app_ver_name stays null, and both
				// are still passed to shdAdGlobalInit.
				PackageInfo packageInfo = getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA);
				app_ver_code = packageInfo.versionCode;
				app_ver_name = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				;
			} 
    		cprintf( "Lang " + getString( R.string.lang_flag ) );
    	    // The language comes from a string resource, so the resource folder the platform picks
    	    // for the device locale decides it.
    	    AppText.SetLang( getString( R.string.lang_flag ) );
    	    
    	    shdAdGlobalInit( "production" , getString( R.string.lang_flag ) , android.os.Build.MODEL ,
    	    		dev_tab, app_ver_code, app_ver_name );
    	    cprintf( " " );
    	    cprintf("------- start shdLib ---------");
            cprintf("android ver " + android.os.Build.VERSION.RELEASE);
            cprintf("model : " + android.os.Build.MODEL);
            cprintf("tab device? : "+dev_tab);
            cprintf("aplli ver : (" + app_ver_code+") "+app_ver_name);
        }
    	else{
    		cprintf( " " );
    		cprintf("------- Restart shdLib ---------");
    	}
    	//空き容量
    	DeviceMemoryInfo.cprintInternalMemorySize();
    }

    /**
     * Calls shdAdFinish on the calling thread and resets hot_start, so the next launch takes the
     * first-start path in init, then finishes the activity.
     */
    private void app_finish() {
        shdAdFinish();
		hot_start = 0;
		finish();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
	int dtype = 0;
        int key = 0;
        // Actions other than down and up leave dtype 0, so the key is consumed without changing
        // keyD.
        switch (event.getAction()) {
        case KeyEvent.ACTION_DOWN:
        	dtype = 1;
        	break;
        case KeyEvent.ACTION_UP:
        	dtype = 2;
        	break;
        }
        switch (event.getKeyCode()) {
	        case KeyEvent.KEYCODE_MENU:
	        	key = 1;
	        	break;
	        case KeyEvent.KEYCODE_BACK:
	        	key = 4;
	        	break;
	        case KeyEvent.KEYCODE_CAMERA:
	        	key = 2;
        		break;
	        // Only menu, back and camera are handled here; every other key gets the default
	        // handling.
	        default:
	            return super.dispatchKeyEvent(event);
        }
        
        if( key != 0 ){
        	if( dtype == 1 ){
        		// Example: back pressed while menu is held gives 1|4 = 5; back released gives 5 &
        		// ~4 = 1.
        		keyD|=key;
        	}
        	else if( dtype == 2 ) keyD&=~key;
        	m_Renderer.set_key_data( keyD );
        }
        // Returning true consumes the key, so back does not finish the activity by default; the
        // renderer decides what to do from keyD.
        return true;
        
    }
    
    //--------------------------------------
    //イベントハンドラ
    class DGHnd extends Handler {
    	
    	//処理
    	abstract class Evt {
    		/**
    		 * Each event puts its UI work in run(), which handleMessage calls on the main thread
    		 * that created m_Hnd.
    		 */
    		protected abstract void run();
    	}
    	
    	public class SYSERR extends Evt{
			@Override
			protected void run() {
    	    	// Stops GL rendering before the dialog; EXIT and cancel both end the app through
    	    	// app_finish.
    	    	m_View.onPause();
				AlertDialog.Builder dlg;
		        dlg = new AlertDialog.Builder(DGunsZ.this);
	            dlg.setTitle("sys error");
	            dlg.setMessage(shdAdGetErrString());
	            dlg.setPositiveButton("EXIT", new DialogInterface.OnClickListener(){
		              public void onClick(DialogInterface dialog, int whichButton){
		                  app_finish();
		              }
		            });
		          dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
		              public void onCancel(DialogInterface dialog){
		            	  app_finish();
		              }
		            });
		          dlg.show();
			}
    	}
    	
		//Jabaでエラー発生時にネイティブを越えて戻ってきたデータで操作する。
		class JAVA_ERR extends Evt{
			@Override
			protected void run() {
				cprintf( "err" + java_err_string );
				// Dismisses the startup spinner first, so the error dialog is the one left for the
				// user.
				if( progress_f == 1 ){
					progressDialog.dismiss();
		        	progress_f = 0;
				}
				AlertDialog.Builder dlg;
		        dlg = new AlertDialog.Builder(DGunsZ.this);
		          dlg.setIcon(R.drawable.icon);
		          dlg.setTitle("error");
		          dlg.setMessage(java_err_string);
		          dlg.setPositiveButton("EXIT", new DialogInterface.OnClickListener(){
		              public void onClick(DialogInterface dialog, int whichButton){
		                  app_finish();
		              }
		            });
		          dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
		              public void onCancel(DialogInterface dialog){
		            	  app_finish();
		              }
		            });
		          dlg.show();
			}
		}
		
		class TRN_MARKET extends Evt {
			@Override
			protected void run() {
				// 描画スレッドで終了処理を呼び出す。
				m_View.queueEvent(new Runnable() {
					public void run() {
						shdAdFinish();
					}
				});
				hot_start = 0;
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				// Opens this package's store page through an ACTION_VIEW intent.
				intent2.setData(Uri.parse("market://details?id=" + "jp.elritec.DGunsZ"));
				startActivity(intent2);
				finish();
			}
		}
		
		class APP_FINISH extends Evt{
			@Override
			protected void run() {
				app_finish();
			}
		}
		
		class OPEN_FINDLG extends Evt{
			@Override
			protected void run() {
    	    	// Pauses rendering behind the quit dialog; yes ends the app, while no or cancel
    	    	// resumes the GL view.
    	    	m_View.onPause();
				AlertDialog.Builder dlg;
		        dlg = new AlertDialog.Builder(DGunsZ.this);
		          dlg.setIcon(R.drawable.icon);
		          dlg.setTitle(getString(R.string.quit_dlg_ttl));
		          dlg.setMessage(getString(R.string.quit_dlg_msg));
		          dlg.setPositiveButton(getString(R.string.quit_dlg_y), new DialogInterface.OnClickListener(){
		              public void onClick(DialogInterface dialog, int whichButton){
		            	  app_finish();
		              }
		          });
		          dlg.setNegativeButton(getString(R.string.quit_dlg_n), new DialogInterface.OnClickListener(){
		              public void onClick(DialogInterface dialog, int whichButton){
		            	  m_View.onResume();
		              }
		          });
		          dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
		              public void onCancel(DialogInterface dialog){
		            	  m_View.onResume();
		              }
		            });
		          dlg.show();
			}
		}
		
		class CMD_SLEEP extends Evt{
			@Override
			protected void run() {
				// score_val1 works as a switch here: 0 lets the screen turn off, and any other
				// value keeps it on.
				if( score_val1 == 0 ){
					getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
				}
				else{
					getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
				}
			}
		}
		
		//-------------------------------------------------
		//ツイッター呼び出し
		class CALL_TWITTER extends Evt{
			@Override
			protected void run() {
				Intent tw_intent = new Intent(Intent.ACTION_VIEW);
				// Starts TwitterTop by explicit class name in this package, with request code 0.
				tw_intent.setClassName("jp.elritec.DGunsZ", "jp.elritec.DGunsZ.TwitterTop");
				startActivityForResult(tw_intent, 0);
			}
		}
		
		//-------------------------------------------------
		//ロードダイアログ閉じる(演出用)
		class CLOSE_PDLG extends Evt{
			@Override
			protected void run() {
				if( progress_f == 1 ){
					progressDialog.dismiss();
		        	progress_f = 0;
				}
		    }
		}

		//-------------------------------------------------
		//アフィリバナー表示
		class AD_OPEN extends Evt{
			@Override
			protected void run() {
				m_Affiliate.show(true);
		    }
		}
		//アフィリバナー非表示
		class AD_CLOSE extends Evt{
			@Override
			protected void run() {
				m_Affiliate.show(false);
		    }
		}
		
		class CMD_SEMAX extends Evt{
			@Override
			protected void run() {
				// The same score_val1 switch picks which gInfo limit, SE_WORK_MAX or
				// SE_WORK_MAX_GS2, becomes SE_GEN_MAX.
				if( score_val1 == 0 ){
					gInfo.SE_GEN_MAX = gInfo.SE_WORK_MAX;
				}
				else{
					gInfo.SE_GEN_MAX = gInfo.SE_WORK_MAX_GS2;
				}
			}
		}
		
    	/**
    	 * 処理をキュー
    	 */
    	public void SendEVT(Evt obj) {
    		Message msg = new Message();
    		// what = -1 tags the message as an Evt; handleMessage runs only messages with this tag
    		// and a non-null obj.
    		msg.what = -1;
    		msg.obj = obj;
    		sendMessage(msg);
    	}
    	
    	@Override
    	public void handleMessage(Message msg) {
    		Evt obj = (Evt) msg.obj;
    		if((msg.what == -1) && (obj != null)) {
    			obj.run();
    		}
    	}
    }
    
    //---------------------------------------------------------------------------------
    // ＪＡＶＡ呼び出し用
    public static native void shdAdGlobalInit( String tag, String lang, String serial, int tab, int VersionCode ,String VersionName );
    public static native void shdAdInit( String par1 , String par2 , String par3 );
    public static native void shdAdFinish();
    public static native String shdAdGetErrString();
    public static native void shdAdHotstart();
    
    public DGHnd m_Hnd = new DGHnd();
    
    static {
        // Loads shd_lib when the class is first loaded, so the native methods declared above
        // resolve before any of them is called.
        System.loadLibrary("shd_lib");
        Log.d("debout", "static INIT");
        hot_start = 0;
    }
}
