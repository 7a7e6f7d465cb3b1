/*
 * POSTs to /stop from a worker thread. Only when that got an answer and mode is 0 does it put the
 * builder's button back to RUN and hide its live view.
 */
package app.agent;

import android.view.View;

import base.BaseActivity;
import surf.aiagent.AgentBuilderActivity;

/**
 * Tells the agent server to stop. Mode 0 then puts an AgentBuilderActivity host back to RUN; mode 1
 * (MainActivity) needs nothing more. Runs off the UI thread.
 */
public final class StopAgentTask implements Runnable {
    public final BaseActivity host;
    public final int mode;

    public StopAgentTask(BaseActivity activity, int mode) {
        this.host = activity;
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (BaseActivity.post("/stop", "") == null || this.mode != 0) {
            return;
        }
        // Mode 0 requires host to be an AgentBuilderActivity; any other host would fail this cast.
        AgentBuilderActivity agentBuilderActivity = (AgentBuilderActivity) this.host;
        // Widgets may only be changed on the UI thread, so the reset is posted from this worker.
        agentBuilderActivity.runOnUiThread(() -> {
            agentBuilderActivity.isRunning = false;
            agentBuilderActivity.runButton.setText("RUN");
            agentBuilderActivity.liveViewButton.setVisibility(View.GONE);
        });
    }
}
