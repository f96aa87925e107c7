/*
 * Downloads a named file for the current user and passes the raw response bytes to Result without
 * parsing them. Result gets status 0 with the bytes, or -1 with null when no reply arrives.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

abstract class ABS_Http_GetFile {
//サーバ格納Fileの取得
	protected abstract int Result         // Func:File取得結果
	(
		int sts,					            // Status 0:OK <0：Error
		byte[] data    	                  // サーバ格納データ
	);

	protected abstract void ResultNG(               // Func:NG理由を返す
	    int sts
	);

	String m_FileName;

	ABS_Http_GetFile(String filename){
		m_FileName =filename;
	}

	// 同期通信(ExHTTP送信後応答を待つ)
	void Send(){
		Map<String,Object> map = new HashMap<String,Object>();
 		// The user id is read at Send time, unlike the classes that capture it in their
 		// constructor.
 		map.put("user_id", GreeSdkUty.GetUserId());
		map.put("filename",m_FileName);

		JSONObject kv =new JSONObject(map);
		String Jstr =kv.toString();

		String URI =Fix.HTTP_GETFILE;
		HttpIf http =new HttpIf();
		byte dat2[]
		=http.Get(URI,Jstr,6,HttpIf.key.Pri);               // byte配列

		// HTTP結果
		if(dat2 !=null){
			Result(0,dat2);
		}
		else{
			Result(-1,null);
		}
	}
}
