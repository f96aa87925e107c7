/*
 * Loads a page of GREE friends and reports each one to the subclass through RcvFriends. Each call
 * carries the page size and the friend's index. An empty page reports num 0 and a failed load
 * reports num -1, both with null arrays.
 */
package jp.elritec.DGunsZ;

import java.io.UnsupportedEncodingException;

import net.gree.asdk.api.GreeUser;

import org.apache.http.HeaderIterator;

abstract class ABS_GreeUtyGetFriends {
	protected abstract int	RcvFriends					// Func:知り合いID取得
	(
		int num,
		int idx,
		byte[] IdA,
		byte[] Name
	);
	void GetFriends
	(
		GreeUser gree_user,
		int start,
		int count
	) {
		// Falls back to the SDK's current user. If that is also null, nothing is requested and
		// RcvFriends is never called.
		if(gree_user == null)
			gree_user =GreeSdkUty.GetGreeUser();

		if(gree_user != null) {
			gree_user.loadFriends(start,count,new GreeUser.GreeUserListener() {
				@Override
				public void onSuccess(int startIndex, int entry, GreeUser[] greeUsers) {
					if (greeUsers.length > 0){
						for (int i = 0; i < greeUsers.length; i++) {
							String id = greeUsers[i].getId();
							String name =greeUsers[i].getNickname();

							try {
								RcvFriends(greeUsers.length,i,id.getBytes("sjis"),name.getBytes("sjis"));
							} catch (UnsupportedEncodingException e) {
								// If sjis is unsupported, the id goes out in the platform default
								// charset and the name becomes the one-byte marker {1}.
								byte[] b={1};
								RcvFriends(greeUsers.length,i,id.getBytes(),b);
							}
						}
					}
					else{
						RcvFriends(0,0,null,null);
					}
				}

				@Override
				public void onFailure(int responseCode,HeaderIterator headers, String body) {
					RcvFriends(-1,0,null,null);
				}
			});
		}
		return;
	}
}
