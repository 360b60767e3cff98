package androidx.constraintlayout.core.state;

import android.content.res.Resources;
import android.widget.TextView;

/**
 * Text helper: labels a view with a string resource.
 */
public final class j_2 {

    public static void a(Resources resources, int stringRes, TextView view) {
        view.setText(resources.getString(stringRes));
    }
}
