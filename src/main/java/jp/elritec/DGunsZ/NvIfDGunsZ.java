/*
 * Handles one received command per call: reads its kind and parameters, offers them to the
 * handlers in m_CmdObj in order until one returns nonzero, then returns the next index, so the
 * command is consumed even when no handler claims it.
 */
package jp.elritec.DGunsZ;

public class NvIfDGunsZ implements  NvIf.Rcv.Analyze{


	
	
	/*============================
	 *
	 * コマンド個別処理インターフェース
	 *
	 *============================*/
	interface  CmdSub{
		int Cmd( int cmd,int prmlst[] );
	}
	
	
	CmdSub[] m_CmdObj={
			
			new Http_cmd(),
			new Gree_cmd(),

			
	};


	/*============================
	 * メイン処理
	 *============================*/
	@Override
	public int Ana( int[] CmdList ,int idx){

		
		
		//順番解析
		int cmd=NvIf.Uty.GetCmd( CmdList, idx );	//コマンド			
		int prmlst[]=NvIf.Uty.GetPrm( CmdList, idx );//パラメータ
		
		
		//個別コマンドの解析
		//戻り値が0以外の場合処理を終了する
		int re;
		for( int i=0;i<m_CmdObj.length;i++ ){
			re=m_CmdObj[i].Cmd( cmd, prmlst);
			if( re!=0 ) break;			//0=未解析、1=解析済
		}


		//次のコマンドへ
		idx=NvIf.Uty.GetNextIdx(CmdList, idx);
		
		
		//戻す
		return( idx );


	}

	
}
