/*
 * Parses an invite-result JSON body in the constructor. Each id in data.recipient_user_ids goes to
 * InviteUsrID as sjis bytes, with the count and index.
 */
package jp.elritec.DGunsZ;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_GreeUtyInviteUsrID {
	protected abstract int InviteUsrID(             // Func:招待ID取得
	        int num,                                // Prm:数
	        int idx,                                // Prm:位置インデックス
	        byte[] val                              // Prm:招待ID
	);

	/**
	 * InviteUsrID runs inside this constructor, before any subclass field initializers. No call is
	 * made when data or recipient_user_ids is absent, or on a JSON error.
	 */
	ABS_GreeUtyInviteUsrID(String body) {
		try{
			JSONObject Jobj =new JSONObject(body);

			if(!Jobj.isNull("data")){
				JSONObject jo1 =Jobj.optJSONObject("data");
				if(!jo1.isNull("recipient_user_ids")){
					JSONArray ja =jo1.getJSONArray("recipient_user_ids");
					int num =ja.length();
					for(int i=0;i<num;i++){
						String s =(String )ja.get(i);
						byte[]b;
						try {
							b =s.getBytes("sjis");
						} catch (UnsupportedEncodingException e) {
							// Falls back to the default charset when sjis is unsupported.
							b =s.getBytes();
						}
						InviteUsrID(num,i,b);
					}
				}
			}
		}
		catch(JSONException e){
			e.printStackTrace();
		}

		return;
	}
}
