/*
 * Flattens a bundle of categories, sections and articles into one ordered list for display.
 * buildTree first groups articles by section id and sections by category id, then picks one of
 * three layouts. With both categories and sections, each category is followed by its sections and
 * their articles; with sections only, each section is followed by its articles; with no sections,
 * the articles are copied as they are. appendChildren serves both nested layouts and attaches
 * children to the section and category items themselves, so the bundle's objects are changed as a
 * side effect.
 */
package zendesk.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.model.content.ArticleItem;
import app.model.content.CategoryItem;
import app.model.content.ContentBundle;
import app.model.content.ListItem;
import app.model.content.SectionItem;
import app.model.content.SectionWrapper;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryTreeBuilder {

    public ContentBundle data;

    public CategoryTreeBuilder(ContentBundle data) {
        this.data = data;
    }

    @NonNull
    public List<ListItem> buildTree() {

        List<ListItem> tree;

        // A null bundle gives an immutable empty list, so callers must not add to the result in
        // that case.
        if (data == null)
            return Collections.emptyList();

        Map<Long, List<ListItem>> articleToSection = groupItemsBySection(data);

        Map<Long, List<SectionItem>> forumsToCategory = groupForumsByCategory(data);

        // For example, 2 categories and 3 sections give the full hierarchy, and 0 categories with
        // 3 sections give sections only. With no sections, only the articles are returned, even
        // when categories exist.
        if (ListUtils.isNotEmpty(data.getCategories()) && ListUtils.isNotEmpty(data.getSections())) {

            tree = buildHierarchy(forumsToCategory, articleToSection);
        } else if (ListUtils.isNotEmpty(data.getSections())) {
            tree = buildCategoryOnly(articleToSection);
        } else {
            tree = copyItems(data.getArticles());
        }

        return tree;
    }

    @NonNull
    @VisibleForTesting
    public Map<Long, List<ListItem>> groupItemsBySection(ContentBundle data) {

        // An empty section or article list yields an immutable empty map. Later get calls on it
        // return null, which appendChildren treats as a section with no articles.
        if (ListUtils.isEmpty(data.getSections()) || ListUtils.isEmpty(data.getArticles()))
            return Collections.emptyMap();

        // The map is sized by section count because its keys are section ids. An article whose
        // section id matches no listed section still gets a key, but buildHierarchy and
        // buildCategoryOnly never look that key up.
        Map<Long, List<ListItem>> grouped = new HashMap<>(data.getSections().size());

        for (ArticleItem a : data.getArticles()) {
            ArticleItem article = a;
            Long id = article.getSectionId();

            List<ListItem> articles;

            // The list is created the first time an id is seen and then stored, so later articles
            // with the same section id are appended to it in input order. A null section id is a
            // valid HashMap key and groups those articles together.
            if (grouped.containsKey(id)) {
                articles = grouped.get(id);
            } else {
                articles = new ArrayList<>();
            }

            if (!grouped.containsKey(id)) {
                grouped.put(id, articles);
            }

            articles.add(article);
        }
        return grouped;
    }

    @NonNull
    public final List<ListItem> buildHierarchy(@NonNull Map<Long, List<SectionItem>> forums,
                                               @NonNull Map<Long, List<ListItem>> articles) {

        // Through buildTree this runs only when categories and sections are both non-empty; the
        // null-to-empty guard keeps a direct call from failing on a null category list.
        List<CategoryItem> categories = ListUtils.nullToEmptyList(data.getCategories());

        // The capacity is only a sizing hint, because the map sizes count groups rather than
        // items, so the list may grow past it.
        int initialCap = forums.size() + articles.size() + categories.size();
        List<ListItem> tree = new ArrayList<>(initialCap);
        for (CategoryItem cat : categories) {
            CategoryItem current = cat;

            // A category with no sections gets an empty child list and appears alone. Sections
            // whose category id matches no listed category never appear in this layout.
            List<SectionItem> children = ListUtils.nullToEmptyList(forums.get(current.getId()));
            current.setChildren(children);

            tree.add(current);

            for (SectionItem child : children) {
                // Each section contributes itself and then its articles. For a category with
                // section A holding 2 articles (and an article count of 2) and section B with
                // none, the output is the category, then A, a1, a2, then B.
                tree.addAll(appendChildren(child, articles.get(child.getId())));
            }
        }
        return tree;
    }


    /**
     * Builds the list when there are sections but no categories.
     *
     * @param articles articles grouped by section id
     * @return list of items
     */
    @NonNull
    public final List<ListItem> buildCategoryOnly(@NonNull Map<Long, List<ListItem>> articles) {

        List<SectionItem> sections = ListUtils.nullToEmptyList(data.getSections());

        int initialCap = articles.size() + sections.size();
        List<ListItem> tree = new ArrayList<>(initialCap);

        for (SectionItem child : sections) {
            // Sections keep their input order, and a section with no grouped articles still
            // appears as a lone row.
            tree.addAll(appendChildren(child, articles.get(child.getId())));
        }

        return tree;
    }


    // Returns the section followed by its articles, plus a wrapper item when the section has more articles than listed.
    @NonNull
    public final List<ListItem> appendChildren(@NonNull SectionItem section, @Nullable List<ListItem> children) {

        children = ListUtils.nullToEmpty(children);

        // A SectionWrapper is added only when the section reports more articles than were loaded
        // and at least one was loaded. For example, an article count of 10 with 3 loaded gives 3
        // articles plus one wrapper, while 10 with 0 loaded gives no wrapper.
        if (section.getArticleCount() > children.size() && children.size() > 0) {
            children.add(new SectionWrapper(section));
        }

        // The wrapper is already in the list at this point, so it becomes one of the section's
        // children as well.
        section.addChildren(children);

        List<ListItem> temp = ListUtils.nullToEmpty(children);
        // The section is inserted at index 0 so that its row comes before its articles and any
        // wrapper in the flat list.
        temp.add(0, section);

        return temp;
    }


    @NonNull
    public final List<ListItem> copyItems(List<ArticleItem> list) {
        // The result is a new ArrayList, so the caller can change it without touching the bundle's
        // article list; null gives an immutable empty list.
        if (list != null)
            return new ArrayList<>(list);
        return Collections.emptyList();
    }

    @NonNull
    @VisibleForTesting
    public Map<Long, List<SectionItem>> groupForumsByCategory(ContentBundle data) {

        // Either list being empty yields an immutable empty map, although buildTree only uses this
        // map when both lists are non-empty.
        if (ListUtils.isEmpty(data.getCategories()) || ListUtils.isEmpty(data.getSections()))
            return Collections.emptyMap();

        Map<Long, List<SectionItem>> grouped = new HashMap<>(data.getCategories().size());

        for (SectionItem aData : data.getSections()) {
            SectionItem forum = aData;
            // This uses the same first-seen grouping as groupItemsBySection, keyed by category id,
            // so sections keep their input order within each category.
            Long id = forum.getCategoryId();

            List<SectionItem> forums;

            if (grouped.containsKey(id)) {
                forums = grouped.get(id);
            } else {
                forums = new ArrayList<>();
            }

            if (!grouped.containsKey(id)) {
                grouped.put(id, forums);
            }

            forums.add(forum);
        }
        return grouped;
    }
}
