/*
 * Personalises a product variant before it goes in the basket. onCreate reads the product from a
 * Realm instance that stays open until onDestroy, and picks the variant whose id ends in "/" plus
 * chooseVariant. LoadCallback then collects the customization names and passes them on with mode
 * 2. showItems makes one field per name and tags it with that name, so customAttributes can map
 * each name to the typed text. addToCart sends those attributes with one unit of the variant, then
 * goes back.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AppUtils;
import analytics.BooleanCallback;
import analytics.RealmHelper;
import app.analytics2.CustomerAddressDeleteHandler;
import app.callback.ActionClickListener2;
import app.model.Item;
import app.model.ProductEntity;
import io.realm.Realm;

/**
 * Personalises a product before it goes in the basket: one text field per customization the
 * product offers (its "customize:NAME" tags, or a note), sent with the line as its attributes.
 * Opened with "productId" and "chooseVariant" (the variant's numeric id).
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    public String productId;
    public String chooseVariant;
    public Item product;
    public ProductEntity selectedVariant;
    public LinearLayout itemsLayout;
    public TextView titleText;
    public final List<EditText> fields = new ArrayList<>();
    /**
     * Kept open for the screen's life because product and selectedVariant are read after onCreate.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product);
        productId = getIntent().getStringExtra("productId");
        chooseVariant = getIntent().getStringExtra("chooseVariant");
        realm = Realm.getDefaultInstance();
        product = RealmHelper.findProductById(realm, productId);
        titleText = findViewById(R.id.customizeTitle);
        itemsLayout = findViewById(R.id.customizeItemsLayout);
        findViewById(R.id.customizeBack).setOnClickListener(new ActionClickListener2(this, 2));
        findViewById(R.id.customizeAddButton).setOnClickListener(v -> addToCart());
        // Finishing and returning keeps later code away from a null product; onDestroy still
        // closes the realm.
        if (product == null) {
            finish();
            return;
        }
        titleText.setText(product.getNameOrEmpty());
        for (ProductEntity variant : product.getVariants()) {
            // A variant id ending in "/123" matches chooseVariant "123", but one ending in "/1123"
            // does not, because of the slash. If several match, the last wins; if none match,
            // selectedVariant stays null.
            if (variant.getId() != null && variant.getId().endsWith("/" + chooseVariant)) {
                selectedVariant = variant;
            }
        }
        new LoadCallback(this).load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the early-finish path and avoids closing an already closed instance.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /** Shows a field per customization from the given index on. */
    public void showItems(ArrayList items, int start) {
        // With items [A, B, C] and start 1, only B and C get fields; rows already added stay as
        // they are.
        for (int i = start; i < items.size(); i++) {
            View row = getLayoutInflater().inflate(R.layout.item_customize_field, itemsLayout, false);
            ((TextView) row.findViewById(R.id.customizeFieldName)).setText(String.valueOf(items.get(i)));
            EditText field = row.findViewById(R.id.customizeFieldValue);
            // The tag holds the customization name, which customAttributes later reads back as the
            // key.
            field.setTag(items.get(i));
            fields.add(field);
            itemsLayout.addView(row);
        }
    }

    /** The filled-in fields as the line's attributes. */
    public Map<String, String> customAttributes() {
        Map<String, String> attributes = new HashMap<>();
        for (EditText field : fields) {
            // Blank fields are left out; if two fields share a name, the later one overwrites the
            // earlier.
            if (!TextUtils.isEmpty(field.getText())) {
                attributes.put(String.valueOf(field.getTag()), field.getText().toString());
            }
        }
        return attributes;
    }

    /** Puts the customized variant in the basket and goes back to the product. */
    public void addToCart() {
        // Without a matching variant, the add button does nothing and the screen stays open.
        if (selectedVariant == null) {
            return;
        }
        // Adds one unit, with the attributes and the source "customize_product".
        AppUtils.addToCart(this, productId, selectedVariant.getId(), selectedVariant, 1, customAttributes(), null, null,
                "customize_product");
        onBackPressed();
    }

    /** Finds the product's customizations and hands them to the screen. */
    public static final class LoadCallback implements BooleanCallback {
        public final CustomizeProductDetailActivity outer;
        public final ArrayList<String> items = new ArrayList<>();

        public LoadCallback(CustomizeProductDetailActivity outer) {
            this.outer = outer;
        }

        public void load() {
            for (String tag : outer.product.getTags()) {
                // A tag "customize:Engraving" yields the name "Engraving"; null tags and tags
                // without the prefix are skipped.
                if (tag != null && tag.startsWith("customize:")) {
                    items.add(tag.substring("customize:".length()));
                }
            }
            // A product with no such tags still gets one field, labelled with the note string.
            if (items.isEmpty()) {
                items.add(outer.getString(R.string.product_customize_note));
            }
            onResult2(true);
        }

        @Override
        public void onResult2(boolean success) {
            // The collected names go to CustomerAddressDeleteHandler with mode 2, along with the
            // success flag.
            new CustomerAddressDeleteHandler(this, items, 2).onResult2(success);
        }
    }
}
