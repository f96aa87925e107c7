/*
 * Forwards a close-dialog request to native code and holds share, invite and close status
 * constants.
 */
package jp.elritec.DGunsZ;

class	RcvDlgResult{


	public static int TestFlag=1;

	static final int	Type_Share		=0;
	static final int	Type_Invite		=1;

	static final int	Sts_CloseDlg	=2;
	
	
	
	
	/*============================
	 * ダイアログを閉じる
	 *============================*/
	static void CloseDlg(  ){

		NvIfSend_CMD.CloseDlg();

	}


}
