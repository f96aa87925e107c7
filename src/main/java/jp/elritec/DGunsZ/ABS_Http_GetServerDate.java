/*
 * Fetches the server's current date and time. The user id is captured in the constructor. Send
 * posts it with type "jp" and, on status OK, passes the date and time strings to Result as
 * default-charset bytes with status 1. A non-OK status, a JSON error and no reply go to ResultNG
 * as -1, -2 and -3.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_GetServerDate extends Http_RcvHandlerJSON{
	protected abstract int Result         // Func:サーバ時刻取得結果
	(
		int sts,													// Status 1:OK
    byte[] date,      	                          // 取得時刻データ:日付
    byte[] time                          // 取得時刻データ:時間
	);

	protected abstract void ResultNG(               // Func:NG理由を返す
	    int sts
	);

	String m_UserID;

	ABS_Http_GetServerDate(){
		m_UserID =GreeSdkUty.GetUserId();
	}

	// 同期通信
	void Send(){
		String UserID =m_UserID;

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("user_id", UserID);
		map.put("type","jp");

		JSONObject kv = new JSONObject(map);
		String Jstr=kv.toString();

		// ExHTTPでJson送信
		String URI =Fix.HTTP_GETSERVERDATE;
		HttpIf http =new HttpIf();
		byte dat2[]
		=http.Get(URI,Jstr,HttpIf.opt.Encryption_env,HttpIf.key.Pri);

		// HTTP結果
		if(dat2 !=null){
// return.Json用文字列(OK)
//{"status":"OK","date":日付,"time":時間}
// return.Json用文字列(NG)
//{"status":"error"}
			// 文字列取得
			try{
				String str = new String(dat2);

				JSONObject jsonObj = new JSONObject(str);
				String res =jsonObj.getString("status");

				if(res.equalsIgnoreCase("OK")){
					// Both date and time are required; a missing one throws JSONException and
					// yields -2.
					String SrtDate =jsonObj.getString("date");
					String SrtTime =jsonObj.getString("time");

					// The strings are passed on as they are, without being parsed into numbers.
					byte[] date =SrtDate.getBytes();
					byte[] time =SrtTime.getBytes();
					Result(1,date,time);
				}
				else
					ResultNG(-1);
			}
			catch(JSONException e){
				e.printStackTrace();
				ResultNG(-2);
			}
		}
		else{
			ResultNG(-3);
		}
	}
}
