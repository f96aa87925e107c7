/*
 * Fetches the current user's friend list, with each friend's flag, level, data, cash and ticket.
 * Send posts only the user id. On status OK it either reports no friends once or calls NvResult
 * once per friend with the count and index. Errors go to ResultNG instead: -1 for a non-OK status,
 * -2 for a JSON error and -3 for no reply.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_FriendInf extends Http_RcvHandlerJSON{
//フレンド関係情報
	protected abstract int NvResult           // Func:フレンド情報
	(
		int sts,                                // Prm:送信状態 >0:OK
		int friend_num,                         // Prm:フレンド数
		int Idx,																// Prm:フレンドIndex
		byte[] friend_id,												// Prm:フレンド id
		int flag,																// Prm:フラグ
		int level,															// Prm:レベル
		byte[] dat,															// Prm:データ
		int cash,																// Prm:課金
		int ticket															// Prm:チケット
	);

	protected abstract void ResultNG(               // Func:NG理由を返す
	    int sts
	);

	// 同期通信(ExHTTP送信後応答を待つ)
	void Send(){
		String UserID =GreeSdkUty.GetUserId();

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("user_id", UserID);

		JSONObject kv = new JSONObject(map);
		String Jstr=kv.toString();

        // ExHTTPでJson送信
		String URI =Fix.HTTP_FRIENDINF;
		HttpIf http =new HttpIf();
		byte dat2[]
		=http.Get(URI,Jstr,HttpIf.opt.Encryption_env,HttpIf.key.Pri);

		// HTTP結果
		if(dat2 !=null){
// return.Json用文字列(OK)
//{"status":"OK","detail":,"friend_inf":[{"user_id":会員ID,"flag":,"lv":レベル,"data":Base64データ,"cash":,"ticket":},{},・・・]}
// return.Json用文字列(NG)
//{"status":"error"}
			// 文字列取得
			try{
				String str = new String(dat2);


				JSONObject jsonObj = new JSONObject(str);
				String res =jsonObj.getString("status");
				if(res.equalsIgnoreCase("OK")){
					// An OK reply must include detail; without it a JSONException leads to -2.
					int detail=jsonObj.getInt("detail");

					// detailが-1の場合はフレンドなし
					if(detail ==-1){
						// The no-friend case is a single NvResult with status 1, count 0 and null
						// arrays.
						NvResult(1,0,0,null,0,0,null,0,0);
					}
					else{
						JSONArray jsons = jsonObj.getJSONArray("friend_inf");
						int friend_num =jsons.length();

						// An empty friend_inf array with detail other than -1 produces no callback
						// at all.
						if(friend_num >0){
							for(int i=0;i <friend_num;i++){
								// Each entry must carry user_id, flag, lv, data, cash and ticket.
								// A missing one throws mid-loop, so ResultNG(-2) can follow
								// NvResult calls already made for earlier friends.
								JSONObject Obj =jsons.getJSONObject(i);

								String user_id =Obj.getString("user_id");

								int flag;
								flag =Obj.getInt("flag");

								int lv =Obj.getInt("lv");

								String strData =Obj.getString("data");

								int cash;
								int ticket;
								cash =Obj.getInt("cash");
								ticket =Obj.getInt("ticket");

								// Turns the Base64 text into bytes through HttpIf.
								byte data[] =HttpIf.EncByteBase64(strData);

								// The friend id is converted with the platform default charset.
								NvResult(1,friend_num,i,user_id.getBytes(),flag,lv,data,cash,ticket);
							}
						}
					}
				}
				else{
					ResultNG(-1);
				}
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
