package app.handlers;

import io.realm.RealmList;

/**
 * Receives the products of a category fetched for a screen's row, with the title to show for it;
 * both are null when the fetch failed or found nothing.
 */
public interface ProductCallback {
    void onComplete(RealmList products, String title);
}
