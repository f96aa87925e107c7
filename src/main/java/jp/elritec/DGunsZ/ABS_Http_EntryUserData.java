/*
 * Uploads the current user's level, friend cap, public data and private data. The constructor
 * fills these through NvGetSndData and Base64-encodes both buffers. Send transmits them with the
 * user id and reports through NvResult. The codes are 1 for status OK, -1 for another status, -2
 * for a reply that is not valid JSON or lacks status, and -3 for no reply.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_Http_EntryUserData extends Http_RcvHandlerJSON{
//サーバへのユーザデータ送信
	protected abstract int NvResult       // Func:送信結果
	(
		int snd_sts                       // Prm:送信状態 >0:OK <0:NG
	);

	protected abstract int NvGetSndData // Func: 送信データ取得要求
	(
		int prm[],          // Prm: パラメータ
		// {0)レベル {1)フレンド枠
		byte pub_data[],    // Prm: 公開データ
		byte pri_data[]     // Prm: 非公開データ
	);

	int m_Lv;
	int m_Fcap;
	String m_StrPub;
	String m_StrPri;

	/**
	 * NvGetSndData runs during construction, before subclass field initializers. Each buffer is
	 * encoded at full size, so pub_sz and pri_sz fix the lengths sent.
	 */
	ABS_Http_EntryUserData(int pub_sz,int pri_sz){
		int[] Prm =new int[8];
		byte[] Pub_dat =new byte[pub_sz];
		byte[] Pri_dat =new byte[pri_sz];
		NvGetSndData(Prm,Pub_dat,Pri_dat);

		//パラメータ
		m_Lv =Prm[0];
		m_Fcap =Prm[1];

		//公開
		m_StrPub =HttpIf.EncByteBase64(Pub_dat);

		//非公開
		m_StrPri =HttpIf.EncByteBase64(Pri_dat);

	}

	/**
	 * Leaves m_Lv and m_Fcap at 0 and both strings null.
	 */
	ABS_Http_EntryUserData(int dummy){
		//サイズが0の時用
		NvGetSndData(null,null,null);
	}


	// 同期通信
	void Send(){
		String UserID =GreeSdkUty.GetUserId();

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("user_id", UserID);

		map.put("lv",m_Lv);
		map.put("friend_cap",m_Fcap);

		map.put("public_dat",m_StrPub);
		map.put("privat_dat",m_StrPri);

		JSONObject kv = new JSONObject(map);
		String Jstr=kv.toString();

		// ExHTTPでJson送信
		String URI =Fix.HTTP_ENTRYUSERDATA;
		// Blocks until HttpIf returns; a null result means no reply and gives -3.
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
