/*
 * Requests one GREE user's nickname by id and reports it as sjis bytes through RcvNicName.
 * SetUser_id must come before GetNicName. The listener reads m_User_id and m_id only when the
 * response arrives, so changing them in between changes what is reported.
 */
package jp.elritec.DGunsZ;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import net.gree.asdk.api.GreeUser;

import org.apache.http.HeaderIterator;

// User_idで指定されたユーザの NickName取得
abstract class ABS_GreeUtyGetNickName {
	protected abstract int	RcvNicName					// Func:NickName取得
	(
		int nic_sts,					// Prm:ニックネーム取得状態 >0:OK <0:NG
		String User_id,				// Prm:User_id
		int m_id,								// Prm:Id
		byte[] NickName				// Prm:ニックネーム ｛1｝が設定された場合は名前の取得失敗
	);

	/**
	 * Echoed back unchanged in every RcvNicName call; SetUser_id resets it to 0.
	 */
	int m_id;
	String m_User_id;

	// Func:取得対象のUser_idを設定
	void SetUser_id(String User_id){
		m_User_id = User_id;
		m_id = 0;
	}
	// Func:ニックネームの取得を要求
	// Rsp:RcvNicName()が呼び出される
	void GetNicName() {
		GreeUser.loadUserWithId(m_User_id, new GreeUser.GreeUserListener(){
			@Override
			public void onSuccess(int entry, int totalResults, GreeUser[] entities){
				Log.d("debout","users.: " + entities.length);
				// Only the first returned user is used; an empty result reports -1 with {1}.
				if(entities.length >0){
					String Name;
					Name =entities[0].getNickname();
					Log.d("debout","NickName: " + Name);

					try {
						RcvNicName(1,m_User_id,m_id,Name.getBytes("sjis"));
					} catch (UnsupportedEncodingException e) {
						// -2 separates an encoding failure from the -1 reported for an empty
						// result or a failed request.
						byte[] b={1};
						RcvNicName(-2,m_User_id,m_id,b);
					}
				}
				else{
					byte[] b={1};
					RcvNicName(-1,m_User_id,m_id,b);
				}
			}
			@Override
			public void onFailure(int responseCode, HeaderIterator headers, String body){
				byte[] b={1};
				RcvNicName(-1,m_User_id,m_id,b);
				Log.d("debout","GetNicName Faile id:"+m_User_id+"mid: "+m_id);
			}
		});
	}
}
