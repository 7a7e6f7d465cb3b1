/*
 * A plain Thread over the given runnable; start() runs it on a new thread.
 */
package threading;

/**
 * Runs a task off the UI thread.
 */
public final class TaskThread extends Thread {
    public TaskThread(Runnable runnable) {
        super(runnable);
    }
}
