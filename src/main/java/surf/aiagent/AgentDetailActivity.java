/*
 * Fills the detail screen from the first four items of the agent string array. It gives the same
 * four to OpenPromptClickListener, so the prompt screen shows what this one shows.
 */
package surf.aiagent;

import android.os.Bundle;
import android.widget.TextView;

import app.agent.OpenPromptClickListener;
import base.BaseActivity;

/**
 * Shows the ready agent kept in resources: icon, title, description, prompt.
 */
public class AgentDetailActivity extends BaseActivity {
    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_agent_detail);
        // Items 0 to 3 are icon, title, description and prompt; an array shorter than four makes
        // onCreate throw.
        String[] agent = getResources().getStringArray(R.array.agent);
        ((TextView) findViewById(R.id.icon)).setText(agent[0]);
        ((TextView) findViewById(R.id.title)).setText(agent[1]);
        ((TextView) findViewById(R.id.description)).setText(agent[2]);
        ((TextView) findViewById(R.id.prompt)).setText(agent[3]);
        findViewById(R.id.open).setOnClickListener(new OpenPromptClickListener(this, agent[0], agent[1], agent[2], agent[3]));
    }
}
