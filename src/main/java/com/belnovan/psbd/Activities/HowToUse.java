/*
 * Shows the help page at RestKeys.HELP_URL in a WebView with JavaScript on and caching off;
 * CustomWebViewClient keeps link navigation inside the view.
 */
package com.belnovan.psbd.Activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.R;

public class HowToUse extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hardware acceleration window flag is set before the content view, which Android
        // requires for it to take effect.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_guide);

        setUpUI();

    }

    private void setUpUI(){

        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Uses a hardware layer on KitKat and newer and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CustomWebViewClient());
        // The first page load comes from calling the client's method directly, which loads the URL
        // into the WebView.
        CustomWebViewClient customWebViewClient = new CustomWebViewClient();
        customWebViewClient.shouldOverrideUrlLoading(webView, RestKeys.HELP_URL);

    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps navigation on this screen
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
