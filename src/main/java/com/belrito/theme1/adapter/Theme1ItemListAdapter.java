/*
 * Keeps the list's products in one list that only grows through addItems and empties through
 * clearItems. Before appending, addItems copies each product's favourite flag and sequence from
 * the stored copy in Realm, so rows show what the store holds. Each row holder binds one product,
 * and its heart writes the new state to the favourites preference and to the stored product. The
 * row's own copy is flipped at once, so the next tap toggles from the value on screen.
 */
package com.belrito.theme1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.RealmHelper;
import app.callback.ClickHandler;
import app.model.Item;
import app.network.ProductRepository;
import graphql.GraphId;
import io.realm.Realm;

/**
 * The products of a list page, two to a row: picture, name, price and the favourite heart. A
 * tap opens the product; the heart stores the product as a favourite or drops it.
 */
public class Theme1ItemListAdapter extends BaseListAdapter {

    public final List<Item> items = new ArrayList<>();

    public Theme1ItemListAdapter(Context context) {
        super(context);
    }

    /**
     * Appends a page of products; a null page adds nothing. Each shows the favourite state of its
     * stored copy (a search provider's rows bring none).
     */
    public void addItems(List<Item> products) {
        // A null page still reaches notifyDataSetChanged below, so the list redraws unchanged.
        if (products != null) {
            Realm realm = Realm.getDefaultInstance();
            for (Item product : products) {
                Item stored = RealmHelper.findProductById(realm, product.getIdOrEmpty());
                if (stored != null) {
                    // The state lands on the incoming object, not the stored one. That object is
                    // what the row binds.
                    product.setFavouriteWithSequence(stored.isFavourite(), stored.getFavoriteSequence());
                }
            }
            // The Realm is closed before the products are added. The list keeps the objects passed
            // in, not managed Realm copies.
            realm.close();
            items.addAll(products);
        }
        // Redraws every row, even when a page was only appended.
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list_theme1, parent, false);
        return new ItemListHolder(this, row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemListHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Sets the stored product's favourite state, as the product page does. */
    static void storeFavourite(String id, boolean favourite) {
        // Expects the product to be stored: both callers check that first, either with a lookup or
        // after a successful fetch.
        Realm realm = Realm.getDefaultInstance();
        Item stored = RealmHelper.findProductById(realm, id);
        // Realm only accepts writes inside a transaction, so the change is made between begin and
        // commit.
        realm.beginTransaction();
        stored.setFavourite(favourite);
        realm.commitTransaction();
        realm.close();
    }

    /** One product row. */
    public static class ItemListHolder extends RecyclerView.ViewHolder {
        public final Theme1ItemListAdapter adapter;
        public final ImageView imageIv;
        public final BelritoTextView nameTv;
        public final BelritoTextView priceTv;
        public final ImageView favouriteIv;
        public Item product;

        public ItemListHolder(Theme1ItemListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            imageIv = itemView.findViewById(R.id.productImageIv);
            nameTv = itemView.findViewById(R.id.productNameTv);
            priceTv = itemView.findViewById(R.id.productPriceTv);
            favouriteIv = itemView.findViewById(R.id.favouriteIv);
        }

        /**
         * Runs each time a holder is reused for a row, so both listeners are set again and act on
         * the current item.
         */
        void bind(Item item) {
            product = item;
            nameTv.setText(item.getNameOrEmpty());
            priceTv.setText(item.getPriceText());
            String thumbnail = item.getThumbnailOrEmpty();
            if (!thumbnail.isEmpty()) {
                Glide.with(imageIv.getContext()).load(thumbnail).into(imageIv);
            } else {
                // Cancels any load a recycled row started, so a previous product's picture can't
                // arrive late into this row.
                Glide.with(imageIv.getContext()).clear(imageIv);
                imageIv.setImageDrawable(null);
            }
            favouriteIv.setSelected(item.isFavourite());
            itemView.setOnClickListener(new ClickHandler(this, 2));
            favouriteIv.setOnClickListener(v -> {
                // Kept as the product page keeps it: in the favourites preference and on the
                // stored product.
                boolean favourite = !item.isFavourite();
                // The set returned by getStringSet must not be changed in place, so a copy is
                // edited and written back.
                Set<String> ids = new HashSet<>(BelritoApplication.instance.preferences.getStringSet("favoriteteList", new HashSet<>()));
                if (favourite) {
                    ids.add(item.getIdOrEmpty());
                } else {
                    ids.remove(item.getIdOrEmpty());
                }
                // commit writes synchronously, before the stored product is touched.
                BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", ids).commit();
                Realm realm = Realm.getDefaultInstance();
                // Only the lookup needs this Realm. storeFavourite opens its own.
                boolean isStored = RealmHelper.findProductById(realm, item.getIdOrEmpty()) != null;
                realm.close();
                if (isStored) {
                    storeFavourite(item.getIdOrEmpty(), favourite);
                } else {
                    // A search provider's row is not stored: the shop's product is stored first.
                    ProductRepository.fetchProduct(new GraphId(item.getIdOrEmpty()), (success, args) -> {
                        if (success) {
                            storeFavourite(item.getIdOrEmpty(), favourite);
                        }
                    });
                }
                // Updated without waiting for the fetch, so the heart and the next toggle follow
                // the tap even before the shop answers.
                item.setFavourite(favourite);
                favouriteIv.setSelected(favourite);
            });
        }
    }
}
