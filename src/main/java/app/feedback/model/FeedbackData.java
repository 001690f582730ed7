package app.feedback.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Defines general data required when sending a request from the SDK */
public abstract class FeedbackData implements FeedbackInfo, Serializable {

    /**
     * @return a List of Strings, which are added to the Request as tags.
     **/
    @Override
    public List<String> getTags() {
        // A new list is returned on each call, so a caller that adds tags to it never changes what
        // later calls return.
        return new ArrayList<>();
    }

    /**
     * @return a String description of the issue, which is added to the Request.
     **/
    @Override
    public String getDescription() {
        return "";
    }
}
