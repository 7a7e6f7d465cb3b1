/*
 * Stops a running browser task from MainActivity. It returns the supplied views to the task-entry
 * layout, cancels the runnable that SubmitPromptClickListener posted, clears isAgentRunning and
 * starts StopAgentTask in mode 1. Every view arrives through the constructor, so onClick performs
 * no view lookups of its own.
 */
package app.agent;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import surf.aiagent.MainActivity;
import threading.TaskThread;

public final class BrowserTaskClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final CardView card;
    public final EditText inputField;
    public final ImageView showIcon;
    public final ProgressBar progressBar;
    public final ImageView hideIcon;
    public final TextView statusText;
    public final HorizontalScrollView scrollView;
    public final TextView hint;

    public BrowserTaskClickListener(ProgressBar progressBar, CardView card, TextView statusText, EditText inputField, ImageView showIcon, ImageView hideIcon, HorizontalScrollView scrollView, TextView hint, MainActivity activity) {
        this.progressBar = progressBar;
        this.card = card;
        this.statusText = statusText;
        this.inputField = inputField;
        this.showIcon = showIcon;
        this.hideIcon = hideIcon;
        this.scrollView = scrollView;
        this.hint = hint;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        progressBar.setVisibility(View.GONE);
        card.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        inputField.setVisibility(View.VISIBLE);
        showIcon.setVisibility(View.VISIBLE);
        hideIcon.setVisibility(View.GONE);
        statusText.setText("Describe the browser task you want to automate.");
        scrollView.setVisibility(View.VISIBLE);
        hint.setVisibility(View.VISIBLE);
        // postedRunnable is null until SubmitPromptClickListener sets it, so nothing is removed
        // before the first submit; removeCallbacks drops only posts still queued on the handler.
        if (activity.postedRunnable != null) {
            activity.handler.removeCallbacks(activity.postedRunnable);
        }
        // The flag is cleared on the click thread before the stop task is started.
        activity.isAgentRunning = false;
        StopAgentTask stopAgentTask = new StopAgentTask(activity, 1);
        new TaskThread(stopAgentTask).start();
    }
}
