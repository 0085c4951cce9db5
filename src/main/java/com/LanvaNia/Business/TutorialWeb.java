/*
 * Shows the bundled English tutorial HTML page from the app's assets in a WebView, enabling
 * JavaScript before loadUrl so the page's scripts run on first load.
 */
package com.LanvaNia.Business;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

public class TutorialWeb extends Activity {
	Button tutorialBtnClose;
    private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tutorial_web_layout);

		webView = findViewById(R.id.webViewTutorial);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/tutorial/en/index.html");
	}

}
