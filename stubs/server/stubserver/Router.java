// Stand-in for the app's backend server (test-only): method + path pattern routing.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Maps "METHOD path/{param}" to handlers. */
final class Router {

    interface Handler {
        Reply handle(Request request);
    }

    /** One incoming call: path parameters, query parameters, headers and the parsed JSON body. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final Map<String, String> query;
        final Map<String, String> headers;
        final JsonElement body;
        /** The body's bytes as sent (a file's, when it is not JSON). */
        final byte[] raw;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, JsonElement body, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.raw = raw;
        }

        JsonObject bodyObject() {
            if (body == null || !body.isJsonObject()) {
                throw new ApiError(400, "VALIDATION_ERROR");
            }
            return body.getAsJsonObject();
        }

        String param(String name) {
            return pathParams.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** Status + JSON body. */
    static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        static Reply ok(Object body) {
            return new Reply(200, body);
        }
    }

    /** A failure answered as ApiErrorResponse JSON with the given HTTP status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String type;

        ApiError(int status, String type) {
            super(type);
            this.status = status;
            this.type = type;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    Router add(String method, String template, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(template);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start())));
            regex.append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    /** Runs the matching handler; 404 for an unknown path, 405 for a known path with another method. */
    Reply dispatch(Request request) {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(request.method)) {
                continue;
            }
            for (int i = 0; i < r.names.size(); i++) {
                request.pathParams.put(r.names.get(i), m.group(i + 1));
            }
            return r.handler.handle(request);
        }
        throw new ApiError(pathKnown ? 405 : 404, "NOT_FOUND");
    }
}
