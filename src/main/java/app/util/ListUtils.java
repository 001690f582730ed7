package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe helpers for lists and collections. Every "null to empty" variant hands back the given
 * list itself when it is not null, and otherwise a new mutable empty list, so callers may add to
 * the result.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(@Nullable Collection<?> collection) {
        return !isEmpty(collection);
    }

    @NonNull
    public static <T> List<T> nonNull(@Nullable List<T> list) {
        return list != null ? list : new ArrayList<T>();
    }

    @NonNull
    public static <T> List<T> ensureNotNull(@Nullable List<T> list) {
        return nonNull(list);
    }

    @NonNull
    public static <T> List<T> nullToEmpty(@Nullable List<T> list) {
        return nonNull(list);
    }

    @NonNull
    public static <T> List<T> nullToEmptyList(@Nullable List<T> list) {
        return nonNull(list);
    }

    /**
     * A new list with the items of the first list followed by those of the second; a null list
     * adds nothing, so two nulls give an empty list.
     */
    @NonNull
    public static <T> List<T> combine(@Nullable List<T> first, @Nullable List<T> second) {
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
