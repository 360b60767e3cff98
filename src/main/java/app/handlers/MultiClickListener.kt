/*
 * Click listener that casts owner and payload according to kind. Kind 0 opens a menu entry as
 * sign-up, kind 1 closes the current dialog and runs a pending action, and any other kind forwards
 * a showcase entry click.
 */
package app.handlers

import android.app.Activity
import analytics.AppDialogs
import analytics.ShowcaseSection
import app.model.ShowcaseEntry
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.CommonGroupMenuAdapter
import app.model.CustomMenu

/**
 * Click listener whose behaviour is selected by [kind]:
 * 0 opens the sign-up menu entry, 1 dismisses a dialog and runs the pending action,
 * anything else forwards a showcase entry click.
 */
public class MultiClickListener(
    val owner: Any,
    val payload: Any?,
    val kind: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> {
                val adapter = owner as CommonGroupMenuAdapter
                val holder = payload as CommonGroupMenuAdapter.LoginHolder
                val activity = adapter.activity
                // Sets type to signup on the adapter's own item at the holder's position, so the
                // change stays on that item after the click.
                val menu = adapter.items.get(holder.position) as CustomMenu
                menu.type = "signup"
                activity.openMenuEntry(menu, null, true, 0)
            }
            1 -> {
                val dialogs = owner as AppDialogs
                // A null pending runnable means the click only dismisses the dialog.
                val pending = payload as Runnable?
                dialogs.currentDialog.dialog.dismiss()
                // The runnable is posted 500 ms later on the activity's handler. If the context is
                // not a BelritoBaseActivity or posting throws, it is handed to runOnUiThread with
                // no delay instead.
                pending?.let { runnable ->
                    try {
                        (dialogs.context as BelritoBaseActivity).handler()
                            .postDelayed({ runnable.run() }, 500L)
                    } catch (e: Exception) {
                        (dialogs.context as Activity).runOnUiThread(runnable)
                    }
                }
            }
            else -> {
                val carousel = owner as ShowcaseSection.CarouselAdapter
                val entry = payload as ShowcaseEntry
                carousel.section.onEntryClick(entry, carousel.context)
            }
        }
    }
}
