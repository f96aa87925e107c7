/*
 * Stand-in for the GREE SDK's share dialog (the real SDK and its service are not served): a plain
 * dialog with the message and image; closing it hands message 2 to the handler.
 */
package net.gree.asdk.api.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.util.TreeMap;

public class ShareDialog {

	private final Context context;
	private Handler handler;
	private TreeMap<String, Object> params = new TreeMap<String, Object>();

	public ShareDialog(Context context) {
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setParams(TreeMap<String, Object> params) {
		this.params = params;
	}

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("Share")
				.setMessage(String.valueOf(params.get("message")))
				.setPositiveButton("Share", null);
		Object image = params.get("image");
		if (image instanceof Bitmap) {
			builder.setIcon(new BitmapDrawable(context.getResources(), (Bitmap) image));
		}
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (handler != null) handler.sendEmptyMessage(2);
			}
		});
		builder.show();
	}
}
