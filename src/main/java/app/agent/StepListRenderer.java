/*
 * Turns a JSON step list into editable rows on AgentBuilderActivity, then appends a RUN and Live
 * View button bar. For each key from the iterator, the key's prefix picks the step type and which
 * JSON value to read. addStepRow then receives a one-item Spinner naming the type plus an EditText
 * holding the value. The buttons are stored on the activity, where AgentClickListener and
 * ShortcutClickListener use them. Because it creates and attaches views, run must execute on the
 * main thread.
 */
package app.agent;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import surf.aiagent.AgentBuilderActivity;

public final class StepListRenderer implements Runnable {
    public final AgentBuilderActivity activity;
    public final Iterator<String> steps;
    public final JSONObject json;
    public final ProgressBar progressBar;

    public StepListRenderer(Iterator<String> steps, AgentBuilderActivity activity, JSONObject json, ProgressBar progressBar) {
        this.steps = steps;
        this.activity = activity;
        this.json = json;
        this.progressBar = progressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            while (this.steps.hasNext()) {
                AgentBuilderActivity agentBuilderActivity = this.activity;
                String key = this.steps.next();
                // Keys are matched by prefix, so one JSON object can hold several steps of one
                // kind under distinct keys. For example, "GOTO1" mapped to a URL string yields a
                // GOTO row showing that URL. Keys with any other prefix are skipped without a row.
                if (key.startsWith("GOTO")) {
                    String url = this.json.getString(key);
                    Spinner spinner = new Spinner(agentBuilderActivity);
                    spinner.setAdapter(new ArrayAdapter(agentBuilderActivity, android.R.layout.simple_spinner_dropdown_item, Collections.singletonList("GOTO")));
                    EditText editText = new EditText(agentBuilderActivity);
                    editText.setText(url);
                    editText.setBackgroundColor(Color.WHITE);
                    editText.setPadding(16, 16, 16, 16);
                    agentBuilderActivity.addStepRow(spinner, editText);
                } else if (key.startsWith("ACT")) {
                    // ACT values are objects, so {"action":"click Sign in"} under "ACT2" gives a
                    // row showing click Sign in; a missing action field throws JSONException.
                    String action = this.json.getJSONObject(key).getString("action");
                    Spinner spinner2 = new Spinner(agentBuilderActivity);
                    spinner2.setAdapter(new ArrayAdapter(agentBuilderActivity, android.R.layout.simple_spinner_dropdown_item, Collections.singletonList("ACT")));
                    EditText editText2 = new EditText(agentBuilderActivity);
                    editText2.setText(action);
                    editText2.setBackgroundColor(Color.WHITE);
                    editText2.setPadding(16, 16, 16, 16);
                    agentBuilderActivity.addStepRow(spinner2, editText2);
                } else if (key.startsWith("WAITFOR")) {
                    // WAITFOR values must be numeric: 1500 is shown as the text 1500, and a
                    // non-numeric string throws.
                    long millis = this.json.getLong(key);
                    Spinner spinner3 = new Spinner(agentBuilderActivity);
                    spinner3.setAdapter(new ArrayAdapter(agentBuilderActivity, android.R.layout.simple_spinner_dropdown_item, Collections.singletonList("WAITFOR")));
                    EditText editText3 = new EditText(agentBuilderActivity);
                    editText3.setText(String.valueOf(millis));
                    editText3.setBackgroundColor(Color.WHITE);
                    editText3.setPadding(16, 16, 16, 16);
                    agentBuilderActivity.addStepRow(spinner3, editText3);
                }
            }
        } catch (JSONException e) {
            // A JSON error ends run here: rows already added stay, but the button bar is never
            // built and the progress bar stays visible.
            throw sneakyThrow(e);
        }
        AgentBuilderActivity agentBuilderActivity2 = this.activity;
        final LinearLayout linearLayout = new LinearLayout(agentBuilderActivity2);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 32;
        linearLayout.setLayoutParams(layoutParams);
        final Button button = new Button(agentBuilderActivity2);
        button.setText("RUN");
        button.setBackgroundColor(Color.parseColor("#4CAF50"));
        button.setTextColor(Color.WHITE);
        button.setPadding(16, 16, 16, 16);
        button.setTextSize(16.0f);
        // Mode 0 makes this button toggle the run; the button itself is the payload so the
        // listener can relabel it.
        button.setOnClickListener(new AgentClickListener(agentBuilderActivity2, button, 0));
        agentBuilderActivity2.runButton = button;
        AgentBuilderActivity agentBuilderActivity4 = this.activity;
        final Button button2 = new Button(agentBuilderActivity4);
        button2.setText("Live View");
        // Hidden until AgentClickListener starts a run and shows it through liveViewButton.
        button2.setVisibility(View.GONE);
        button2.setBackgroundColor(Color.parseColor("#2196F3"));
        button2.setTextColor(Color.WHITE);
        button2.setPadding(16, 16, 16, 16);
        button2.setTextSize(16.0f);
        // Mode 4 falls into ShortcutClickListener's default branch, which opens WebViewActivity.
        final int i7 = 4;
        button2.setOnClickListener(new ShortcutClickListener(agentBuilderActivity4, i7));
        agentBuilderActivity4.liveViewButton = button2;
        View view = this.activity.runButton;
        // Zero width with weight 1 gives both buttons equal halves of the row, with an 8-pixel gap
        // after RUN.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams2.rightMargin = 8;
        linearLayout.addView(view, layoutParams2);
        Button button3 = this.activity.liveViewButton;
        linearLayout.addView(button3, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        ViewGroup viewGroup = this.activity.containerLayout;
        viewGroup.addView(linearLayout);
        // The progress bar is hidden only after the whole list and the button bar are attached.
        this.progressBar.setVisibility(View.GONE);
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast is erased, so the original exception propagates unchanged even though
        // run declares no checked exceptions.
        throw (T) throwable;
    }
}
