/*
 * Holds one ScheduleItem behind a nullable getter. Unlike ScheduleContainer, it has no setter.
 */
package app.model.api;

import androidx.annotation.Nullable;

/**
 * Schedule holder
 */
public class ScheduleHolder {
    public ScheduleItem schedule;

    @Nullable
    public ScheduleItem getSchedule() {
        return schedule;
    }
}
