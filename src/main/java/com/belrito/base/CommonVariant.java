/*
 * Builds the product page's option rows and turns value taps into a chosen variant.
 * getVariantTypes and getVariantInfoList both read the flat list that allValues gathers from the
 * activity's product. bind inflates one row per option and hands it to a VariantInfoLoader.
 * onVariantInfoSelected keeps selectedValues at one value per option name, then sets the
 * activity's selectedVariant and redraws the adapters. The adapters read selectedValues on every
 * bind to mark the chosen value.
 */
package com.belrito.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.ItemVariantInfo;
import app.model.LocalizedEntry;
import app.model.ProductEntity;
import app.variant.ui.OnClickDispatcher;
import app.variant.ui.VariantInfoLoader;
import io.realm.RealmList;

/**
 * The product page's variant rows: one row per option of the product (its variant types), each
 * with the option's values. Choosing a value of every option picks the variant the page adds to
 * the basket.
 */
public class CommonVariant {
    public final Theme1ProductDetailActivity activity;
    /**
     * Only adapters held here are redrawn after a choice; this class itself never adds one.
     */
    public final List<ItemVariantInfoAdapter> variantInfoAdapters = new ArrayList<>();
    /** The chosen value of each option. */
    public final List<ItemVariantInfo> selectedValues = new ArrayList<>();

    public CommonVariant(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    /** The product's options: its variant types, or the option names its variants carry. */
    public List<LocalizedEntry> getVariantTypes() {
        List<LocalizedEntry> types = new ArrayList<>();
        // Declared types win; option names are derived only when the product declares none or an
        // empty list.
        if (activity.product.getVariantTypes() != null) {
            types.addAll(activity.product.getVariantTypes());
        }
        if (types.isEmpty()) {
            List<String> names = new ArrayList<>();
            // Derived types keep first-seen order, one per distinct option name, with code and
            // title both set to that name; a product without variants yields an empty list and so
            // no rows.
            for (ItemVariantInfo info : allValues()) {
                if (!names.contains(info.getOptionName())) {
                    names.add(info.getOptionName());
                    LocalizedEntry type = new LocalizedEntry();
                    type.code = info.getOptionName();
                    type.title = info.getOptionName();
                    types.add(type);
                }
            }
        }
        return types;
    }

    /** The values of one option across the product's variants, without repeats. */
    public List<ItemVariantInfo> getVariantInfoList(LocalizedEntry variantType) {
        List<ItemVariantInfo> values = new ArrayList<>();
        for (ItemVariantInfo info : allValues()) {
            // Matches on the type's a() value with the null-safe TextUtils.equals; contains relies
            // on ItemVariantInfo's equals, so a value shared by several variants appears once. For
            // example, variants (Red, S), (Red, M) and (Blue, S) give Red, Blue for the colour
            // option.
            if (TextUtils.equals(info.getOptionName(), variantType.a()) && !values.contains(info)) {
                values.add(info);
            }
        }
        return values;
    }

    private List<ItemVariantInfo> allValues() {
        List<ItemVariantInfo> values = new ArrayList<>();
        if (activity.product.getVariants() != null) {
            for (ProductEntity variant : activity.product.getVariants()) {
                // Values of all variants are joined in variant order, with repeats kept.
                values.addAll((RealmList<ItemVariantInfo>) variant.r0());
            }
        }
        return values;
    }

    /** Builds a row per option in the given layout; each row's values load as it is added. */
    public void bind(ViewGroup rootVariantLayout) {
        for (LocalizedEntry type : getVariantTypes()) {
            // attachToRoot is false, so the row is not added here; the layout and the row both go
            // to the loader.
            LinearLayout row = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_variant_option, rootVariantLayout, false);
            TextView name = row.findViewById(R.id.variantOptionName);
            // The label falls back from x() to u() to a(), taking the first that is not empty.
            name.setText(!TextUtils.isEmpty(type.x()) ? type.x() : !TextUtils.isEmpty(type.u()) ? type.u() : type.a());
            RecyclerView values = row.findViewById(R.id.variantOptionValues);
            values.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            new VariantInfoLoader(values, this, type, rootVariantLayout, row).run();
        }
    }

    /** Chooses a value in place of its option's earlier one; all chosen picks the variant. */
    public void onVariantInfoSelected(ItemVariantInfo value) {
        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited.
        for (int i = selectedValues.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(selectedValues.get(i).getOptionName(), value.getOptionName())) {
                selectedValues.remove(i);
            }
        }
        selectedValues.add(value);
        // Reset first, so that a partial choice leaves no variant selected.
        activity.selectedVariant = null;
        for (ProductEntity variant : activity.product.getVariants()) {
            RealmList<ItemVariantInfo> options = (RealmList<ItemVariantInfo>) variant.r0();
            // A variant matches when it has exactly as many values as are chosen and every one of
            // them is chosen. With colour and size options, Red alone (1 of 2) matches nothing,
            // and adding S matches the (Red, S) variant. If several match, the last one wins.
            if (options.size() == selectedValues.size() && selectedValues.containsAll(options)) {
                activity.selectedVariant = variant;
            }
        }
        // Called whether or not a variant matched, so the page also sees a cleared selection.
        activity.onVariantChosen();
        for (ItemVariantInfoAdapter adapter : variantInfoAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /** One option's values; the chosen one is shown selected. */
    public class ItemVariantInfoAdapter extends RecyclerView.Adapter<ItemVariantInfoAdapter.ValueHolder> {
        public final List<ItemVariantInfo> values;

        public ItemVariantInfoAdapter(List<ItemVariantInfo> values) {
            this.values = values;
        }

        @NonNull
        @Override
        public ValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ValueHolder(LayoutInflater.from(activity).inflate(R.layout.item_variant_value, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ValueHolder holder, int position) {
            ItemVariantInfo value = values.get(position);
            holder.valueText.setText(value.getValue());
            // Selection is decided by equality with a chosen value, so the mark moves once
            // notifyDataSetChanged rebinds the rows.
            holder.itemView.setSelected(selectedValues.contains(value));
            holder.itemView.setOnClickListener(new OnClickDispatcher(CommonVariant.this, value, 0));
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        public class ValueHolder extends RecyclerView.ViewHolder {
            public final TextView valueText;

            public ValueHolder(View view) {
                super(view);
                valueText = view.findViewById(R.id.variantValueText);
            }
        }
    }
}
