/*
 * Response model, a BaseResponse subtype, carrying ScheduleItem entries. The getter routes the
 * field through ListUtils.nonNull to get a non-null result.
 */
package app.model.api;

import androidx.annotation.NonNull;

import app.model.base.BaseResponse;
import app.util.ListUtils;

import java.util.List;

/**
 * Schedule Response
 */
public class ScheduleResponse extends BaseResponse {
    public List<ScheduleItem> schedules;

    @NonNull
    public List<ScheduleItem> getSchedules() {
        return ListUtils.nonNull(schedules);
    }
}
