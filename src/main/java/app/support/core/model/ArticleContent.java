package app.support.core.model;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Contract for a batch of help content whose four getters all promise non-null lists.
 */
public interface ArticleContent {

    @NonNull
    List<Attachment> getAttachments();

    @NonNull
    List<Category> getCategories();

    @NonNull
    List<Article> getArticles();

    @NonNull
    List<Section> getSections();

}
