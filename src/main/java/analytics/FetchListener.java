/*
 * Receives a fetch's start, retry, failure and finish events; a failure carries its exception.
 */
package analytics;

import app.network.ProductRepository;
import l3.w_2;

public interface FetchListener {
    void onFailure(ProductRepository productRepository, Exception exc, int i, w_2 requestInfo);

    void onFinish();

    void onRetry();

    void onStart();
}
