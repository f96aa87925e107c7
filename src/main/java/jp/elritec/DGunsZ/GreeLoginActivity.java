/*
 * Activity that shows one green label in a vertical layout and starts GREE login straight from
 * onCreate. OpenLoginDlg acts only when the user is not yet authorized. Each authorization outcome
 * and local-user update is just logged under the tag "debout", and nothing else is done with it.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.gree.asdk.api.auth.Authorizer;

public class GreeLoginActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout TopView = new LinearLayout(this);
		TopView.setOrientation(LinearLayout.VERTICAL);

		TextView v = new TextView(this);
		v.setText("　　　　　　　　　　　　GreeLoginActivity");
		v.setBackgroundColor(0xff008000);
		TopView.addView(v);

		setContentView(TopView);

		OpenLoginDlg();
	}

	void OpenLoginDlg(){

		// 認証処理のチェック
		if (!Authorizer.isAuthorized()) {
			Authorizer.authorize(this, new Authorizer.AuthorizeListener() {
				@Override
				public void onAuthorized() {
					Log.d("debout","login success");
				}

				@Override
				public void onError() {
					Log.d("debout","login error");
				}

				@Override
				public void onCancel() {
					Log.d("debout","login cancel");
				}
			}, new Authorizer.UpdatedLocalUserListener() {
				@Override
				public void onUpdateLocalUser() {
					Log.d("debout","login userupdate");
				}
			});
			return;
		}

	}

}
