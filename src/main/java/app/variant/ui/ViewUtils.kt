/*
 * Returns the view's parent, or throws NullPointerException with the given message when the view
 * has none.
 */
package app.variant.ui

import android.view.View
import android.view.ViewParent

object ViewUtils {
    @JvmStatic
    fun requireParent(view: View, message: String): ViewParent {
        return view.parent ?: throw NullPointerException(message)
    }
}
