/*
 * createView inflates one shared layout for every section, fills title and subtitle, then switches
 * on the item's type to make a single part visible: the banner image, a list attached through
 * showList, or the countdown. showList keeps the chosen adapter in adapter, and startCountdown
 * keeps its running timer in countDownTimer. Taps reach the section through listener objects built
 * with the section or its adapters. The routing methods handleItemClick, onItemClick,
 * openSortedCategory, openProductDetail and openUrl either replace the fragment in the host's
 * R.id.container or start a new activity.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import app.handlers.MultiClickListener;
import app.model.CountDownTimerModel;
import app.model.Item;
import app.model.ShowcaseEntry;
import app.model.ShowcaseItem;
import io.realm.Realm;

/**
 * One section of a home showcase: a stored {@link ShowcaseItem} drawn by its type (title,
 * banner, slider, product grid, category circles, countdown, recently viewed products), and the
 * place its taps end up: a category's products, a product page, a web page or another showcase.
 */
public class ShowcaseSection {

    /**
     * Host screen. The category and showcase paths cast it to BelritoBaseActivity, so those taps
     * need an activity of that type.
     */
    public final Activity activity;
    /**
     * Sent with each unsorted category list as its "showcaseId" argument.
     */
    public final String showcaseId;
    public final ShowcaseItem item;
    /** The adapter of the section's list, when it has one. */
    public RecyclerView.Adapter adapter;
    /**
     * Root of the section, set by createView. finishCountdown hides it, so createView must have
     * run before a countdown can end.
     */
    public View view;
    /**
     * Set only when a countdown still has time left; stays null for other types and for expired or
     * unmatched timers.
     */
    public CountDownTimer countDownTimer;

    public ShowcaseSection(Activity activity, String showcaseId, ShowcaseItem item) {
        this.activity = activity;
        this.showcaseId = showcaseId;
        this.item = item;
    }

