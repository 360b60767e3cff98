package com.belrito.theme1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.view.DotIndicatorView;
import com.belrito.base.view.FavoriteButton;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import analytics.MuteToggleClickListener;
import analytics.RealmHelper;
import app.callback.ActionClickListener2;
import app.callback.NavClickListener;
import analytics.AnalyticsTracker;
import app.callback.NavigationClickListener2;
import app.callback.QuantityAndNavClickListener;
import app.callback.ResponseCallback;
import app.callback.VideoPlayerListener;
import app.detail.ProductDetailData;
import app.events.FullScreenVideoEvent;
import app.model.Item;
import app.model.NumericConfig;
import app.model.ItemVariantInfo;
import app.model.ProductDetail;
import app.model.ProductEntity;
import app.model.ViewClickListener;
import app.network.ProductRepository;
import app.network.ResultCallback;
import app.theme1.handlers.AddToCartClickListener;
import app.theme1.handlers.LayoutSetupListener;
import app.theme1.handlers.ProductDetailRefreshCallback;
import app.theme1.handlers.ProductResultCallback;
import app.theme1.handlers.QuantityDecrementListener;
import app.theme1.handlers.QuantityIncrementListener;
import app.theme1.handlers.RatingLoadCallback;
import app.theme1.handlers.SetPageRunnable;
import graphql.GraphId;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewResponseWrapper;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The theme-1 product page: media pager, title, price, description, variants, quantity, add to
 * cart or customize, favourite, share, size guide, rating summary and recommended products.
 * Opened with "productId" (or "productIdList", the first id) of a product in the store.
 */
public class Theme1ProductDetailActivity extends BaseProductDetailActivity {
    public String productId;
    public Item product;
    /** Holds the shown product for the page's life. */
    private Realm productRealm;
    public ProductEntity selectedVariant;
    public int quantity = 1;
    public NumericConfig ratingSummary;
    public boolean layoutInitialized;

