/*
 * Stand-in for the GREE SDK's response callback (the real SDK is not served).
 */
package net.gree.asdk.core.request;

import org.apache.http.HeaderIterator;

public interface OnResponseCallback {
	void onSuccess(int statusCode, HeaderIterator headers, Object response);
	void onFailure(int statusCode, HeaderIterator headers, String response);
}
