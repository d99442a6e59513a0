// Stand-in for the app's backend API (the real server can't be had): a JDK HttpServer bound to
// 127.0.0.1 on an ephemeral port that answers the app's ApiService calls from in-memory state
// (see State), seeded afresh from seed.json on every start.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ApiServer {

    private static final int MAX_BODY = 8 << 20;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final State state;
    private final String url;
    private boolean stopped;

    private ApiServer(HttpServer http, State.Seed seed) {
        this.http = http;
        this.url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.state = new State(seed, url);
    }

    /** Starts a server on 127.0.0.1 with an ephemeral port and fresh state from the seed file. */
    public static ApiServer start() {
        try {
            State.Seed seed = loadSeed();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            ApiServer server = new ApiServer(http, seed);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the API stand-in", e);
        }
    }

    /** The base url, with a trailing slash. */
    public String url() {
        return url;
    }

    /** The last SMS code generated for the phone, or null if none was. */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCode(phone);
        }
    }

    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            http.stop(0);
        }
    }

    private static State.Seed loadSeed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            // Not on the classpath (run from plain javac output): read it from the source tree.
            in = Files.newInputStream(Path.of("stubs", "server", "apistub", "seed.json"));
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, State.Seed.class);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            if (path.startsWith("files/") && ("GET".equals(method) || "HEAD".equals(method))) {
                State.Served file;
                synchronized (state) {
                    file = state.file(path.substring("files/".length()));
                }
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.type(), file.data());
                }
                return;
            }
            byte[] raw = ex.getRequestBody().readNBytes(MAX_BODY + 1);
            String json = GSON.toJson(answer(ex, path, raw));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The envelope {code, message, result} for an API request; failures keep HTTP 200 and set the code. */
    private Map<String, Object> answer(HttpExchange ex, String path, byte[] raw) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            String token = Objects.toString(ex.getRequestHeaders().getFirst("token"), "").trim();
            Object out;
            synchronized (state) {
                out = state.call(new State.Req(path, token, body(raw, type), raw, type));
            }
            reply.put("code", 200);
            reply.put("message", out instanceof State.Ok ok ? ok.message() : "成功");
            reply.put("result", out instanceof State.Ok ok ? ok.result() : out);
        } catch (State.Fail f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
            reply.put("result", null);
        } catch (RuntimeException e) {
            reply.put("code", 500);
            reply.put("message", "服务器内部错误");
            reply.put("result", null);
        }
        return reply;
    }

    private static JsonObject body(byte[] raw, String type) {
        if (raw.length > MAX_BODY) {
            throw new State.Fail(400, "请求内容过大");
        }
        String text = type.startsWith("multipart/") ? "" : new String(raw, StandardCharsets.UTF_8).trim();
        try {
            JsonElement e = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw new State.Fail(400, "请求格式错误");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
