/*
 * Declares paired accessors for one record: mostly string fields, two flags, an integer rank and a
 * linked ProductDetail owner.
 */
package io.realm;

import app.model.ProductDetail;

public interface ClientFields {

    /**
     * Read-only: no setter for size is declared.
     */
    int getSize();

    /**
     * Boxed Boolean, so unlike the primitive visible flag it can also hold null.
     */
    Boolean getEnabled(); void setEnabled(Boolean enabled);

    ProductDetail getOwner(); void setOwner(ProductDetail owner);

    void setLabel(String label);

    String getLabel();

    String getName();

    void setVisible(boolean visible);

    void setSummary(String summary);

    boolean isVisible();

    String getSummary();

    void setNote(String note);

    String getNote();

    void setCode(String code);

    String getCode();

    String getAlias();

    /**
     * Write-only: no rank getter is declared here.
     */
    void setRank(int rank);

    String getTag() ;

    void setTag(String tag);

    void setAlias(String alias);

    void setName(String name);
}
