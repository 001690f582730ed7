/*
 * Carries a sync token, SDK info and an optional FilterBuilder for a sync call. The filter field
 * stays null until setQuery or setTags first needs it; both create the builder lazily and then
 * forward their value to it.
 */
package app.model.api;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sync request
 */
public class SyncRequest {
    public Map<String, Map<String, String>> sdkInfo;
    public String token;
    public FilterBuilder filter;

    @Nullable
    public String getToken() {
        return token;
    }

    public void setToken(String syncToken) {
        this.token = syncToken;
    }

    public void setIdFilter(Long headunitId) {

    }

    public void setLabel(String questionId) {

    }

    public void setExtras(List<Object> extras) {

    }

    public void setSegments(List<String> segments) {

    }

    public void setOwner(String extId) {

    }

    /**
     * Creates the FilterBuilder only when absent, so calling setTags before or after this method
     * reuses the same builder instance.
     */
    public void setQuery(String query) {
        if (filter == null) {
            filter = new FilterBuilder();
        }
        filter.setQuery(query);
    }

    public void setTags(List<String> tags) {
        if (filter == null) {
            filter = new FilterBuilder();
        }
        filter.setTags(tags);
    }

    public void setSdkInfo(Map<String, String> sdkInfo) {
        // Each call discards any previous map and nests the given map under the single key "sdk":
        // a map m becomes {sdk=m}.
        this.sdkInfo = new HashMap<>();
        this.sdkInfo.put("sdk", sdkInfo);
    }
}
