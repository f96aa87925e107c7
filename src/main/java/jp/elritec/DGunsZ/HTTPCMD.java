/*
 * Command IDs for HTTP requests, numbered one after another from 500 so they form their own range.
 * The item inquiry takes the base value itself.
 */
package jp.elritec.DGunsZ;

class HTTPCMD {

    /**
     * HTTP_GETSERVERDATE is 500 + 12 = 512, the highest ID here.
     */
    public static final int HTTP_TOP            = 500;
    public static final int HTTP_ITEMINQUIRY    = HTTP_TOP; //アイテム問い合わせ        
    public static final int HTTP_ENTRYUSERDATA  = HTTP_TOP + 1; //ユーザ登録依頼           
    public static final int HTTP_NOTICE         = HTTP_TOP + 2; //お知らせ                 
    public static final int HTTP_USERDATAREQ    = HTTP_TOP + 3; //ユーザ情報要求           
    public static final int HTTP_FRIENDREQ      = HTTP_TOP + 4; //フレンド要求            
    public static final int HTTP_SETFRIENDSTS   = HTTP_TOP + 5; //フレンドステータス設定   
    public static final int HTTP_FRIENDINF      = HTTP_TOP + 6; //フレンド情報要求         
    public static final int HTTP_RECOMMENDEDFRIEND  = HTTP_TOP + 7; //おすすめ認証フレンド要求 
    public static final int HTTP_BATTLEREWARD       = HTTP_TOP + 8; //対戦報酬要求             

    /**
     * A new command takes the next offset, 13; reusing an offset would make two commands compare
     * equal.
     */
    public static final int HTTP_ENTRYDATA      = HTTP_TOP + 9; //登録データ要求           
    public static final int HTTP_GETDATA        = HTTP_TOP + 10;//マスタ取得       
    public static final int HTTP_FILEDOWNLOAD   = HTTP_TOP + 11;//ファイルダウンロード   
    public static final int HTTP_GETSERVERDATE  = HTTP_TOP + 12;//サーバ時間取得         
}
