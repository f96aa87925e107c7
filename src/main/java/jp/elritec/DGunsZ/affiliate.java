/*
 * Abstract base for an ad view that subclasses attach to a FrameLayout, show or hide, and log in
 * with. GetGreeAd builds a GreeAd, attaches it to the given layout with bPortrate false, and
 * returns it ready to use.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class affiliate {

	/**
	 * Nothing in this class assigns these; filling them is left to subclasses.
	 */
	Activity	m_Activity ;
	View		m_AffiliateView = null ;

	//------------------------------------------
	//
	//	アフィリエイト用ＧＲＥＥ広告
	//
	//------------------------------------------
	static affiliate GetGreeAd( Activity actvt , FrameLayout lot )
	{

	    GreeAd obj ;

	    obj = new GreeAd() ;

	    obj.addView( actvt , lot , false ) ;

		return( obj ) ;
	}
	//--------------------------------------------------
	//	Viewを追加する
	//	２回以上は呼び出すことは出来ない
	//
	//----------------------------------------------------------------------
	public abstract void addView( Activity actvt , FrameLayout lot ,boolean bPortrate ) ;
	//------------------------------------------
	//
	//	Viewを表示する
	//
	//------------------------------------------

	public abstract void show( boolean bShow ) ;
	//------------------------------------------
	//
	//	ログイン
	//
	//------------------------------------------
	public abstract void login( ) ;

}
