/*
 * Declares one native method that returns a byte array to Java callers.
 */
package jp.elritec.DGunsZ;

public class DGunsZuty {
	
	//ネイティブ用ＩＤ写しとる
	public static native byte[] getDgid();
 	
}
