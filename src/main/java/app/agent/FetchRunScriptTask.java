/*
 * Sends an empty POST to /run-script and ignores the answer, so a failure only shows the toast
 * from post.
 */
package app.agent;

import base.BaseActivity;

/**
 * Tells the agent server to run its current script. Runs off the UI thread.
 */
public final class FetchRunScriptTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        BaseActivity.post("/run-script", "");
    }
}
