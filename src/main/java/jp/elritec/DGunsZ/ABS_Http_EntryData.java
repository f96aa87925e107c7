/*
 * Sends one block of typed binary data for the current user to the server. The sizing constructor
 * has GetSndData fill a parameter array and a data buffer. It keeps Prm[0] as the type and the
 * buffer as Base64. Send posts {user_id,type,data} and reports 1, -1, -2 or -3 through Result.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_EntryData extends Http_RcvHandlerJSON{
//ｻｰﾊﾞ格納型ﾃﾞｰﾀｴﾝﾄﾘｰ
	protected abstract int Result         // Func:送信結果
	(
		int snd_sts                       // Prm:送信状態 >0:OK <0:NG
	);

	protected abstract int GetSndData	// Func: 送信ﾃﾞｰﾀ取得要求
	(
		int prm[],										// Prm: パラメータ
		byte data[]										// Prm: データ
	);


	int m_Type;
	String m_Data;

	ABS_Http_EntryData(int data_sz){
		// Only Prm[0] of the eight slots is read. All data_sz bytes are encoded, including any the
		// callback leaves at zero.
		int[] Prm =new int[8];
		byte[] Data =new byte[data_sz];
		GetSndData(Prm,Data);

		m_Type =Prm[0];

		m_Data =HttpIf.EncByteBase64(Data);
	}

	/**
	 * Passes null arrays to GetSndData and leaves m_Type 0 and m_Data null.
	 */
	ABS_Http_EntryData(int dmy,int dmy_dmy){
		GetSndData(null,null);
	}

	// 同期通信(ExHTTP送信後応答を待つ)
	void Send(){
		String UserID =GreeSdkUty.GetUserId();

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("user_id", UserID);
		map.put("type",m_Type);
		map.put("data",m_Data);

		JSONObject kv = new JSONObject(map);
		String Jstr=kv.toString();

		// ExHTTPでJson送信
		String URI =Fix.HTTP_ENTRYDATA;
		// Uses Post, while the sibling request classes use Get.
		byte dat2[] =new HttpIf().Post(URI,Jstr,HttpIf.opt.Encryption_env,HttpIf.key.Pri);

		// HTTP結果
		if(dat2 !=null){
// return.Json用文字列(OK)
//{"status":"OK"}
// return.Json用文字列(NG)
//{"status":"error"}
			try{
				String str = new String(dat2);

				JSONObject jsonObj = new JSONObject(str);
				String re =jsonObj.getString("status");
				if(re.equalsIgnoreCase("OK"))
					Result(1);
				else
					Result(-1);
			}
			catch(JSONException e){
				e.printStackTrace();
				Result(-2);
			}
		}
		else{
			Result(-3);
		}
	}
}
