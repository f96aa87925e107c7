/*
 * Runs one background file download at a time and tracks its progress in a status shared by all
 * instances. FileDownLoadReq decodes the two byte-array names, gives them to a fresh instance held
 * by a worker thread, marks the status busy and starts the thread. The thread's Send posts the
 * user ID and requested file name as JSON and sets the status to done or failed. Callers poll the
 * status through GetStatus.
 */
package jp.elritec.DGunsZ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//ファイルのダウンロードHTTP通信
class Http_FileDownLoad {

    String m_DLfilename;    // ダウンロードするファイルのファイル名
    String m_SVfilename;    // 保存するファイル名

    /**
     * Static and volatile, so the worker thread's final write is visible to callers polling from
     * other threads; it starts at 0.
     */
    private static volatile int m_Sts = 0;

    // [i]m_Sts
    // 0         --> リクスト受付中
    // 1         --> ダウンロード中
    // 2         --> DL完了
    // -1        --> DL失敗

    static synchronized int FileDownLoadReq(byte[] bDLfilename, byte[] bSVfilename) {
        int Sts;
        // While a download is running this returns 1 and starts nothing; states 0, 2 and -1 all
        // allow a new request.
        if (m_Sts == 1) {
            Sts = m_Sts;
        } else {
            final String DLfilename = new String(bDLfilename);
            final String SVfilename = new String(bSVfilename);
            class FDL extends Thread {
                Http_FileDownLoad obj = new Http_FileDownLoad();
                public void run() {
                    obj.Send();
                }
            };
            FDL fdl = new FDL();
            fdl.obj.SetFileName(DLfilename,SVfilename);
            // Set only after SetFileName, because SetFileName refuses to store the names while the
            // status is 1.
            m_Sts = 1;
            fdl.start();
            Sts = 0;
        }
        return Sts;
    }

    int SetFileName(String DLfilename, String SVfilename) {
        int Sts;
        if (m_Sts == 1) {
            Sts = m_Sts;
        } else {
            m_DLfilename = DLfilename;
            m_SVfilename = SVfilename;
            Sts = 0;
        }
        return Sts;
    }

    int GetStatus() {
        return m_Sts;
    }

    void Send() {
        final String URL = "http://203.0.113.1/GetFile.php?json=";
        final int LogOn = 1;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", GreeSdkUty.GetUserId());
        map.put("filename", m_DLfilename);
        JSONObject kv = new JSONObject(map);

        String Jstr = kv.toString();

        HttpIf http = new HttpIf();
        int sz = http.FileDownLoad(URL, Jstr, 6, LogOn, m_SVfilename);
        // A returned size of 0 is treated as failure and any other size as success.
        if (sz != 0) {
            m_Sts = 2;
        } else {
            m_Sts = -1;
        }
    }
}
