/*
 * Applies one view change to MainActivity and touches views, so it must run on the UI thread. Any
 * mode other than 11 does nothing.
 */
package tasks;

import android.view.View;

import surf.aiagent.MainActivity;
import surf.aiagent.R;

/**
 * A change to MainActivity chosen by mode. Mode 11 hides the task field while the agent starts.
 */
public final class SelectorRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public SelectorRunnable(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // RunAgentTask cancels a queued instance on failure, so the field stays visible.
        if (this.mode == 11) {
            // BrowserTaskClickListener shows the field again.
            activity.findViewById(R.id.input).setVisibility(View.GONE);
        }
    }
}
