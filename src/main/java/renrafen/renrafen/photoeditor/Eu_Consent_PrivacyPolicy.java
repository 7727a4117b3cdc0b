/*
 * Shows a remote privacy policy page in a WebView. A loading dialog is shown while each page
 * loads. onCreate sets the WebView to fit and zoom and loads the page. The client shows the dialog
 * on each page start and hides it on finish, and keeps followed links inside the same WebView. The
 * dialog is held in static fields, so only one exists at a time. Back dismisses it and closes the
 * screen.
 */
package renrafen.renrafen.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class Eu_Consent_PrivacyPolicy extends Activity {
	/**
	 * Static so the static hideLoading can reach it. showLoadingDialog replaces it on each page
	 * start.
	 */
	private static Dialog loadingDialog;
	private static TextView loadingMessage;
	protected WebView webView;

    @Override
    public void onBackPressed() {
        // Back closes the screen instead of stepping back through WebView history.
        closePolicy();
    }

	void closePolicy(){
		hideLoading();
		// The dialog is dismissed before finishing so it is not left over the closing activity.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.consent_policy);

		webView = findViewById(R.id.webView);
		webView.setWebViewClient(new PolicyWebViewClient());
		// Wide viewport plus overview mode zooms the page out to fit the screen width, and zoom
		// lets the user enlarge it.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		refreshWebView(webView);
	}

	public void refreshWebView(View view) {
		webView.loadUrl("https://consent-policy.example/privacy_policy.htm");
	}

	private class PolicyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading("Fetching Privacy & Policy");
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Returning true after loading the URL keeps every link inside this WebView instead of
			// opening another app.
			return true;
		}
	}
	
	private static void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void showLoading(String message) {
		this.showLoadingDialog(message);
	}
	
	static void hideLoading() {
		dismissLoading();
	}

	public void showLoadingDialog(String message) {
		// A redirect starts a new page before the last one finished: close its dialog first.
		dismissLoading();
		loadingDialog = new Dialog(Eu_Consent_PrivacyPolicy.this, R.style.TransparentBackground);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(R.layout.consent_loading);
		
		loadingMessage = loadingDialog.findViewById(R.id.dialog_loading_txt_message);
		loadingMessage.setText(message);
		loadingDialog.show();
	}
}
