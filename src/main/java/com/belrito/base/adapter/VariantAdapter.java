/*
 * Collects the option values of all the product's variants once, at construction. Each option name
 * then gets a row whose nested VariantItemAdapter lists that option's values. selectedVariants is
 * the shared selection state. The nested adapters add and remove values in it, getSelectedVariant
 * matches it against each variant's option list, and computeDisabled derives disabledVariants from
 * it. Choosing values that complete a variant replaces variantImages and selectedMedia with that
 * variant's images. updateAvailability recomputes disabled values, runs a Realm transaction and
 * posts a follow-up to the main thread.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.model.Media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.handlers.DeferredActionRunnable;
import app.handlers.VariantPhotoClickListener;
import app.handlers.VariantSelectClickListener;
import app.handlers.VariantSelectionHandler;
import app.model.Item;
import app.model.ItemVariantInfo;
import app.model.ProductDetail;
import app.model.ProductEntity;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * The variant chooser's options: one row per option (size, colour ...), each a list of its
 * values. Values that no variant of the current selection has are disabled; the chosen values
 * name the variant ({@link #getSelectedVariant()}).
 */
public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.OptionHolder> {
    public final Context context;
    public final Item product;
    /** Every option value of the product's variants, without repeats. */
    public final List<ItemVariantInfo> variants = new ArrayList<>();
    /**
     * The chosen values in tap order; the nested adapters write it and every other member reads
     * it.
     */
    public final List<ItemVariantInfo> selectedVariants = new ArrayList<>();
    /**
     * Rebuilt by computeDisabled and read by the value rows to dim them.
     */
    public final List<ItemVariantInfo> disabledVariants = new ArrayList<>();
    /**
     * Option names in first-seen order across the variants; this order is the order of the rows.
     */
    public final List<String> optionNames = new ArrayList<>();
    /** The images of the chosen variant; the selected one is shown. */
    public RealmList variantImages = new RealmList<>();
    public Media selectedMedia;

    public VariantAdapter(Context context, Item product) {
        this.context = context;
        this.product = product;
        if (product.getVariants() != null) {
            for (ProductEntity variant : product.getVariants()) {
                for (ItemVariantInfo info : (RealmList<ItemVariantInfo>) variant.r0()) {
                    // contains uses ItemVariantInfo.equals, so a value shared by several variants
                    // is listed once.
                    if (!variants.contains(info)) {
                        variants.add(info);
                    }
                    if (!optionNames.contains(info.getOptionName())) {
                        optionNames.add(info.getOptionName());
                    }
                }
            }
        }
    }

    /** The variant whose options are all chosen, or null while one is missing. */
    public ProductEntity getSelectedVariant() {
        if (product.getVariants() == null) {
            return null;
        }
        for (ProductEntity variant : product.getVariants()) {
            RealmList<ItemVariantInfo> options = (RealmList<ItemVariantInfo>) variant.r0();
            // The sizes must match and the selection must hold all of the variant's values. For
            // example, with variants Red/M and Blue/L, the selection {Red, M} matches Red/M, while
            // {Red} alone matches neither.
            if (options.size() == selectedVariants.size() && selectedVariants.containsAll(options)) {
                return variant;
            }
        }
        return null;
    }

    /** The values no variant with the chosen values of the other options has. */
    public void computeDisabled() {
        disabledVariants.clear();
        // With nothing chosen, every value stays enabled.
        if (selectedVariants.isEmpty() || product.getVariants() == null) {
            return;
        }
        // A value stays enabled if some variant has it along with every chosen value of the other
        // options. For example, with variants Red/M and Blue/L and M chosen, Red stays enabled
        // through Red/M and Blue is disabled. L also stays, since M belongs to L's own option and
        // is skipped.
        for (ItemVariantInfo value : variants) {
            boolean possible = false;
            for (ProductEntity variant : product.getVariants()) {
                RealmList<ItemVariantInfo> options = (RealmList<ItemVariantInfo>) variant.r0();
                if (!options.contains(value)) {
                    continue;
                }
                boolean matches = true;
                for (ItemVariantInfo chosen : selectedVariants) {
                    if (!chosen.getOptionName().equals(value.getOptionName()) && !options.contains(chosen)) {
                        matches = false;
                    }
                }
                // An OR over the variants: one matching variant is enough to keep the value
                // enabled.
                possible |= matches;
            }
            if (!possible) {
                disabledVariants.add(value);
            }
        }
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.item_variant_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        String name = optionNames.get(position);
        holder.nameText.setText(name);
        // Filtered from variants on every bind, which keeps the values in first-seen order.
        List<ItemVariantInfo> values = new ArrayList<>();
        for (ItemVariantInfo info : variants) {
            if (info.getOptionName().equals(name)) {
                values.add(info);
            }
        }
        holder.valueList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A new nested adapter on every bind; all of them share this adapter's selection and
        // disabled lists.
        holder.valueList.setAdapter(new VariantItemAdapter(this, context, values));
    }

    @Override
    public int getItemCount() {
        return optionNames.size();
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final RecyclerView valueList;

        public OptionHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.variantOptionName);
            valueList = view.findViewById(R.id.variantOptionValues);
        }
    }

    /** The values of one option; a tap chooses or clears one. */
    public static class VariantItemAdapter extends RecyclerView.Adapter<VariantItemAdapter.VariantItemHolder> {
        public final VariantAdapter variantAdapter;
        public final Context context;
        public final List<ItemVariantInfo> values;

        public VariantItemAdapter(VariantAdapter variantAdapter, Context context, List<ItemVariantInfo> values) {
            this.variantAdapter = variantAdapter;
            this.context = context;
            this.values = values;
        }

        /** Adds or removes a value from the chosen ones and marks it so. */
        public void setVariantSelected(ItemVariantInfo value, Boolean selected) {
            if (selected) {
                // Guarded so that a value is never in the selection twice, which would throw off
                // getSelectedVariant's size comparison.
                if (!variantAdapter.selectedVariants.contains(value)) {
                    variantAdapter.selectedVariants.add(value);
                }
            } else {
                // Removing a value that was not chosen changes nothing.
                variantAdapter.selectedVariants.remove(value);
            }
            value.h3(selected);
            ProductEntity variant = variantAdapter.getSelectedVariant();
            // The chosen variant's images (their URLs are kept as the images' notes).
            if (variant != null && variant.O1() != null) {
                RealmList<Media> images = new RealmList<>();
                for (Object image : variant.O1()) {
                    Media media = new Media();
                    // Every entry is typed "Image", whatever its source.
                    media.setMediaType("Image");
                    media.setUrl(((ProductDetail) image).n());
                    images.add(media);
                }
                variantAdapter.variantImages = images;
                // The first image becomes the shown one; an empty list leaves none selected.
                variantAdapter.selectedMedia = images.isEmpty() ? null : images.get(0);
            }
        }

        /** Recomputes which values can still be chosen and stores it on the values. */
        public void updateAvailability() {
            variantAdapter.computeDisabled();
            // getDefaultInstance opens a Realm on this thread, and the finally block closes it
            // even when the transaction throws.
            Realm realm = Realm.getDefaultInstance();
            try {
                // executeTransaction commits when the handler returns and cancels the transaction
                // if it throws.
                realm.executeTransaction(new VariantSelectionHandler(this));
            } finally {
                realm.close();
            }
            // Posted to the main looper, so the follow-up runs after the current event has
            // finished, even when this method is called from another thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new DeferredActionRunnable(this, 0));
        }

        @NonNull
        @Override
        public VariantItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VariantItemHolder(LayoutInflater.from(context).inflate(R.layout.item_variant_value, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VariantItemHolder holder, int position) {
            ItemVariantInfo value = values.get(position);
            holder.valueText.setText(value.getValue());
            boolean selected = variantAdapter.selectedVariants.contains(value);
            boolean disabled = variantAdapter.disabledVariants.contains(value);
            holder.container.setSelected(selected);
            // Disabled values are only dimmed; they still get a click listener below.
            holder.container.setAlpha(disabled ? 0.4f : 1.0f);
            holder.container.setOnClickListener(new VariantSelectClickListener(this, value, holder));
            // Once a variant's images are known, the photo button shows on every value row, not
            // only on the chosen ones.
            holder.photoButton.setVisibility(variantAdapter.variantImages.isEmpty() ? View.GONE : View.VISIBLE);
            // A fresh one-element array holding 0 is made for each bind.
            holder.photoButton.setOnClickListener(new VariantPhotoClickListener(this, variantAdapter.variantImages, new int[]{0}));
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        public static class VariantItemHolder extends RecyclerView.ViewHolder {
            public final LinearLayout container;
            public final TextView valueText;
            public final View photoButton;

            public VariantItemHolder(View view) {
                super(view);
                container = view.findViewById(R.id.variantValueContainer);
                valueText = view.findViewById(R.id.variantValueText);
                photoButton = view.findViewById(R.id.variantValuePhoto);
            }
        }
    }

    /** The chosen value of each option, by option name. */
    public Map<String, String> selectedOptions() {
        Map<String, String> options = new LinkedHashMap<>();
        for (ItemVariantInfo info : selectedVariants) {
            // A later value of the same option overwrites an earlier one, and the map keeps
            // options in the order they were first chosen.
            options.put(info.getOptionName(), info.getValue());
        }
        return options;
    }
}
