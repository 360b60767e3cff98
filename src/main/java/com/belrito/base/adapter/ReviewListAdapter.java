/*
 * Binds product reviews to item_review rows and sends helpful or not-helpful votes. votedReviewIds
 * is static, so every instance shares it for the life of the process. That shared set is how a
 * recycled or rebuilt row knows to start with its buttons disabled. A vote goes through
 * sendReviewVote, which calls ProductRepository.voteReview with a ReviewAddCallback holding the
 * adapter, the review and the vote. The like button uses ActionClickListener3 with code 1. The
 * dislike button uses an inline lambda that votes false and disables both buttons at once.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.callback.ActionClickListener3;
import app.handlers.ReviewAddCallback;
import app.network.ProductRepository;
import io.swagger.client.model.ProductReview;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * A product's reviews: stars, title, text, author and date, and whether it helped (a vote per
 * review and app run; a voted review's buttons stay off).
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    /** The reviews voted on in this run of the app. */
    public static final Set<String> votedReviewIds = new HashSet<>();

    public final Context context;
    public final List<ProductReview> reviews;

    public ReviewListAdapter(Context context, List<ProductReview> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    /** Sends a vote (helpful or not) on a review; the answer counts it on screen. */
    public static void sendReviewVote(ReviewListAdapter adapter, Context context, ProductReview review, boolean helpful) {
        // Only the review id and the vote go to the repository, and the callback gets the adapter,
        // review and vote; the context argument is not passed on.
        ProductRepository.voteReview(review.getId(), helpful, new ReviewAddCallback(adapter, review, helpful));
    }

    @NonNull
    @Override
    public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        // Saved so that the dislike listener looks the review up at click time by the position of
        // the holder's last bind.
        holder.itemPositionInDataset = position;
        // A null rating draws zero stars.
        holder.ratingBar.setRating(review.b() == null ? 0 : review.b());
        holder.titleText.setText(review.c());
        holder.bodyText.setText(review.d());
        // The date, when present, follows the author after a middle dot, formatted with the
        // pattern dd.MM.yyyy; without a date only the author shows.
        holder.authorText.setText(review.e() + (review.f() == null ? "" : " · " + review.f().toString("dd.MM.yyyy")));
        holder.likeButton.setText(String.valueOf(review.k()));
        holder.dislikeButton.setText(String.valueOf(review.j()));
        // Enabled state and alpha are set both ways on every bind, because a recycled holder would
        // otherwise keep the previous review's state.
        boolean voted = votedReviewIds.contains(review.getId());
        holder.likeButton.setEnabled(!voted);
        holder.dislikeButton.setEnabled(!voted);
        holder.likeButton.setAlpha(voted ? 0.5f : 1f);
        holder.dislikeButton.setAlpha(voted ? 0.5f : 1f);
        holder.likeButton.setOnClickListener(new ActionClickListener3(holder, 1));
        holder.dislikeButton.setOnClickListener(v -> {
            // The review is read at click time from itemPositionInDataset, so it is the one the
            // holder was last bound to.
            sendReviewVote(this, context, reviews.get(holder.itemPositionInDataset), false);
            // The buttons turn off at once, without waiting for the answer, so a second tap cannot
            // send another vote from this row.
            holder.likeButton.setEnabled(false);
            holder.likeButton.setAlpha(0.5f);
            holder.dislikeButton.setEnabled(false);
            holder.dislikeButton.setAlpha(0.5f);
        });
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewListAdapter adapter;
        /**
         * Unlike the view fields this one changes, since every bind rewrites it.
         */
        public int itemPositionInDataset;
        public final MaterialRatingBar ratingBar;
        public final TextView titleText;
        public final TextView bodyText;
        public final TextView authorText;
        public final TextView likeButton;
        public final TextView dislikeButton;

        public ReviewHolder(ReviewListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            ratingBar = view.findViewById(R.id.reviewRatingBar);
            titleText = view.findViewById(R.id.reviewTitleText);
            bodyText = view.findViewById(R.id.reviewBodyText);
            authorText = view.findViewById(R.id.reviewAuthorText);
            likeButton = view.findViewById(R.id.reviewLikeButton);
            dislikeButton = view.findViewById(R.id.reviewDislikeButton);
        }
    }
}
