/*
 * Shows the icon, title and description extras and keeps editText public so the run listener can
 * read the input. The run button is bound to AgentClickListener with the prompt extra and mode 1.
 */
package surf.aiagent;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.agent.AgentClickListener;
import base.BaseActivity;

/**
 * Takes the person's input for the agent sent by OpenPromptClickListener and asks for its steps.
 */
public class AgentPromptActivity extends BaseActivity {
    public EditText editText;

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_agent_prompt);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.icon)).setText(intent.getStringExtra("icon"));
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.description)).setText(intent.getStringExtra("description"));
        editText = findViewById(R.id.editText);
        // Without a prompt extra, null is passed on; the no-server test opens this screen with no
        // extras and still clicks run.
        findViewById(R.id.run_button).setOnClickListener(new AgentClickListener(this, intent.getStringExtra("prompt"), 1));
    }
}
