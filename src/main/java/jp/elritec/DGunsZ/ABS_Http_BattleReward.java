/*
 * Collects battle rewards from the subclass in the constructor and sends them as one JSON request
 * in Send. The constructor pulls dat_num entries through NvGetData into parallel arrays. Send
 * builds {"user_id":own id,"reward":[{user_id,cash,ticket},...]}, sends it through HttpIf and
 * reports through NvResult. The codes are 1 for status OK, -1 for another status, -2 for an
 * unparsable reply and -3 for no reply.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_BattleReward extends Http_RcvHandlerJSON{
	protected abstract int NvResult       // Func:報酬送信
	(
		int result                        // Prm:送信結果 >0:OK <0:NG
	);

	protected abstract int NvGetData    // Func:報酬データ取得
	(
		int num,                            // Prm:報酬データ数
		int index,                          // Prm:報酬データIndex(0〜)
		byte[] User_id,
		int[] prm                           // Prm:[0]=Cash [1]=Ticket
	);

	String[] m_User_id;
	int[] m_Cash;
	int[] m_Ticket;
	int m_Num =0;

	/**
	 * NvGetData runs during construction, before subclass field initializers. One 120-byte buffer
	 * and one prm array are reused for every entry and are not cleared between calls.
	 */
	ABS_Http_BattleReward(int dat_num){
		m_Num =dat_num;
		m_User_id =new String[dat_num];
		m_Cash =new int[dat_num];
		m_Ticket =new int[dat_num];
		byte[] usrid_tmp =new byte[120];
		int[] prm =new int[2];
		for(int i=0;i<dat_num;i++){
			NvGetData(dat_num,i,usrid_tmp,prm);
			// 終端(0)までの長さ
			int cnt;
			// The id ends at the first zero byte, or takes all 120 bytes if there is none. For
			// example, bytes 'a','b','c',0 give cnt 3 and the id "abc".
			for(cnt =0;cnt <120;cnt++){
				if(usrid_tmp[cnt] ==0)
					break;
			}
			byte[] b =new byte[cnt];
			for(int j=0;j<cnt;j++){
				b[j]=usrid_tmp[j];
			}
			// Decoded with the platform default charset.
			m_User_id[i]=new String(b);
			m_Cash[i] =prm[0];
			m_Ticket[i] =prm[1];
		}
	}

	// 同期通信(ExHTTP送信後応答を待つ)
	void Send(){
		String UserID =GreeSdkUty.GetUserId();

		JSONArray JsonArray = new JSONArray();

//{"user_id":,"reward" :[{"user_id": ,"cash":,"ticket":},{},…]}
		for(int i=0;i<m_Num;i++){
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("user_id", m_User_id[i]);
			map.put("cash",m_Cash[i]);
			map.put("ticket",m_Ticket[i]);
			JSONObject js = new JSONObject(map);
			JsonArray.put(js);
		}

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("user_id", UserID);
		map.put("reward",JsonArray);

		JSONObject kv = new JSONObject(map);
		String Jstr=kv.toString();

		// ExHTTPでJson送信
		String URI =Fix.HTTP_BATTLEREWARD;
		HttpIf http =new HttpIf();
		byte dat2[]
		=http.Get(URI,Jstr,HttpIf.opt.Encryption_env,HttpIf.key.Pri);

		// HTTP結果
		if(dat2 !=null){
// return.Json用文字列(OK)
//{"status":"OK"}
// return.Json用文字列(NG)
//{"status":"error"}
			try{
				String str = new String(dat2);

				JSONObject jsonObj = new JSONObject(str);
				// getString throws when status is missing, which lands in the -2 branch.
				String re =jsonObj.getString("status");
				if(re.equalsIgnoreCase("OK"))
					NvResult(1);
				else
					NvResult(-1);
			}
			catch(JSONException e){
				e.printStackTrace();
				NvResult(-2);
			}
		}
		else{
			NvResult(-3);
		}
	}
}
