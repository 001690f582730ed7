/*
 * Holds one ScheduleItem with a getter and a setter. The setter keeps the reference as given,
 * without copying it.
 */
package app.model.api;

import androidx.annotation.Nullable;

/**
 * Schedule holder
 */
public class ScheduleContainer {
    public ScheduleItem schedule;

    @Nullable
    public ScheduleItem getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleItem schedule) {
        this.schedule = schedule;
    }
}
