/*
 * Runnable that, when success is true, opens the category screen for the id in categoryRef and
 * then hides the dialog.
 */
package app.handlers

import android.app.AlertDialog
import android.content.Intent
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.NotificationAdapter
import refs.ValueRef

public class CategoryNavigateRunnable(
    val success: Boolean,
    val adapter: NotificationAdapter,
    val categoryRef: ValueRef<String?>,
    val dialog: AlertDialog
) : Runnable {
    override fun run() {
        // With success false nothing happens, so the dialog is neither hidden nor dismissed here.
        if (success) {
            val intent = Intent(adapter.context, CommonCategoryActivity::class.java)
            intent.putExtra("categoryId", categoryRef.value)
            adapter.context.startActivity(intent)
            dialog.hide()
        }
    }
}
