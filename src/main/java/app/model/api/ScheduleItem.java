/*
 * One scheduled entry with id, title, priority, summary, location and a start and end date. It
 * accepts a ValueFilter through applyFilter.
 */
package app.model.api;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Schedule item
 */
public class ScheduleItem {
    public Long id;
    public String title;

    public Date endDate;
    public Date startDate;
    public Integer priority;

    public String summary;
    public String location;

    public void applyFilter(ValueFilter filter) {

    }

    @Nullable
    public Integer getPriority() {
        return priority;
    }

    @Nullable
    public Date getStartDate() {
        // Returns a new Date with the same time so that callers cannot change the stored start
        // date. A null field gives null.
        return startDate != null ? new Date(startDate.getTime()) : null;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getSummary() {
        return summary;
    }

    @Nullable
    public Long getId() {
        return id;
    }

    @Nullable
    public String getLocation() {
        return location;
    }

    @Nullable
    public Date getEndDate() {
        // Copies the end date in the same way as getStartDate, so mutating the returned Date
        // leaves this item untouched.
        return endDate != null ? new Date(endDate.getTime()) : null;
    }
}
