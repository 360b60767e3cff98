/*
 * Serializable holder of a nullable Float rate and Long updatedAt.
 */
package app.model;

import java.io.Serializable;

public class NumericConfig implements Serializable {
    public Float rate;
    public Long updatedAt;
}
