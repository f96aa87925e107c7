/*
 * Runs a single-item GREE wallet purchase and sends every outcome to a GreePaymentResult. start
 * fills the item list, result object, context and callback URL, then posts a PaymentEvt through
 * GreeSdkUty.m_Handler, so the payment request runs later on that handler's thread.
 * GreeSdkUty.SetActivity must have created the handler first. A successful request is verified
 * before it is reported as BUY_DLG_DONE. Cancels and failures from either step become CANCELLE or
 * ABORTED.
 */
package jp.elritec.DGunsZ;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.gree.asdk.api.wallet.Payment;
import net.gree.asdk.api.wallet.PaymentItem;

import org.apache.http.HeaderIterator;

///////////////////////////////////////////////////////////////////////
//GREE決済処理
///////////////////////////////////////////////////////////////////
class GreePayment {

	//////////////////////////////////////////////////////////////////////////////
	//メンバ
	List<PaymentItem>			m_ItemList;			//アイテムリスト
	String						m_CallbackUrl;		//コールバックURL
	Context						m_Cntext;			//コンテクスト
	GreePaymentResult			m_Res;				//結果クラス


	//////////////////////////////////////////////////////////////////////////////
	//開始
	public void start(Context cntext,String CallbackUrl,String id,String name,int price,String ImageUrl,String Description,int Quantity){

		m_ItemList = new ArrayList<PaymentItem>();

		//アイテム追加
		PaymentItem item = new PaymentItem(id,name,price,Quantity);
		item.setImageUrl(ImageUrl);
		item.setDescription(Description);
		m_ItemList.add(item);

		//結果クラス
		m_Res = new GreePaymentResult();
		m_Res.setParam(id,name,Quantity);

		//コンテクスト保存
		m_Cntext = cntext;

		//コールバックURL保存
		m_CallbackUrl = CallbackUrl;

		//実行
		PaymentEvt obj = new PaymentEvt();
		// run reads the fields when the event fires, not when it is posted. A second start before
		// then replaces the item and result that the first event will use.
		obj.payobj = this;
		GreeSdkUty.m_Handler.SendEVT(obj);
	}
	//実行
	private void run(){
		Payment paym;

		paym = new Payment(AppText.Payment(),m_ItemList);
		paym.setCallbackUrl(m_CallbackUrl);

		// Handler messages with what 9 or 10 are reported as ABORTED or CANCELLE, with "1" as the
		// payment ID. All other codes are ignored.
		paym.setHandler(new Handler() {
			public void handleMessage(Message m) {

		        switch(m.what) {
		        case 9:
		        	m_Res.PaymentResult(m_Res.ABORTED,"1");
		            break;
		        case 10:
		        	m_Res.PaymentResult(m_Res.CANCELLE,"1");
		            break;

		        }
		    }
		});


		paym.request(m_Cntext,new Payment.PaymentListener() {

			// 正常に決済が完了した時
			@Override
		    public void onSuccess(int responseCode, HeaderIterator headers, String paymentId) {
		        // Success of the request alone produces no result; only the verify callbacks below
		        // report one.
		        Log.d("dbout","Payment Success");

		        // 決済状況の確認を行う
		        Payment.verify(paymentId, new Payment.VerifyListener() {
		        	@Override
		        	public void onSuccess(int responseCode, HeaderIterator headers, String paymentId) {
		        	    Log.d("dbout","Payment verify Success");
		        	    m_Res.PaymentResult(m_Res.BUY_DLG_DONE,paymentId);
		        	}

		        	@Override
		        	public void onCancel(int responseCode, HeaderIterator headers, String paymentId) {
		        	    Log.d("dbout", "Payment verify Success");
		        	    m_Res.PaymentResult(m_Res.CANCELLE,paymentId);
		        	}

		        	// 決済のサーバー側での検証に失敗した場合
		        	@Override
		        	public void onFailure(int responseCode, HeaderIterator headers, String paymentId, String response) {
		        	    Log.d("dbout", "Payment verify Success");
		        	    m_Res.PaymentResult(m_Res.ABORTED,paymentId);
		        	}
		        });
		    }

			// ユーザーが決済を中止・キャンセルした場合
		    @Override
		    public void onCancel(int responseCode, HeaderIterator headers, String paymentId) {
		        Log.d("dbout","Payment Cancel");
		        m_Res.PaymentResult(m_Res.CANCELLE,paymentId);
		    }

			// 決済時にエラーが発生した場合
		    @Override
			public void onFailure(int responseCode, HeaderIterator headers, String paymentId, String response) {
		    	Log.d("dbout", "Payment Failure");
		    	m_Res.PaymentResult(m_Res.ABORTED,paymentId);
		    }
		});
	}

	///////////////////////////////////////////////////////////////////
	//GREEイベント処理用イベント処理基底クラス
	private class PaymentEvt extends GreeSdkUty.GreeSdkUtyHandler.Evt{
		/**
		 * Set by start before the event is posted, because run dereferences it.
		 */
		GreePayment payobj;
		protected void run(){
			payobj.run();
		}
	}

}
