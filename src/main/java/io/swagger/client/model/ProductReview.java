/*
 * Serves both directions of a review: write fills a new review in place and returns it for
 * chaining, while the getters read what Gson filled from a server answer. Fields that write does
 * not touch, such as id, createDate and both vote counts, stay null on a review built that way.
 * The vote counts are boxed Longs read with a zero fallback and replaced through l and m.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/** A customer's review of a product, with the votes other customers gave it. */
public class ProductReview {
    @SerializedName("id")
    private String id;
    @SerializedName("productId")
    private String productId;
    @SerializedName("rating")
    private Integer rating;
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("authorName")
    private String authorName;
    @SerializedName("email")
    private String email;
    @SerializedName("createDate")
    private DateTime createDate;
    @SerializedName("unhelpfulCount")
    private Long unhelpfulCount;
    @SerializedName("helpfulCount")
    private Long helpfulCount;

    /** The addresses of the photos sent with the review. */
    @SerializedName("images")
    private java.util.List<String> images;

    public java.util.List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference itself; no copy is made, so later changes to that list
     * show here.
     */
    public void setImages(java.util.List<String> images) {
        this.images = images;
    }

    /** A new review to send. */
    public ProductReview write(String productId, int rating, String title, String body, String authorName, String email) {
        this.productId = productId;
        // The int rating is boxed into the Integer field with no range check, so any value, e.g. 0
        // or 9, is stored as given.
        this.rating = rating;
        this.title = title;
        this.body = body;
        this.authorName = authorName;
        this.email = email;
        return this;
    }

    public String getId() {
        return id;
    }

    public String a() {
        return productId;
    }

    public Integer b() {
        return rating;
    }

    public String c() {
        return title;
    }

    public String d() {
        return body;
    }

    public String e() {
        return authorName;
    }

    public DateTime f() {
        return createDate;
    }

    /** Votes saying the review did not help. */
    public long j() {
        // A missing count reads as 0 instead of throwing when the null Long is unboxed; e.g. null
        // gives 0 and 12 gives 12.
        return unhelpfulCount == null ? 0 : unhelpfulCount;
    }

    /** Votes saying the review helped. */
    public long k() {
        return helpfulCount == null ? 0 : helpfulCount;
    }

    /**
     * Stores the count boxed, so j() afterwards returns it rather than the zero fallback.
     */
    public void l(long unhelpfulCount) {
        this.unhelpfulCount = unhelpfulCount;
    }

    public void m(long helpfulCount) {
        this.helpfulCount = helpfulCount;
    }
}
