/*
 * Drives the app's screens with Robolectric against AgentServer on port 8787, whose static script
 * and running fields show what the app sent. Clicks start worker threads that make real HTTP
 * calls, so tests poll with await, which sleeps and idles the main looper until the posted UI
 * updates land. Each test gets a fresh server with its static state reset.
 */
package surf.aiagent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.AgentServer;

/** The jobs of the app, run against the agent-server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    HttpServer server;

    /**
     * AgentServer's fields are static and outlive a server, so they are cleared before each start.
     * The port must be the one in the agent_server resource, because every request goes there.
     */
    @Before
    public void startServer() throws Exception {
        AgentServer.script = null;
        AgentServer.running = false;
        server = AgentServer.start(8787);
    }

    @After
    public void stopServer() {
        // Stops at once, so the next test can bind the same port.
        server.stop(0);
    }

    // Idles the UI thread until done holds, while the task threads get their answers.
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds. Idling runs what runOnUiThread and
        // Handler.post have queued from the worker threads.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the condition never held in time.
        assertTrue(done.getAsBoolean());
    }

    static AgentBuilderActivity builder(String json) {
        // setup takes the activity through create, start and resume; the steps are rendered in
        // create, so they exist when this returns.
        return Robolectric.buildActivity(AgentBuilderActivity.class, new Intent().putExtra("json", json)).setup().get();
    }

    static int shown(View view) {
        return view.getVisibility();
    }

    @Test
    public void mainStartsAndSuggestionFillsTheTask() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Describe the browser task you want to automate.", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, shown(main.findViewById(R.id.active_browser_card)));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.scroller)).getChildAt(0)).getChildAt(4).performClick();
        assertEquals("order GoPro 12 on amazon", ((EditText) main.findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void runShowsTheAgentAndStopGoesBack() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.input)).setText("book a hostel");
        // The request runs on a worker thread, so the card is awaited rather than checked at once.
        main.findViewById(R.id.run_button).performClick();
        await(() -> shown(main.findViewById(R.id.active_browser_card)) == View.VISIBLE);
        // Both sides agree: the app set its flag and the server handled /run.
        assertTrue(main.isAgentRunning && AgentServer.running);
        assertEquals(View.GONE, shown(main.findViewById(R.id.input)));
        assertEquals("Browser agent is running...", ((TextView) main.findViewById(R.id.active_browser_status)).getText().toString());
        // The live URL is the /run answer, which the server builds from the request's Host header.
        assertEquals("http://localhost:8787/live", shadowOf(main.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, main.<WebView>findViewById(R.id.webView).getSettings().getMixedContentMode());

        // The view changes after stop are checked at once, but the server's stop only after await,
        // since that request is sent off the UI thread.
        main.findViewById(R.id.stop).performClick();
        assertEquals(View.GONE, shown(main.findViewById(R.id.active_browser_card)));
        assertEquals(View.VISIBLE, shown(main.findViewById(R.id.input)));
        assertEquals(View.VISIBLE, shown(main.findViewById(R.id.scroller)));
        await(() -> !AgentServer.running);
    }

    @Test
    public void requestsWithNoServerEndInToastAndPromptBack() throws Exception {
        // With nothing listening on the port, every request fails with an IOException, so post
        // shows a toast and returns null.
        server.stop(0);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.run_button).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // RunAgentTask's failure branch puts the task field back and hides the progress bar.
        await(() -> shown(main.findViewById(R.id.input)) == View.VISIBLE && shown(main.findViewById(R.id.progress_bar)) == View.GONE);

        // Clears the first toast, so the next await waits for the prompt screen's own toast.
        ShadowToast.reset();
        AgentPromptActivity prompt = Robolectric.setupActivity(AgentPromptActivity.class);
        prompt.findViewById(R.id.run_button).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        await(() -> shown(prompt.findViewById(R.id.run_button)) == View.VISIBLE && shown(prompt.findViewById(R.id.progress_bar)) == View.GONE);
        // AskLlmTask starts AgentBuilderActivity only when it gets an answer, so no intent is
        // queued.
        assertNull(shadowOf(prompt).getNextStartedActivity());
    }

    @Test
    public void agentOpensItsPrompt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.agents).performClick();
        // Each started intent is fed to the next activity, following the path a person takes
        // through the screens.
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        AgentDetailActivity detail = Robolectric.buildActivity(AgentDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.open).performClick();
        Intent promptIntent = shadowOf(detail).getNextStartedActivity();
        String[] agent = detail.getResources().getStringArray(R.array.agent);
        assertEquals(agent[3], promptIntent.getStringExtra("prompt"));
        AgentPromptActivity prompt = Robolectric.buildActivity(AgentPromptActivity.class, promptIntent).setup().get();
        assertEquals(agent[0], ((TextView) prompt.findViewById(R.id.icon)).getText().toString());
        assertEquals(agent[1], ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        assertEquals(agent[2], ((TextView) prompt.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void promptBuildsTheSteps() throws Exception {
        // With the input, the server gets this prompt, a newline, then GoPro 12.
        Intent intent = new Intent().putExtra("prompt", "Search the shops. Sort by price.");
        AgentPromptActivity prompt = Robolectric.buildActivity(AgentPromptActivity.class, intent).setup().get();
        prompt.editText.setText("GoPro 12");
        prompt.findViewById(R.id.run_button).performClick();
        await(() -> shadowOf(prompt).peekNextStartedActivity() != null);
        assertEquals(View.GONE, shown(prompt.findViewById(R.id.progress_bar)));
        AgentBuilderActivity builder = Robolectric.buildActivity(AgentBuilderActivity.class, shadowOf(prompt).getNextStartedActivity()).setup().get();
        // steps splits on . ! ? and newlines, so three actions take n from 1 to 4 and the wait
        // takes n to 5, giving 500 * 5 = 2500. The search uses the last line, GoPro 12.
        String[] kinds = {"GOTO", "ACT", "ACT", "ACT", "WAITFOR"};
        String[] values = {"https://www.google.com/search?q=GoPro+12", "Search the shops", "Sort by price", "GoPro 12", "2500"};
        ViewGroup rows = builder.containerLayout;
        // Child 0 comes before the steps and the last child holds the run button, so five steps
        // give seven children.
        assertEquals(kinds.length + 2, rows.getChildCount());
        for (int i = 0; i < kinds.length; i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i + 1);
            assertEquals(kinds[i], ((Spinner) row.getChildAt(0)).getSelectedItem());
            assertEquals(values[i], ((EditText) row.getChildAt(1)).getText().toString());
        }
        assertSame(builder.runButton, ((ViewGroup) rows.getChildAt(kinds.length + 1)).getChildAt(0));
        // Rendering ends by hiding the progress bar.
        assertEquals(View.GONE, shown(builder.findViewById(R.id.progress_bar)));
    }

    @Test
    public void stepRowsFollowTheirKeys() {
        AgentBuilderActivity builder = builder("{\"GOTO1\":\"https://example.com\",\"CLICK2\":\"x\",\"ACT3\":{\"action\":\"buy\"}}");
        assertEquals(4, builder.containerLayout.getChildCount());
        ActivityController<AgentBuilderActivity> broken = Robolectric.buildActivity(AgentBuilderActivity.class,
                new Intent().putExtra("json", "{\"GOTO1\":\"https://example.com\",\"WAITFOR2\":\"soon\"}"));
        // The JSON parses, so the error comes from rendering the WAITFOR2 step. It is therefore a
        // JSONException, not the IllegalArgumentException that onCreate wraps parse errors in.
        assertThrows(JSONException.class, broken::create);
        // Rendering stops at the bad step: only the GOTO row follows the first child, the run
        // button is never made, and the progress bar stays shown.
        assertEquals(2, broken.get().containerLayout.getChildCount());
        assertNull(broken.get().runButton);
        assertEquals(View.VISIBLE, shown(broken.get().findViewById(R.id.progress_bar)));
    }

    @Test
    public void runRunsTheScriptAndStopsIt() throws Exception {
        // The server answers /run-script with 409 when it has no script, so one is set first; it
        // matches the builder's JSON.
        AgentServer.script = "{\"GOTO1\":\"https://example.com\"}";
        AgentBuilderActivity builder = builder(AgentServer.script);
        Button run = builder.runButton;
        run.performClick();
        // The button text and the live view change at once on click; the server is only reached
        // later.
        assertEquals("STOP", run.getText().toString());
        assertEquals(View.VISIBLE, shown(builder.liveViewButton));
        await(() -> AgentServer.running);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(builder).getNextStartedActivity()).setup().get();
        assertEquals("http://localhost:8787/live", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.GONE, shown(web.loader));

        run.performClick();
        // StopAgentTask resets the builder on the UI thread after /stop answers, so isRunning is
        // awaited.
        await(() -> !builder.isRunning);
        assertEquals("RUN", run.getText().toString());
        assertEquals(View.GONE, shown(builder.liveViewButton));
        // running is already false once isRunning is, since the reset only follows the server's
        // answer.
        assertFalse(AgentServer.running);
    }

    @Test
    public void liveViewOpensTheGivenUrl() {
        // An empty script renders no step rows, yet the live view button still works.
        AgentBuilderActivity builder = builder("{}");
        builder.liveViewButton.performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(builder).getNextStartedActivity()).setup().get();
        // With this script, the live view opens a fixed Google address rather than the server's
        // live page.
        assertEquals("https://google.com/", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.GONE, shown(web.loader));
    }
}
