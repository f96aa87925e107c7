/*
 * Fetches recommended friends for the current user and reports them one at a time through
 * NvResult. Send posts user_id and m_Type with HttpIf.key.Pri. On an OK status, a detail of -1
 * yields a single NvResult with zeros and nulls; otherwise each friend_inf entry yields one call
 * carrying the total count and its index. Failures go to ResultNG: -1 for a non-OK status, -2 for
 * a JSONException, and -3 when Get returns null.
 */
package jp.elritec.DGunsZ;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_RecommendedFriend extends Http_RcvHandlerJSON
{
    abstract protected int NvResult( int sts, int fnum, int idx, byte[] fid, int lv, byte[] fdat );
    abstract protected void ResultNG( int sts );

    /**
     * This is sent as "type" and stays 0 unless it is set before Send.
     */
    int m_Type = 0;

    void Send()
    {
        String UserID = GreeSdkUty.GetUserId();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "user_id", UserID);
        map.put( "type", m_Type );

        JSONObject kv  = new JSONObject( map );
        String Jstr = kv.toString();

        HttpIf http = new HttpIf();
        byte[] dat2 = http.Get( "http://203.0.113.1/RecommendedFriend.php?json=", Jstr, HttpIf.opt.Encryption_env, HttpIf.key.Pri );

        if( dat2 != null )
        {
            try
            {
                String str = new String( dat2 );

                JSONObject jsonObj = new JSONObject( str );

                String res = jsonObj.getString("status");
                if( res.equalsIgnoreCase("OK"))
                {
                    // getInt throws JSONException when detail is missing, which ends in
                    // ResultNG(-2).
                    if( jsonObj.getInt( "detail" ) == -1 )
                    {
                        NvResult( 1/*sts*/, 0, 0, null, 0, null );
                    }
                    else
                    {
                        JSONArray jsons = jsonObj.getJSONArray( "friend_inf" );
                        int friend_num = jsons.length();

                        // An empty friend_inf array produces no callback at all, unlike the detail
                        // -1 case.
                        if( friend_num > 0 )
                        {
                            for( int i = 0; i < friend_num; i++ )
                            {
                                JSONObject Obj = jsons.getJSONObject(i);

                                String user_id = Obj.getString( "user_id" );
                                int lv       = Obj.getInt( "lv" );
                                // data is a string in the reply and is turned into bytes by
                                // HttpIf.EncByteBase64 before it is passed on.
                                byte[] data  = HttpIf.EncByteBase64( Obj.getString( "data" ) );
                                try
                                {
                                    NvResult( 1/*sts*/, friend_num, i, user_id.getBytes( "sjis"), lv, data );
                                }
                                catch (UnsupportedEncodingException e)
                                {
                                    NvResult( 1/*sts*/, friend_num, i, user_id.getBytes(), lv, data );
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
