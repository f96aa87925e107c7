package jp.elritec.DGunsZ;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key string's bytes as the key; the cipher text travels as URL-safe
 * Base64 (HttpIf.EncByteBase64). A failure gives null, which the callers treat as no reply.
 */
class Aes {

	/**
	 * The key string's bytes must number 16, 24 or 32 for AES; any other length makes init throw,
	 * and the caller then returns null.
	 */
	private static Cipher cipher( int mode, String key ) throws Exception {
		Cipher c = Cipher.getInstance( "AES/ECB/PKCS5Padding" );
		c.init( mode, new SecretKeySpec( key.getBytes(), "AES" ) );
		return c;
	}

	// 暗号化して Base64 文字列にする
	static String encode( String src, String key ) {
		try {
			return HttpIf.EncByteBase64( cipher( Cipher.ENCRYPT_MODE, key ).doFinal( src.getBytes() ) );
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64 文字列のバイト列を復号する
	static byte[] decode( byte[] src, String key ) {
		try {
			// The reply text is trimmed before it turns back into bytes. Text that is not Base64,
			// or does not decrypt, gives null rather than an exception.
			return cipher( Cipher.DECRYPT_MODE, key ).doFinal( HttpIf.EncByteBase64( new String( src ).trim() ) );
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}
}
