package io.realm;

import app.model.IdentifiedRecord;

/**
 * Accessors of the {@link app.model.ContactItem} model, which its managed proxy overrides.
 */
public interface l3_2 {

    int a();

    void k0(int rowId);

    IdentifiedRecord g4();

    void D9(IdentifiedRecord primaryItem);

    IdentifiedRecord L6();

    void Ra(IdentifiedRecord secondaryItem);
}
