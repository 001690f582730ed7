/*
 * Serializable wrapper around a nullable Long id.
 */
package app.support.core.model;

import java.io.Serializable;

public class IdHolder implements Serializable {
    public Long id;

    public IdHolder(Long id, String format) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
