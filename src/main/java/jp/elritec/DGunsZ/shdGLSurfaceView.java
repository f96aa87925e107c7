/*
 * A GL view that creates its renderer, links the renderer back to itself, and turns Android touch
 * events into the renderer's two touch slots. Down sets type 1, up and cancel set type 0, and move
 * passes -1 for every pointer.
 */
package jp.elritec.DGunsZ;

import android.content.Context;
import android.view.MotionEvent;

//******************************************************************************************************
class shdGLSurfaceView
		extends
		GreeGLSurfaceViewShd
{
	shdGLRenderer mRenderer;

	public shdGLSurfaceView( Context context )
	{
		super( context );
		// The back-link is set before setRenderer, so the renderer can reach the view when the
		// surface is created.
		mRenderer = new shdGLRenderer();
		mRenderer.mGreeGLSurfaceViewShd = this;
		setRenderer( mRenderer );
	}

	@Override
	public boolean onTouchEvent( MotionEvent ev )
	{
		int tap_typ = 0;
		int act = ev.getAction();
		int pointerCount = ev.getPointerCount();
		int ptr_idx = ev.getPointerId( 0 );
		float ptrX = ev.getX();
		float ptrY = ev.getY();
		if ( pointerCount > 1 )
		{
			// The high byte of the action holds the pointer index and is used only when in range.
			// Pointer down and up (5 and 6) are folded into down and up. For example, 0x0105 gives
			// index 1, treated as a down.
			int nidx = ( 0xff00 & act ) >> 8;
			if ( nidx < pointerCount )
			{
				ptr_idx = nidx;
				ptrX = ev.getX( ptr_idx );
				ptrY = ev.getY( ptr_idx );
			}
		}
		act = ( act & 0xff );
		if ( act == 5 ) act = 0;
		if ( act == 6 ) act = 1;

		switch ( act )
		{
		case 0:
			tap_typ = 1;
			mRenderer.set_tap_pos( ptr_idx, tap_typ, ptrX, ptrY );
			break; //最初の指
		case 1:
			mRenderer.set_tap_pos( ptr_idx, tap_typ, ptrX, ptrY );
			break; //最後の指
		case 2: //指が動いている
			tap_typ = -1;
			// The loop index is the pointer index. The renderer keeps only pointers 0 and 1.
			for ( int p = 0; p < pointerCount; p++ )
			{
				mRenderer.set_tap_pos( p, tap_typ, ev.getX( p ), ev.getY( p ) );
			}
			break; 
		case 3:
			mRenderer.set_tap_pos( ptr_idx, tap_typ, ptrX, ptrY );
			break; //キャンセル
		default:
			break;
		}

		return true;
	}

}
