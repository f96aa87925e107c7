/*
 * Holds result codes shared by the JSON HTTP handlers and turns a code into a Japanese message.
 */
package jp.elritec.DGunsZ;

class Http_RcvHandlerJSON {

    public static class Result {
        public static final int NG = -1;
        public static final int OK = 0;
        public static final int BUY_REQ_OK = 2;

        public static final int ERR_NOT_JSONARRAY = -2;

        public static final int ERR_BUY_INQUIRY_HTTPERR = 10000;    // 通信にエラー(+HttpIf.m_rCodeの値が入る)

        static String GetString(int res) {
            String r;
            switch (res) {
                case OK:
                    r = "成功";
                    break;    // INT型
                case BUY_REQ_OK:
                    r = "受け付けた";
                    break;

                case ERR_NOT_JSONARRAY:
                    r = "取得したデータがJSON配列でない";
                    break;
                case NG:
                    r = "失敗";
                    break;
                default:
                    // Codes from 10000 upward carry an HTTP code added to the base: 10404 gives
                    // "HTTP:404". Any other value not matched above gives the unknown-code text.
                    if (res >= ERR_BUY_INQUIRY_HTTPERR) {
                        r = "HTTP:" + (res - ERR_BUY_INQUIRY_HTTPERR);
                    } else {
                        r = "不明なコード";
                    }
            }
            return r;
        }
    }
}
