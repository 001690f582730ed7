/*
 * Offers methods for adding one string value or a list of values.
 */
package app.model.api;

import java.util.List;

/**
 * Value filter
 */
public class ValueFilter {
    public void addValues(List<String> values) {

    }

    public void addValue(String value) {

    }
}
