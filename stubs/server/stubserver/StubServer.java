// Stand-in for the app's backend server (test-only): a small HTTP server with in-memory state that
// answers the paths of br.com.bramelor.data.BramelorService under /v3/.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@code new StubServer().start(0)}; the returned base URL ends in "/v3/".
 * The public methods below the lifecycle ones are the test hooks: they read what the stand-in
 * "sent" (mail / SMS inbox, push tokens) or set what an operator would configure.
 */
public final class StubServer {
    public static final String BASE_PATH = "/v3/";
    /** Where the upload URLs handed out point: a PUT of the image's bytes, as to a storage bucket. */
    static final String UPLOAD_PATH = "/uploads/";

    private final State state = new State();
    private final Router router = Api.routes(state);
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    /** Binds to the loopback address on the given port (0 = any free port) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext(BASE_PATH, this::handle);
        server.createContext(UPLOAD_PATH, this::handleUpload);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        String host = loopback.getHostAddress();
        if (loopback instanceof Inet6Address) {
            host = "[" + host + "]";
        }
        baseUrl = "http://" + host + ":" + server.getAddress().getPort() + BASE_PATH;
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final StubServer stub = new StubServer();
        stub.state.verbose = true;
        System.out.println(stub.start(port));
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
    }

    // ---- test hooks ----------------------------------------------------------------------------

    /** The last 4-digit code "sent" to an e-mail address or phone number, or null. */
    public String lastCodeSentTo(String address) {
        return state.lastCodeSentTo(address);
    }

    /** All messages "sent" to an e-mail address or phone number, oldest first. */
    public List<String> messagesSentTo(String address) {
        return state.messagesSentTo(address);
    }

    /** The push token the app registered for the account with this e-mail, or null. */
    public String deviceTokenOf(String email) {
        return state.deviceTokenOf(email);
    }

    /** True when a car with this plate exists and is free to reserve. */
    public boolean isCarAvailable(String plate) {
        return state.isCarAvailable(plate);
    }

    /** Sets the versions answered by GET version/android. */
    public void setAppVersion(String current, String required) {
        state.setAppVersion(current, required);
    }

    /** Adds a notification to the account with this e-mail (as the back office would). */
    public void addNotification(String email, String title, String message) {
        state.addNotification(email, title, message);
    }

    /**
     * Sets an account's UserStatus as the back office does after reviewing the documents:
     * "APPROVED" lets it reserve cars.
     */
    public void setAccountStatus(String email, String status) {
        state.setAccountStatus(email, status);
    }

    /**
     * Asks the member for documents again (User.pendingDocs: "RG", "PROOF_OF_RESIDENCE", "CNH",
     * ...), as the back office does after reviewing them; each leaves the list once its images are
     * uploaded.
     */
    public void requireDocuments(String email, String... docs) {
        state.requireDocuments(email, docs);
    }

    /** Shortcut for setAccountStatus(email, "APPROVED"). */
    public void approveAccount(String email) {
        state.setAccountStatus(email, "APPROVED");
    }

    /** Makes the card issuer refuse the card with this number: adding it answers AUTHORIZATION_FAILED and its charges fail. */
    public void refuseCard(String number) {
        state.refuseCard(number);
    }

    /** The bytes of an account's uploaded image of that type ("cnh", "selfie", ...), null when none came. */
    public byte[] documentOf(String email, String type) {
        return state.documentOf(email, type);
    }

    /** An account's third-party card as the server keeps it: "holder", "faceChecks" and "termAccepted". */
    public JsonObject thirdPartyCardOf(String email) {
        return state.thirdPartyCardOf(email).deepCopy();
    }

    /** Where the member's current trip was refuelled ("latitude,longitude"), oldest first. */
    public List<String> refuelsOf(String email) {
        return state.refuelsOf(email);
    }

    /** The problems an account reported, as "<category> <description> <images received>/<images>". */
    public List<String> issuesOf(String email) {
        return state.issuesOf(email);
    }

    /** The app tokens the liveness vendor's server was called with, oldest first. */
    public List<String> livenessAppTokens() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.livenessAppTokens);
        }
    }

    /** Revokes every token the help desk gave, so the support library's next call is answered 401. */
    public void revokeSupportTokens() {
        synchronized (state) {
            state.supportDesk.revokeTokens();
        }
    }

    /** The files an identity (its e-mail or installation id) has uploaded to the help desk and not deleted. */
    public List<String> supportUploadsOf(String who) {
        synchronized (state) {
            return state.supportDesk.uploadsOf(who);
        }
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        Router.Reply reply;
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            String path = decode(rawPath.substring(Math.min(BASE_PATH.length(), rawPath.length())));
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            byte[] raw = readBytes(exchange.getRequestBody());
            String contentType = headers.get("content-type");
            JsonElement body = null;
            if (contentType == null || contentType.startsWith("application/json")) {
                try {
                    body = Json.parse(new String(raw, StandardCharsets.UTF_8));
                } catch (RuntimeException badJson) {
                    throw new Router.ApiError(400, "VALIDATION_ERROR");
                }
            }
            Router.Request request = new Router.Request(exchange.getRequestMethod().toUpperCase(), path,
                    parseQuery(exchange.getRequestURI().getRawQuery()), headers, body, raw);
            synchronized (state) {
                reply = router.dispatch(request);
            }
        } catch (Router.ApiError e) {
            reply = new Router.Reply(e.status, Api.errorBody(e.type));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Router.Reply(500, Api.errorBody("INTERNAL_ERROR"));
        }
        byte[] bytes = Json.write(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Each app instance a test makes has its own HTTP clients: a kept-alive connection would
        // hold a socket on both sides until the JVM ends.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        String slot = exchange.getRequestURI().getPath().substring(UPLOAD_PATH.length());
        boolean taken = "PUT".equalsIgnoreCase(exchange.getRequestMethod())
                && state.upload(slot, readBytes(exchange.getRequestBody()));
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(taken ? 200 : 403, -1);
        exchange.close();
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.put(key, value);
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
