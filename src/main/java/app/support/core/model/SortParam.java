/*
 * Sort parameter type constructed from a name and an int.
 */
package app.support.core.model;

public class SortParam {

    public SortParam(String param, int value) {
    }
}
