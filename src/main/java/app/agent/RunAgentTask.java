/*
 * POSTs the task to /run from a worker thread. On an answer, it marks MainActivity as running and
 * hands the URL to WebViewUpdateRunnable on the UI thread. On failure, it cancels the queued view
 * change, hides the progress bar and shows the task field again.
 */
package app.agent;

import android.view.View;
import android.widget.ProgressBar;

import base.BaseActivity;
import surf.aiagent.MainActivity;
import surf.aiagent.R;

/**
 * Posts the task to the agent server and shows the answered live URL in MainActivity's WebView.
 * Mode 1 is the one MainActivity uses. Runs off the UI thread.
 */
public final class RunAgentTask implements Runnable {
    public final String task;
    public final MainActivity activity;
    public final ProgressBar progressBar;
    public final int mode;

    public RunAgentTask(String task, MainActivity activity, ProgressBar progressBar, int mode) {
        this.task = task;
        this.activity = activity;
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String url = BaseActivity.post("/run", task);
        if (url != null) {
            // This is set on the worker thread before the UI update is queued, so the flag already
            // holds when WebViewUpdateRunnable runs.
            activity.isAgentRunning = true;
            // Mode 0 is passed here; WebViewActivity passes 1 for its own page.
            activity.runOnUiThread(new WebViewUpdateRunnable(activity, url, 0));
            return;
        }
        // Back to the prompt: the queued SelectorRunnable must not hide the task field again.
        activity.runOnUiThread(() -> {
            activity.handler.removeCallbacks(activity.postedRunnable);
            progressBar.setVisibility(View.GONE);
            activity.findViewById(R.id.input).setVisibility(View.VISIBLE);
        });
    }
}
