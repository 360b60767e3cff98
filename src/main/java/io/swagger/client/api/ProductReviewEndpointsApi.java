package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewResponseWrapper;

/** Product reviews: reading them page by page, writing one, voting on one. */
public class ProductReviewEndpointsApi {
    public ApiClient apiClient;

    public ProductReviewEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code GET /api/reviews?productId=&offset=&size=&sort=}; sort is "newest", "rating" or "helpful". */
    public void getReviewsAsync(String productId, Integer offset, Integer size, String sort,
                                ApiCallback<ProductReviewResponseWrapper> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/api/reviews",
                new Object[]{"productId", productId, "offset", offset, "size", size, "sort", sort}, null), ProductReviewResponseWrapper.class, callback);
    }

    /** {@code POST /api/reviews}: the stored review comes back with its id and date. */
    public void createReviewAsync(ProductReview review, ApiCallback<ProductReview> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/api/reviews", null, review), ProductReview.class, callback);
    }

    /** {@code POST /api/reviews/{id}/vote?helpful=}. */
    public void voteReviewAsync(String reviewId, boolean helpful, ApiCallback<ProductReview> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/api/reviews/" + reviewId + "/vote",
                new Object[]{"helpful", helpful}, null), ProductReview.class, callback);
    }
}
