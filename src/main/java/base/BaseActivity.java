/*
 * Keeps the agent server's base URL and the application context in static fields, which every
 * activity's onCreate fills. On top of them it gives all tasks one blocking POST helper that turns
 * any I/O failure into a toast and a null answer.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import surf.aiagent.R;

/**
 * The app's activities. Keeps the agent server's address so that tasks without an activity can
 * reach it.
 */
public class BaseActivity extends Activity {
    public static String server;
    public static Context context;

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every onCreate rewrites these, so post works only after some BaseActivity has been
        // created.
        server = getString(R.string.agent_server);
        context = getApplicationContext();
    }

    /**
     * POSTs body to path on the agent server and returns the answer. A failed request shows a
     * toast on the UI thread and returns null. Call it off the UI thread.
     */
    public static String post(String path, String body) {
        try {
            // path is appended to server as it is, so it must start with a slash, as in "/run".
            HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            // HttpURLConnection throws an IOException here for error statuses such as 404 or 409,
            // so those also end in the toast and null.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // post runs on worker threads, but a toast must be shown on the main thread, so it is
            // queued on the main looper.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Agent server failed: " + e.getMessage(), Toast.LENGTH_LONG).show());
            return null;
        }
    }
}
