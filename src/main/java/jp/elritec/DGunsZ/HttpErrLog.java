/*
 * Turns an HTTP status code into a debug log line and nothing more. It returns nothing and changes
 * no state, so callers still decide success themselves. HttpIf calls DspCode right after reading
 * the response code in Get, Post and FileDownLoad. Each listed code either logs a fixed Japanese
 * message under the tag debout at debug level, usually with the code appended, or stays silent.
 * Codes without a case log nothing.
 */
package jp.elritec.DGunsZ;

import android.util.Log;

import java.net.HttpURLConnection;

/**
 * Has no fields, so DspCode keeps no record of earlier codes and can be called from any request.
 */
class HttpErrLog {

    //コードの内容を確認    

    static void DspCode(int rCode){
        // The case labels are HttpURLConnection constants, so matching is on their numeric values:
        // rCode 404 hits HTTP_NOT_FOUND and logs the NG prefix, the not-found message and then " -
        // 404".
        switch(rCode){

        //------------- 正常系 -----------------             
        case HttpURLConnection.HTTP_OK:         //200   
            // 200 is the only code logged without the NG prefix; it prints the constant, which
            // equals rCode here, so the line reads HTTP OK : 200.
            Log.d("debout","HTTP OK : "+ HttpURLConnection.HTTP_OK);
            break;                
        // 201 and 202 log nothing, exactly like a code with no case.
        case HttpURLConnection.HTTP_CREATED:   //201                   
            break;
        case HttpURLConnection.HTTP_ACCEPTED:   //202                   
            break;                
                                                                
        //------------- 情報系 -----------------             
        case HttpURLConnection.HTTP_NOT_AUTHORITATIVE:          //203                   
            Log.d("debout","HTTP NG : 不当な情報です。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_NO_CONTENT:                 //204                   
            Log.d("debout","HTTP NG : コンテンツがありません。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_RESET:                      //205                   
            Log.d("debout","HTTP NG : コンテンツをリセットします。 - "+rCode);
            break;                
        // 206 logs nothing.
        case HttpURLConnection.HTTP_PARTIAL:                    //206                   
            break;                
                                                
                                                                
        //------------- 転送系 -----------------             
        case HttpURLConnection.HTTP_MULT_CHOICE:         //300                   
            Log.d("debout","HTTP NG : 複数選択されています。 - "+rCode);
            break;                
        // 301 logs nothing.
        case HttpURLConnection.HTTP_MOVED_PERM:               //301                   
            break;                
        case HttpURLConnection.HTTP_MOVED_TEMP:               //302                   
            Log.d("debout","HTTP NG : 一時的に切り替えます。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_SEE_OTHER:                //303                   
            Log.d("debout","HTTP NG : ほかを参照してください。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_NOT_MODIFIED:             //304                   
            Log.d("debout","HTTP NG : 修正されませんでした。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_USE_PROXY:                //305                   
            Log.d("debout","HTTP NG : プロキシを使用してください。 - "+rCode);
            break;                
                                                
                                                                
        //------------- NG系 -----------------             
        case HttpURLConnection.HTTP_BAD_REQUEST:                //400                   
            Log.d("debout","HTTP NG :  不当な要求です。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_UNAUTHORIZED:               //401                   
            Log.d("debout","HTTP NG :  認証されませんでした。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_PAYMENT_REQUIRED:           //402                   
            Log.d("debout","HTTP NG :  支払いが必要です。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_FORBIDDEN:                  //403                   
            Log.d("debout","HTTP NG :  禁止されています。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_NOT_FOUND:                  //404                   
            Log.d("debout","HTTP NG :  見つかりませんでした。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_BAD_METHOD:                 //405                   
            Log.d("debout","HTTP NG :  メソッドは許可されません。 - "+rCode);
            break;                        
        case HttpURLConnection.HTTP_NOT_ACCEPTABLE:             //406                   
            Log.d("debout","HTTP NG :  許容されません。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_PROXY_AUTH:                 //407                   
            Log.d("debout","HTTP NG :  プロキシの認証が必要です。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_CLIENT_TIMEOUT:             //408                   
            Log.d("debout","HTTP NG :  要求が時間切れです。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_CONFLICT:                   //409                   
            Log.d("debout","HTTP NG :  重複しています。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_GONE:                       //410                   
            // From 410 onward the text carries an extra " - " spacer after the prefix, so 410 logs
            // the prefix, the spacer, the message and then " - 410".
            Log.d("debout","HTTP NG :   - "+" 存在しません。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_LENGTH_REQUIRED:            //411                   
            Log.d("debout","HTTP NG :   - "+"長さが必要です。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_PRECON_FAILED:              //412                   
            Log.d("debout","HTTP NG :   - "+"前提条件が正しくありません。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_ENTITY_TOO_LARGE:           //413                   
            Log.d("debout","HTTP NG :   - "+"要求エンティティが長すぎます。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_REQ_TOO_LONG:               //414                   
            Log.d("debout","HTTP NG :   - "+"要求 URL が長すぎます。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:           //415                   
            Log.d("debout","HTTP NG :   - "+"サポートされないメディア型です。 - "+rCode);
            break;                

        //------------- サーバーエラー -----------------             
        case HttpURLConnection.HTTP_INTERNAL_ERROR:             //http 500                  
            Log.d("debout","HTTP NG :   - "+"内部サーバエラーです。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_NOT_IMPLEMENTED:            //http 501                  
            Log.d("debout","HTTP NG :   - "+"実装されていません。 - "+rCode);
            break;                
        // 502 logs nothing.
        case HttpURLConnection.HTTP_BAD_GATEWAY:                //http 502                  
            break;                
        case HttpURLConnection.HTTP_UNAVAILABLE:                //http 503                  
            Log.d("debout","HTTP NG :   - "+"サービスが利用できません。- "+rCode);
            break;                
        case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:            //http 504                  
            Log.d("debout","HTTP NG :   - "+"ゲートウェイが時間切れです。 - "+rCode);
            break;                
        case HttpURLConnection.HTTP_VERSION:                    //http 505                  
            Log.d("debout","HTTP NG :   -  "+"バージョンがサポートされていません。 - "+rCode);
            break;                
            
        // Codes with no case, such as 100, 307, or -1 when getResponseCode finds no valid status,
        // log nothing.
        default:
            break;    
        }
    }
}
