/*
 * Sends a friend status and a friend id for the current user and reports the outcome through
 * NvResult. The constructor fills both values from NvGetFriendId, so they are fixed before Send
 * runs. Success reports 1, and ResultNG forwards -1, -2 or -3 to the same NvResult.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_SetFriendSts extends Http_RcvHandlerJSON
{
    abstract protected int NvGetFriendId( byte[] fid );
    abstract protected int NvResult( int sts );

    void ResultNG( int sts )
    {
        NvResult( sts );
    }

    int m_Sts;
    String m_Friend_id;

    /**
     * NvGetFriendId runs from this constructor, before the subclass's own field initializers and
     * constructor body. It fills the buffer, and its return value becomes friend_sts.
     */
    ABS_Http_SetFriendSts( int id_size )
    {
        byte[] Friend_id = new byte[ id_size ];
        m_Sts = NvGetFriendId( Friend_id );
        // All id_size bytes are converted, including any the callback leaves at zero.
        m_Friend_id = new String( Friend_id );
    }

    void Send()
    {
        String UserID = GreeSdkUty.GetUserId();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "user_id", UserID);
        map.put( "friend_sts", m_Sts );
        map.put( "friend_id", m_Friend_id );

        JSONObject kv  = new JSONObject( map );
        String Jstr = kv.toString();

        HttpIf http = new HttpIf();
        byte[] dat2 = http.Get( "http://203.0.113.1/SetFriendSts.php?json=", Jstr, HttpIf.opt.Encryption_env, HttpIf.key.Pri );

        if( dat2 != null )
        {
            try
            {
                String str = new String( dat2 );

                JSONObject jsonObj = new JSONObject( str );
                final String res = jsonObj.getString( "status" );
                {
                    if( res.equalsIgnoreCase( "OK" ) )
                    {
                        NvResult( 1 );
                    }
                    else
                    {
                        ResultNG( -1 );
                    }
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
