/*
 * Serves three unrelated roles through shared target and payload fields, whose meaning depends on
 * the method called. As a listener-set event it reports an enabled audio renderer with its decoder
 * counters. As a boolean or result callback it finishes a basket action or a product-detail load.
 * As a GraphQL mutation it writes a customerAddressDelete call with an id and an access token.
 * onResult forwards to onResult2, so both callback styles share one path.
 */
package app.analytics2;

import com.belrito.R;
import android.app.Activity;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;

import shop.BasketModels;
import app.callback.ActivityTaskRunnable;
import app.callback.UiActionRunnable;
import analytics.AppDialogs;
import analytics.BooleanCallback;
import app.network.ResultCallback;
import graphql.GraphId;
import graphql.GraphqlEscaper;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class CustomerAddressDeleteHandler implements ListenerSet.Event, BooleanCallback, ResultCallback, BasketModels.GraphQLMutation {
    /**
     * Only onResult2 reads this: 1 routes to the basket activity, and any other value routes to
     * the product-detail load callback.
     */
    public final int type;
    public final Object target;
    /**
     * An Object[] on the basket path, an ArrayList of items on the product-detail path,
     * DecoderCounters in invoke and the access-token String in write.
     */
    public final Object payload;



    public CustomerAddressDeleteHandler(Object target ,Object obj2, int type) {
        this.type = type;
        this.target = target;
        this.payload = obj2;
    }



    @Override
    public void onResult2(boolean result) {
        switch(this.type) {
            case 1: {
                CommonBasketActivity activity = (CommonBasketActivity)this.target;
                Object[] params = (Object[])this.payload;
                // The basket result runs on the activity's UI thread with the flag and the
                // captured parameters.
                activity.runOnUiThread(new ActivityTaskRunnable(activity, result, params));
                break;
            }
            default:
                CustomizeProductDetailActivity.LoadCallback holder = (CustomizeProductDetailActivity.LoadCallback)this.target;
                ArrayList data = (ArrayList)this.payload;
                // On success the items are shown in the calling thread, with no hop to the UI
                // thread. On failure a warning dialog shows the error and OK texts, with a
                // UiActionRunnable for the same activity as its action.
                if (result) {
                    CustomizeProductDetailActivity activity = holder.outer;
                    activity.showItems(data, 0);
                } else {
                    Activity activity;
                    AppDialogs dialogs = new AppDialogs(activity = holder.outer);
                    String errorText = activity.getString(R.string.ann_error_has_occured);
                    String okText = holder.outer.getString(R.string.button_title_ok);
                    CustomizeProductDetailActivity activity1 = holder.outer;
                    dialogs.showWarningDialog(errorText, okText, new UiActionRunnable(activity1, 1), false);
                }
        }
    }

    @Override
    public void invoke(Object target) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        AnalyticsListener analyticsListener = (AnalyticsListener) target;
        DecoderCounters mediaInfo = (DecoderCounters) this.payload;
        // The audio renderer was enabled (this ExoPlayer has no separate decoder-enabled call).
        analyticsListener.onAudioEnabled(eventTime, mediaInfo);
    }

    @Override
    public void write(BasketModels.CustomerPayload target) {
        GraphId id = (GraphId)this.target;
        String accessToken = (String)this.payload;
        target.field("customerAddressDelete");
        // Example: if X and T are the escaped id and token, then after the field name the builder
        // receives
        // (id:X,customerAccessToken:T){deletedCustomerAddressId,customerUserErrors{code,field,message}}.
        target.builder.append("(id:");
        GraphqlEscaper.appendEscaped(target.builder, id.id);
        target.builder.append(",customerAccessToken:");
        GraphqlEscaper.appendEscaped(target.builder, accessToken.toString());
        target.builder.append(')');
        target.builder.append('{');
        StringBuilder sb = target.builder;
        sb.append("deletedCustomerAddressId").append(',').append("customerUserErrors").append('{');
        sb.append("code").append(',').append("field").append(',');
        // These closing braces must balance every brace opened above.
        sb.append("message").append('}');
        target.builder.append('}');
    }

    /** The same answer as {@link #onResult2}, for callers that take the app's result callback. */
    @Override
    public void onResult(boolean success, Object... args) {
        onResult2(success);
    }
}
