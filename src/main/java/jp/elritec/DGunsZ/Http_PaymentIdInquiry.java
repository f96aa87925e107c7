/*
 * Collects purchased items, sends them in one request to confirm the purchase, and reports a
 * single result code to the GreePaymentResult passed in. At least one item must be added before
 * Inquiry, because Inquiry reads the list size directly. A single item is sent as a JSON object
 * and several items as a JSON array of objects. Each object carries the payment ID, user ID, app
 * ID, item ID, name and quantity.
 */
package jp.elritec.DGunsZ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Http_PaymentIdInquiry extends Http_RcvHandlerJSON {

    /**
     * Created by the first accepted AddItem call, so it stays null until then.
     */
    private List<ItemInf> m_List = null;

    /**
     * Hides the base class's nested Result, so inside this class Result refers to these codes.
     */
    public static class Result {
        public final static int OK = 0;
        public final static int ERR_BUY_INQUIRY = -6;                // 購入確認に失敗
        public final static int ERR_BUY_INQUIRY_HTTPERR = 10000;    // 通信にエラー(+HttpIf.m_rCodeの値が入る)
    }
    GreePaymentResult m_Res;
    Http_PaymentIdInquiry(GreePaymentResult res) {
        m_Res = res;
    }

    void AddItem(String PaymentId, String ItemID, String ItemName, int Quantity) {
        // Items with a zero or negative quantity are dropped without notice.
        if (Quantity > 0) {
            if (m_List == null) {
                m_List = new ArrayList<ItemInf>();
            }
            ItemInf inf = new ItemInf();
            inf.m_PaymentId = PaymentId;
            inf.m_ItemID = ItemID;
            inf.m_ItemName = ItemName;
            inf.m_Quantity = Quantity;
            m_List.add(inf);
        }
    }

    void Inquiry() {
        final String URL = "http://203.0.113.1/getPayInfo.php?json=";
        final int LogOn = 1;
        String Jstr;

        String UserID = GreeSdkUty.GetUserId();

        JSONArray jsonArray = new JSONArray();
        int num = m_List.size();
        // A single item is sent as a bare object, not as a one-element array.
        if (num == 1) {
            ItemInf item = m_List.get(0);
            {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("paymentId", item.m_PaymentId);
                map.put("user_id", UserID);
                map.put("app_id", GreeSdkUty.GetAppId()); // APPID      （GreeSdkUty.GetAppId()）
                map.put("ItemID", item.m_ItemID);
                map.put("ItemName", item.m_ItemName);
                map.put("Quantity", item.m_Quantity);

                JSONObject kv = new JSONObject(map);

                Jstr = kv.toString();
            }
        } else {
            for (int i = 0; i < m_List.size(); i++) {
                ItemInf item = m_List.get(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("paymentId", item.m_PaymentId);
                map.put("user_id", UserID);
                map.put("app_id", GreeSdkUty.GetAppId()); // APPID      （GreeSdkUty.GetAppId()）
                map.put("ItemID", item.m_ItemID);
                map.put("ItemName", item.m_ItemName);
                map.put("Quantity", item.m_Quantity);

                JSONObject kv = new JSONObject(map);

                jsonArray.put(kv);
            }
            Jstr = jsonArray.toString();
        }

        int Res;
        HttpIf http = new HttpIf();
        // Only the request result decides the code: a body yields 1 or -6, and no body yields the
        // HTTP error code.
        byte[] dat2 = http.Get(URL, Jstr, HttpIf.opt.Encryption_env, LogOn);
        if (dat2 != null) {
            try {
                String str = new String(dat2);
                JSONObject jsonObj = new JSONObject(str);
                String res = jsonObj.getString("status");    // OK / NG
                // The status is matched case-insensitively, and success is reported as 1.
                if (res.equalsIgnoreCase("OK")) {
                    Res = 1;
                } else {
                    Res = Result.ERR_BUY_INQUIRY;
                }
                m_Res.InquiryResult(Res);
            } catch (JSONException e) {
                e.printStackTrace();
                Res = Result.ERR_BUY_INQUIRY;
                m_Res.InquiryResult(Res);
            }
        } else {
            // For example, an HTTP code of 404 gives 10404.
            Res = Result.ERR_BUY_INQUIRY_HTTPERR + http.m_rCode;
            m_Res.InquiryResult(Res);
        }
    }

    static class ItemInf {
        String m_PaymentId;
        String m_ItemID;
        String m_ItemName;
        int m_Quantity;
    }

}
