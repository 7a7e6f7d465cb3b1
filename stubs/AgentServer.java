// A stand-in for the agent server (an LLM and a remote browser), which can't be had here. It makes
// the steps from the text it is sent, keeps the current script and run, and shows them on /live.
// Start: java stubs/AgentServer.java [port]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AgentServer {
    public static String script;
    public static String steps = "";
    public static boolean running;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", AgentServer::handle);
        server.start();
        return server;
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = "ok";
        int status = 200;
        switch (exchange.getRequestURI().getPath()) {
            case "/run":
                steps = steps(body);
                running = true;
                answer = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/live";
                break;
            case "/ask":
                answer = script = steps(body);
                break;
            case "/run-script":
                if (script == null) {
                    status = 409;
                    answer = "no script";
                } else {
                    steps = script;
                    running = true;
                }
                break;
            case "/stop":
                running = false;
                break;
            case "/live":
                answer = "<html><head><meta http-equiv=refresh content=2></head><body><h1>" + (running ? "Running" : "Stopped")
                        + "</h1><pre>" + steps.replace("&", "&amp;").replace("<", "&lt;") + "</pre></body></html>";
                break;
            default:
                status = 404;
                answer = "not found";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    // The steps of a text in order: a search for its last line, an action a sentence, then a wait.
    static String steps(String text) {
        String[] lines = text.split("\n");
        String search = "https://www.google.com/search?q=" + URLEncoder.encode(lines[lines.length - 1].trim(), StandardCharsets.UTF_8);
        StringBuilder json = new StringBuilder("{\"GOTO1\":" + quote(search));
        int n = 1;
        for (String sentence : text.split("[.!?\n]+")) {
            if (!sentence.isBlank()) {
                json.append(",\"ACT").append(++n).append("\":{\"action\":").append(quote(sentence.trim())).append('}');
            }
        }
        return json.append(",\"WAITFOR").append(++n).append("\":").append(500 * n).append('}').toString();
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
