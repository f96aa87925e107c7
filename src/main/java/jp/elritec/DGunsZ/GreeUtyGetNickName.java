/*
 * Looks up a nickname for an index known to native code. The native side supplies the user ID
 * bytes, the inherited request is started, and the result returns through the native RcvNicName.
 */
package jp.elritec.DGunsZ;

import java.io.UnsupportedEncodingException;

///////////////////////////////////////////////////////////////////////////////////////////
//指定IDの名前を問い合わせる
///////////////////////////////////////////////////////////////////////////////////////////
class GreeUtyGetNickName extends ABS_GreeUtyGetNickName{

	///////////////////////////////////////////////////////////////////////////////
	void GetNicName(int id){
		m_id = id;

		byte[] UserId;

		// The bytes are decoded as Shift_JIS, with the default charset as fallback. Both m_id and
		// m_User_id are set before the inherited no-argument GetNicName is called.
		UserId = GetUserId(id);
		try{
			m_User_id = new String(UserId, "SJIS");
		}catch(UnsupportedEncodingException e){
			m_User_id = new String(UserId);
		}

		GetNicName();
	}

	///////////////////////////////////////////////////////////////////////////////
	//Java　from　DLL
	///////////////////////////////////////////////////////////////////////////////
	//ID問い合わせ
	protected native byte[] GetUserId(int id);

	//ニック受信
	@Override
	protected native  int RcvNicName(int Sts,String id,int index,byte[] NickName);
}
