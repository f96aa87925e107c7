/*
 * Receives numbered commands from native code and starts the matching HTTP request. Cmd picks a
 * handler by command ID. Each handler reads its arguments from prm, builds the request object and
 * calls its send or inquiry method. Cmd returns 1 when it recognised the command and 0 for an
 * unknown ID.
 */
package jp.elritec.DGunsZ;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Http_cmd implements NvIfDGunsZ.CmdSub {
    /**
     * When this is 0, the next Cmd call runs SmdTest instead of dispatching and then resets this
     * field to 1. That call's command is not run, but Cmd still returns 1.
     */
    static int m_Test = 1;    // 0:動作テスト  1...

    // NVからのコマンド
    // Cmd IDが直接来る：CMd側でswitch,case
    // Cmd IDより、関数を選択：クラス.Cmd
    // Cmd IDより、クラスを選択：クラス.Cmd
    // Extコマンドが登録されたTableを引く：Table:Cmd:

    // Eth Https
    // 400:
    // 500: HTTP関連

    public int Cmd(int cmd, int[] prm) {
        int rc = 1;    // 処理した

        if (m_Test == 0) {
            m_Test = 1;
            SmdTest();
        } else {

            switch (cmd) {
                case HTTPCMD.HTTP_ITEMINQUIRY:
                    ReqIteminquiry();
                    break;    // 500  アイテム数受信

                case HTTPCMD.HTTP_ENTRYUSERDATA:
                    sub_HTTP_ENTRYUSERDATA(prm);
                    break;
                case HTTPCMD.HTTP_NOTICE:
                    sub_HTTP_NOTICE(prm);
                    break;
                case HTTPCMD.HTTP_USERDATAREQ:
                    sub_HTTP_USERDATAREQ(prm);
                    break;
                case HTTPCMD.HTTP_FRIENDREQ:
                    sub_HTTP_FRIENDREQ(prm);
                    break;
                case HTTPCMD.HTTP_SETFRIENDSTS:
                    sub_HTTP_SETFRIENDSTS(prm);
                    break;
                case HTTPCMD.HTTP_FRIENDINF:
                    sub_HTTP_FRIENDINF(prm);
                    break;
                case HTTPCMD.HTTP_RECOMMENDEDFRIEND:
                    sub_HTTP_RECOMMENDEDFRIEND(prm);
                    break;
                case HTTPCMD.HTTP_BATTLEREWARD:
                    sub_HTTP_BATTLEREWARD(prm);
                    break;
                case HTTPCMD.HTTP_ENTRYDATA:
                    sub_HTTP_ENTRYDATA(prm);
                    break;
                case HTTPCMD.HTTP_GETDATA:
                    sub_HTTP_GETDATA(prm);
                    break;
                case HTTPCMD.HTTP_FILEDOWNLOAD:
                    sub_FILEDOWNLOAD(prm);
                    break;
                case HTTPCMD.HTTP_GETSERVERDATE:
                    sub_HTTP_GETSERVERDATE(prm);
                    break;

                // Unknown command IDs fall through to here and make Cmd return 0.
                default:
                    rc = 0;
            }
        }

        return rc;
    }

//-----------
    private void SmdTest() {
        // Fixed at 6, so only the server-date test at the end of this method runs.
        int TestCode = 6;
        int[] prm = new int[12];

        if (TestCode == 1)//TEST_AND
        {
            sub_HTTP_NOTICE(prm);
        }
        if (TestCode == 2)//TEST_AND
        {
            prm[0] = 10;
            prm[1] = 20;
            sub_HTTP_ENTRYUSERDATA(prm);
        }
        if (TestCode == 3) {
            prm[0] = 0x000000001;
            sub_HTTP_USERDATAREQ(prm);
        }
        if (TestCode == 4) {
            final String uid = "39639";
            ABS_GreeUtyGetNickName obj = new ABS_GreeUtyGetNickName() {
                protected int RcvNicName(int Sts, String usr_id, int id, byte[] NickName) {
                    String nic;
                    String usr;
                    try {
                        nic = new String(NickName);
                        nic = new String(NickName, "sjis");
                    } catch (UnsupportedEncodingException e) {

                        nic = new String(NickName);
                    }
                    nic = "Res " + Sts;
                    usr = " " + usr_id + " " + NickName;
                    return 1;
                }
            };
            obj.SetUser_id(uid);
            obj.GetNicName();
        }

        // ファイルダウンロード
        if (TestCode == 5) {
            TEST_Http_GetFile obj = new TEST_Http_GetFile("test.txt");
            obj.Send();
        }
        if (TestCode == 6) {
            TEST_Http_GetServerDate obj = new TEST_Http_GetServerDate();
            obj.Send();
        }
    }

//-----------

//[y] HTTP関連はここに追加
    private void ReqIteminquiry() {
        // Called from inside ItemInquiry.Inquiry once the request finishes. Only signal 0, which
        // means the body started with '[', is parsed; every other signal is ignored.
        class Signal implements ItemInquiry.SignalHttp {
            public void signalHandler(int no, String url, String JsonStr) {
                try {
                    if (no == 0) {
                        int idx = 0;

                        JSONArray jsons = new JSONArray(JsonStr);

                        int num = jsons.length();

                        // The layout is the count followed by ID/count pairs. For example, two
                        // items give an array of length 5: [2, id0, cnt0, id1, cnt1].
                        int Prm[] = new int[num * 2 + 1];
                        Prm[idx] = num;
                        idx++;

                        JSONObject jsonObj;

                        for (int i = 0; i < num; i++) {
                            jsonObj = jsons.getJSONObject(i);
                            if (jsonObj instanceof JSONObject) {
                                // Both fields are read as JSON strings and then parsed as decimal
                                // integers.
                                String strID    = jsonObj.getString("ItemID");
                                String strCnt = jsonObj.getString("cnt");
    
                                int id = Integer.parseInt(strID);
                                int cnt = Integer.parseInt(strCnt);
    
                                Prm[idx + 0] = id;
                                Prm[idx + 1] = cnt;
                                idx += 2;

                            }
                        }

                        // A JSONException anywhere above skips this call, so a malformed array
                        // forwards nothing to native code.
                        NvIfSend_CMD.ItemInquiry(num, Prm);
                    }
                } catch (JSONException e) {

                }
            }
        }
        Signal Sig = new Signal();
        ItemInquiry obj = new ItemInquiry(Sig);
        // Inquiry sends the request and calls the handler above before it returns.
        obj.Inquiry();
    }

    private void sub_HTTP_ENTRYUSERDATA(int[] prm) {
        // prm[0] is the public data size and prm[1] is the private data size.
        int Pubsz = prm[0];
        int Prisz = prm[1];
        Http_EntryUserData obj = new Http_EntryUserData(Pubsz, Prisz);
        obj.Send();
    }

    private void sub_HTTP_NOTICE(int[] prm) {
        Http_Notice obj = new Http_Notice();
        obj.Send();

    }

    private void sub_HTTP_USERDATAREQ(int[] prm) {
        int type = prm[0];
        // Values of 0x1000 and above mark a request for another user's data. For example, 0x1002
        // becomes type 2, and prm[1] is then passed to GetUsrId.
        if (type >= 0x1000) {
            type -= 0x1000;
        }

        Http_UserDataReq obj = new Http_UserDataReq(type);
        // Tests the original prm[0], because type has already had the flag removed.
        if (prm[0] >= 0x1000) {
            obj.GetUsrId(prm[1]);
        }
        obj.Send();
    }

    private void sub_HTTP_FRIENDREQ(int[] prm) {

        // prm[0] becomes the ID size given to the base class.
        Http_FriendReq obj = new Http_FriendReq(prm[0]);
        obj.Send();
    }

    private void sub_HTTP_SETFRIENDSTS(int[] prm) {
        Http_SetFriendSts obj = new Http_SetFriendSts(prm[0]);
        obj.Send();
    }


    private void sub_HTTP_FRIENDINF(int[] prm) {
        Http_FriendInf obj = new Http_FriendInf();
        obj.Send();
    }

    private void sub_HTTP_RECOMMENDEDFRIEND(int[] prm) {
        Http_RecommendedFriend obj = new Http_RecommendedFriend();
        obj.Send();
    }

    private void sub_HTTP_BATTLEREWARD(int[] prm) {
        // prm[0] is passed on as dat_num.
        Http_BattleReward obj = new Http_BattleReward(prm[0]);
        obj.Send();
    }

    private void sub_HTTP_ENTRYDATA(int[] prm) {

        // prm[0] is passed on as the data size.
        Http_EntryData obj = new Http_EntryData(prm[0]);
        obj.Send();
    }

    private void sub_HTTP_GETDATA(int[] prm) {
        // prm[0] is passed on as the request type.
        Http_GetData obj = new Http_GetData(prm[0]);
        obj.Send();
    }

    private void sub_FILEDOWNLOAD(int[] prm) {
        // Http_GetFile gets the actual file name from native code while it is being constructed.
        Http_GetFile obj = new Http_GetFile(null);    // 仕様未定
        obj.Send();
    }

    private void sub_HTTP_GETSERVERDATE(int[] prm) {
        Http_GetServerDate obj = new Http_GetServerDate();
        obj.Send();
    }
}