    /** Builds the section's view for the item's type. */
    public View createView(ViewGroup parent) {
        // Inflated without attaching to parent; the caller places the returned view.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_section, parent, false);
        BelritoTextView titleTv = view.findViewById(R.id.sectionTitleTv);
        BelritoTextView subtitleTv = view.findViewById(R.id.sectionSubtitleTv);
        ImageView imageIv = view.findViewById(R.id.sectionImageIv);
        RecyclerView recyclerView = view.findViewById(R.id.sectionRv);
        BelritoTextView button = view.findViewById(R.id.sectionButton);
        // A null showTitle counts as shown; only an explicit FALSE hides a non-empty title.
        if (!TextUtils.isEmpty(item.title) && !Boolean.FALSE.equals(item.showTitle)) {
            titleTv.setText(item.title);
            titleTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.subtitle)) {
            subtitleTv.setText(item.subtitle);
            subtitleTv.setVisibility(View.VISIBLE);
        }
        // A null entry list becomes empty, so the adapters and the isEmpty check below never see
        // null. startCountdown still reads item.items directly.
        List<ShowcaseEntry> entries = item.items != null ? item.items : new ArrayList<>();
        // A type matching none of the cases falls to default, where the whole section is clickable
        // only if it has a link type.
        switch (item.getTypeOrEmpty()) {
            case "BANNER":
                imageIv.setVisibility(View.VISIBLE);
                loadImage(imageIv, item.imageUrl);
                view.setOnClickListener(new DialogClickListener(this, item, 1));
                break;
            case "SLIDER":
                HorizontalAdapter horizontal = new HorizontalAdapter(this, item, entries);
                showList(recyclerView, horizontal, new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
                recyclerView.addOnItemTouchListener(new TouchEdgeInterceptor(this));
                break;
            case "PRODUCT_LIST":
                // A span count of 2 gives two entries per row. GridAdapter widens each row to fill
                // its cell.
                showList(recyclerView, new GridAdapter(this, item, entries), new GridLayoutManager(parent.getContext(), 2));
                // The button stays hidden unless the item has button text.
                if (!TextUtils.isEmpty(item.buttonText)) {
                    button.setText(item.buttonText);
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new PresenterClickListener(this, item));
                }
                break;
            case "CAROUSEL":
                showList(recyclerView, new CarouselAdapter(this, parent.getContext(), entries), new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
                recyclerView.addOnItemTouchListener(new TouchEdgeInterceptor(this));
                break;
            case "CATEGORY_LIST":
                showList(recyclerView, new CircleAdapter(this, item, entries), new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
                recyclerView.addOnItemTouchListener(new TouchEdgeInterceptor(this));
                break;
            case "SHOWCASE_COUNTDOWNTIMER":
                // The countdown is looked up from the item's first entry, and a tap on the section
                // acts on that same entry when one exists.
                startCountdown(view.findViewById(R.id.countdownTv));
                if (!entries.isEmpty()) {
                    view.setOnClickListener(new OptionClickListener(this, item, entries.get(0)));
                }
                break;
            case "RECENTLY_VIEWED":
                // Copies the app's recently viewed products, so the adapter holds a fixed list. An
                // empty list hides the section but still attaches the empty list.
                List<Item> viewed = new ArrayList<>(BelritoApplication.instance.getRecentlyViewedProducts());
                if (viewed.isEmpty()) {
                    view.setVisibility(View.GONE);
                }
                showList(recyclerView, new RecentlyViewedAdapter(this, viewed), new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
                break;
            default:
                if (!TextUtils.isEmpty(item.linkType)) {
                    view.setOnClickListener(new DialogClickListener(this, item, 1));
                }
                break;
        }
        return view;
    }

    void showList(RecyclerView recyclerView, RecyclerView.Adapter listAdapter, RecyclerView.LayoutManager layoutManager) {
        // Overwritten on every call, so it holds the adapter of the last list attached to this
        // section.
        adapter = listAdapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Counts down to the expiry of the item's category timer (kept with the app while the
     * showcases were read), in the timer's colour; a timer that hides when finished hides the
     * section then.
     */
    void startCountdown(BelritoTextView countdownTv) {
        CountDownTimerModel timer = null;
        // The timer is chosen by matching the first entry's targetId against the categoryId of
        // every timer kept in the application.
        if (BelritoApplication.instance.countDownTimers != null && item.items != null && !item.items.isEmpty()) {
            String categoryId = item.items.get(0).targetId;
            for (CountDownTimerModel model : BelritoApplication.instance.countDownTimers) {
                // The loop has no break, so when several timers share the category, the last one
                // wins.
                if (model.categoryId != null && model.categoryId.equals(categoryId)) {
                    timer = model;
                }
            }
        }
        // With no matching timer, the countdown text is never made visible.
        if (timer == null) {
            return;
        }
        countdownTv.setVisibility(View.VISIBLE);
        // A colour that Color.parseColor rejects leaves the text in its layout colour instead of
        // failing the section.
        try {
            countdownTv.setTextColor(Color.parseColor(timer.numberColor));
        } catch (Exception ignored) {
        }
        // Milliseconds left until expiry. For example, an expiry one hour ahead gives about
        // 3600000; an expiry already past gives zero or less.
        long remaining = DateTime.parse(timer.timerExpireDate).getMillis() - System.currentTimeMillis();
        // An expired timer skips the CountDownTimer and shows the finished state straight away.
        if (remaining <= 0) {
            finishCountdown(countdownTv, timer);
            return;
        }
        final CountDownTimerModel model = timer;
        // Ticks once per second for the remaining time; the anonymous class reaches the text view
        // and the model captured here.
        countDownTimer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the seconds left into days, hours, minutes and seconds. For example,
                // 90061000 ms gives 90061 s, so 90061/86400 = 1 day, 90061/3600 = 25, and 25 % 24
                // = 1 hour, 1501 % 60 = 1 minute, 90061 % 60 = 1 second.
                long seconds = millisUntilFinished / 1000;
                countdownTv.setText(activity.getString(R.string.showcase_countdown_format,
                        (int) (seconds / 86400), (int) (seconds / 3600 % 24), (int) (seconds / 60 % 60), (int) (seconds % 60)));
            }

            @Override
            public void onFinish() {
                finishCountdown(countdownTv, model);
            }
        };
        // Fills the text once by hand before start(), so the label has a value from the first
        // frame.
        countDownTimer.onTick(remaining);
        countDownTimer.start();
    }

    void finishCountdown(BelritoTextView countdownTv, CountDownTimerModel timer) {
        countdownTv.setText(R.string.showcase_countdown_finished);
        // Only an explicit TRUE hides the section; null or FALSE leave the finished text showing.
        if (Boolean.TRUE.equals(timer.hideTimerWhenFinished)) {
            view.setVisibility(View.GONE);
        }
    }

    /** A tap on the section itself: its link type names what the link value is. */
    public void handleItemClick(String linkType, String linkValue, String title, ShowcaseItem showcaseItem) {
        // Does nothing without a link type or with an empty link value.
        if (linkType == null || TextUtils.isEmpty(linkValue)) {
            return;
        }
        switch (linkType) {
            case "CATEGORY":
                openSortedCategory(linkValue, null, title, showcaseItem);
                break;
            case "PRODUCT":
                openProductDetail(new String[]{linkValue});
                break;
            // Swaps the container's fragment for a new showcase fragment built from the link
            // value, tagged "showcase".
            case "SHOWCASE":
                ((BelritoBaseActivity) activity).replaceFragment(R.id.container, activity,
                        CommonShowcaseFragment.newInstance(linkValue, "showcase"), "showcase", (short) 0);
                break;
            default:
                // Any other link type, including an unknown one, treats the link value as a web
                // address.
                openUrl(linkValue);
                break;
        }
    }

