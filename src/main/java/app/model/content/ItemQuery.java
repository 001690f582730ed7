/*
 * Query parameters for fetching content items, built through the nested Builder. Section and
 * category id lists are joined into strings by StringUtils.join. The include value grows to
 * "sections", "categories" or "categories,sections" depending on which add methods were called.
 * The constructor copies each builder field once, so later builder calls do not change a query
 * that has already been built.
 */
package app.model.content;

import app.util.StringUtils;

import java.util.List;

/**
 * Item query
 */
public class ItemQuery {

    public int maxCount;
    public String sectionIds;
    public String categoryIds;
    public String include;
    public String[] extras;

    public ItemQuery(Builder builder) {
        sectionIds = builder.sectionIds;
        categoryIds = builder.categoryIds;
        include = builder.include;
        maxCount = builder.maxCount;
        // Copies the array reference, so the query and the builder share the same extras array.
        extras = builder.extras;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getSectionIds() {
        return sectionIds;
    }

    public String getInclude() {
        return include;
    }

    public String[] getExtras() {
        return extras;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public static class Builder {
        public String sectionIds;
        public String categoryIds;
        public String include;
        /**
         * A query built without calling setMaxCount asks for 5 items.
         */
        public int maxCount = 5;
        public String[] extras;

        public Builder setSectionIds(List<Long> ids) {
            sectionIds = StringUtils.join(ids);
            return this;
        }

        public Builder setCategoryIds(List<Long> ids) {
            categoryIds = StringUtils.join(ids);
            return this;
        }

        /**
         * Trace: with include empty, the value becomes "sections"; a later addCategories sees
         * "sections" and produces "categories,sections". Calling this method again on "sections"
         * leaves the value unchanged.
         */
        public Builder addSections() {
            if (StringUtils.isEmpty(include)) {
                include = "sections";
            } else if (include.equals("categories")) {
                include = "categories,sections";
            }
            return this;
        }

        public Builder setMaxCount(int count) {
            maxCount = count;
            return this;
        }

        /**
         * Mirrors addSections. Either call order ends at "categories,sections"; for example
         * addCategories then addSections goes from "categories" to "categories,sections".
         */
        public Builder addCategories() {
            if (StringUtils.isEmpty(include)) {
                include = "categories";
            } else if (include.equals("sections")) {
                include = "categories,sections";
            }
            return this;
        }

        /**
         * The varargs array is stored as given. Calling with no arguments stores an empty array,
         * not null.
         */
        public Builder setExtras(String... extras) {
            this.extras = extras;
            return this;
        }

        public ItemQuery build() {
            return new ItemQuery(this);
        }
    }
}
