/*
 * Stand-in for the GREE wallet (billing; the real SDK and its service are not served). It answers
 * unpaid (the user cancels) unless a test's own call to setPaid makes it pay; a paid request gets a
 * new payment id, which verify then knows.
 */
package net.gree.asdk.api.wallet;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HeaderIterator;

public class Payment {

	public interface PaymentListener {
		void onSuccess(int responseCode, HeaderIterator headers, String paymentId);
		void onCancel(int responseCode, HeaderIterator headers, String paymentId);
		void onFailure(int responseCode, HeaderIterator headers, String paymentId, String response);
	}

	public interface VerifyListener {
		void onSuccess(int responseCode, HeaderIterator headers, String paymentId);
		void onCancel(int responseCode, HeaderIterator headers, String paymentId);
		void onFailure(int responseCode, HeaderIterator headers, String paymentId, String response);
	}

	private static boolean paid = false;
	private static int lastId = 0;
	/** Read by the game server stand-in's thread too. */
	private static final Map<String, List<PaymentItem>> payments = Collections.synchronizedMap(new HashMap<String, List<PaymentItem>>());

	private final String message;
	private final List<PaymentItem> items;
	private String callbackUrl;
	private Handler handler;

	/** Only a test's own call makes the wallet pay. */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public static void reset() {
		paid = false;
		payments.clear();
	}

	public Payment(String message, List<PaymentItem> items) {
		this.message = message;
		this.items = items;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void request(Context context, PaymentListener listener) {
		Log.d("gree", "payment: " + message + " " + items.size() + " item(s), callback " + callbackUrl);
		if (!paid) {
			listener.onCancel(200, null, null);
			return;
		}
		String paymentId = "pay" + (++lastId);
		payments.put(paymentId, items);
		listener.onSuccess(200, null, paymentId);
	}

	public static void verify(String paymentId, VerifyListener listener) {
		if (payments.containsKey(paymentId)) {
			listener.onSuccess(200, null, paymentId);
		} else {
			listener.onFailure(404, null, paymentId, "unknown payment");
		}
	}
}
