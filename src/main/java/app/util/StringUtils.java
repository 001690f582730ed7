package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Null-safe string helpers. Lists are joined into and split from comma-separated strings, e.g.
 * [1, 2, 3] gives "1,2,3".
 */
public final class StringUtils {

    private static final String DELIMITER = ",";

    private StringUtils() {
    }

    /**
     * True when the string has at least one character other than whitespace.
     */
    public static boolean hasLength(@Nullable String string) {
        // trim() drops only characters up to U+0020. So "  " is empty, but a non-breaking space
        // counts as content.
        return string != null && string.trim().length() > 0;
    }

    public static boolean isEmpty(@Nullable String string) {
        return !hasLength(string);
    }

    public static boolean isNotEmpty(@Nullable String string) {
        return hasLength(string);
    }

    /**
     * A null list gives null and an empty list gives an empty string; items are written with
     * String.valueOf.
     */
    @Nullable
    public static String join(@Nullable List<?> items) {
        if (items == null) {
            return null;
        }
        StringBuilder joined = new StringBuilder();
        for (Object item : items) {
            // The delimiter goes only between items, so [a] gives "a" with no trailing comma.
            if (joined.length() > 0) {
                joined.append(DELIMITER);
            }
            // String.valueOf writes a null item as "null".
            joined.append(String.valueOf(item));
        }
        return joined.toString();
    }

    @Nullable
    public static String joinList(@Nullable List<?> items) {
        return join(items);
    }

    @Nullable
    public static String joinArray(@Nullable String... items) {
        // The array itself is null only when null is passed explicitly instead of varargs.
        return items == null ? null : join(Arrays.asList(items));
    }

    /**
     * The reverse of join: each part is trimmed and empty parts are dropped, so null or blank
     * input gives an empty list. The returned list can be changed.
     */
    @NonNull
    public static List<String> split(@Nullable String joined) {
        List<String> parts = new ArrayList<>();
        if (joined == null) {
            return parts;
        }
        // The comma is a plain regex character here. split drops trailing empty parts and the
        // check below drops the rest, so " a, ,b," gives [a, b]. An item that held a comma comes
        // back as separate parts.
        for (String part : joined.split(DELIMITER)) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                parts.add(trimmed);
            }
        }
        return parts;
    }
}
