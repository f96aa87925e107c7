/*
 * Sends a friend request from the current user to one friend id. The constructor takes the id from
 * NvGetFriendId. Send transmits both ids and reports every outcome through NvResult: 1 on status
 * OK, and -1, -2 or -3 otherwise.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_FriendReq extends Http_RcvHandlerJSON{
	protected abstract int NvResult          // Func:申請結果
	(
		int reg_sts                            // Prm:送信状態 >0:OK <0:NG
	);

	protected abstract int NvGetFriendId   // Func: フレンドID取得
	(
		byte[] Friend_id                       // Prm: フレンドID
	);

	String m_Friend_id;

	/**
	 * The whole buffer becomes the id in the default charset, with no cut at a zero byte, so
	 * unused trailing bytes stay in m_Friend_id.
	 */
	ABS_Http_FriendReq(int id_size){
		byte[] Friend_id =new byte[id_size];
		NvGetFriendId(Friend_id);

		m_Friend_id =new String(Friend_id);
	}

	/**
	 * Routes error codes to the same NvResult callback that receives success.
	 */
	void ResultNG(int sts){
		NvResult(sts);
	}

	// 同期通信
	void Send(){
		String UserID =GreeSdkUty.GetUserId();

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("user_id", UserID);
		map.put("friend_id",m_Friend_id);

		JSONObject kv = new JSONObject(map);
		String Jstr=kv.toString();

		// ExHTTPでJson送信
		String URI =Fix.HTTP_FRIENDREQ;
		byte dat2[] =new HttpIf().Get(URI,Jstr,HttpIf.opt.Encryption_env,HttpIf.key.Pri);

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
					NvResult(1);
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
