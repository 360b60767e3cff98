/*
 * Toggles one variant value in the chooser when its row is tapped. Tapping an unselected value
 * first drops a selected value with the same option name and then marks the tapped one selected.
 * Tapping a selected value posts a VariantChangeEvent and unselects it. Both paths recompute
 * availability and redraw the list.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.adapter.VariantAdapter;

import app.model.ItemVariantInfo;

import events.VariantChangeEvent;

import io.realm.RealmList;

public final class VariantSelectClickListener implements View.OnClickListener {
    public final VariantAdapter.VariantItemAdapter adapter;
    public final ItemVariantInfo variant;
    public final VariantAdapter.VariantItemAdapter.VariantItemHolder holder;

    public VariantSelectClickListener(VariantAdapter.VariantItemAdapter adapter, ItemVariantInfo variant,
            VariantAdapter.VariantItemAdapter.VariantItemHolder holder) {
        this.adapter = adapter;
        this.variant = variant;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The variant images are reset on every tap, whichever branch runs.
        adapter.variantAdapter.variantImages = new RealmList<>();
        if (!adapter.variantAdapter.selectedVariants.contains(variant)) {
            // Replace a selected variant of the same option
            for (ItemVariantInfo selected : adapter.variantAdapter.selectedVariants) {
                if (!selected.getOptionName().equals(variant.getOptionName())) {
                    continue;
                }
                adapter.variantAdapter.selectedVariants.remove(selected);
                // Once nothing is selected, the disabled set is emptied, so no variant stays
                // disabled.
                if (adapter.variantAdapter.selectedVariants.size() == 0) {
                    adapter.variantAdapter.disabledVariants.clear();
                }
                // Stopping right after the remove avoids iterating a list that was just changed,
                // and it replaces only the first value with a matching option name.
                break;
            }
            // The tapped row is restored to enabled and fully opaque, even if an earlier
            // availability pass had dimmed it.
            holder.container.setEnabled(true);
            holder.container.setAlpha(1.0F);
            adapter.setVariantSelected(variant, Boolean.TRUE);
            adapter.updateAvailability();
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VariantChangeEvent());
            adapter.setVariantSelected(variant, Boolean.FALSE);
            adapter.updateAvailability();
        }
        adapter.notifyDataSetChanged();
    }
}
