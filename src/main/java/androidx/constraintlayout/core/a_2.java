package androidx.constraintlayout.core;

import android.content.res.Resources;
import android.widget.TextView;

/**
 * Text helper: labels a view with a string resource.
 */
public final class a_2 {

    public static void d(Resources resources, int stringRes, TextView view) {
        view.setText(resources.getString(stringRes));
    }
}
