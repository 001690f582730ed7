/*
 * Sortable fields whose query value is the constant name in lower case.
 */
package app.support.core.model;

import java.util.Locale;

public enum SortField {
        POSITION, TITLE, CREATED_AT, UPDATED_AT;

        public String getQueryValue() {
            // Locale.US keeps lowercasing fixed, so CREATED_AT always becomes "created_at"
            // whatever the device locale.
            return this.name().toLowerCase(Locale.US);
        }
}
