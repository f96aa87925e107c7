/*
 * Fixed number ranges for commands received from native code; each group has a start and a size of
 * 100, so BGM ids take 100 to 199, sound effects 200 to 299, and the later groups begin at 300,
 * 400 and 500.
 */
package jp.elritec.DGunsZ;

class NvIfRcv_CMD {

	
	/*============================
	 * サウンド関連
	 *============================*/
	
	//サウンドIDの指定
	public static final int	SOUND_BGM_TOP			=100;							//サウンド
	public static final int	SOUND_BGM_NUM			=100;


	//効果音
	public static final int	SOUND_SE_TOP			=200;							//効果音
	public static final int	SOUND_SE_NUM			=100;							//100個


	/*============================
	 * Shade自社仕様
	 *============================*/
	//共通コマンド
	public static final int	SHDCMD_TOP			       =300;						//スター
	public static final int	SHDCMD_NUM			       =100;


	/*============================
	 * Gree仕様
	 *============================*/
	public static final int	GREE_TOP			       =400;						//スター
	public static final int	GREE_NUM			       =100;
	
	/*============================
	 * HTTP
	 *============================*/
	public static final int	HTTP_TOP			       =500;						//スター
	public static final int	HTTP_NUM			       =100;

}
