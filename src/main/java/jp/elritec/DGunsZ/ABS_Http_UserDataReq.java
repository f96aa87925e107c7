/*
 * Requests stored user data and passes it to NvResult on success. The user id is captured when the
 * object is built and is sent with m_Type. An OK reply's detail code is mapped to sys, and only
 * sys 0 reads the data fields, converting public_dat with HttpIf.EncByteBase64, and privat_dat too
 * when it is longer than one character. Other outcomes go to ResultNG with 1, 2, -1, -2 or -3.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_UserDataReq extends Http_RcvHandlerJSON
{
    abstract protected int NvResult( int Sts, byte[] UserID, int account, int lv, byte[] cnt1, byte[] cnt2 );
    abstract protected void ResultNG( int sts );

    int m_Type;
    String m_UserID;

    ABS_Http_UserDataReq( int type )
    {
        m_Type = type;
        // Send uses the id read here, not one read at send time.
        m_UserID = GreeSdkUty.GetUserId();
    }

    void Send()
    {
        String UserID = m_UserID;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "user_id", UserID);
        map.put( "type", m_Type );

        JSONObject kv  = new JSONObject( map );
        String Jstr = kv.toString();

        HttpIf http = new HttpIf();
        byte[] dat2 = http.Get("http://203.0.113.1/UserDataReq.php?json=", Jstr, HttpIf.opt.Encryption_env, HttpIf.key.Pri );

        if( dat2 != null )
        {
            try
            {
                String str = new String( dat2 );

                JSONObject jsonObj = new JSONObject( str );

                String res = jsonObj.getString( "status" );

                if( res.equalsIgnoreCase( "OK" ) )
                {
                    final int detail = jsonObj.getInt( "detail" );

                    final int DETAIL_COUSE_SUC = 0;
                    final int DETAIL_COUSE_ARERADY = 1;
                    final int DETAIL_COUSE_ERR = -1;

                    // detail 0 gives sys 0, 1 gives 1 and -1 gives 2; any other detail value
                    // leaves sys at 0 and takes the success path.
                    int sys = 0;
                    if( detail == DETAIL_COUSE_SUC )
                    {
                        sys = 0;
                    }
                    else if( detail == DETAIL_COUSE_ARERADY )
                    {
                        sys = 1;
                    }
                    else if( detail == DETAIL_COUSE_ERR )
                    {
                        sys = 2;
                    }

                    if( sys == 0 )
                    {
                        final String user_id = jsonObj.getString( "user_id" );
                        final int account = jsonObj.getInt( "account" );
                        final int lv      = jsonObj.getInt( "lv" );

                        final String SrtPub = jsonObj.getString( "public_dat" );
                        final String SrtPri = jsonObj.getString( "privat_dat" );
                        final byte[] public_dat = HttpIf.EncByteBase64( SrtPub );

                        byte[] privat_dat;

                        // A zero- or one-character privat_dat is passed as raw bytes instead, so
                        // "" becomes an empty array.
                        if( SrtPri.length() > 1 )
                        {
                            privat_dat = HttpIf.EncByteBase64( SrtPri );
                        }
                        else
                        {
                            privat_dat = SrtPri.getBytes();
                        }

                        NvResult( sys, user_id.getBytes(), account, lv, public_dat, privat_dat );
                    }
                    else
                    {
                        // sys here is 1 or 2, so it stays distinct from the -1, -2 and -3 codes
                        // for status, parse and transport failures.
                        ResultNG( sys );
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
