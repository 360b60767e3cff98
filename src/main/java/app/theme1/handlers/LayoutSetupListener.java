/*
 * Sizes and fills the product image pager after the detail screen's first layout, because the
 * pager's height depends on measured view heights. That first pass checks the media for video,
 * sets the pager height and builds the adapter. It then adds a page listener that pauses other
 * videos and toggles the indicator, binds the indicator, and unregisters itself. Any exception is
 * logged and the remaining steps are skipped.
 */
package app.theme1.handlers;

import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.model.Item;

import java.util.Iterator;

import analytics.AppUtils;
import analytics.RealmHelper;

import com.belrito.R;


public class LayoutSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Theme1ProductDetailActivity activity;

    public LayoutSetupListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        try {
            Theme1ProductDetailActivity act = activity;
            // The flag is set before any work, so later layout passes do nothing even when a
            // failure left this listener registered.
            if (act.layoutInitialized) return;
            act.layoutInitialized = true;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) act.imagePager.getLayoutParams();

            boolean videoExists = false;
            Iterator<Media> it = act.product.getMediaList().iterator();
            while (it.hasNext()) {
                String mediaType = it.next().getMediaType();
                if ("Video".equals(mediaType) || "VIDEO".equals(mediaType)) {
                    videoExists = true;
                    break;
                }
            }

            // In square mode the pager is as tall as the screen is wide.
            if ("SQUARE".equals(RealmHelper.getSettingsShopName())) {
                layoutParams.height = AppUtils.getScreenWidth(act.getContext());
            } else {
                int cutoutOffset = 0;
                int screenHeight = AppUtils.getScreenHeight(act);
                int identifier = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int dimensionPixelSize = identifier > 0 ? act.getResources().getDimensionPixelSize(identifier) : 0;
                if (Build.VERSION.SDK_INT >= 28) {
                    DisplayCutout displayCutout = act.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                    if (displayCutout != null) {
                        // The safe insets are stored as a negative sum and then subtracted below,
                        // so they add to the height: an 80 px top inset gives -80 here and 80 px
                        // more pager height.
                        cutoutOffset = 0 - displayCutout.getSafeInsetTop() - displayCutout.getSafeInsetBottom();
                    }
                }
                // The height is the screen minus the add-to-cart bar, a 16 dp margin, the toolbar,
                // the measured content layout and the status bar. For example, 2000 - 150 - 48 -
                // 168 - 900 - 72 with no cutout gives 662 px. Reading contentLayout.getHeight() is
                // why this runs in a layout listener.
                layoutParams.height = (int) ((((screenHeight - act.getResources().getDimension(R.dimen.base_add_to_cart_height)) - AppUtils.dpToPx(act, 16)) - act.getResources().getDimension(R.dimen.base_toolbar_height)) - act.contentLayout.getHeight() - cutoutOffset - dimensionPixelSize);
            }

            act.product.prepareMedia();
            Item product = act.product;
            act.imagePagerAdapter = new ProductDetailImagePagerAdapter(act, product);
            act.imagePager.setAdapter(act.imagePagerAdapter);

            if (videoExists) {
                // With video present, one page on each side is kept built, so neighbouring players
                // survive a swipe.
                act.imagePager.setOffscreenPageLimit(1);
            }

            act.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int c) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Any page change re-shows the indicator when there are two or more media
                    // items, undoing the hide applied below for a ready video.
                    if (activity.product.getMediaList() != null && activity.product.getMediaList().size() >= 2) {
                        activity.pageIndicator.setVisibility(View.VISIBLE);
                    }
                    if (!activity.imagePagerAdapter.players.isEmpty()) {
                        // Pause and rewind every player except the one on the selected page
                        Iterator<ExoPlayer> playerIterator = activity.imagePagerAdapter.players.iterator();
                        while (playerIterator.hasNext()) {
                            ExoPlayer player = playerIterator.next();
                            // players is indexed by page position; reference comparison rewinds
                            // and pauses every player but the selected page's.
                            if (player != null && player != activity.imagePagerAdapter.players.get(i)) {
                                player.seekTo(0L);
                                player.setPlayWhenReady(false);
                            }
                        }
                        // State 3 is ExoPlayer's ready state, so the indicator is hidden while the
                        // selected page's player is ready.
                        if (activity.imagePagerAdapter.players.get(i) != null && activity.imagePagerAdapter.players.get(i).getPlaybackState() == 3) {
                            activity.pageIndicator.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int newState) {
                }
            });

            Theme1ProductDetailActivity act2 = activity;
            act2.bindMediaPager(act2.product, act2.imagePager);
            activity.pageIndicator.b(activity.imagePager);
            activity.pageIndicator.setSelectedDotColor(AppUtils.getThemeColor());
            activity.pageIndicator.setDotColor(activity.getResources().getColor(R.color.base_indicator));

            // A null media list leaves the indicator as it is; fewer than two items hide it.
            if (activity.product.getMediaList() != null) {
                if (activity.product.getMediaList().size() < 2) {
                    activity.pageIndicator.setVisibility(View.GONE);
                }
            }

            // This is reached only if every step succeeded; after an exception the listener stays
            // attached, and the flag alone stops reruns.
            activity.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (Exception e) {
            Log.e("LayoutSetupListener", "Image pager setup failed", e);
        }
    }
}
