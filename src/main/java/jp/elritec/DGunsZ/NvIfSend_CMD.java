/*
 * Wraps each outbound message to native code: every method picks a message index from the
 * constants above and passes it, with an int parameter and sometimes a byte or int array, to an
 * NvIf send call. The two MODE values are parameters for the mode message, not message indices.
 */
package jp.elritec.DGunsZ;

class NvIfSend_CMD {

	//Idx指定
	static  final int	NvMes_ClrSts		=0;					//ステータスのクリア
	static  final int	NvMes_MODE			=1;					//モード
	static  final int	NvMes_CloseDlg		=2;					//ダイアログを閉じる
	static  final int	NvMes_Achievement	=3;					//アチーブメント

	//支払い
	static  final int	NvMes_StartPayment	=4;					//決済開始
	static  final int	NvMes_EndPayment	=5;					//決済終了
	static  final int	NvMes_ItemInquiry	=6;					//アイテム照会

	static  final int	MODE_SHADE			=100;				//自社ポータル
	static  final int	MODE_GREE_00		=200;				//グリー
	
	
	
	
	
	/*============================
	 * ステータスのクリア
	 *============================*/
	static void ClrSts(){
		
		//Java->C++への送信（コマンド１つ送信用）
		NvIf.Send.Msg( NvMes_ClrSts,0 );

	}
	
	/*============================
	 * モードの設定
	 *============================*/
	static void SetMode( int mode ){
		
		NvIf.Send.Msg( NvMes_MODE,mode );
		
	}
	

	/*============================
	 * ダイアログを閉じる
	 *============================*/
	static void CloseDlg(  ){

		NvIf.NvSendMsg01( NvMes_CloseDlg ,0);

	}

	
	/*============================
	 * アチーブメント
	 *============================*/
	static void Achievement( int id ){

		NvIf.NvSendMsg01( NvMes_Achievement,id );
		
	}
	

	/*============================
	 * 決済開始
	 *============================*/
	static void StartPayment( String PaymentID ){
		
		//PaymentIDの設定
		String id;
		// A null payment id is sent as a single dash so native code always receives a nonempty
		// array; the bytes use the platform default charset.
		if( PaymentID==null )	id="-";
		else					id=PaymentID;
		byte	dt[]=id.getBytes();
		
		NvIf.NvSendMsg02( NvMes_StartPayment,0,dt );
		
	}

	
	/*============================
	 * 決済終了
	 *============================*/
	static void EndPayment( int sts,String PaymentID ){
		
		//PaymentIDの設定
		String id;
		if( PaymentID==null )	id="-";
		else					id=PaymentID;
		byte	dt[]=id.getBytes();
		
		NvIf.NvSendMsg02( NvMes_EndPayment,sts,dt );
		
	}

	/*============================
	 * アイテム照会
	 *============================*/
	static void ItemInquiry( int num,int [] pt ){
		
		// num and the array go to native code as given; this method does not check them against
		// each other.
		NvIf.NvSendMsg03( NvMes_ItemInquiry,num,pt );
		
	}
	
	
}
