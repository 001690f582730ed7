/*
 * Reference record with a nullable name, label and size.
 */
package app.support.core.model;

import androidx.annotation.Nullable;

public class Reference {

    public String name;
    public String label;
    public Long size;

    @Nullable
    public String getLabel() {
        return label;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public Long getSize() {
        return size;
    }
}
