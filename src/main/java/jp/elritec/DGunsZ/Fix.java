/*
 * Collects the server request addresses as string constants, each built by appending a script name
 * to SRV_URL. Because plain concatenation adds no separator, SRV_URL must end in a slash. Most
 * entries end in an empty json= parameter, so the caller appends the value. HTTP_ENTRYDATA and
 * URL_PAYMENT_CALLBACK carry no query, and URL_ITEMIMAGEFILE is a folder prefix that item image
 * names are appended to.
 */
package jp.elritec.DGunsZ;

class Fix {
						
	//サーバーのＵＲＬ
	static final String SRV_URL = "http://203.0.113.10/";  // これは最後に '/'が必要
	
	static final String HTTP_ITEMLIST     = SRV_URL+"getItemList.php?json=";			//アイテムリスト
	static final String HTTP_GETDATA      = SRV_URL+"GetData.php?json=";				//内部データ取得
	static final String HTTP_SETFRIENDSTS = SRV_URL+"SetFriendSts.php?json=";			//フレンドステータス
	static final String HTTP_FRIENDREQ    = SRV_URL+"FriendReq.php?json=";				//フレンドレクエスト
	static final String HTTP_FRIENDINF    = SRV_URL+"FriendInf.php?json=";				//フレンドインフォ
	static final String HTTP_NOTICE       = SRV_URL+"Notice.php?json=";					//通知
	static final String HTTP_RECOMMENDEDFRIEND = SRV_URL+"RecommendedFriend.php?json=";	//推奨フレンド
	static final String HTTP_ENTRYUSERDATA     = SRV_URL+"SetUserData.php?json=";		//ユーザ情報登録   
	static final String HTTP_GETSERVERDATE     = SRV_URL+"GetServerDate.php?json=";		//サーバーの時間を受け取る
	static final String HTTP_PAYINFO           = SRV_URL+"getPayInfo.php?json=";		//課金情報要求
	static final String HTTP_GETFILE           = SRV_URL+"GetFile.php?json=";		    //ファイル取得
	static final String HTTP_ENTRYDATA         = SRV_URL+"EntryData.php";		        //ユーザーデーター（スコア）を登録
	static final String HTTP_USERDATAREQ       = SRV_URL+"UserDataReq.php?json=";       //ユーザーデーターを受け取る
	static final String HTTP_BATTLEREWARD      = SRV_URL+"BattleReward.php?json=";      //バトルの報酬を受け取る
	static final String HTTP_USEITEM           = SRV_URL+"useItem.php?json=";           //アイテムの使用要求
	
	//アイテムの画像の場所
	static final String URL_ITEMIMAGEFILE = SRV_URL+"testdir/";  // これは最後に '/'が必要
	
	//課金コールバック
	static final String URL_PAYMENT_CALLBACK = SRV_URL+"callback.php";



}
