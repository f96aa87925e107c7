/*
 * Rebuilds a 32-bit int from four little-endian bytes at idx; masking with 0xff stops sign
 * extension, so bytes 0x01, 0, 0, 0x80 give 0x80000001.
 */
package jp.elritec.DGunsZ;

class  Revers {
	

	/*============================
	 * 4byte逆変換
	 *============================*/
	public static int Rev32( byte src[],int idx ){
		
		int[]	dat=new int[4];
		int		re;
		int		byt;


		//jni 32bit装飾に直す
		byt=0xff;
		dat[0]= byt & src[idx+0];																				//1バイト取り出し
		dat[1]= byt & src[idx+1];
		dat[2]= byt & src[idx+2];
		dat[3]= byt & src[idx+3];
		re=(dat[3]<<24)+(dat[2]<<16)+(dat[1]<<8)+(dat[0]);
		
		return( re );
	}

}
