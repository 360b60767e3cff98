package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of a product's reviews and how many it has in all. */
public class ProductReviewResponseWrapper {
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("reviews")
    private List<ProductReview> reviews;

    public int a() {
        return totalCount;
    }

    public List<ProductReview> b() {
        return reviews;
    }
}
