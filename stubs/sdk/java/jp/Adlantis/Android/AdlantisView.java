/*
 * Stand-in for the Adlantis ad banner (an ad service; not served): a plain solid bar that shows.
 */
package jp.Adlantis.Android;

import android.content.Context;
import android.view.View;

public class AdlantisView extends View {

	private String publisherId;

	public AdlantisView(Context context) {
		super(context);
		setBackgroundColor(0xFF1565C0);
	}

	public void setGapPublisherID(String id) {
		publisherId = id;
	}
}
