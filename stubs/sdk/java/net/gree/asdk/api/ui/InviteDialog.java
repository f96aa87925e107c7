/*
 * Stand-in for the GREE SDK's invite dialog (the real SDK and its service are not served): it
 * lists the signed-in user's friends; closing it hands message 2 to the handler, with the ids of
 * the friends checked as {"data":{"recipient_user_ids":[...]}} when any were.
 */
package net.gree.asdk.api.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import net.gree.asdk.api.GreePlatform;
import net.gree.asdk.api.GreeUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteDialog {

	private final Context context;
	private Handler handler;

	public InviteDialog(Context context) {
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void show() {
		GreeUser me = GreePlatform.getLocalUser();
		final List<GreeUser> friends = me != null ? me.getFriends() : new ArrayList<GreeUser>();
		String[] names = new String[friends.size()];
		for (int i = 0; i < names.length; i++) names[i] = friends.get(i).getNickname();
		final boolean[] checked = new boolean[names.length];
		new AlertDialog.Builder(context)
				.setTitle("Invite")
				.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						checked[which] = isChecked;
					}
				})
				.setPositiveButton("Invite", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (handler != null) handler.obtainMessage(2, recipients(friends, checked)).sendToTarget();
					}
				})
				.show();
	}

	private static String recipients(List<GreeUser> friends, boolean[] checked) {
		JSONArray ids = new JSONArray();
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) ids.put(friends.get(i).getId());
		}
		if (ids.length() == 0) return null;
		try {
			return new JSONObject().put("data", new JSONObject().put("recipient_user_ids", ids)).toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
