/*
 * Creates one page per media entry of the product on demand, and releases a video page's player
 * when the pager drops that page. The constructor pre-fills players with one null per media item,
 * so instantiateItem can set a slot and destroyItem can clear it by position. Media type strings
 * are matched in both upper-case and mixed-case spellings. The type decides whether an image is
 * loaded, whether an inline player is built and which tap handler the page gets.
 */
package com.belrito.base.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.model.Media;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import app.handlers.MediaClickListener;
import app.handlers.PlayerClickListener;
import app.handlers.PlayerStateListener;
import app.handlers.ProductArClickListener;
import app.handlers.ProductPhotoClickListener;
import app.handlers.ProductVideoClickListener;
import app.model.Item;

/**
 * The product page's media pager: one page per image, video or 3D model of the product. A video
 * page holds an inline player (kept in {@link #players} at its page's index, null for other
 * pages); a tap on an image opens the photo viewer, on a model the AR viewer.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final BelritoBaseActivity activity;
    public final Item product;
    /**
     * Indexed by page position; a slot is non-null only while its video page is instantiated.
     */
    public final List<ExoPlayer> players = new ArrayList<>();

    public ProductDetailImagePagerAdapter(BelritoBaseActivity activity, Item product) {
        this.activity = activity;
        this.product = product;
        // getCount() reads the product's media list, so that list must be set on the product
        // before the adapter is built.
        for (int i = 0; i < getCount(); i++) {
            players.add(null);
        }
    }

    @Override
    public int getCount() {
        return product.getMediaList() == null ? 0 : product.getMediaList().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so comparing identities
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Media media = product.getMediaList().get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.item_product_media, container, false);
        ImageView imageView = page.findViewById(R.id.mediaImageView);
        ImageView posterView = page.findViewById(R.id.mediaPosterView);
        ImageView playButton = page.findViewById(R.id.mediaPlayButton);
        RelativeLayout progressLayout = page.findViewById(R.id.mediaProgressLayout);
        PlayerView playerView = page.findViewById(R.id.mediaPlayerView);
        // A null type becomes "" so the string checks below cannot throw; such media fall through
        // to the photo branch.
        String type = media.getMediaType() == null ? "" : media.getMediaType();
        // Glide loads a still only for types without "VIDEO" in them and other than "Video";
        // contains also matches EXTERNAL_VIDEO, so such pages get no image here.
        if (!type.contains("VIDEO") && !type.equals("Video")) {
            Glide.with(activity).load(media.getUrl()).into(imageView);
        }
        if (type.equals("Video") || type.equals("VIDEO")) {
            // Each direct-video page gets a fresh player, owned by this adapter through players
            // until destroyItem releases it.
            ExoPlayer player = new ExoPlayer.Builder(activity).build();
            player.setMediaItem(MediaItem.fromUri(Uri.parse(media.getUrl())));
            player.addListener(new PlayerStateListener(this, posterView, progressLayout, imageView, playerView));
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new MediaClickListener(this, media, player));
            playerView.setOnClickListener(new PlayerClickListener(playerView, media, player));
            // Stored at the page's own position so destroyItem releases exactly this player.
            players.set(position, player);
        } else if (type.equals("EXTERNAL_VIDEO")) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new ProductVideoClickListener(this, position));
            imageView.setOnClickListener(new ProductVideoClickListener(this, position));
        } else if (type.equals("MODEL_3D") || type.equals("Model3d")) {
            imageView.setOnClickListener(new ProductArClickListener(this, position));
        } else {
            imageView.setOnClickListener(new ProductPhotoClickListener(this, position));
        }
        // The pager expects the page to be added to the container here; destroyItem is where it is
        // removed again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The size and null checks let image, model and external video pages pass through. Setting
        // the slot to null after release keeps a later call from releasing the same player twice.
        if (position < players.size() && players.get(position) != null) {
            players.get(position).release();
            players.set(position, null);
        }
    }
}
