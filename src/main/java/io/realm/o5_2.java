package io.realm;

/**
 * Accessors of the {@link app.model.SortableRecord} model, which its managed proxy overrides.
 */
public interface o5_2 {

    int C0();

    void c6(int sortOrder);
}
