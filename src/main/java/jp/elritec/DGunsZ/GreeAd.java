/*
 * Places an AdlantisView banner at the bottom centre of a parent FrameLayout, and can later remove
 * it or swap it for a fresh, visible one. addView stores the activity, view and parent in fields
 * that show reuses, so addView must run before show.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import jp.Adlantis.Android.AdlantisUtils;
import jp.Adlantis.Android.AdlantisView;

///////////////////////////////////////////////////////////////////////
class GreeAd extends affiliate{
	///////////////////////////////////////////////////////////////////
	//親ビュー
	FrameLayout		m_ParView = null;

	//ビューの設定
	public void addView(Activity actvt, FrameLayout ParView,boolean show){

		m_Activity = actvt;

	    AdlantisView adView = new AdlantisView(actvt);
	    if(adView != null) {
	    	m_AffiliateView = adView;
	        adView.setGapPublisherID("MTA3MDU%3D%0A");

	        // 広告の配置。
	        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
	        		FrameLayout.LayoutParams.WRAP_CONTENT,
	        		AdlantisUtils.adHeightPixels(actvt));
	        param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 画面下部に配置。
	        if(show){
	        	adView.setVisibility(View.VISIBLE);
	        }else{
	        	adView.setVisibility(View.GONE);
	        }
	        ParView.addView(adView, param);
	        m_ParView = ParView;
	    }
	}

	public void login(){

	}

	public void show(boolean b){
		if(b){
			if(m_AffiliateView != null){
				m_ParView.removeView(m_AffiliateView);
				m_AffiliateView = null;
			}
			// show(true) builds a new view instead of re-showing the old one. show(false) only
			// removes the view.
			addView(m_Activity,m_ParView,true);
		}else{
			if(m_AffiliateView != null){
				m_ParView.removeView(m_AffiliateView);
				m_AffiliateView = null;
			}
		}
	}

}
