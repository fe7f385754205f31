/*
 * Fragment base with a lazily created WebView tied to the fragment's view. onDestroyView destroys
 * it and clears the field, so the next getWebView after the view is recreated builds a fresh one.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

public class EBaseFragment extends Fragment {
	private WebView mWebView;

	protected WebView getWebView() {
		if (mWebView == null) {
			// getActivity() is non-null only while the fragment is attached, so call this only
			// from onCreateView onward.
			mWebView = new WebView(getActivity());
		}
		return mWebView;
	}

	@Override
	public void onDestroyView() {
		if (mWebView != null) {
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.setVisibility(View.GONE);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;// 视图重建时换用新的 WebView
		}
		super.onDestroyView();
	}
}
