/*
 * Shows the GREE share dialog with a stored message and image. DispDlg posts an empty message to a
 * new HdOpen handler. HdOpen's handleMessage builds the dialog with those two values as parameters
 * and attaches an HdEvent handler. HdEvent reacts only to the close status, by calling
 * RcvDlgResult.CloseDlg.
 */
package jp.elritec.DGunsZ;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.TreeMap;

import net.gree.asdk.api.ui.ShareDialog;

///////////////////////////////////////////////////////////////////////
//
//GREEのShareダイアログ表示。
//
///////////////////////////////////////////////////////////////////////

class GreeShareDlg {

	//////////////////////////////////////////////////////////////////////////
	//メンバ
	Context				m_Cntext;				//コンテクスト
	Bitmap				m_Image;				//画像
	String				m_Guide;				//アピール文字列

	//////////////////////////////////////////////////////////////////////////
	//コンストラクタ関連
	GreeShareDlg(Context cntext,Bitmap image,String guide){
		m_Cntext = cntext;
		m_Image = image;
		m_Guide = guide;
	}
	//////////////////////////////////////////////////////////////////////////
	void DispDlg(){
		MKDLG dlg = new MKDLG();
		dlg.show();
	}

	class MKDLG{
		private HdOpen		m_HdOpen;

		/**
		 * HdOpen uses the no-argument Handler constructor, so it binds to the Looper of the thread
		 * calling DispDlg. That thread must have a Looper, and the dialog is built on it.
		 */
		MKDLG(){
			m_HdOpen = new HdOpen();
		}

		void show(){
			m_HdOpen.sendEmptyMessage(1);
		}

		//ダイアログの結果受信
		class HdEvent extends Handler{
			public void handleMessage(Message msg) {
				switch (msg.what){
				// The close message closes the dialog on the native side.
				case RcvDlgResult.Sts_CloseDlg:
					RcvDlgResult.CloseDlg();
					break;
				}
			}
		};

		//ダイアログ生成
		class HdOpen extends Handler{
			public void handleMessage(Message msg) {

				ShareDialog dialog = new ShareDialog(m_Cntext);

				dialog.setHandler(new HdEvent());

				TreeMap<String, Object> params = new TreeMap<String, Object>();
				params.put("message", m_Guide);
				params.put("image", m_Image);
				dialog.setParams(params);
				dialog.show();
			}
		};
	}
}
