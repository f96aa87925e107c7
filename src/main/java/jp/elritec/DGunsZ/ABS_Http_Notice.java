/*
 * Requests the notice data for the current user and hands the parsed reply to subclass callbacks.
 * Send posts a JSON object holding only user_id through HttpIf.Get with HttpIf.key.Fix. On an OK
 * status it stores the returned private key with HttpIf.setPryKey, calls NvResult1 once with the
 * header values, then calls NvResult2 once per notice in array order. Failures end in ResultNG: -1
 * for a non-OK status, -2 for a JSONException, and -3 when Get returns null.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_Notice extends Http_RcvHandlerJSON
{
    /**
     * Arguments arrive in this order: status 1, app_ver, the notice count, privat_key bytes,
     * paymentid bytes, the parsed app_ver_mnt, the packed string block and the date-time bytes.
     */
    abstract protected int NvResult1( int Sts, int AppVer, int NoticeCnt, byte[] Key, byte[] URL,  int NxTime, byte[] Cdt, byte[] dat );
    abstract protected int NvResult2( int cnt, int no, int id, int flag, byte[] mes1, byte[] mes2t );
    abstract void ResultNG( int sts );

    void Send()
    {
        String UserID = GreeSdkUty.GetUserId();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "user_id", UserID );

        JSONObject kv  = new JSONObject( map );
        String Jstr = kv.toString();

        HttpIf http = new HttpIf();
        byte[] dat2 = http.Get( "http://203.0.113.1/Notice.php?json=", Jstr, HttpIf.opt.Encryption_env, HttpIf.key.Fix );

        if( dat2 != null )
        {
            try
            {
                String str = new String( dat2 );

                JSONObject jsonObj = new JSONObject( str );

                String res = jsonObj.getString("status");
                if( res.equalsIgnoreCase("OK"))
                {
                    int AppVer      = jsonObj.getInt("app_ver");
                    String Privat_key = jsonObj.getString( "privat_key" );
                    String paymentid = jsonObj.getString("paymentid");

                    // A missing or JSON-null date or time keeps its placeholder, so the joined
                    // value is "0000-00-00 00:00:00" when both are absent.
                    String Str_Cdate = "0000-00-00";
                    String Str_Ctime = "00:00:00";
                    if( !jsonObj.isNull( "date" ) ){
                        Str_Cdate = jsonObj.getString("date");
                    }
                    if( !jsonObj.isNull( "time" ) ){
                        Str_Ctime = jsonObj.getString("time");
                    }
                    String Sdate_time = Str_Cdate + " " + Str_Ctime;

                    final int Strnum = 4;
                    String Str_Verltime 	= jsonObj.getString( "app_ver_ltime" );
                    String Str_next 		= jsonObj.getString( "app_ver_next" );
                    String Str_ntime  	    = jsonObj.getString( "app_ver_ntime" );
                    String Str_time 		= jsonObj.getString( "app_ver_time" );
                    // The value is a JSON string; a non-numeric one throws NumberFormatException,
                    // which the JSONException handler below does not catch.
                    int mntf =  Integer.parseInt( jsonObj.getString( "app_ver_mnt") );

                    byte[][] dat = new byte[ Strnum ][];
                    // If the runtime rejects the sjis charset name, all four strings fall back to
                    // the platform default encoding.
                    try {
                        dat[0] = Str_Verltime.getBytes( "sjis" );
                        dat[1] = Str_next.getBytes( "sjis" );
                        dat[2] = Str_ntime.getBytes( "sjis" );
                        dat[3] = Str_time.getBytes( "sjis" );
                    }
                    catch (Exception e )
                    {
                        dat[0] = Str_Verltime.getBytes( );
                        dat[1] = Str_next.getBytes( );
                        dat[2] = Str_ntime.getBytes( );
                        dat[3] = Str_time.getBytes( );
                    }

                    //全体長・文字列数の後に、長さ付き文字列を並べる
                    int len = 0;
                    for( int i = 0; i < Strnum; i++ )
                    {
                        len += dat[ i ].length;
                    }
                    // The six extra bytes are two header bytes plus one length byte per string;
                    // string lengths 3, 5, 4 and 2 give 14 + 6 = 20.
                    len += 6;

                    byte[] dat3 = new byte[ len ];
                    // The cast keeps only the low eight bits of len, and each string length below
                    // is cast the same way.
                    dat3[ 0 ] = (byte) len;
                    dat3[ 1 ] = (byte) Strnum;

                    // Each length byte is followed by its string's bytes; for lengths 3, 5, 4 and
                    // 2 the length bytes land at indices 2, 6, 12 and 17, and the last data byte
                    // lands at 19.
                    int cnt = 2;
                    for( int i = 0; i < Strnum; i++ )
                    {
                        dat3[ cnt ] = (byte) dat[ i ].length;
                        for( int k = 0; k < dat[ i ].length; k++ )
                        {
                            cnt++;
                            dat3[ cnt ] = dat[ i ][ k ];
                        }
                        cnt++;
                    }

                    // This runs before any callback, and it pairs the key with a freshly read user
                    // id.
                    HttpIf.setPryKey(Privat_key, GreeSdkUty.GetUserId() );

                    // A missing or null notice array still reports the header, with a count of
                    // zero and no NvResult2 calls.
                    if( jsonObj.isNull( "notice" ))
                    {
                        NvResult1( 1/*sts*/, AppVer, 0, Privat_key.getBytes(), paymentid.getBytes(), mntf, dat3, Sdate_time.getBytes() );
                    }
                    else
                    {
                        JSONArray jsons = jsonObj.getJSONArray( "notice" );
                        int notice_num = jsons.length();
                        NvResult1( 1/*sts*/, AppVer, notice_num, Privat_key.getBytes(), paymentid.getBytes(), mntf, dat3, Sdate_time.getBytes() );

                        if( notice_num > 0 )
                        {
                            for( int i = 0; i < notice_num; i++ )
                            {
                                JSONObject Obj = jsons.getJSONObject(i);

                                // id and flag arrive as JSON strings and are parsed to int here.
                                int id = Integer.parseInt( Obj.getString( "id" ) );
                                int flg = Integer.parseInt( Obj.getString( "flag" ) );
                                String Mes1 = Obj.getString( "mes1" );
                                String Mes2 = Obj.getString( "mes2t" );
                                try
                                {
                                    NvResult2( notice_num, i, id, flg, Mes1.getBytes( "sjis" ), Mes2.getBytes( "sjis" ) );
                                }
                                catch (Exception e )
                                {
                                    NvResult2( notice_num, i, id, flg, Mes1.getBytes(), Mes2.getBytes() );
                                }
                            }
                        }
                    }
                }
                else
                {
                    ResultNG( -1 );
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                ResultNG( -2 );
            }

        }
        else
        {
            ResultNG( -3 ); //Get失敗
        }

    }
}
