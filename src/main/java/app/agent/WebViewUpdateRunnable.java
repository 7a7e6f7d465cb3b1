/*
 * Shows a browser page on one of two screens, chosen by mode. Mode 0 needs a MainActivity host: it
 * toasts the URL, swaps the task-entry views for the active-browser card and WebView, configures
 * the WebView and loads the URL. Any other mode needs a WebViewActivity host; it only hides the
 * loader, shows the WebView and loads the URL. Both branches touch views, so it must run on the
 * main thread.
 */
package app.agent;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import surf.aiagent.MainActivity;
import surf.aiagent.R;
import surf.aiagent.WebViewActivity;

public final class WebViewUpdateRunnable implements Runnable {
    public final int mode;
    public final BaseActivity host;
    public final String url;

    public WebViewUpdateRunnable(BaseActivity activity, String url, int mode) {
        this.mode = mode;
        this.host = activity;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.host;
                Toast.makeText(mainActivity, this.url, Toast.LENGTH_SHORT).show();
                mainActivity.findViewById(R.id.active_browser_dot).setVisibility(View.VISIBLE);
                mainActivity.findViewById(R.id.active_browser_card).setVisibility(View.VISIBLE);
                ((TextView) mainActivity.findViewById(R.id.active_browser_status)).setText("Browser agent is running...");
                mainActivity.findViewById(R.id.run_button).setVisibility(View.GONE);
                mainActivity.findViewById(R.id.hint).setVisibility(View.GONE);
                mainActivity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                mainActivity.findViewById(R.id.title).setVisibility(View.GONE);
                mainActivity.findViewById(R.id.scroller).setVisibility(View.GONE);
                WebView webView = mainActivity.findViewById(R.id.webView);
                webView.setVisibility(View.VISIBLE);
                // Settings are applied before loadUrl so the first page load already uses them.
                webView.getSettings().setJavaScriptEnabled(true);
                // Alerts are auto-confirmed so page scripts never wait on a dialog.
                webView.setWebChromeClient(new AutoConfirmChromeClient());
                // Setting a WebViewClient keeps link navigation inside this WebView instead of
                // handing it to another app.
                webView.setWebViewClient(new WebViewClient());
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setFocusable(true);
                webView.setFocusableInTouchMode(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                // A secure page loads no plain-HTTP resource.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                webView.getSettings().setDomStorageEnabled(true);
                // Pages receive this fixed user-agent string instead of the WebView default.
                webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 9; Pixel Build/PQ3A.190801.002; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/77.0.3865.73 Mobile Safari/537.36 AI Browser/1");
                webView.loadUrl(this.url);
                return;
            default:
                WebViewActivity webViewActivity = (WebViewActivity) this.host;
                // Unlike mode 0, this branch changes no WebView settings before loading.
                webViewActivity.loader.setVisibility(View.GONE);
                webViewActivity.webView.setVisibility(View.VISIBLE);
                webViewActivity.webView.loadUrl(this.url);
                return;
        }
    }
}
