/*
 * Queries the GREE ignorelist endpoint for the pair given to SetId and reports through RcvResult.
 * It gives 1 when the returned entry's id matches IdA and 0 when it does not or there is no entry.
 * A JSON error gives -2 and a failed request gives -3. Call SetId before Check.
 */
package jp.elritec.DGunsZ;

import net.gree.asdk.api.Request;
import net.gree.asdk.core.request.OnResponseCallback;

import org.apache.http.HeaderIterator;
import org.json.JSONException;
import org.json.JSONObject;

abstract class ABS_GreeUtyIgnoreChk {
	protected abstract int	RcvResult				// Func:無視チェック
	(
		int IgnoreSts					// Prm:無視Check 1:ignore 0:not ignore <0: ERROR
	);

	String m_IdA =null;
	String m_IdB=null;
	int m_Res;

	void SetId(String IdA, String IdB){
		m_IdA =IdA;
		m_IdB =IdB;
	}

	/**
	 * Returns -1 at once; the real outcome arrives later through RcvResult, and m_Res stays -1
	 * until then.
	 */
	int Check(){
		m_Res =-1;
		Request request =new Request();
		String action ="/ignorelist/" +m_IdA +"/@all/" +m_IdB;
		request.oauthGree(action,"GET",null,null,false,new OnResponseCallback(){
			@Override
			public void onSuccess(int statusCode, HeaderIterator headers, Object data){
				try{
					String body = data.toString();

					JSONObject Jobj =new JSONObject(body);
					m_Res =0;
					// A missing or null entry gives 0; an empty entry string also gives 0 and
					// returns early.
					if(!Jobj.isNull("entry")){
						String s =Jobj.getString("entry");
						if(s.length() ==0){
							RcvResult(m_Res);
							return;
						}
						else{
							// A non-empty entry that is not a JSON object throws here and yields
							// -2. Example: entry {"id":"abc"} with m_IdA "ABC" gives 1, because
							// the compare ignores case.
							JSONObject ent =Jobj.getJSONObject("entry");
							if(!ent.isNull("id")){
								String id =ent.getString("id");
								if(id.equalsIgnoreCase(m_IdA)){
									m_Res = 1;
								}
							}
						}
					}
					RcvResult(m_Res);

				}
				catch(JSONException e){
					e.printStackTrace();
					m_Res = -2;
					RcvResult(m_Res);
				}
			}
			@Override
			public void onFailure(int statusCode, HeaderIterator headers, String data){
				m_Res = -3;
				RcvResult(m_Res);
			}
		});
		return -1;
	}
}
