package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe helpers for lists and collections. Every "null to empty" variant hands back a mutable
 * copy of the given list, or a new empty list for null, so a caller may add to the result without
 * changing the list it was given (the help-centre tree adds a section to its own row list).
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        // A null collection counts as empty.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(@Nullable Collection<?> collection) {
        return !isEmpty(collection);
    }

    @NonNull
    public static <T> List<T> nonNull(@Nullable List<T> list) {
        // This always returns a new ArrayList, even for a non-null list, so changes to the result
        // never reach the argument. The copy is shallow, so the items are shared.
        return list != null ? new ArrayList<T>(list) : new ArrayList<T>();
    }

    @NonNull
    public static <T> List<T> ensureNotNull(@Nullable List<T> list) {
        // This is the same as nonNull, including the copy.
        return nonNull(list);
    }

    @NonNull
    public static <T> List<T> nullToEmpty(@Nullable List<T> list) {
        // This is the same as nonNull, including the copy.
        return nonNull(list);
    }

    @NonNull
    public static <T> List<T> nullToEmptyList(@Nullable List<T> list) {
        // This is the same as nonNull, including the copy.
        return nonNull(list);
    }

    /**
     * A new list with the items of the first list followed by those of the second; a null list
     * adds nothing, so two nulls give an empty list.
     */
    @NonNull
    public static <T> List<T> combine(@Nullable List<T> first, @Nullable List<T> second) {
        // The result is always a fresh list, so it never aliases either argument.
        List<T> combined = new ArrayList<>();
        if (first != null) {
            combined.addAll(first);
        }
        if (second != null) {
            combined.addAll(second);
        }
        return combined;
    }
}
