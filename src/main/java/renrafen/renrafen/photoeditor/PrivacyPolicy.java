/*
 * Shows the privacy policy web page full screen without a title bar, and keeps link navigation
 * inside the same WebView. Back simply finishes the activity.
 */
package renrafen.renrafen.photoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyPolicy extends Activity {
    protected WebView webView;
    void close()
    {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        close();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.privacy_policy);
        webView = findViewById(R.id.webView);

        webView.setWebViewClient(new WebViewClient());// This makes all links open up in the webview
        // Wide viewport with overview mode starts the page zoomed out to fit the screen width.
        // Pinch zoom and built-in controls are enabled after that.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        refreshWebView(webView);
    }

    /**
     * The View argument is ignored, so this can serve as an onClick handler that reloads the page.
     */
    public void refreshWebView(View v)
    {
        webView.loadUrl("https://privacy.example/policy.htm");
    }

}
