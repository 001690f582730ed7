/*
 * Sort orders, each tied to its short query value, "asc" or "desc".
 */
package app.support.core.model;

public enum SortDirection {
        ASCENDING("asc"),
        DESCENDING("desc");

        public final String value;

        SortDirection(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
}
