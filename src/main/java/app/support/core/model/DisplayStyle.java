/*
 * Display styles, each tied to its lowercase string value.
 */
package app.support.core.model;

public enum DisplayStyle {

    INLINE("inline"),
    BLOCK("block");

    public String value;

    DisplayStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
