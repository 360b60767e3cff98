/*
 * Routes asynchronous results to their follow-up work. A shipping result goes to
 * UiUpdateRunnable's shipping branch, a repository message goes to DialogTask through a
 * main-looper Handler, and a search item's result goes to ActivityTaskRunnable on its activity.
 * The Volley response is instead forwarded straight to a ResultCallback, and any exception that
 * callback throws is reported.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

import org.json.JSONObject;

import analytics.BooleanCallback;
import analytics.BooleanCallback2;
import app.network.ResultCallback;
import app.network.ErrorReporter;
import app.network.ProductRepository;
import app.network.ResultCallback;
import app.callback.ActivityTaskRunnable;

/**
 * One handler behind four interfaces. What context and payload hold depends on which method is
 * called, and each method casts them to its own types; a mismatched pairing throws
 * ClassCastException.
 */
public final class BoostSearchResponseHandler implements ResultCallback, Response.Listener, BooleanCallback, BooleanCallback2 {
    public final Object context;
    public final Object payload;

    public BoostSearchResponseHandler(Object context, Object payload){
        this.context = context;
        this.payload = payload;
    }

    @Override
    public void onResult(boolean success, Object[] values) {
        CommonShippingFragment owner = (CommonShippingFragment)context;
        Object[] args = (Object[]) payload;
        // A result that comes after the fragment left its activity is dropped.
        if (owner.getActivity() == null) {
            return;
        }
        // Type 1 picks UiUpdateRunnable's default branch. On success args[0] becomes the selected
        // address and the checkout goes back; otherwise the error values are shown.
        owner.getActivity().runOnUiThread(new UiUpdateRunnable(owner, success, args, values, 1));
    }

    @Override
    public void onResult2(boolean success) {
        ProductRepository repository = (ProductRepository)context;
        String message = (String) payload;

        new Handler(Looper.getMainLooper()).post(new DialogTask(repository, message, 2));

    }

    @Override
    public void onResult(boolean aBoolean) {
        // The activity is reached through the holder's parent adapter and that adapter's fragment.
        // The dialog and the flag are passed on unchanged.
        SearchRecentAndPopularFragments.SearchAdapter.ItemHolder viewHolder = (SearchRecentAndPopularFragments.SearchAdapter.ItemHolder)context;
        AlertDialog dialog = (AlertDialog) payload;

        ((BelritoBaseActivity) viewHolder.parent.fragment.getBaseActivity()).runOnUiThread(new ActivityTaskRunnable(viewHolder, dialog, aBoolean));

    }

    @Override
    public void onResponse(Object values) {
               ResultCallback callback = (ResultCallback) context;
        String url = (String) payload;
        // This cast sits outside the try, so a response that is not a JSONObject throws out of
        // onResponse instead of being reported.
        JSONObject response = (JSONObject) values;
        try {
            callback.onResult(true, response);
        }
        catch (Exception e) {
            // If onResult(true, ...) throws partway, the same callback then also gets
            // onResult(false), so it may see both outcomes for one response.
            ErrorReporter.report(url, e, "BoostSearch", "searhaniseRequest", null);
            callback.onResult(false);
        }

    }
}
