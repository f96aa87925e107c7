/*
 * Stand-in for the Adlantis helpers (an ad service; not served): the banner's height, 50dp.
 */
package jp.Adlantis.Android;

import android.content.Context;

public class AdlantisUtils {

	public static int adHeightPixels(Context context) {
		return Math.round(50 * context.getResources().getDisplayMetrics().density);
	}
}
