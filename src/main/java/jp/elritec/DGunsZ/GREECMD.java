/*
 * Defines numeric command IDs in a block that starts at 400, plus two dialog type codes in the
 * nested DLG class.
 */
package jp.elritec.DGunsZ;

//=======================================================
//コマンド情報
class GREECMD {

	//----------------------------------------------------
	//コマンドＩＤ
	static public final int CMDTOP_GREE = 400;
	/**
	 * The IDs run from 400 to 406 as CMDTOP_GREE plus an offset, so a new command takes the next
	 * free offset to stay unique.
	 */
	static public final int GREE_DISP_GREEBAR = CMDTOP_GREE+0;
	static public final int GREE_DISP_DLG = CMDTOP_GREE+1;
	static public final int GREE_ACHIEVEMENT = CMDTOP_GREE+2;
	static public final int GREE_SETSCORE = CMDTOP_GREE+3;
	static public final int GREE_GETNICKNAME = CMDTOP_GREE+4;
	static public final int GREE_GETFRIENDS = CMDTOP_GREE+5;
	static public final int GREE_IGNORECHK = CMDTOP_GREE+6;
	
	//------------------------------------------------------------
	//ダイアログ関連
	class DLG {
		/**
		 * Type codes 1 and 2 for the two dialog kinds.
		 */
		static final int DLG_SHORTMESS = 1;
		static final int DLG_INVITE = 2;
	}

}
