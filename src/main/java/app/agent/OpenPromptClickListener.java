/*
 * Opens AgentPromptActivity for one agent, forwarding the icon, title, description and prompt
 * captured at construction as string extras.
 */
package app.agent;

import android.content.Intent;
import android.view.View;

import surf.aiagent.AgentDetailActivity;
import surf.aiagent.AgentPromptActivity;

public final class OpenPromptClickListener implements View.OnClickListener {
    public final AgentDetailActivity activity;
    public final String description;
    public final String icon;
    public final String prompt;
    public final String title;

    /**
     * Arguments are icon, title, description and prompt in that order; swapping two strings still
     * compiles but sends the wrong extras.
     */
    public OpenPromptClickListener(AgentDetailActivity activity, String icon, String title, String description, String prompt) {
        this.activity = activity;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.prompt = prompt;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AgentPromptActivity.class);
        // These four keys must match what AgentPromptActivity reads; a null field is still put and
        // arrives as a null extra.
        intent.putExtra("icon", this.icon);
        intent.putExtra("title", this.title);
        intent.putExtra("description", this.description);
        intent.putExtra("prompt", this.prompt);
        this.activity.startActivity(intent);
    }
}
