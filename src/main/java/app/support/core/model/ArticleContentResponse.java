/*
 * Help-content batch whose list fields may be left null. Each getter passes its field through
 * ListUtils.ensureNotNull to honour the interface's non-null promise, so callers can iterate
 * without checking for missing sections.
 */
package app.support.core.model;

import androidx.annotation.NonNull;

import app.util.ListUtils;

import java.util.List;

public class ArticleContentResponse implements ArticleContent {
    public List<Article> articles;
    public List<Section> sections;
    public List<Category> categories;
    public List<Attachment> attachments;

    @Override
    @NonNull
    public List<Attachment> getAttachments() {
        return ListUtils.ensureNotNull(attachments);
    }

    @Override
    @NonNull
    public List<Category> getCategories() {
        return ListUtils.ensureNotNull(categories);
    }

    @Override
    @NonNull
    public List<Article> getArticles() {
        return ListUtils.ensureNotNull(articles);
    }

    @Override
    @NonNull
    public List<Section> getSections() {
        return ListUtils.ensureNotNull(sections);
    }
}
