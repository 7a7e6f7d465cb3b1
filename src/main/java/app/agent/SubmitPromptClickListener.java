/*
 * Starts a browser agent run from MainActivity. It shows the progress bar, passes the typed task
 * to RunAgentTask in mode 1, and posts a SelectorRunnable on the activity handler.
 */
package app.agent;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import surf.aiagent.MainActivity;
import tasks.SelectorRunnable;
import threading.TaskThread;

public final class SubmitPromptClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText inputField;
    public final ProgressBar progressBar;

    public SubmitPromptClickListener(ProgressBar progressBar, MainActivity activity, EditText inputField) {
        this.progressBar = progressBar;
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        progressBar.setVisibility(View.VISIBLE);
        String task = inputField.getText().toString();
        RunAgentTask runAgentTask = new RunAgentTask(task, activity, progressBar, 1);
        new TaskThread(runAgentTask).start();
        // The runnable is kept in postedRunnable so BrowserTaskClickListener can remove it when
        // the task is stopped; each click replaces the stored reference.
        activity.postedRunnable = new SelectorRunnable(11, activity);
        activity.handler.post(activity.postedRunnable);
    }
}
