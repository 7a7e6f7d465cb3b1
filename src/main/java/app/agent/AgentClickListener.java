/*
 * Handles clicks for two screens, chosen by mode: mode 0 toggles an agent run on the builder
 * screen, and any other mode sends the typed input and a prompt from the prompt screen to
 * AskLlmTask. The host and payload are cast per mode. Mode 0 needs an AgentBuilderActivity host
 * with a Button payload, and any other mode needs an AgentPromptActivity host with a String
 * payload; a mismatch throws ClassCastException on click.
 */
package app.agent;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import base.BaseActivity;
import surf.aiagent.AgentBuilderActivity;
import surf.aiagent.AgentPromptActivity;
import surf.aiagent.R;
import surf.aiagent.WebViewActivity;
import threading.TaskThread;

public final class AgentClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;
    public final Object payload;

    public AgentClickListener(BaseActivity activity, Object payload, int mode) {
        this.mode = mode;
        this.host = activity;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AgentBuilderActivity agentBuilderActivity = (AgentBuilderActivity) this.host;
                Button button = (Button) this.payload;
                // The stop branch only starts StopAgentTask; it leaves the button text and
                // isRunning unchanged here.
                if (agentBuilderActivity.isRunning) {
                    StopAgentTask stopAgentTask = new StopAgentTask(agentBuilderActivity, 0);
                    new TaskThread(stopAgentTask).start();
                } else {
                    Toast.makeText(agentBuilderActivity, "Running agent", Toast.LENGTH_SHORT).show();
                    button.setText("STOP");
                    View view2 = agentBuilderActivity.liveViewButton;
                    view2.setVisibility(View.VISIBLE);
                    // The flag is set before the tasks start, so a second click while running
                    // takes the stop branch.
                    agentBuilderActivity.isRunning = true;
                    FetchRunScriptTask fetchRunScriptTask = new FetchRunScriptTask();
                    new TaskThread(fetchRunScriptTask).start();
                    agentBuilderActivity.startActivity(new Intent(agentBuilderActivity, WebViewActivity.class));
                }
                return;
            default:
                AgentPromptActivity agentPromptActivity = (AgentPromptActivity) this.host;
                String prompt = (String) this.payload;
                EditText editText = agentPromptActivity.editText;
                // Input is read at click time, so edits made after the click never reach the task.
                String input = editText.getText().toString();
                agentPromptActivity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                agentPromptActivity.findViewById(R.id.run_button).setVisibility(View.INVISIBLE);
                ProgressBar progressBar = agentPromptActivity.findViewById(R.id.progress_bar);
                AskLlmTask askLlmTask = new AskLlmTask(input, prompt, agentPromptActivity, progressBar);
                new TaskThread(askLlmTask).start();
                return;
        }
    }
}
