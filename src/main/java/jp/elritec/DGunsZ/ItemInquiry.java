/*
 * Requests the user's item list by sending the user ID and app ID as JSON, then reports the
 * outcome to the SignalHttp given at construction. The handler receives a signal number and the
 * URL that was sent. Signal 0 comes with the body when it starts with '['. Signal -1 comes with
 * the body when it does not. When no body came back, the signal is 10000 plus the HTTP code and
 * the body is null.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//アイテム数取得（HTTP通信）
class ItemInquiry extends Http_RcvHandlerJSON {

    // HTTP通信インターフェース
    interface SignalHttp {
        void signalHandler(int no, String SndUrl,String str );
    }

    //  (AandroidからのHTTP通信インターフェース)
    protected void CallBack(int signo, String url,String JsonStr) {    // 送信したＵＲＬ　＋　JSON形式

        // With no handler set, every notification is silently skipped.
        if (m_Sig != null) {
            m_Sig.signalHandler(signo, url, JsonStr);
        }
    }




    SignalHttp m_Sig = null;    // アプリから受け取るシグナル

    public ItemInquiry(SignalHttp Sig) {
        m_Sig = Sig;
    }

    void Inquiry() {
        final String URL = "http://203.0.113.1/getItemList.php?json=";
        final int LogOn = 1;

        String UserID = GreeSdkUty.GetUserId();    // ユーザＩＤ
        String AppID = GreeSdkUty.GetAppId();    // アプリＩＤ

        String Jstr;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", UserID);
        map.put("app_id", AppID);

        JSONObject kv = new JSONObject(map);

        Jstr = kv.toString();

        HttpIf http = new HttpIf();
        byte dat2[] = http.Get(URL, Jstr, HttpIf.opt.Encryption_env, LogOn);
        // Read after the request, so the handler receives the URL that was actually sent.
        String url = http.m_SndUrl;
        if (dat2 != null) {
            Jstr = new String(dat2);
            if(Jstr.startsWith("[")) {	    // 正常
                CallBack(0,url, Jstr);
                return;
            } else	{		// 受信データが不正
                CallBack(-1,url, Jstr);
            }
        } else {
            CallBack(http.m_rCode+Result.ERR_BUY_INQUIRY_HTTPERR,url, null);
        }
        CallBack(-1,url, Jstr);
    }
}
