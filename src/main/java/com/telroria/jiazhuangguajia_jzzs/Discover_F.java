/*
 * Fragment that loads the bundled admin page into a WebView placed in the inflated frame. A
 * progress dialog is shown before loading and dismissed when the page finishes. The page reaches
 * native code through the "api" bridge, which is given the fragment's activity but no splash view.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.telroria.jiazhuangguajia_jzzs.utils.ApiForJs;

public class Discover_F extends EBaseFragment {

	private WebView webView;
	private FrameLayout frameLayout;
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout parameters from XML are not applied
		// until the fragment attaches the view.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dicover_f, null);
		initView(view);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(View view) {
		frameLayout = (FrameLayout) view.findViewById(R.id.fl);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getActivity().getResources().getString(R.string.progress_loading));
		progressDialog.show();

		webView = getWebView();
		frameLayout.addView(webView);
		webView.addJavascriptInterface(new ApiForJs(view.getContext(), webView, getActivity(), null), "api");
		webView.getSettings().setJavaScriptEnabled(true);

		// The client is set before loadUrl so that onPageFinished fires for this first load and
		// closes the dialog.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progressDialog.dismiss();
				super.onPageFinished(view, url);
			}
		});

		webView.loadUrl("file:///android_asset/admin/admin.html");
	}

	

}
