/*
 * Shows a privacy policy page bundled in the app's assets inside a WebView with JavaScript
 * enabled, and sets the activity title to match.
 */
package com.ixretra.textmakerart.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixretra.textmakerart.R;

public class PrivacyPolicyFragment extends Fragment {

 	private WebView wv1 = null;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.privacy_policy, container, false);
        getActivity().setTitle("Privacy Policy");

        wv1 = view.findViewById(R.id.webView);
		wv1.setWebViewClient(new MyBrowser());
		wv1.getSettings().setJavaScriptEnabled(true);
	    wv1.loadUrl("file:///android_asset/4Square Studio.html");

        return view;
    }

    /**
     * Loading the URL in the same view and returning true keeps tapped links inside this WebView
     * instead of handing them to another app.
     */
    private class MyBrowser extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