    public View rootLayout;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public ViewPager imagePager;
    public ProductDetailImagePagerAdapter imagePagerAdapter;
    public DotIndicatorView pageIndicator;
    public TextView titleText;
    public TextView priceText;
    public TextView descriptionText;
    public LinearLayout variantLayout;
    public CommonVariant commonVariant;
    public TextView quantityText;
    public Button addToCartButton;
    public ProgressBar addToCartProgress;
    public TextView addToCartText;
    public FavoriteButton favoriteView;
    public View shareButton;
    public LinearLayout sizeGuideLayout;
    public LinearLayout reviewLayout;
    public TextView reviewCountText;
    public MaterialRatingBar ratingBar;
    public RecyclerView recommendedRecyclerView;
    public RelativeLayout videoLayout;
    public PlayerView videoPlayerView;
    public ImageView videoThumbView;
    public ImageView videoPosterView;
    public ImageView videoOverlayView;
    public ImageView videoMuteView;
    /** The player of the full-screen video, while one is open. */
    public ExoPlayer fullScreenPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_theme1);
        productId = getIntent().getStringExtra("productId");
        String[] idList = getIntent().getStringArrayExtra("productIdList");
        if (productId == null && idList != null && idList.length > 0) {
            productId = idList[0];
        }
        productRealm = Realm.getDefaultInstance();
        product = RealmHelper.findProductById(productRealm, productId);
        findViews();
        if (product == null) {
            // A search provider's row names a product not kept yet: the page shows once the shop answered.
            ProductRepository.fetchProduct(new GraphId(productId), (success, args) -> {
                product = RealmHelper.findProductById(productRealm, productId);
                if (product == null) {
                    finish();
                    return;
                }
                showStoredProduct();
                loadRatingSummary();
            });
            return;
        }
        showStoredProduct();
    }

    private void showStoredProduct() {
        // The stored product is marked viewed: the recently viewed section lists it.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            product.Gd(true);
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
        bindProduct();
        AnalyticsTracker.getInstance().logProductView(AnalyticsTracker.ScreenName.PRODUCT_DETAIL.toString(), product);
    }

    private void findViews() {
        rootLayout = findViewById(R.id.productRootLayout);
        scrollView = findViewById(R.id.productScrollView);
        contentLayout = findViewById(R.id.productContentLayout);
        imagePager = findViewById(R.id.productImagePager);
        pageIndicator = findViewById(R.id.productPageIndicator);
        titleText = findViewById(R.id.productTitleText);
        priceText = findViewById(R.id.productPriceText);
        descriptionText = findViewById(R.id.productDescriptionText);
        variantLayout = findViewById(R.id.productVariantLayout);
        quantityText = findViewById(R.id.productQuantityText);
        addToCartButton = findViewById(R.id.productAddToCartButton);
        addToCartProgress = findViewById(R.id.productAddToCartProgress);
        addToCartText = findViewById(R.id.productAddToCartText);
        favoriteView = findViewById(R.id.productFavoriteView);
        shareButton = findViewById(R.id.productShareButton);
        sizeGuideLayout = findViewById(R.id.productSizeGuideLayout);
        reviewLayout = findViewById(R.id.productReviewLayout);
        reviewCountText = findViewById(R.id.productReviewCountText);
        ratingBar = findViewById(R.id.productRatingBar);
        recommendedRecyclerView = findViewById(R.id.productRecommendedRecyclerView);
        videoLayout = findViewById(R.id.productVideoLayout);
        videoPlayerView = findViewById(R.id.productVideoPlayerView);
        videoThumbView = findViewById(R.id.productVideoThumb);
        videoPosterView = findViewById(R.id.productVideoPoster);
        videoOverlayView = findViewById(R.id.productVideoOverlay);
        videoMuteView = findViewById(R.id.productVideoMute);
    }

    private void bindProduct() {
        productId = product.getIdOrEmpty();
        titleText.setText(product.getNameOrEmpty());
        priceText.setText(product.getPriceText());
        String description = product.htmlDescription;
        descriptionText.setText(description == null ? "" : android.text.Html.fromHtml(description));
        // The only variant is chosen at once; with several, the shopper picks one.
        if (product.getVariants() != null && product.getVariants().size() == 1) {
            selectedVariant = product.getVariants().get(0);
        }
        commonVariant = new CommonVariant(this);
        commonVariant.bind(variantLayout);
        variantLayout.setVisibility(product.getVariants() != null && product.getVariants().size() > 1 ? View.VISIBLE : View.GONE);

        quantityText.setText("1");
        // The quantity the basket takes is the one on screen.
        quantityText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    quantity = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    quantity = 1;
                }
            }
        });
        findViewById(R.id.productQuantityPlus).setOnClickListener(new QuantityIncrementListener(this));
        findViewById(R.id.productQuantityMinus).setOnClickListener(new QuantityDecrementListener(this));
        // With no variant chosen the add button does what the customize button does then: it
        // scrolls to the variant row and makes it blink.
        addToCartButton.setOnClickListener(v -> (selectedVariant == null ? new AddToCartClickListener(this, productId)
                : new NavigationClickListener2(this, 3)).onClick(v));
        findViewById(R.id.productCustomizeButton).setOnClickListener(new AddToCartClickListener(this, productId));

        favoriteView.setActivated(product.isFavourite());
        favoriteView.updateState();
        favoriteView.setOnClickListener(new ActionClickListener2(this, 5));
        shareButton.setOnClickListener(v -> shareProduct());

        // The size guide: the check's answer (is there a chart?) shows or hides the row.
        String chart = sizeChartHtml();
        ProductDetailData sizeChart = new ProductDetailData(getString(R.string.product_size_guide), null, chart);
        sizeGuideLayout.setOnClickListener(new ViewClickListener(this, sizeChart, 2));
        new ResponseCallback(new ProductDetailRefreshCallback(this, sizeGuideLayout, sizeChart)).onResponse(chart);

        reviewLayout.setVisibility(View.GONE);

        recommendedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendedRecyclerView.setAdapter(new RecommendedProductsAdapter(this, recommendedProducts()));

        product.prepareMedia();
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSetupListener(this));
        // The product as the shop has it now (price, stock); the page keeps the answer.
        ProductRepository.fetchProduct(new GraphId(productId), new ProductResultCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a review written meanwhile counts.
        if (product != null) {
            loadRatingSummary();
        }
    }

    /**
     * The product as the shop has it now (the answer to the page's request): its texts, price and
     * media; the pager shows its media gallery anew.
     */
    public void showProduct(Item item) {
        product = item;
        product.prepareMedia();
        titleText.setText(product.getNameOrEmpty());
        if (imagePagerAdapter != null) {
            imagePagerAdapter = new ProductDetailImagePagerAdapter(this, product);
            imagePager.setAdapter(imagePagerAdapter);
        }
        onVariantChosen();
    }

    /**
     * A variant was chosen (or none matches the chosen values): its price shows, and one out of
     * stock can't be added.
     */
    public void onVariantChosen() {
        priceText.setText(selectedVariant == null ? product.getPriceText()
                : analytics.AppUtils.H(selectedVariant.getPrice(), selectedVariant.getCurrency()));
        boolean available = selectedVariant == null || selectedVariant.R9();
        addToCartButton.setEnabled(available);
        addToCartText.setText(available ? R.string.product_add_to_cart : R.string.product_list_text_sold_out);
        // The pager turns to the chosen variant's image when the gallery has it.
        if (selectedVariant != null && selectedVariant.O1() != null && !selectedVariant.O1().isEmpty()) {
            String imageUrl = ((ProductDetail) selectedVariant.O1().get(0)).n();
            for (int i = 0; i < product.getMediaList().size(); i++) {
                if (TextUtils.equals(product.getMediaList().get(i).getUrl(), imageUrl)) {
                    imagePager.post(new SetPageRunnable(this, i));
                }
            }
        }
    }

    /**
     * The product's size chart: a table of the sizes its variants come in, in the shop's order;
     * null when it comes in fewer than two sizes.
     */
    public String sizeChartHtml() {
        List<String> sizes = new ArrayList<>();
        if (product.getVariants() != null) {
            for (ProductEntity variant : product.getVariants()) {
                for (ItemVariantInfo info : (RealmList<ItemVariantInfo>) variant.r0()) {
                    if ("Size".equalsIgnoreCase(info.getOptionName()) && !sizes.contains(info.getValue())) {
                        sizes.add(info.getValue());
                    }
                }
            }
        }
        if (sizes.size() < 2) {
            return null;
        }
        StringBuilder html = new StringBuilder("<table>");
        for (String size : sizes) {
            html.append("<tr><td>").append(TextUtils.htmlEncode(size)).append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    /** Sends the product (its link, or its picture with name and link) to an app the shopper picks. */
    public void shareProduct() {
        analytics.AppUtils.shareProduct(this, product);
    }

    /** The product's rating summary (average and count) from its reviews on the backend. */
    public void loadRatingSummary() {
        RatingLoadCallback callback = new RatingLoadCallback(this, reviewLayout, reviewCountText, ratingBar);
        ProductRepository.fetchReviews(productId, 0, "newest", new ReviewSummaryCallback(callback));
    }

    /** Products of the same type, the product itself left out. */
    public List<Item> recommendedProducts() {
        List<Item> items = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Item item : realm.where(Item.class).findAll()) {
                if (!item.getIdOrEmpty().equals(productId) && TextUtils.equals(item.shopifyProductType, product.shopifyProductType)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    public void showSection(ViewGroup container, ProductDetailData data) {
        super.showSection(container, data);
        TextView title = container.findViewById(R.id.productSizeGuideText);
        if (title != null && data.title != null) {
            title.setText(data.title);
        }
    }

    /**
     * Plays a video of the product full screen from the position the inline player had, with
     * ten-second rewind and forward, mute and close.
     */
    @Subscribe
    public void onFullScreenVideo(FullScreenVideoEvent event) {
        if (event.media == null) {
            return;
        }
        closeFullScreenVideo();
        fullScreenPlayer = new ExoPlayer.Builder(this).build();
        fullScreenPlayer.setMediaItem(MediaItem.fromUri(event.media.getUrl()));
        fullScreenPlayer.addListener(new VideoPlayerListener(videoLayout, videoThumbView, videoPosterView, videoPlayerView, videoOverlayView));
        videoPlayerView.setPlayer(fullScreenPlayer);
        findViewById(R.id.productVideoRewind).setOnClickListener(new NavClickListener(fullScreenPlayer, 6));
        findViewById(R.id.productVideoForward).setOnClickListener(new QuantityAndNavClickListener(fullScreenPlayer, 5));
        videoMuteView.setOnClickListener(new MuteToggleClickListener(fullScreenPlayer, videoLayout, videoMuteView));
        findViewById(R.id.productVideoClose).setOnClickListener(v -> closeFullScreenVideo());
        videoLayout.setVisibility(View.VISIBLE);
        fullScreenPlayer.prepare();
        fullScreenPlayer.seekTo(event.position);
        fullScreenPlayer.setPlayWhenReady(true);
    }

    public void closeFullScreenVideo() {
        if (fullScreenPlayer != null) {
            fullScreenPlayer.release();
            fullScreenPlayer = null;
        }
        videoLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (fullScreenPlayer != null) {
            fullScreenPlayer.release();
        }
        if (imagePagerAdapter != null) {
            for (ExoPlayer player : imagePagerAdapter.players) {
                if (player != null) {
                    player.release();
                }
            }
        }
        productRealm.close();
        super.onDestroy();
    }

    /** Binds the pager's pages; the first one is shown. */
    public void bindMediaPager(Item item, ViewPager pager) {
        pager.setCurrentItem(0);
    }

    /** Turns a page of reviews into the summary the rating row shows. */
    public static final class ReviewSummaryCallback implements ResultCallback {
        public final ResultCallback target;

        public ReviewSummaryCallback(ResultCallback target) {
            this.target = target;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            if (!success) {
                target.onResult(false, results);
                return;
            }
            ProductReviewResponseWrapper wrapper = (ProductReviewResponseWrapper) results[0];
            NumericConfig summary = new NumericConfig();
            float total = 0;
            for (ProductReview review : wrapper.b()) {
                total += review.b() == null ? 0 : review.b();
            }
            summary.rate = wrapper.b().isEmpty() ? 0f : total / wrapper.b().size();
            summary.updatedAt = (long) wrapper.a();
            target.onResult(true, summary);
        }
    }
}
