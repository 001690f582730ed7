/*
 * Setters that accept tag, query, date and id filter values. SyncRequest creates one of these on
 * first use and forwards query and tags to it.
 */
package app.model.api;

import java.util.Date;
import java.util.List;

/**
 * Filter
 */
public class FilterBuilder {
    public void setTags(List<String> tags) {
    }

    public void setQuery(String query) {
    }

    public void setDateFilter(Date date) {
    }

    public void setIdFilter(Long workoutId) {
    }
}
