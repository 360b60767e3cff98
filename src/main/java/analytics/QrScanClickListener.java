/*
 * Click listener that starts the QR scanner for a showcase item. It copies the item's note into
 * the showcase fragment's static scannedNote, then launches the portrait capture activity through
 * the fragment's static launcher, so the note is already stored while the scan runs. That launcher
 * must be non-null before the click.
 */
package analytics;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.fragment.CommonShowcaseFragment;

import app.model.ShowcaseItem;

public final class QrScanClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final ShowcaseItem showcaseFragment;

    @Override
    public final void onClick(View view) {
        ViewGroup container = this.container;
        ShowcaseItem showcaseFragment = this.showcaseFragment;
        Context context = container.getContext();
        CommonShowcaseFragment.scannedNote = showcaseFragment.getNoteOrEmpty();
        Intent intent = new Intent(context, CaptureActivityPortrait.class);
        CommonShowcaseFragment.scanLauncher.launch(intent);
    }

    public QrScanClickListener(ViewGroup viewGroup, ShowcaseItem showcaseItem) {
        this.container = viewGroup;
        this.showcaseFragment = showcaseItem;
    }
}
