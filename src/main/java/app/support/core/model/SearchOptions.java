/*
 * Search parameters stored as flat strings, built by a builder that turns lists and arrays into
 * joined strings. Category and label id lists are joined by StringUtils.joinList as soon as they
 * are set. Filter and tag arrays are kept as arrays and joined by StringUtils.joinArray only in
 * build. Query, locale, page and perPage pass through unchanged. filters, locale, page and perPage
 * have no with-method, so callers set those builder fields directly.
 */
package app.support.core.model;

import androidx.annotation.Nullable;

import app.util.ListUtils;
import app.util.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class SearchOptions implements Serializable, Cloneable {

    public String query;
    public String filters;
    public String tags;
    public String labelIds;
    public String categoryIds;
    public Locale locale;
    public Integer perPage;
    public Integer page;

    public SearchOptions() {}

    @Nullable
    public String getLabelIds() {
        return labelIds;
    }

    @Nullable
    public String getFilters() {
        return filters;
    }

    @Nullable
    public String getTags() {
        return tags;
    }

    @Nullable
    public Locale getLocale() {
        return locale;
    }

    @Nullable
    public Integer getPage() {
        return page;
    }

    @Nullable
    public Integer getPerPage() {
        return perPage;
    }

    @Nullable
    public String getQuery() {
        return query;
    }

    @Nullable
    public String getCategoryIds() {
        return categoryIds;
    }

    public static class SearchOptionsBuilder {

        public String query;
        public String[] filters;
        public String[] tags;
        public String labelIds;
        public String categoryIds;
        public Locale locale;
        public Integer perPage;
        public Integer page;

        public SearchOptionsBuilder() { }

        public SearchOptionsBuilder withQuery(String query) {
            this.query = query;
            return this;
        }

        public SearchOptionsBuilder withCategoryIds(List<Long> categoryIds) {
            // A null list is first turned into an empty one, and the joining happens here. Later
            // changes to the caller's list therefore do not reach this builder.
            this.categoryIds = StringUtils.joinList(ListUtils.ensureNotNull(categoryIds));
            return this;
        }

        public SearchOptionsBuilder withTags(String... tags) {
            // The array is kept as given and joined only in build, so changes to a passed array
            // before build do appear in the result.
            this.tags = tags;
            return this;
        }

        public SearchOptionsBuilder withLabelIds(List<Long> labelIds) {
            this.labelIds = StringUtils.joinList(ListUtils.ensureNotNull(labelIds));
            return this;
        }

        /**
         * Each call creates a new SearchOptions from the builder's current fields, so one builder
         * can produce several option objects.
         */
        public SearchOptions build() {
            SearchOptions searchQuery = new SearchOptions();
            searchQuery.query = query;
            searchQuery.locale = locale;
            // filters is set only by assigning the builder field directly, since no with-method
            // writes it.
            searchQuery.filters = StringUtils.joinArray(filters);
            searchQuery.tags = StringUtils.joinArray(tags);
            searchQuery.labelIds = labelIds;
            searchQuery.categoryIds = categoryIds;
            searchQuery.page = page;
            searchQuery.perPage = perPage;

            return searchQuery;
        }
    }
}
