/*
 * Pairs one nullable article with its attachments. The attachment list goes through
 * ListUtils.ensureNotNull, so it is never reported as null.
 */
package app.support.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ListUtils;

import java.util.List;

public class ArticleDetails {

    public Article article;
    public List<Attachment> attachments;

    @Nullable
    public Article getArticle() {
        return article;
    }

    @NonNull
    public List<Attachment> getAttachments() {
        return ListUtils.ensureNotNull(attachments);
    }
}
