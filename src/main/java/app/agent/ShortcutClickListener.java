/*
 * Fills a text field with one of four preset task phrases, or opens WebViewActivity on a fixed
 * URL, depending on mode. The host is typed as KeyEvent.Callback because both EditText and
 * Activity implement it. Modes 0 to 3 need an EditText host, and any other mode needs an
 * AgentBuilderActivity.
 */
package app.agent;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import surf.aiagent.AgentBuilderActivity;
import surf.aiagent.WebViewActivity;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback host;

    public ShortcutClickListener(KeyEvent.Callback host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Each preset replaces the whole field text rather than appending to it.
                TextView textView = (EditText) this.host;
                textView.setText("search for flights between New York and Chicago");
                return;
            case 1:
                TextView textView2 = (EditText) this.host;
                textView2.setText("book me a cheap hostel in Hanoi, Vietnam");
                return;
            case 2:
                TextView textView3 = (EditText) this.host;
                textView3.setText("find me full stack developer jobs in Wellfound website");
                return;
            case 3:
                TextView textView4 = (EditText) this.host;
                textView4.setText("order GoPro 12 on amazon");
                return;
            default:
                // StepListRenderer passes mode 4 for its Live View button, which lands here.
                AgentBuilderActivity agentBuilderActivity = (AgentBuilderActivity) this.host;
                Intent intent = new Intent(agentBuilderActivity, WebViewActivity.class);
                intent.putExtra("url", "https://google.com/");
                agentBuilderActivity.startActivity(intent);
                return;
        }
    }
}
