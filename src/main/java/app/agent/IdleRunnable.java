package app.agent;

/**
 * Running it has no effect.
 */
public final class IdleRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Intentionally does nothing.
    }
}
