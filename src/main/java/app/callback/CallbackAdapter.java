/*
 * Serves three unrelated callback roles through one object whose target is cast in each method, so
 * an instance must be used only through the interface that matches its target. The shipping result
 * posts UI work to the fragment's activity, the basket result posts to the activity's UI thread,
 * and write appends a GraphQL collection query to a QueryBuilder.
 */
package app.callback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.BooleanCallback2;
import shop.BasketModels;
import app.network.ResultCallback;
import app.callbacks.ShippingErrorTask;
import app.callbacks.DialogTask;
import graphql.GraphqlEscaper;

import java.util.HashSet;
import java.util.List;

/**
 * Callback shared by several callers; the captured {@code target} depends on the interface used:
 *
 * <ul>
 *   <li>{@link ResultCallback#onResult(boolean, Object[])}: a {@link CommonShippingFragment}</li>
 *   <li>{@link BooleanCallback2#onResult(boolean)}: a {@link CommonBasketActivity}</li>
 *   <li>{@link BasketModels.QueryFragment#write(BasketModels.QueryBuilder)}: the collection
 *       handle to query</li>
 * </ul>
 */
public final class CallbackAdapter implements BooleanCallback2, ResultCallback, BasketModels.QueryFragment {

    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] response) {
        // Does nothing when the fragment is detached; getActivity is read again before each later
        // post, so a detached fragment gets no further UI work.
        CommonShippingFragment outer = (CommonShippingFragment) target;
        if (outer.getActivity() != null) {
            outer.getActivity().runOnUiThread(new NavigationRunnable(outer, 1));
            if (success) {
                // response[0] must be a JsonObjectNode; its shipsToCountries list is joined with
                // commas, e.g. [US, CA] builds US,CA, and the trailing comma is cut to give US,CA.
                List<Object> shipsToCountries = (List<Object>) ((BasketModels.JsonObjectNode) response[0]).get("shipsToCountries");
                // A missing or empty list stops here with no dialog, and the stored value is left
                // as it was.
                if (shipsToCountries != null && shipsToCountries.size() > 0) {
                    String shipsToCountriesStr = "";
                    for (Object c : shipsToCountries) {
                        shipsToCountriesStr = android.support.v4.media.e_2.b(shipsToCountriesStr).append(c.toString()).append(",").toString();
                    }
                    String shipsTo = shipsToCountriesStr.substring(0, shipsToCountriesStr.length() - 1);
                    BelritoApplication.instance.shipsToCountries = shipsTo;
                    if (outer.getActivity() != null) {
                        outer.getActivity().runOnUiThread(new DialogTask(outer, shipsTo, 0));
                    }
                }
            } else if (outer.getActivity() != null) {
                outer.getActivity().runOnUiThread(new ShippingErrorTask(outer, response));
            }
        }
    }

    @Override
    public void onResult(boolean success) {
        CommonBasketActivity outer = (CommonBasketActivity) target;
        outer.runOnUiThread(new androidx.appcompat.widget.a_2(outer, 2));
    }

    @Override
    public void write(BasketModels.QueryBuilder fb) {
        // target is the collection handle; when it is null, the collection field is written with
        // no argument list.
        final String handle = (String) target;
        fb.field("collection");
        StringBuilder sb = fb.builder;
        boolean firstArgument = true;
        HashSet<String> specifiedArguments = new HashSet<>();
        if (handle != null) {
            if (!specifiedArguments.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            firstArgument = false;
            // Writes (handle: followed by the escaped handle; the closing parenthesis below is
            // added only when an argument was written.
            sb.append('(').append("handle").append(':');
            GraphqlEscaper.appendEscaped(fb.builder, handle);
        }
        if (!firstArgument) {
            sb.append(')');
        }
        // The selection asks for handle, title and image, with image's own braces holding its
        // source fields and id; the last brace closes the collection selection.
        fb.builder.append('{');
        StringBuilder selection = fb.builder;
        BasketModels.SelectionWriter collectionQuery = new BasketModels.SelectionWriter(selection).open();
        collectionQuery.field("handle");
        collectionQuery.field("title");
        collectionQuery.field("image");
        selection.append('{');
        BasketModels.ImageQuery imageQuery = new BasketModels.ImageQuery(selection);
        imageQuery.addSource();
        imageQuery.field("id");
        selection.append('}');
        fb.builder.append('}');
    }
}
