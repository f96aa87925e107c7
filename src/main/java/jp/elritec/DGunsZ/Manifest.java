/*
 * Holds one permission name string as a constant under the app package.
 */
package jp.elritec.DGunsZ;

public final class Manifest{
	public static final class permission{
		public static final String C2D_MESSAGE="jp.elritec.DGunsZ.permission.C2D_MESSAGE";
	}
}
