/*
 * Sort settings type constructed from one SortParam and a descending flag.
 */
package app.support.core.model;

public class SortParams {

    public SortParams(SortParam sortParam, boolean orderDescending) {
    }
}
