/*
 * Sends GET and POST requests and file downloads, optionally AES-encrypting the query or form
 * value and decrypting the reply. Each request picks a key mode with getKeyType and an encryption
 * mode with getEncType. EncUrlParamGet then builds the payload in one of three forms: plain,
 * encrypted with the native fixed key, or encrypted with the private key followed by the key data
 * encrypted under the fixed key. The fixed key comes from native code in the constructor, and
 * setPryKey must run before the private path can be taken. Static fields share the last URL, the
 * private key and the debug hook across instances.
 */
package jp.elritec.DGunsZ;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpIf {

    /**
     * DebErr forwards failure text to this hook when m_DebErrTest is set and does nothing when it
     * is null.
     */
    interface DebErrTest {
        public void SetTest(String sts);
    }
    static String m_Url;
    /**
     * Requests using opt.Encryption_env encrypt only while this stays Encryption_on.
     */
    static int m_EncryptionEnv = opt.Encryption_on;
    static String m_PriKey = null;
    static String m_KeyData;
    /**
     * When false, even a key.Pri request encrypts and decrypts with the fixed key only.
     */
    public static boolean m_UsePriKey = true;
    static DebErrTest m_DebErrTest = null;
    public String m_SndUrl;
    /**
     * Get and FileDownLoad set this; Post leaves it at its previous value.
     */
    int m_rCode = 0;
    String m_Key = null; //暗号キー

    HttpIf(){
        Log.d("HTTP","HttpIf");
        byte[] b = NvGetKey();
        // new String decodes the native bytes with the platform default charset; the result is the
        // fixed AES key.
        m_Key = new String(b);      //string DATA キー
    }
    
    void DebErr(String S){
        if(m_DebErrTest != null)m_DebErrTest.SetTest(S);
    }
    
	// Base64エンコード
	public static String EncByteBase64(byte[] src) {
		// URL_SAFE uses - and _ in place of + and /, and NO_WRAP keeps the output on one line so
		// it can sit in a URL.
		return Base64.encodeToString(src,
				Base64.URL_SAFE | Base64.NO_WRAP); // URLに使える形式
	}

	// Base64デコード
	public static byte[] EncByteBase64(String src) {
		// Reverses the string-producing overload above with the same flags.
		return Base64.decode(src, Base64.URL_SAFE | Base64.NO_WRAP);
	}

    public native static byte[] NvGetKey();

    /**
     * Once the key is non-null, requests with keys other than key.Fix take the private path.
     */
    public static void setPryKey(String key,String Data){
        m_PriKey    = key; 
        m_KeyData   = Data; 
    }    

    /**
     * keys passes through unless no private key is set: keys=Pri with m_PriKey null yields
     * key.Fix.
     */
    private int getKeyType(int keys){
        int Type = keys;
        if(m_PriKey == null)Type = key.Fix;
        
        return Type;
    }
    /**
     * Encryption_on gives 1, and Encryption_env gives 1 only while m_EncryptionEnv is on. Anything
     * else, including Encryption_off or values 4 and up, gives 0.
     */
    private int getEncType(int mode){
        int Type = 0;  
        if(mode == opt.Encryption_on)Type = 1;
        else if(mode == opt.Encryption_env){
            if(m_EncryptionEnv == opt.Encryption_on)Type = 1; 
        }
        return Type;
    }
    private String EncUrlParamGet(String src,int KeyType,int EncType){
        String dst;
        if(EncType == 0){
            dst = src;
        }
        else{
            if(KeyType != key.Fix && m_UsePriKey){
                String dst1 = Aes.encode(src,m_PriKey);
                String dst2 = Aes.encode(m_KeyData,m_Key);
                // The result is the private-key cipher text, then "&key=", then m_KeyData
                // encrypted under the fixed key.
                dst = dst1+"&key="+dst2;
            }
            else{
                dst = Aes.encode(src,m_Key);
            }
        }
        return dst;
    }
    
    /**
     * The possibly encrypted src is appended straight to strUrl, so strUrl must end where
     * parameter text starts. Returns the body on 200, or null on any other code or exception.
     */
    public byte[] Get(String strUrl,String src,int opt,int keys) {
        
        int     KeyType,EncType,result_type = 0;
        byte[]  lines = new byte[1024];
        HttpURLConnection con = null;
        InputStream is = null;
        ByteArrayOutputStream out = null;
        int  rCode;
        byte[] b = null;

        // 4以上は結果をそのまま返す
        if(opt >= 4){
            // Values 4 and up ask for the raw body: opt 5 becomes 1, so the request is encrypted
            // but the reply is returned undecrypted.
            opt -= 4;
            result_type = 1;
        }
        KeyType = getKeyType(keys);
        EncType = getEncType(opt);
        src     =  EncUrlParamGet(src,KeyType,EncType);
        strUrl  = strUrl+src;
        m_SndUrl = strUrl;

        try {
            // HttpURLConnectionオブジェクトを生成
            URL url = new URL(strUrl);
            con = (HttpURLConnection)url.openConnection();
            con.setRequestMethod("GET");
            con.connect(); // 接続
 
            // レスポンスコードの取得
            rCode = con.getResponseCode(); // ステータスコードを取得(200など)
            // m_Url is static, so it holds the last URL from any instance.
            m_Url = strUrl;
            m_rCode = rCode;
            HttpErrLog.DspCode(rCode);

            // Only 200 reads the body; for other codes b stays null and the check after finally
            // returns null.
            if(rCode == HttpURLConnection.HTTP_OK){
                is = con.getInputStream();
                out = new ByteArrayOutputStream();
                int size;
                // Copies up to 1024 bytes per read until read reports no more data.
                while((size = is.read(lines))>0){
                out.write(lines,0,size);
                }
                b = out.toByteArray();
            }
        } catch (Exception e) {
        e.printStackTrace();
        DebErr("Http 失敗-");
        DebErr(e.toString());
        // Any exception, including a malformed URL, returns null; the finally block still closes
        // whatever was opened.
        return null;

        } finally {
            try{
                if(con != null){
                    con.disconnect();    // HttpURLConnectionをクローズ
                }
                if(is != null){
                    is.close();    // InputStreamをクローズ
                }
                if(out != null){
                    out.close();    // OutputStreamをクローズ
                }
            } catch (Exception e){
                e.printStackTrace();
                DebErr("Http clase失敗");
            }
        }       
        // rCode is always assigned here, because every exception has already returned.
        if(rCode != HttpURLConnection.HTTP_OK){
            DebErr("Http エラー code:"+rCode);
            return null;
        }
        // The reply is decrypted with the same key the request used: the fixed key when KeyType is
        // Fix or private keys are off, otherwise the private key.
        if(result_type == 1)return b;
        else if(EncType == 0)return b;
        else {
            if(KeyType == key.Fix || !m_UsePriKey) return Aes.decode(b,m_Key);
            else return  Aes.decode(b,m_PriKey);
        }
    }      
    /**
     * Sends src as the form field json. There is no raw-result flag, so opt 4 and up map to
     * EncType 0 and opt 5 is sent unencrypted.
     */
    public byte[] Post(String strUrl,String src,int opt,int keys){
        int KeyType,EncType;
        byte[]  lines = new byte[1024];
        HttpURLConnection con = null;
        InputStream is = null;
        ByteArrayOutputStream out = null;
        int  rCode;
        byte[] b;
        
        KeyType = getKeyType(keys);
        EncType = getEncType(opt);
        src     =  EncUrlParamGet(src,KeyType,EncType);
        // The prefix is added after encryption, so only the value is encrypted.
        src     = "json="+src;
        
        m_SndUrl = strUrl;

        try {

            // strUrlに対してPOSTする
            URL url = new URL(strUrl);
            con = (HttpURLConnection)url.openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true); // 出力を許可する時のみ使用(GETのみの処理では不要)
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
 
            // 接続
            OutputStream os = con.getOutputStream();

            os.write(src.getBytes());
            os.close();

            // 応答の受信
            is = con.getInputStream();
            out = new ByteArrayOutputStream();
            int size;
            while((size = is.read(lines))>0){
            out.write(lines,0,size);
            }
            b = out.toByteArray();
            m_Url = strUrl;
            rCode = con.getResponseCode(); // ステータスコードを取得(200など)
            HttpErrLog.DspCode(rCode);
 
         } catch (Exception e) {
            e.printStackTrace();
            return null;
          } finally {
            try{
                if(con != null){
                    con.disconnect();    // HttpURLConnectionをクローズ
                }
                if(is != null){
                    is.close();    // InputStreamをクローズ
                }
                if(out != null){
                    out.close();    // OutputStreamをクローズ
                }
            } catch (Exception e){
                e.printStackTrace();
                DebErr("Http clase失敗");
            }
        }            

        // rCode is assigned on this path, because every exception has already returned.
        if(rCode != HttpURLConnection.HTTP_OK){
            DebErr("Http エラー code:"+rCode);
            return null;
        }                

        // Same key choice as in Get: plain when not encrypted, the fixed key for Fix or when
        // private keys are off, the private key otherwise.
        if(EncType == 0)return b;
        else if(KeyType == key.Fix || !m_UsePriKey) return Aes.decode(b,m_Key);
        else return Aes.decode(b,m_PriKey);
    }     

    /**
     * Streams the reply into FilePath, overwriting any existing file, and returns the number of
     * bytes written; the result is 0 when nothing was written or the download broke off, and it is
     * never decrypted.
     */
    public int FileDownLoad(String strUrl,String src,int opt,int keys,String FilePath) {
        int     KeyType,EncType;
        byte[]  lines = new byte[1024];
        HttpURLConnection con = null;
        InputStream is = null;
        FileOutputStream out = null;
        int  rCode = 0;

        // The raw-result flag is only stripped; opt 5 therefore just encrypts the request.
        if(opt >= 4){
            opt -= 4;
        }
        KeyType = getKeyType(keys);
        EncType = getEncType(opt);
        src     =  EncUrlParamGet(src,KeyType,EncType);
        strUrl  = strUrl+src;
        m_SndUrl = strUrl;

        int size = 0;
        try {

            // HttpURLConnectionオブジェクトを生成
            URL url = new URL(strUrl);
            con = (HttpURLConnection)url.openConnection();
            con.setRequestMethod("GET");
            con.connect(); // 接続
 
            // レスポンスコードの取得
            rCode = con.getResponseCode(); // ステータスコードを取得(200など)
            m_Url = strUrl;
            m_rCode = rCode;
            HttpErrLog.DspCode(rCode);

            if(rCode == HttpURLConnection.HTTP_OK){

                is = con.getInputStream();
                // The file is opened for overwrite only on a 200 reply, so other codes leave an
                // existing file untouched.
                out = new FileOutputStream(FilePath,false);
                int sz;
                while((sz = is.read(lines))>0){
                    size += sz;
                    out.write(lines,0,sz);
                }
            }
        } catch (Exception e) {
        e.printStackTrace();
        DebErr("Http 失敗-");
        DebErr(e.toString());
        // Bytes already written before the failure stay in the file even though the count resets
        // to 0.
        size = 0;

        } finally {
            try{
                if(con != null){
                    con.disconnect();    // HttpURLConnectionをクローズ
                }
                if(is != null){
                    is.close();    // InputStreamをクローズ
                }
                if(out != null){
                    out.close();    // OutputStreamをクローズ
                }
            } catch (Exception e){
                e.printStackTrace();
                DebErr("Http clase失敗");
            }
        }
        // A non-200 code only logs here; size is already 0 because nothing was read.
        if(rCode != HttpURLConnection.HTTP_OK){
            DebErr("Http エラー code:"+rCode);
        }                
        return size;
    }   


    /**
     * Fix selects the native key, and Pri selects the key given to setPryKey.
     */
    static class key {
        static final int Fix  = 0;
        static final int Pri  = 1;
    }
    /**
     * Modes 0 to 2; Get and FileDownLoad also accept these plus 4.
     */
    static class opt {
        static final int Encryption_off     = 0;            
        static final int Encryption_on      = 1;
        static final int Encryption_env     = 2;    //環境による 
    }

}
