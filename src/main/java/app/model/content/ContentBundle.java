/*
 * Bundles the categories, sections and articles lists of one content payload. Each getter passes
 * its field through ListUtils.nonNull, so a list missing from the payload still yields a result
 * declared @NonNull.
 */
package app.model.content;

import androidx.annotation.NonNull;

import app.util.ListUtils;

import java.util.List;

/**
 * Content bundle
 */
public class ContentBundle {

    public List<CategoryItem> categories;
    public List<SectionItem> sections;
    public List<ArticleItem> articles;

    @NonNull
    public List<ArticleItem> getArticles() {
        return ListUtils.nonNull(articles);
    }

    @NonNull
    public List<CategoryItem> getCategories() {
        return ListUtils.nonNull(categories);
    }

    @NonNull
    public List<SectionItem> getSections() {
        return ListUtils.nonNull(sections);
    }
}
