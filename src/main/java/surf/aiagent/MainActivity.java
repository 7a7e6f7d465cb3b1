/*
 * Wires the main screen: four suggestion buttons fill the task field, Agents opens
 * AgentDetailActivity, run starts the task through SubmitPromptClickListener, and stop ends it
 * through BrowserTaskClickListener. handler, postedRunnable and isAgentRunning are shared with the
 * task classes, which reach them from worker threads as well as the UI thread.
 */
package surf.aiagent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import app.agent.BrowserTaskClickListener;
import app.agent.ShortcutClickListener;
import app.agent.SubmitPromptClickListener;
import base.BaseActivity;

/**
 * The start: a browser task typed or picked from the suggestions, run and shown in the card.
 */
public class MainActivity extends BaseActivity {
    /**
     * It is bound to the main looper, so runnables posted here may touch views. RunAgentTask
     * removes postedRunnable from it when a run fails.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable postedRunnable;
    public boolean isAgentRunning;

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        EditText input = findViewById(R.id.input);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        // After Agents, the scroller's buttons are the suggestions 0 to 3.
        ViewGroup suggestions = (ViewGroup) ((ViewGroup) findViewById(R.id.scroller)).getChildAt(0);
        // Suggestion i is child i + 1 of the row, so the test's click on child 4 gives suggestion
        // 3.
        for (int i = 0; i < 4; i++) {
            suggestions.getChildAt(i + 1).setOnClickListener(new ShortcutClickListener(input, i));
        }
        findViewById(R.id.agents).setOnClickListener(view -> startActivity(new Intent(this, AgentDetailActivity.class)));
        findViewById(R.id.run_button).setOnClickListener(new SubmitPromptClickListener(progressBar, this, input));
        // The stop listener gets every view it shows or hides when a run ends: the card, the task
        // field and the scroller.
        findViewById(R.id.stop).setOnClickListener(new BrowserTaskClickListener(progressBar, findViewById(R.id.active_browser_card), findViewById(R.id.title), input,
                findViewById(R.id.run_button), findViewById(R.id.active_browser_dot), findViewById(R.id.scroller), findViewById(R.id.hint), this));
    }
}
