/*
 * Sends the prompt and the person's input to /ask on a worker thread, then goes back to the UI
 * thread to restore the prompt screen. When an answer came, it opens AgentBuilderActivity with
 * that answer as the json extra.
 */
package app.agent;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import base.BaseActivity;
import surf.aiagent.AgentBuilderActivity;
import surf.aiagent.AgentPromptActivity;
import surf.aiagent.R;

/**
 * Asks the agent server for the steps of prompt with the person's input, and opens
 * AgentBuilderActivity with the answered JSON. Runs off the UI thread.
 */
public final class AskLlmTask implements Runnable {
    public final String input;
    public final String prompt;
    public final AgentPromptActivity activity;
    public final ProgressBar progressBar;

    public AskLlmTask(String input, String prompt, AgentPromptActivity activity, ProgressBar progressBar) {
        this.input = input;
        this.prompt = prompt;
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The input follows the prompt on a line of its own, so it is always the last line of the
        // text. A failed request has already shown its toast and gives null.
        String json = BaseActivity.post("/ask", prompt + "\n" + input);
        activity.runOnUiThread(() -> {
            // The prompt screen is ready again whatever the answer.
            progressBar.setVisibility(View.GONE);
            activity.findViewById(R.id.run_button).setVisibility(View.VISIBLE);
            // On null the person stays on the prompt screen, with the run button shown again so
            // they can retry.
            if (json != null) {
                activity.startActivity(new Intent(activity, AgentBuilderActivity.class).putExtra("json", json));
            }
        });
    }
}
