/*
 * Loads the url extra, or server + "/live" when the intent has none, through WebViewUpdateRunnable
 * in mode 1.
 */
package surf.aiagent;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.agent.WebViewUpdateRunnable;
import base.BaseActivity;

/**
 * Shows the extra url, or the agent server's live page when there is none, after a loader.
 */
public class WebViewActivity extends BaseActivity {
    public ProgressBar loader;
    public WebView webView;

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        loader = findViewById(R.id.loader);
        webView = findViewById(R.id.webView);
        String url = getIntent().getStringExtra("url");
        // This is posted rather than run, so it runs after onCreate returns. server was just set
        // by super.onCreate.
        new Handler(getMainLooper()).post(new WebViewUpdateRunnable(this, url != null ? url : server + "/live", 1));
    }
}
