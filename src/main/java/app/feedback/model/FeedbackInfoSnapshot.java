package app.feedback.model;

import java.util.List;

/**
 * Extracts essential elements from a {@link FeedbackInfo} object so it can be reused for serialization.
 */
public class FeedbackInfoSnapshot implements FeedbackInfo {
    public List<String> tags;
    public String description;
    public String subject;

    /**
     * A null source leaves all three fields null rather than throwing. The tag list is held by
     * reference, not copied.
     */
    public FeedbackInfoSnapshot(FeedbackInfo additionalInfo) {
        if (additionalInfo != null) {
            tags = additionalInfo.getTags();
            description = additionalInfo.getDescription();
            subject = additionalInfo.getSubject();
        }
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }
}
