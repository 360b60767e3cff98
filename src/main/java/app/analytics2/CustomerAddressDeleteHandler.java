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
import app.analytics.BooleanCallback;
import graphql.GraphId;
import graphql.GraphqlEscaper;
import app.media.MediaInfo;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * One class covers three roles. type picks the onResult2 branch, and target and payload are cast
 * differently in each method, so they must match the role in use.
 */
public final class CustomerAddressDeleteHandler implements ListenerSet.Event, BooleanCallback, BasketModels.GraphQLMutation {
    public final int type;
    public final Object target;
    public final Object payload;



    public CustomerAddressDeleteHandler(Object target ,Object obj2, int type) {
        this.type = type;
        this.target = target;
        this.payload = obj2;
    }



    @Override
    public void onResult2(boolean result) {
        // Type 1 hops to the UI thread. Every other type touches the activity directly on the
        // calling thread.
        switch(this.type) {
            case 1: {
                CommonBasketActivity activity = (CommonBasketActivity)this.target;
                Object[] params = (Object[])this.payload;
                activity.runOnUiThread(new ActivityTaskRunnable(activity, result, params));
                break;
            }
            default:
                CustomizeProductDetailActivity.LoadCallback holder = (CustomizeProductDetailActivity.LoadCallback)this.target;
                ArrayList data = (ArrayList)this.payload;
                // Success shows the items starting at 0. Failure shows a generic error message
                // with an OK button instead.
                if (result) {
                    CustomizeProductDetailActivity activity = holder.outer;
                    activity.showItems(data, 0);
                } else {
                    Activity activity;
                    AppDialogs dialogs = new AppDialogs(activity = holder.outer);
                    String errorText = activity.getString(R.string.ann_error_has_occured);
                    String okText = holder.outer.getString(R.string.button_title_ok);
                    CustomizeProductDetailActivity activity1 = holder.outer;
                    dialogs.showMessage(errorText, okText, new UiActionRunnable(activity1, 1), false);
                }
        }
    }

    @Override
    public void invoke(Object target) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        AnalyticsListener analyticsListener = (AnalyticsListener) target;
        MediaInfo mediaInfo = (MediaInfo) this.payload;
        // e is called before d, and d receives the fixed value 1 with the same media info.
        analyticsListener.e(eventTime, mediaInfo);
        analyticsListener.d(eventTime, 1, mediaInfo);
    }

    @Override
    public void define(BasketModels.CustomerPayload target) {
        GraphId id = (GraphId)this.target;
        String accessToken = (String)this.payload;
        // Builds customerAddressDelete(id:...,customerAccessToken:...) followed by its selection
        // set. Both values go through the quoting helper rather than being appended raw.
        target.startField("customerAddressDelete");
        target.queryBuilder.append("(id:");
        GraphqlEscaper.appendQuotedString(target.queryBuilder, id.value);
        target.queryBuilder.append(",customerAccessToken:");
        GraphqlEscaper.appendQuotedString(target.queryBuilder, accessToken.toString());
        target.queryBuilder.append(')');
        target.queryBuilder.append('{');
        StringBuilder sb = target.queryBuilder;
        androidx.constraintlayout.core.state.p_2.a(sb, "deletedCustomerAddressId", ',', "customerUserErrors", '{');
        androidx.constraintlayout.core.state.p_2.a(sb, "code", ',', "field", ',');
        // These closing braces must balance every brace opened above, including those passed to
        // the helper.
        sb.append("message").append('}');
        target.queryBuilder.append('}');
    }
}
