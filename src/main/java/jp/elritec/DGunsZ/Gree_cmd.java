/*
 * Dispatches numbered Gree commands from native code to SDK helpers: status bar, dialog,
 * achievement unlock, nickname and friend lookups, and the ignore check. Cmd returns 1 when the
 * table ID matches a case and 0 otherwise. The num array carries each command's arguments, read by
 * position.
 */
package jp.elritec.DGunsZ;

class Gree_cmd implements NvIfDGunsZ.CmdSub {
    @Override
    public int Cmd(int Tbl_ID, int[] num){
        int RC = 1;
        switch(Tbl_ID){
        case GREECMD.GREE_DISP_GREEBAR:
            GreeBar(num);
            break;
        case GREECMD.GREE_DISP_DLG:
            GreeSdkUty.DispDlg(num[0]);
            break;
        case GREECMD.GREE_ACHIEVEMENT:
            SetAchievementID(num);
            break;
        // GREE_SETSCORE is accepted and reported as handled but does nothing.
        case GREECMD.GREE_SETSCORE:
            
            break;
        case GREECMD.GREE_GETNICKNAME:
            GreeUtyGetNickName ob1 = new GreeUtyGetNickName();
            ob1.GetNicName(num[0]);
            break;
        case GREECMD.GREE_GETFRIENDS:
            GreeUtyGetFriends ob2 = new GreeUtyGetFriends();            
            ob2.GetFriends(num[0],num[1]);       
            break;
        case GREECMD.GREE_IGNORECHK:
            GreeUtyIgnoreChk GU = new GreeUtyIgnoreChk();
            GU.SetUsrId_B(num[0]);
            // num[1] equal to 1 swaps the two IDs before Check; this must follow SetUsrId_B, which
            // resets the swap flag.
            if(num[1]==1)GU.SwitchUsrId();
            GU.Check();
            break;
        default:
            // Any unmatched ID returns 0; every matched one, including GREE_SETSCORE, returns 1.
            RC = 0;
        }
        return RC;
    }
    
    
//----------GREE----------------------------

    private void GreeBar(int[] num){
        // Only 1 passes true; any other value, such as 0 or 2, passes false.
        if(num[0] == 1)GreeSdkUty.SetStatusbar(true);
        else GreeSdkUty.SetStatusbar(false);
    }

    
    private void SetAchievementID(int[] num){
        
        int id = num[0];
        // The listener carries the requested ID and reports that ID rather than the no argument; a
        // false rc sends nothing.
        class AListener implements GreeSdkUty.AchievementListener {
            
            int m_TgtId = -1;
            @Override
            public void signalHandler(int no,boolean rc){
                if(rc == true){
                    NvIfSend_CMD.Achievement(m_TgtId);                        //achi通知
                }
            }
        }
        AListener lsn = new AListener();        //ﾘｽﾅ
        lsn.m_TgtId = id;                       //id
        
        GreeSdkUty.UnlockAchievementObject ob;
        // The SDK receives the ID as a decimal string, so 12 becomes "12".
        ob = new GreeSdkUty.UnlockAchievementObject(String.valueOf(id), lsn);
        ob.Unlock();                            //Lock解除

    }

    
}
