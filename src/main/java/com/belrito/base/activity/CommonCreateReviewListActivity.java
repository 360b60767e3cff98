package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.ImageReviewCreateAdapter;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import app.callback.ReviewDialogCallback;
import app.callback.ReviewEditFocusListener;
import app.callback.ReviewTextFocusListener;
import app.network.ProductRepository;
import io.swagger.client.model.ProductReview;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Writes a review of a product ("productId"): stars, title, text, name and e-mail, and photos
 * (sent as their addresses); sent to the backend, then a dialog says how it went.
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
    public static final int PICK_IMAGE = 301;

    public String productId;
    public MaterialRatingBar ratingBar;
    public BelritoEditText titleEditText;
    public BelritoEditText bodyEditText;
    public BelritoEditText nameEditText;
    public BelritoEditText emailEditText;
    public RecyclerView imageRecyclerView;
    public ImageReviewCreateAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_review);
        productId = getIntent().getStringExtra("productId");
        ratingBar = findViewById(R.id.createReviewRating);
        titleEditText = findViewById(R.id.createReviewTitle);
        bodyEditText = findViewById(R.id.createReviewBody);
        nameEditText = findViewById(R.id.createReviewName);
        emailEditText = findViewById(R.id.createReviewEmail);
        titleEditText.setOnFocusChangeListener(new ReviewEditFocusListener(this, titleEditText,
                (FrameLayout) findViewById(R.id.createReviewTitleFrame)));
        ImageView bodyIcon = findViewById(R.id.createReviewBodyIcon);
        bodyEditText.setOnFocusChangeListener(new ReviewTextFocusListener(this,
                (BelritoTextView) findViewById(R.id.createReviewBodyLabel), bodyIcon.getDrawable()));
        imageRecyclerView = findViewById(R.id.createReviewImages);
        imageAdapter = new ImageReviewCreateAdapter(this, this::pickImage);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecyclerView.setAdapter(imageAdapter);
        findViewById(R.id.createReviewBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.createReviewSend).setOnClickListener(v -> sendReview());
    }

    /** Asks the gallery for a photo to add. */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null
                && imageAdapter.images.size() < ImageReviewCreateAdapter.MAX_IMAGES) {
            imageAdapter.images.add(data.getData());
            imageAdapter.notifyDataSetChanged();
        }
    }

    /** Sends the review with a progress dialog up; a review needs stars and a text. */
    public void sendReview() {
        int rating = Math.round(ratingBar.getRating());
        String body = bodyEditText.getText().toString().trim();
        if (rating < 1 || body.isEmpty()) {
            bodyEditText.setError(getString(R.string.product_review_required));
            return;
        }
        ProductReview review = new ProductReview().write(productId, rating, titleEditText.getText().toString().trim(), body,
                nameEditText.getText().toString().trim(), emailEditText.getText().toString().trim());
        java.util.List<String> imageAddresses = new java.util.ArrayList<>();
        for (Uri image : imageAdapter.images) {
            imageAddresses.add(image.toString());
        }
        review.setImages(imageAddresses);
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.product_review_sending).setCancelable(false).create();
        dialog.show();
        ProductRepository.createReview(review, new ReviewDialogCallback(this, dialog));
    }

}