    /** A tap on one entry of the section: a category, a product or a page. */
    public void onItemClick(ShowcaseEntry entry, ShowcaseItem showcaseItem) {
        switch (entry.getTypeOrEmpty()) {
            case "CATEGORY":
                // An entry without a name takes the section's title for the list it opens.
                openSortedCategory(entry.targetId, null, entry.name != null ? entry.name : showcaseItem.title, showcaseItem);
                break;
            case "PRODUCT":
                // A product entry without a target id does nothing.
                if (!TextUtils.isEmpty(entry.targetId)) {
                    openProductDetail(new String[]{entry.targetId});
                }
                break;
            default:
                // Prefers url over link; when both are empty, openUrl returns without starting
                // anything.
                openUrl(!TextUtils.isEmpty(entry.url) ? entry.url : entry.link);
                break;
        }
    }

    /** A tap on a carousel entry. */
    public void onEntryClick(ShowcaseEntry entry, Context context) {
        // Routes through onItemClick with this section's own item.
        onItemClick(entry, item);
    }

    /**
     * Opens the products of a category in the main screen's container. With a sort key the list
     * opens sorted by it (once the category is known); without one in the collection's order.
     */
    public void openSortedCategory(String categoryId, String sortKey, String title, ShowcaseItem showcaseItem) {
        // Without a category id nothing opens, so entries lacking targetId are ignored.
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        // With a sort key, this method pushes no fragment itself. It only checks whether the
        // category is stored in Realm and hands that result, the key and the id to
        // ShowcaseCallback. The Realm instance is closed before the callback runs.
        if (!TextUtils.isEmpty(sortKey)) {
            boolean known;
            try (Realm realm = Realm.getDefaultInstance()) {
                known = RealmHelper.findCategoryByCategoryId(realm, categoryId) != null;
            }
            new ShowcaseCallback(this, false, sortKey, categoryId).onResult2(known);
            return;
        }
        // The list fragment reads these four arguments; "from" marks that it was opened from a
        // showcase.
        ParamsBuilder params = new ParamsBuilder();
        params.params.put("categoryId", categoryId);
        params.params.put("title", title);
        params.params.put("showcaseId", showcaseId);
        params.params.put("from", "SHOWCASE");
        Bundle bundle = params.build();
        // The list replaces the container's fragment under the "showcase" tag.
        BelritoBaseActivity host = (BelritoBaseActivity) activity;
        host.replaceFragment(R.id.container, host,
                AppUtils.createFragment(ItemTypes.ProductType.PRODUCT.toString(), true, host, bundle),
                "showcase", (short) 0);
        // The pushed list is titled and offers back.
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.ShowBackEvent(title));
    }

    /** Opens the product page of the first id; the ids are the pages it can swipe through. */
    public void openProductDetail(String[] ids) {
        // Only ids[0] is used, so the array must hold at least one id.
        AppUtils.openProductPage(activity, ids[0], null, null, null, null, "SHOWCASE");
    }

    void openUrl(String url) {
        // An empty or null address is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The web page opens in its own activity, with the address under "url".
        activity.startActivity(new Intent(activity, CommonShowcaseUrlActivity.class).putExtra("url", url));
    }

    static void loadImage(ImageView imageView, String url) {
        // A non-empty address is loaded with Glide into the view.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        } else {
            // Without an address, any pending Glide load is cleared and the drawable emptied, so a
            // reused view shows no earlier picture.
            Glide.with(imageView.getContext()).clear(imageView);
            imageView.setImageDrawable(null);
        }
    }

    /** A row of entries: image and name. */
    public static class EntryHolder extends RecyclerView.ViewHolder {
        public final ImageView imageIv;
        public final BelritoTextView titleTv;
        public final BelritoTextView priceTv;

        public EntryHolder(View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.entryImageIv);
            titleTv = itemView.findViewById(R.id.entryTitleTv);
            priceTv = itemView.findViewById(R.id.entryPriceTv);
        }

        /**
         * A missing name shows as blank text. An image is loaded only when the entry has a
         * product; priceTv is left untouched here.
         */
        void bind(ShowcaseEntry entry) {
            titleTv.setText(entry.name != null ? entry.name : "");
            if (entry.product != null) {
                loadImage(imageIv, entry.product.n());
            }
        }
    }

    /**
     * Inflated without attaching, because RecyclerView adds the row itself.
     */
    static View inflateEntry(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_entry, parent, false);
    }

    /** The entries of a slider, side by side. */
    public static class HorizontalAdapter extends RecyclerView.Adapter<EntryHolder> {
        public final ShowcaseSection showcase;
        public final ShowcaseItem section;
        public final List<ShowcaseEntry> entries;

        public HorizontalAdapter(ShowcaseSection showcase, ShowcaseItem section, List<ShowcaseEntry> entries) {
            this.showcase = showcase;
            this.section = section;
            this.entries = entries;
        }

        @NonNull
        @Override
        public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EntryHolder(inflateEntry(parent));
        }

        @Override
        public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
            ShowcaseEntry entry = entries.get(position);
            holder.bind(entry);
            // A new listener is made on every bind so it carries the entry at this position.
            holder.itemView.setOnClickListener(new ItemOpenClickListener(this, entry));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }

    /** The entries of a product list, two to a row. */
    public static class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
        public final ShowcaseSection showcase;
        public final ShowcaseItem section;
        public final List<ShowcaseEntry> entries;

        public GridAdapter(ShowcaseSection showcase, ShowcaseItem section, List<ShowcaseEntry> entries) {
            this.showcase = showcase;
            this.section = section;
            this.entries = entries;
        }

        public static class GridViewHolder extends EntryHolder {
            public GridViewHolder(View itemView) {
                super(itemView);
            }
        }

        @NonNull
        @Override
        public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = inflateEntry(parent);
            // Full width, so each product fills its half of the two-column grid instead of keeping
            // the layout's own width.
            row.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            return new GridViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
            ShowcaseEntry entry = entries.get(position);
            holder.bind(entry);
            // Grid entries use a listener separate from the slider's, built with the grid adapter
            // and the entry.
            holder.itemView.setOnClickListener(new ProductClickListener(this, entry));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }

    /** The categories of a category list, as round images. */
    public static class CircleAdapter extends RecyclerView.Adapter<EntryHolder> {
        public final ShowcaseSection showcase;
        public final ShowcaseItem section;
        public final List<ShowcaseEntry> entries;

        public CircleAdapter(ShowcaseSection showcase, ShowcaseItem section, List<ShowcaseEntry> entries) {
            this.showcase = showcase;
            this.section = section;
            this.entries = entries;
        }

        @NonNull
        @Override
        public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EntryHolder(inflateEntry(parent));
        }

        @Override
        public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
            ShowcaseEntry entry = entries.get(position);
            holder.bind(entry);
            // Category circles pass the adapter, the entry and the constant 1 to their listener.
            holder.itemView.setOnClickListener(new DismissClickListener(this, entry, 1));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }

    /** The entries of a carousel, side by side; a tap goes to the section's entry handling. */
    public static class CarouselAdapter extends RecyclerView.Adapter<EntryHolder> {
        public final ShowcaseSection section;
        public final Context context;
        public final List<ShowcaseEntry> entries;

        public CarouselAdapter(ShowcaseSection section, Context context, List<ShowcaseEntry> entries) {
            this.section = section;
            this.context = context;
            this.entries = entries;
        }

        @NonNull
        @Override
        public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EntryHolder(inflateEntry(parent));
        }

        @Override
        public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
            ShowcaseEntry entry = entries.get(position);
            holder.bind(entry);
            // Carousel taps share the MultiClickListener class, selected by the constant 2 and
            // built with this adapter and the entry.
            holder.itemView.setOnClickListener(new MultiClickListener(this, entry, 2));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }

    /** The products the customer looked at last. */
    public static class RecentlyViewedAdapter extends RecyclerView.Adapter<EntryHolder> {
        public final ShowcaseSection outer;
        public final List<Item> products;

        public RecentlyViewedAdapter(ShowcaseSection outer, List<Item> products) {
            this.outer = outer;
            this.products = products;
        }

        @NonNull
        @Override
        public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EntryHolder(inflateEntry(parent));
        }

        @Override
        public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
            Item product = products.get(position);
            // Recently viewed rows are filled from the Item itself rather than from a
            // ShowcaseEntry, and these are the only rows here that show a price.
            holder.titleTv.setText(product.getNameOrEmpty());
            holder.priceTv.setText(product.getPriceText());
            holder.priceTv.setVisibility(View.VISIBLE);
            // The thumbnail goes through loadImage, so an empty value clears the view instead of
            // keeping an old image.
            loadImage(holder.imageIv, product.getThumbnailOrEmpty());
            // The listener is built with the adapter and the product of this position.
            holder.itemView.setOnClickListener(new ItemClickListener(this, product));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
