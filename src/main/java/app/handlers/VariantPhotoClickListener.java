/*
 * Opens the photo screen for the chooser's product, starting at the photo whose url matches the
 * chooser's selected media.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.Media;

import analytics.AppUtils;

import io.realm.RealmList;

public final class VariantPhotoClickListener implements View.OnClickListener {
    public final VariantAdapter.VariantItemAdapter adapter;
    public final RealmList photos;
    public final int[] position;

    public VariantPhotoClickListener(VariantAdapter.VariantItemAdapter adapter, RealmList photos, int[] position) {
        this.adapter = adapter;
        this.photos = photos;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The loop does not stop at a match, so the last photo with the selected url sets the
        // index. Because position is a one-element array, the index also stays visible to the
        // caller.
        for (Media media : (RealmList<Media>) photos) {
            if (media.getUrl().equals(adapter.variantAdapter.selectedMedia.getUrl())) {
                position[0] = photos.indexOf(media);
            }
        }
        // The target activity is looked up under the key "showPhoto".
        Class activityClass = AppUtils.getActivityClass("showPhoto", false);
        Intent intent = new Intent(adapter.context, activityClass);
        intent.putExtra("productId", adapter.variantAdapter.product.getIdOrEmpty());
        intent.putExtra("from", "chooseVariant");
        // With no variant selected the screen starts at photo 0, even though position[0] was
        // updated above.
        if (adapter.variantAdapter.selectedVariants.size() == 0) {
            intent.putExtra("position", 0);
        } else {
            intent.putExtra("position", position[0]);
        }
        adapter.context.startActivity(intent);
    }
}
