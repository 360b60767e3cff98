/*
 * Glide target used when a product image finishes loading. It scales the bitmap to 512 px wide and
 * inserts it into MediaStore. It then opens a share chooser with the image link, if there is one,
 * and with text made of the item name and the given text.
 */
package analytics;

import com.belrito.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import com.bumptech.glide.request.target.SimpleTarget;
import app.model.Item;
import com.bumptech.glide.request.transition.Transition;

public class ShareBitmapTarget extends SimpleTarget {
    public final Item item;
    public final String text;
    @SuppressLint("StaticFieldLeak")
    public final Context context;

    public ShareBitmapTarget(Item item, String text, Context context) {
        this.item = item;
        this.text = text;
        this.context = context;
    }

    @Override
    public void onResourceReady(@NonNull Object obj, @Nullable Transition transition) {
        Bitmap src = (Bitmap) obj;

        int width = src.getWidth();
        int height = src.getHeight();

        int EXPECTED_WIDTH = 512;

        // The height keeps the aspect ratio. For example, 1024x768 gives 512.0 / 1024 * 768 = 384.
        int EXPECTED_HEIGHT = (int) ((double) EXPECTED_WIDTH / width * height);

        Bitmap resized = Bitmap.createScaledBitmap(src, EXPECTED_WIDTH, EXPECTED_HEIGHT, true);

        // The resized image goes to the shared media store, and the chooser gets its address.
        String imageUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), resized,
                item.getNameOrEmpty(), null);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // insertImage can return null. The share then carries only text.
        if (imageUrl != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        }
        // The text is the item name, then a newline, then the given text. An item with no name
        // still gives an empty first line.
        shareIntent.putExtra(Intent.EXTRA_TEXT, item.getNameOrEmpty() + "\n" + text);

        // NEW_TASK is set so that startActivity also works when the context is not an Activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent,
                BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
    }
}
