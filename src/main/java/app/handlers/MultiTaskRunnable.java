/*
 * Completes one of two pending results, chosen by kind. Kind 0 passes a message and its position
 * to a chat list adapter. Any other kind handles a failed showcase request. It falls back to the
 * showcase JSON cached in the repository's preferences, or reports the failure to the repository's
 * listener when nothing is cached.
 */
package app.handlers;

import android.text.TextUtils;

import analytics.AnalyticsTracker;
import analytics.FetchListener;

import io.swagger.client.model.Message;
import app.network.ProductRepository;
import app.network.ShowcaseListType;
import app.task.ShowcaseTaskRunnable;

import com.belrito.base.adapter.ChatListAdapter;

import io.swagger.client.ApiException;

import java.lang.reflect.Type;
import java.util.List;

import tasks.DeferredTask;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int index;

    public MultiTaskRunnable(Object target, Object argument, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.index = index;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind != 0) {
            ProductRepository productRepository = (ProductRepository) this.target;
            ApiException apiException = (ApiException) this.argument;
            int code = this.index;
            // The cache key is "multiShowcaseJson". A missing entry reads as null, which
            // TextUtils.isEmpty treats the same as an empty string.
            String string = productRepository.preferences
                    .getString("multiShowcaseJson", null);
            if (TextUtils.isEmpty(string)) {
                FetchListener listener = productRepository.listener;
                if (listener != null) {
                    // With no cache, the listener gets the ApiException, the stored code and a
                    // DeferredTask built on the repository. Without a listener the failure is
                    // dropped.
                    listener.onFailure(productRepository, apiException,
                            code, new DeferredTask(productRepository, 5));
                }
                return;
            }
            // An offline-opened event for "showcase" is logged before the cached list is parsed.
            AnalyticsTracker.getInstance()
                    .logOfflineOpened("showcase");
            // The cache is parsed with the repository's own Gson instance and the list type
            // supplied by ShowcaseListType.
            Type type = new ShowcaseListType(productRepository).b;
            List list = (List) productRepository.getGson()
                    .fromJson(string, type);
            // The cached list is shown as if it had just been read, which also ends the load.
            new ShowcaseTaskRunnable(new ProductRepository.ShowcaseCallback(productRepository), list, 3).run();
            return;
        }
        ChatListAdapter chatListAdapter = (ChatListAdapter) this.target;
        Message message = (Message) this.argument;
        int position = this.index;
        // The message and position are passed unchanged to the adapter.
        chatListAdapter.updateMessage(message, position);
    }
}
