package jp.elritec.DGunsZ;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import net.gree.asdk.api.ui.InviteDialog;

///////////////////////////////////////////////////////////////////////
//
//GREEのInviteダイアログ表示。
//
///////////////////////////////////////////////////////////////////////

class GreeInviteDlg {

	//////////////////////////////////////////////////////////////////////////
	//メンバ
	Context				m_Cntext;				//コンテクスト

	//////////////////////////////////////////////////////////////////////////
	//コンストラクタ関連
	GreeInviteDlg(Context cntext){
		m_Cntext = cntext;
	}
	//////////////////////////////////////////////////////////////////////////
	void DispDlg(){
		// Every call builds a new helper whose Handler posts the dialog creation to this thread's
		// looper.
		MKDLG dlg = new MKDLG();
		dlg.show();
	}

	class MKDLG{
		private HdOpen		m_HdOpen;

		MKDLG(){
			m_HdOpen = new HdOpen();
		}

		void show(){
			// The message number is ignored; HdOpen opens the dialog for any message it receives.
			m_HdOpen.sendEmptyMessage(1);
		}

		//ダイアログの結果受信
		class HdEvent extends Handler{
			public void handleMessage(Message msg) {
				switch (msg.what){
				// Only the close message is acted on: it records the invited users if any were
				// returned, then closes the dialog.
				case RcvDlgResult.Sts_CloseDlg:
					//invite したユーザーを取得
					if(msg.obj != null){
						new	GreeUtyInviteUsrID(msg.obj.toString());
					}

					RcvDlgResult.CloseDlg();
					break;
				}
			}
		};

		//ダイアログ生成
		class HdOpen extends Handler{
			public void handleMessage(Message msg) {

				// The dialog is created inside the handler callback, so it runs on the looper
				// thread of the handler.
				InviteDialog dialog = new InviteDialog(m_Cntext);
				dialog.setHandler(new HdEvent());
				dialog.show();
			}
		};
	}
}
