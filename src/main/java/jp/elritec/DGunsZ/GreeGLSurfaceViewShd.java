/*
 * A GLSurfaceView subclass that only passes the context to the base constructor. Its two surface
 * methods take the GL10 renderer parameters and do nothing.
 */
package jp.elritec.DGunsZ;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

///////////////////////////////////////////////////////////////////////////////
//
//GLSurfaceView関係の処理。
//
///////////////////////////////////////////////////////////////////////////////
class GreeGLSurfaceViewShd extends GLSurfaceView{


	//コンストラクター
	public GreeGLSurfaceViewShd(Context context){
		super(context);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}
}
