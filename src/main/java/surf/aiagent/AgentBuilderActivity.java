/*
 * Parses the json extra and hands its keys to StepListRenderer, which lays the steps out through
 * addStepRow into containerLayout. isRunning and the two buttons are public so that StopAgentTask
 * can reset them after a stop. A script that fails to render leaves runButton null, as the tests
 * check.
 */
package surf.aiagent;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.json.JSONException;
import org.json.JSONObject;

import app.agent.StepListRenderer;
import base.BaseActivity;

/**
 * Shows the steps of the JSON script sent by AskLlmTask, one row each, with the RUN / Live View bar.
 */
public class AgentBuilderActivity extends BaseActivity {
    public boolean isRunning;
    public Button runButton;
    public Button liveViewButton;
    public LinearLayout containerLayout;

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_agent_builder);
        // This must be set before the renderer runs, since addStepRow adds to it.
        containerLayout = findViewById(R.id.container);
        JSONObject json;
        try {
            json = new JSONObject(getIntent().getStringExtra("json"));
        } catch (JSONException e) {
            // A malformed extra makes onCreate throw, so the screen never opens.
            throw new IllegalArgumentException(e);
        }
        new StepListRenderer(json.keys(), this, json, findViewById(R.id.progress_bar)).run();
    }

    // Adds one step as a row: its kind, then its value.
    public void addStepRow(Spinner spinner, EditText editText) {
        LinearLayout row = new LinearLayout(this);
        row.addView(spinner);
        // Zero width with weight 1 lets the value field take all the width the spinner leaves.
        row.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        containerLayout.addView(row);
    }
}
