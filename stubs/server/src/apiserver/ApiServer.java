// Stands in for the app's back-end, which can't be had: a small HTTP server on a loopback port that
// answers /index.php/Api/<Controller>/<action>.html from the in-memory State.
package apiserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    /** One action: the request's parameters and the server's state in, the JSON answer out. */
    public interface Action {
        JSONObject handle(Map<String, String> params, State state);
    }

    /** An action of the user the request's "userid" names. */
    public interface UserAction {
        JSONObject handle(Map<String, String> params, State state, State.User user);
    }

    /** A controller registers its actions; every class apiserver.*Api that implements this is found at start. */
    public interface Controller {
        void register(ApiServer server);
    }

    private static final Pattern PATH = Pattern.compile("/index\\.php/Api/([^/]+)/([^/]+)\\.html");
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");
    /** The pictures served: the data file's banners, and each user's pictures (State.User.pictures) by field. */
    private static final Pattern BANNER = Pattern.compile("/Public/banner/[0-9]+\\.png");
    private static final Pattern PICTURE = Pattern.compile("/Uploads/([^/]+)/([^/]+)/[^/]*");

    private final Map<String, Action> actions = new HashMap<>();
    /** Exact paths outside /index.php/Api/..., consulted when the Api pattern doesn't match. */
    private final Map<String, Action> paths = Map.of(IdCardScan.PATH, IdCardScan::handle);
    private final State state = new State(Data.load());
    private HttpServer server;
    /** The request being answered, set under the state's lock: the address it came to, its file parts by name. */
    private String base;
    private Map<String, byte[]> files;

    public ApiServer() {
        try {
            File dir = new File(ApiServer.class.getResource("ApiServer.class").toURI()).getParentFile();
            for (String name : dir.list()) {
                if (!name.endsWith("Api.class")) continue;
                Class<?> c = Class.forName("apiserver." + name.substring(0, name.length() - 6));
                ((Controller) c.getDeclaredConstructor().newInstance()).register(this);
            }
        } catch (Exception e) {
            throw new IllegalStateException("controllers not loaded", e);
        }
    }

    /** Registers Api/<controller>/<action>.html; the controller name is matched case-insensitively. */
    public void on(String controller, String action, Action handler) {
        actions.put(controller.toLowerCase() + "/" + action, handler);
    }

    /** Registers an action of the user "userid" names; an unknown user fails. */
    public void onUser(String controller, String action, UserAction handler) {
        on(controller, action, (p, s) -> {
            State.User user = s.userById(p.get("userid"));
            return user == null ? fail("用户不存在") : handler.handle(p, s, user);
        });
    }

    /** Starts on 127.0.0.1:port; port 0 takes a free one (see getPort). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The path as a full URL at the scheme and host that the request being answered came to. */
    public String url(String path) {
        return base + path;
    }

    /** The content of the request's file part of that name, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public State state() {
        return state;
    }

    /** Adds a user directly, as a registration would (for tests). */
    public State.User addUser(String phone, String password) {
        synchronized (state) {
            return state.addUser(phone, password);
        }
    }

    public static JSONObject ok(String message) {
        JSONObject o = new JSONObject();
        o.put("status", "9999");
        o.put("message", message);
        return o;
    }

    /** ok(message) with one more entry. */
    public static JSONObject ok(String message, String key, Object value) {
        JSONObject o = ok(message);
        o.put(key, value);
        return o;
    }

    public static JSONObject fail(String message) {
        JSONObject o = new JSONObject();
        o.put("status", "1000");
        o.put("message", message);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] picture = picture(ex.getRequestURI().getPath());
            if (picture != null) {
                send(ex, URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath()), picture);
                return;
            }
            Matcher m = PATH.matcher(ex.getRequestURI().getPath());
            Action action = m.matches() ? actions.get(m.group(1).toLowerCase() + "/" + m.group(2)) : paths.get(ex.getRequestURI().getPath());
            if (action == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, parts);
            } else {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
            }
            JSONObject reply;
            String host = ex.getRequestHeaders().getFirst("Host");
            synchronized (state) {
                base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
                files = parts;
                reply = action.handle(params, state);
            }
            send(ex, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The picture at that path: a banner from the data directory, or a user's picture as kept; null when none. */
    private byte[] picture(String path) throws IOException {
        if (BANNER.matcher(path).matches()) {
            try (InputStream in = ApiServer.class.getResourceAsStream(path.substring(1))) {
                return in == null ? null : in.readAllBytes();
            }
        }
        Matcher m = PICTURE.matcher(path);
        if (!m.matches()) return null;
        synchronized (state) {
            State.User user = state.userById(m.group(2));
            return user == null ? null : user.pictures.get(m.group(1));
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become parameters; a file part's value is its file name, and its content goes to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String key = utf8(name.group(1));
            Matcher file = PART_FILE.matcher(head);
            if (file.find()) {
                files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
                content = file.group(1);
            }
            params.put(key, utf8(content));
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** Start command: java ... apiserver.ApiServer [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer();
        api.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server on http://127.0.0.1:" + api.getPort());
    }
}
