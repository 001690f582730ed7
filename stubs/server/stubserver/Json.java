// Stand-in for the app's backend server (test-only): JSON helpers over Gson.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Small helpers for reading and building JSON trees. */
final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        return JsonParser.parseString(text);
    }

    static String write(Object value) {
        if (value instanceof JsonElement) {
            return GSON.toJson((JsonElement) value);
        }
        return GSON.toJson(value);
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], tree(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static JsonElement get(JsonObject o, String... path) {
        JsonElement cur = o;
        for (String key : path) {
            if (cur == null || !cur.isJsonObject()) {
                return null;
            }
            cur = cur.getAsJsonObject().get(key);
        }
        return cur == null || cur.isJsonNull() ? null : cur;
    }

    static String str(JsonObject o, String... path) {
        JsonElement e = get(o, path);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static Double num(JsonObject o, String... path) {
        JsonElement e = get(o, path);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static Boolean bool(JsonObject o, String... path) {
        JsonElement e = get(o, path);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : Boolean.valueOf(e.getAsString());
    }

    static JsonObject objAt(JsonObject o, String... path) {
        JsonElement e = get(o, path);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
