/*
 * Groups an article with its section and category into one serializable value. The final fields
 * fix which objects are referenced, but those objects themselves can still be changed.
 */
package app.support.core.model;

import java.io.Serializable;

public class ArticleBundle implements Serializable {

    public final Article article;

    public final Section section;

    public final Category category;

    public ArticleBundle(final Article article, final Section section, final Category category) {
        this.article = article;
        this.section = section;
        this.category = category;
    }

    public Article getArticle() {
        return article;
    }

    public Category getCategory() {
        return category;
    }

    public Section getSection() {
        return section;
    }

}
