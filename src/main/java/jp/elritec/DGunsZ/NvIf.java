/*
 * Bridges Java and native code through integer command lists. Outbound, the native NvSendMsg calls
 * carry a message index, an int parameter and optionally an array. Inbound, Rcv.OpenStream fills
 * CmdList from native code and empties the analyzer list, SetAnalyze registers handlers, and
 * Analyze walks the list, offering each command to the handlers in order until one advances the
 * index. Uty reads a command's kind, length and parameters from the header layout at a given
 * index.
 */
package jp.elritec.DGunsZ;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NvIf {
	/*============================
	 *
	 * 共通
	 * 
	 *============================*/
	static final int	CMD_HEDER_SIZE				=2;		//コマンドのヘッダーのサイズ
	static final int	CMD_IDX_KIND				=0;		//コマンド種別
	static final int	CMD_IDX_LEN					=1;		//コマンドのレングス

	
	//初期化
	static int	m_Init=0;
	/**
	 * Runs only while m_Init is 0; the native command list is initialized before the status clear
	 * and mode messages are sent.
	 */
	static void Init(){
		if( m_Init==0 ){
			NvInitCmdLst();									//コマンドリストの初期化

			NvIfSend_CMD.ClrSts();						//ステータスのクリア
			NvIfSend_CMD.SetMode(NvIfSend_CMD.MODE_GREE_00);

		}

	}
	
	
	
	/*============================
	 *
	 * 送信
	 * 
	 *============================*/
	static class Send{
		/*============================
		 * コマンド:/メッセージ（パラメータ１つ）
		 *============================*/
		public static void Msg( int msg,int prm ) {
			NvIf.NvSendMsg01(msg,prm);
		}
	}

	
	/*============================
	 *
	 * 受信
	 * 
	 *============================*/
	static class Rcv{
		
		static int		m_IdxTop;
		static int		m_Size;

		/**
		 * Slot 0 holds the count that native code writes and commands start at slot 1; the 256-int
		 * array is reused on every OpenStream.
		 */
		static int[] CmdList=new int[256];										//コマンドリスト（添え字0は要素数）
		private static List<Analyze> m_Analyze=null;							//解析インターフェース

		/**
		 * Must run before SetAnalyze and Analyze, because it creates the analyzer list; each call
		 * also drops analyzers registered earlier, so handlers are registered again after it.
		 */
		static void OpenStream() {
			m_IdxTop=0;							//コマンドの検出位置
			m_Size=0;							//サイズ
			
			//コマンドリスト取得
			NvIf.NvGetCmdListNum(CmdList);
			m_Size=CmdList[0];				//リストの要素数
			
			////////////////
			//Analyze作成
			////////////////
			if( m_Analyze==null ){
				m_Analyze=new ArrayList<Analyze>();
			}
			//Analyzeを設定済みの場合はクリアして再設定出来るようする
			else{
				m_Analyze.clear();
				
			}
			
			
	    }
		
		
		

		static void CloseStream() {

			
			
	    }

		
		/*============================
		 * 解析回線設定
		 *============================*/
	    public static void SetAnalyze(Analyze Ana){
	    	
	    	m_Analyze.add(Ana);   	
	    	
	    }

		
		/*============================
		 * 解析
		 *============================*/
	    public static void Analyze(){

	    	int ObjNum=m_Analyze.size();									//アナライズのNum取得
	    	if(ObjNum>0){											//要素数（メッセージ数）

	    		// max is the count from slot 0 and reading starts at 1, so a list whose count is 0
	    		// or 1 is not walked at all.
	    		int	max=CmdList[0];										//リストの要素数
	    		
	    		//コマンド取得
	    		int idx=1;//添え字0は要素数なので1から
	    		
	    				
	    		
	    		//最後のデーターまでループ
	    		
	    		int cur_idx=0;
	    		
	    		//次のindexが無いのに、次のindexを要求したらエラーになるため以下の処理を入れる。
	    		if(max>idx){
	    			// Each pass offers the command at idx to the analyzers in registration order;
	    			// the first that returns a different index consumes it and the rest are not
	    			// asked. Example: a command of length 4 at index 1 returns 5 and the loop
	    			// continues there.
	    			while(idx<max){
	    				
	    				cur_idx=idx;

	    				for(int i=0;i<ObjNum;i++){
	    					Analyze Ana=m_Analyze.get(i);
	    					idx=Ana.Ana(CmdList, idx);
	    					if(cur_idx!=idx){
	    						break;
	    					}
	    				}

	    				//アナライズが一つも行われなかった場合は無限ループを回避するためbreak;
	    				if(cur_idx==idx){
	    					// No analyzer moved the index, so the loop cannot advance; the
	    					// remaining commands are dropped after logging the kind at idx.
	    					Log.d("debout","ネイティブから不正なコマンドを受信しました。:"+CmdList[idx]);
	    					
	    					//cur_idxが不正なため次のindexを取得出来ないので無限ループ回避の為、ループを無視する。
	                		break;
	    				}


	    				
	    			}
	    			
	    			
	    		}
	    	}

	    	
	    	
	    }

	    
		/*============================
		 * アナライズインターフェース
		 *============================*/
	    interface Analyze {    
	        /**
	         * Implementations return the index of the next command, or idx unchanged to let the
	         * next analyzer try.
	         */
	        int Ana( int[] CmdList,int idx);    
	    }
	}
	
	
	
	/*============================
	 *
	 * ユーティリティ
	 * 
	 *============================*/
	static class Uty{
		/*============================
		 * コマンド取得
		 *============================*/
		static int GetCmd( int CmdList[],int idx ){
			
			return( CmdList[idx+CMD_IDX_KIND] );
			
		}

		
		/*============================
		 * コマンド領域サイズ取得
		 *============================*/
		static int GetCmdlen( int CmdList[],int idx ){
			
			return( CmdList[idx+CMD_IDX_LEN] );
			
		}

		
		/*============================
		 * コマンドパラメータ取得
		 *============================*/
		static int []  GetPrm( int CmdList[],int idx ){
			int i;

			int		cmd_num;	//コマンドの総数（ヘッダーを含む）	
			int		prm_num;	//コマンドのパラメータ数
			int		cnt;
			int[]		prm;		//返値
			
			cmd_num=NvIf.Uty.GetCmdlen(CmdList,idx);				//コマンドの長さ
			
			// The parameter count is the length minus the two header ints; a length of 2 gives an
			// empty array, and a length below 2 throws when the array is created.
			prm_num=cmd_num-CMD_HEDER_SIZE;							//パラメータの数を取得
			prm = new int[prm_num];									//パラメータ取得領域を作成

			cnt=0;
			for(i=CMD_HEDER_SIZE;i<cmd_num;i++){
				
				prm[cnt]=CmdList[idx+i];
				cnt++;
			}

			
			return( prm );
			
		}

		
		/*============================
		 * 次のコマンドへの参照インデックス取得
		 *============================*/
		static int GetNextIdx( int CmdList[],int idx ){

			// The length includes the header, so the next command starts at idx plus that length;
			// idx 1 with length 4 gives 5.
			int	cmd_num=GetCmdlen(CmdList,idx);						//この処理のコマンドの大きさ
			
			//次のコマンドへのインデックス作成
			return( idx+cmd_num );									//解析し終わったINDEX
			
		}
		
	}
	
	
	
	/*============================
	 * 
	 * NDK API
	 * 
	 *============================*/

	/*============================
	 * コマンドを(Java->C++)
	 *============================*/
	public native static int NvSendMsg01( int msg,int prm );
	/**
	 * Same as NvSendMsg01 but also passing a byte or int array to native code.
	 */
	public native static int NvSendMsg02( int msg,int prm,byte data[] );
	public native static int NvSendMsg03( int msg,int prm,int data[] );

	/*============================
	 * コマンドリスト(C++->Java)の取得
	 *============================*/
	public native static void NvGetCmdListNum(int CmdList[]);	

	/*============================
	 * コマンドの数を返す(C++->Java
	 *============================*/
	public native static int NvGetCmdNum();	
	
	private native static int NvInitCmdLst();						//コマンドリスト(Java->C++)の初期化

	/*============================
	 * TEST
	 *============================*/
	native static int NvTest( int param01,int param02 );	

}
