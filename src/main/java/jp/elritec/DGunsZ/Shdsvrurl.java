/*
 * Selects by TGT which environment name and server URL the constants hold; TGT 1 gives production
 * values, anything else sandbox.
 */
package jp.elritec.DGunsZ;

//サーバーのURL書き換えようクラス

public class Shdsvrurl {
	//TGTをいじればOK!
	//Debug:-1
	//Mst  :1
	static final int TGT=1;
	static final int TGT_DEB=-1;
	static final int TGT_MST=1;
	
	
	static final String gree_enviroment=( (TGT==1) ? "production" : "sandbox" );		//Gree環境



	static final String SRV_URL=( (TGT==1) ? "http://203.0.113.10/"   : "http://203.0.113.10/"  );



}
