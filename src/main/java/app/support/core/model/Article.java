/*
 * Serializable help-center article record whose nullable fields are filled directly. getCreatedAt
 * returns a copy rather than the stored Date.
 */
package app.support.core.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;

public class Article implements Serializable {
    public String body;
    public String title;
    public Long version;
    public String url;
    public Long position;
    public Long id;
    public Date createdAt;
    public Attachment attachment;

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    @Nullable
    public Attachment getAttachment() {
        return attachment;
    }

    @Nullable
    public Long getPosition() {
        return position;
    }

    @Nullable
    public String getBody() {
        return body;
    }

    /**
     * The copy means a caller changing the returned Date cannot change this article's stored
     * timestamp.
     */
    @Nullable
    public Date getCreatedAt() {
        if (createdAt == null) {
            return null;
        } else {
            // Copying through getTime keeps the exact millisecond value.
            return new Date(createdAt.getTime());
        }
    }

    public Long getId() {
        return id;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public Long getVersion() {
        return version;
    }

    @Nullable
    public String getTitle() {
        return title;
    }
}
