/*
 * Reads back server-stored data of one type for the current user. The user id is taken in the
 * constructor, not in Send. Send maps detail to a status and decodes the data only when detail is
 * 1; every other case goes to ResultNG.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_GetData extends Http_RcvHandlerJSON{
//サーバ格納データ取得
	protected abstract int Result         // Func:データ取得結果
	(
		int sts,                            // Prm:取得状態 1:データあり
		byte[] user_id,
		byte[] data                         // Prm:サーバ格納データ
	);

	protected abstract void ResultNG(               // Func:NG理由を返す
		int sts
	);

	int m_Type;
	String m_UserID;

	ABS_Http_GetData(int type){
		m_Type =type;
		m_UserID =GreeSdkUty.GetUserId();
	}


	// 同期通信(ExHTTP送信後応答を待つ)
	void Send(){
		String UserID =m_UserID;

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("user_id", UserID);
		map.put("type",m_Type);

		JSONObject kv = new JSONObject(map);
		String Jstr=kv.toString();

		// ExHTTPでJson送信
		String URI =Fix.HTTP_GETDATA;
		HttpIf http =new HttpIf();
		byte dat2[]
		=http.Get(URI,Jstr,HttpIf.opt.Encryption_env,HttpIf.key.Pri);

		// HTTP結果
		if(dat2 !=null){
// return.Json用文字列(OK)
//{"status":"OK","detail":,"data":Base64データ}
// return.Json用文字列(NG)
//{"status":"error"}
			// 文字列取得
			try{
				String str = new String(dat2);
				JSONObject jsonObj = new JSONObject(str);
				String res =jsonObj.getString("status");

				if(res.equalsIgnoreCase("OK")){
					// ステータスコード取得
					int detail=jsonObj.getInt("detail");
					// detail 0 gives 0, 1 gives 1, -1 gives 2, and any other value stays 0. So
					// ResultNG can receive 0 or 2 here, as well as the error codes -1, -2 and -3.
					int sys =0;
					if(detail ==0)
						sys =0;
					else if(detail ==1)
						sys=1;
					else if(detail ==-1)
						sys=2;

					// データあり:デコードしてセット
					if(sys ==1){
						String user_id =m_UserID;

						String SrtData =jsonObj.getString("data");

						byte[] data;

						// A data string of zero or one character is passed on as raw bytes without
						// Base64 decoding; for example, "" gives an empty array.
						if(SrtData.length() >1){
							data =HttpIf.EncByteBase64(SrtData);
						}
						else{
							data =SrtData.getBytes();
						}
						// The user id reported is the one captured at construction.
						Result(sys,user_id.getBytes(),data);
					}
					else
						ResultNG(sys);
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
