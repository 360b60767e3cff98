/*
 * Runs as a task that gives a RecyclerView an adapter over the variant's info list for one variant
 * type. It registers that adapter in the variant's adapter list and attaches the info layout to
 * the root layout.
 */
package app.variant.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.belrito.base.CommonVariant
import app.model.LocalizedEntry

class VariantInfoLoader(
    val recyclerView: RecyclerView,
    val variant: CommonVariant,
    val variantType: LocalizedEntry,
    val rootVariantLayout: ViewGroup,
    val rootVariantInfo: LinearLayout,
) : Runnable {
    override fun run() {
        // Attaching the variant info list is best-effort; any failure is ignored.
        try {
            recyclerView.adapter = variant.ItemVariantInfoAdapter(variant.getVariantInfoList(variantType))
            variant.variantInfoAdapters.add(recyclerView.adapter as CommonVariant.ItemVariantInfoAdapter)
            rootVariantLayout.addView(rootVariantInfo)
        } catch (e: Exception) { }
    }
}
