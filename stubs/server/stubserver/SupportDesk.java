// Stand-in for the help desk server of the app's support library (test-only): access tokens for
// identities, the library's settings, requests and their comments, and attachment uploads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

/**
 * Its paths lie under {@code <base>support/}. Every call but the token and the settings needs the
 * header {@code Authorization: Bearer <token>}; an unknown or revoked token is answered 401. A
 * member sees only their own requests and uploads.
 */
final class SupportDesk {
    /** The application the library is set up with, and the locales its help centre is written in. */
    static final String APPLICATION_ID = "bramelor-android";
    static final List<String> LOCALES = Arrays.asList("pt-BR", "en-US");

    /** token -> the identity it was given for (its sdk_guid or e-mail). */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    /** request id -> its comments. */
    private final Map<Long, List<JsonObject>> comments = new LinkedHashMap<>();
    /** upload token -> owner, file name and size. */
    private final Map<String, String[]> uploads = new LinkedHashMap<>();
    private long nextId = 1;

    static void routes(Router r, SupportDesk desk) {
        r.add("POST", "support/access/sdk/{authType}.json", desk::token);
        r.add("GET", "support/settings/{applicationId}.json", desk::settings);
        r.add("POST", "support/requests.json", desk::createRequest);
        r.add("GET", "support/requests.json", q -> desk.list(q, null));
        r.add("GET", "support/requests/show_many.json", q -> desk.list(q, q.query("ids")));
        r.add("GET", "support/requests/{id}/comments.json", desk::comments);
        r.add("PUT", "support/requests/{id}.json", desk::addComment);
        r.add("POST", "support/uploads.json", desk::upload);
        r.add("DELETE", "support/uploads/{token}.json", desk::deleteUpload);
    }

    private Reply token(Request q) {
        String type = q.param("authType");
        if (!type.equals("anonymous") && !type.equals("jwt")) {
            throw new ApiError(400, "VALIDATION_ERROR");
        }
        JsonObject body = q.bodyObject();
        String who = Json.str(body, "email") != null ? Json.str(body, "email") : Json.str(body, "sdk_guid");
        if (who == null) {
            throw new ApiError(400, "VALIDATION_ERROR");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, who);
        return Reply.ok(Json.obj("token", Json.obj("value", token)));
    }

    /** The settings in the locale asked for when the help centre has it, else in its first locale. */
    private Reply settings(Request q) {
        if (!APPLICATION_ID.equals(q.param("applicationId"))) {
            throw new ApiError(404, "NOT_FOUND");
        }
        String asked = q.header("Accept-Language");
        String locale = asked != null && LOCALES.contains(asked) ? asked : LOCALES.get(0);
        return Reply.ok(Json.obj("settings", Json.obj("locale", locale, "helpCenterLocale", locale.toLowerCase(Locale.US))));
    }

    private Reply createRequest(Request q) {
        String owner = owner(q);
        long id = nextId++;
        JsonObject request = Json.obj("id", id, "title", "Solicitação " + id, "summary", null, "priority", 0);
        request.addProperty("status", "open");
        request.addProperty("owner", owner);
        request.add("sent", q.body);
        requests.add(request);
        comments.put(id, new ArrayList<>());
        return Reply.ok(Json.obj("schedule", item(request)));
    }

    /** The member's requests, newest first; only those of the given ids and of the given status when asked. */
    private Reply list(Request q, String ids) {
        String owner = owner(q);
        List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
        List<String> statuses = q.query("status") == null ? null : Arrays.asList(q.query("status").split(","));
        JsonArray out = new JsonArray();
        for (int i = requests.size() - 1; i >= 0; i--) {
            JsonObject request = requests.get(i);
            boolean mine = owner.equals(Json.str(request, "owner"));
            boolean listed = wanted == null || wanted.contains(String.valueOf(request.get("id").getAsLong()));
            boolean inStatus = statuses == null || statuses.contains(Json.str(request, "status"));
            if (mine && listed && inStatus) {
                out.add(item(request));
            }
        }
        return Reply.ok(Json.obj("schedules", out));
    }

    private Reply comments(Request q) {
        JsonObject request = requestOf(q);
        JsonArray collections = new JsonArray();
        for (JsonObject comment : comments.get(request.get("id").getAsLong())) {
            collections.add(comment);
        }
        return Reply.ok(Json.obj("collections", collections, "notes", new JsonArray()));
    }

    private Reply addComment(Request q) {
        JsonObject request = requestOf(q);
        JsonObject schedule = Json.objAt(q.bodyObject(), "schedule");
        if (schedule == null) {
            throw new ApiError(400, "VALIDATION_ERROR");
        }
        List<JsonObject> list = comments.get(request.get("id").getAsLong());
        long id = nextId++;
        String text = Json.str(schedule, "summary");
        list.add(Json.obj("id", id, "name", text == null ? "" : text, "ownerId", request.get("id").getAsLong(), "items", new JsonArray()));
        return Reply.ok(Json.obj("schedule", item(request)));
    }

    private Reply upload(Request q) {
        String owner = owner(q);
        String name = q.query("filename");
        if (name == null || q.raw == null || q.raw.length == 0) {
            throw new ApiError(400, "VALIDATION_ERROR");
        }
        String token = UUID.randomUUID().toString();
        uploads.put(token, new String[] {owner, name, String.valueOf(q.raw.length)});
        JsonObject media = Json.obj("id", nextId++, "name", name, "description", q.raw.length + " bytes", "url", null);
        return Reply.ok(Json.obj("block", Json.obj("key", token, "media", media)));
    }

    private Reply deleteUpload(Request q) {
        String owner = owner(q);
        String[] upload = uploads.get(q.param("token"));
        if (upload == null || !upload[0].equals(owner)) {
            throw new ApiError(404, "NOT_FOUND");
        }
        uploads.remove(q.param("token"));
        return Reply.ok(null);
    }

    private String owner(Request q) {
        String header = q.header("Authorization");
        String owner = header == null || !header.startsWith("Bearer ") ? null : tokens.get(header.substring(7));
        if (owner == null) {
            throw new ApiError(401, null);
        }
        return owner;
    }

    private JsonObject requestOf(Request q) {
        String owner = owner(q);
        for (JsonObject request : requests) {
            if (String.valueOf(request.get("id").getAsLong()).equals(q.param("id")) && owner.equals(Json.str(request, "owner"))) {
                return request;
            }
        }
        throw new ApiError(404, "NOT_FOUND");
    }

    private static JsonObject item(JsonObject request) {
        JsonObject item = Json.copy(request);
        item.remove("owner");
        item.remove("sent");
        item.remove("status");
        return item;
    }

    // test hooks (called under the server's lock)

    /** Forgets every token given, as when the help desk revokes its sessions. */
    void revokeTokens() {
        tokens.clear();
    }

    /** The names of the files an identity has uploaded and not deleted. */
    List<String> uploadsOf(String who) {
        List<String> names = new ArrayList<>();
        for (String[] upload : uploads.values()) {
            if (upload[0].equals(who)) {
                names.add(upload[1]);
            }
        }
        return names;
    }
}
