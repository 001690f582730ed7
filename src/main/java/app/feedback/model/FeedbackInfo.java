package app.feedback.model;

import java.io.Serializable;
import java.util.List;

/**
 * Customizable information sent with a feedback request. Please set this with the correct values for your application
 */
public interface FeedbackInfo extends Serializable {

    /**
     * @return The list of tags to add to the feedback request
     */
    List<String> getTags();

    /**
     * The description and optional additional information for the feedback request
     */
    String getDescription();

    /**
     * The subject line for the ticket
     */
    String getSubject();
}
