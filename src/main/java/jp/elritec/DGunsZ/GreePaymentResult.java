/*
 * Turns payment outcomes into commands for the native side through NvIfSend_CMD. A completed
 * purchase (BUY_DLG_DONE) is announced with StartPayment and then checked by an
 * Http_PaymentIdInquiry built with this object. InquiryResult finishes it with EndPayment. Every
 * other status goes straight to EndPayment.
 */
package jp.elritec.DGunsZ;

import android.util.Log;

//////////////////////////////////////////////////////////////
//決済結果処理クラス
//////////////////////////////////////////////////////////////
class GreePaymentResult {
	public static final int ABORTED			= -1;
	public static final int OK				= 1;
	public static final int CANCELLE		= 2;

	public static final int BUY_DLG_DONE	= 3;

	public static final int ERR_BUY_INQUIRY					= -6;			//アイテム購入問い合わせ失敗
	public static final int ERR_BUY_INQUIRY_HTTPERR			= 10000;		//アイテム購入問い合わせ失敗(httpエラー)

	private String	m_PaymentId;
	private String	m_ItemID;
	private String	m_ItemName;
	private int		m_Quantity;


	public int		TestFlag = 0;

	GreePaymentResult(){
		m_PaymentId = null;
	}

	//パラメータ設定
	void setParam(String ItemID,String ItemName,int Quantity){
		m_ItemID = ItemID;
		m_ItemName = ItemName;
		m_Quantity = Quantity;
	}

	//決済結果処理
	public void PaymentResult(int Sts,String PaymentId){
		String TStr = "Payment Result Sts " + Sts + "   PaymentId:" + PaymentId;
		Log.d("dbout",TStr);
		// A nonzero TestFlag stops every result from reaching the native side.
		if(TestFlag == 0){
		// Example: (BUY_DLG_DONE, "p1") calls StartPayment("p1") and starts an inquiry with the
		// item fields from setParam. (CANCELLE, "p1") calls EndPayment(2, "p1").
		if(Sts == BUY_DLG_DONE){
			NvIfSend_CMD.StartPayment(PaymentId);
			PaymentIdInquiry(PaymentId,m_ItemID,m_ItemName,m_Quantity);
		}else{
			NvIfSend_CMD.EndPayment(Sts, PaymentId);
		}
		}
	}

	//PaymentId問い合わせ
	void PaymentIdInquiry(String paymentId,String ItemID,String ItemName,int Quantity){
		//PaymentId問い合わせ用クラス生成
		m_PaymentId = paymentId;
		Http_PaymentIdInquiry obj = new Http_PaymentIdInquiry(this);
		obj.AddItem(paymentId, ItemID, ItemName, Quantity);
        obj.Inquiry();
	}

	//PaymentId問い合わせ結果
	public void InquiryResult(int Sts){
		// Uses the ID saved by PaymentIdInquiry, which is null until that method has run.
		NvIfSend_CMD.EndPayment(Sts, m_PaymentId);
	}
}
