/*
 * Runnable that starts a plain-text share chooser whose text is the given string, using a chooser
 * title from the app resources.
 */
package analytics;

import com.belrito.R;
import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;

import app.model.Item;

public final class ShareRunnable implements Runnable {
    public final String text;
    public final Item item;
    public final Context context;

    public ShareRunnable(String str, Item item, Context context) {
        this.text = str;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        String shareVoiceStr = text;
        Item product = item;
        Context context = this.context;
        try {
            // A null string, such as a link that was never returned, is shared as empty text.
            if (shareVoiceStr == null) {
                shareVoiceStr = "";
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The extra is the given string, not the item name. The name check only decides
            // whether the text is attached.
            if (product.getNameOrEmpty() != null) {
                intent.putExtra(Intent.EXTRA_TEXT, shareVoiceStr);
            }
            intent.setType("text/plain");
            context.startActivity(Intent.createChooser(intent,
                    BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
        } catch (Exception ex) {

        }
    }
}
