/*
 * Callback for a name change and for an added item's result.
 */
package app.model;

public interface ItemCallback {
    void onNameChanged(String name);

    void onItemAdded(ApiResult itemAddedResult);
}
