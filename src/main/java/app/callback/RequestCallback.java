/*
 * Acts as a callback for several request flows, with kind choosing how owner and tag are read.
 * Kind 0 follows an address choice: it copies the address into a shipping input and sends a
 * checkout mutation. The answer is handed to an AddressCallback with the same activity and
 * position. The review path posts a loading task and then a result or message task on the
 * fragment's UI thread. Volley errors are reported and passed to the owner as a failure.
 */
package app.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import app.callbacks.LoadingTask;
import app.network.ResultCallback;
import app.network.ErrorReporter;
import app.network.CheckoutApi;
import app.network.ShippingAddressCallback;
import shop.BasketModels;
import graph.QueryCall;
import runnables.MessageRunnable;
import tasks.ReviewResultTask;

public final class RequestCallback implements ResultCallback, Response.ErrorListener {

    /**
     * Cast per kind: the address chooser activity, the review fragment, or a ResultCallback for
     * Volley errors.
     */
    public final Object owner;
    /**
     * A list position for kind 0, a key passed to ReviewResultTask for reviews, and the fourth
     * argument to ErrorReporter on Volley errors.
     */
    public final String tag;
    public final int kind;

    public RequestCallback(Object owner, String tag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onResult(boolean success, Object[] payload) {
        switch (kind) {
            case 0: {
                CommonChooseAdressActivity host = (CommonChooseAdressActivity) owner;
                String position = tag;
                if (success) {
                    // On success payload[0] must be an AddressInput; an empty payload throws
                    // before any request is sent.
                    final BasketModels.AddressInput shippingAddressInput = (BasketModels.AddressInput) payload[0];
                    // Created now so that, once the mutation answers, the same host and position
                    // can finish the selection or continue into checkout.
                    AddressCallback callback = new AddressCallback(host, position);
                    // Copy the returned address into a new shipping input
                    BasketModels.ShippingInput input = new BasketModels.ShippingInput();
                    input.setAddress1(shippingAddressInput.getAddress1());
                    input.setAddress2(shippingAddressInput.getAddress2());
                    input.setCity(shippingAddressInput.getCity());
                    input.setCountry(shippingAddressInput.getCountry());
                    input.setCompany(shippingAddressInput.getCompany());
                    input.setFirstName(shippingAddressInput.getFirstName());
                    input.setLastName(shippingAddressInput.getLastName());
                    input.setProvince(shippingAddressInput.getProvince());
                    input.setZip(shippingAddressInput.getZip());
                    input.setPhone(shippingAddressInput.getPhone());

                    // The checkout mutation is built from the copied input, not from the original
                    // address object.
                    BasketModels.CustomerPayload payloadIn = CheckoutApi.createCheckoutQuery(input);
                    QueryCall call = BelritoApplication.instance.graphClient().mutate(payloadIn);
                    // The callback receives the payload that was sent along with the
                    // AddressCallback that finishes the flow.
                    ShippingAddressCallback cb = new ShippingAddressCallback(payloadIn, callback);
                    call.enqueue(cb);
                } else {
                    // Same failure handling as AddressCallback: kind 0 of PermissionReviewRunnable
                    // with the raw payload.
                    host.runOnUiThread(new PermissionReviewRunnable(host, payload, 0));
                }
                break;
            }
            default: {
                CommonReviewFragment host = (CommonReviewFragment) owner;
                String key = tag;
                // getActivity() is null once the fragment is detached, and then each UI step is
                // skipped.
                if (host.getActivity() != null) {
                    // Posted before the result or message task; runOnUiThread keeps that order
                    // whether it runs now or later.
                    host.getActivity().runOnUiThread(new LoadingTask(host, 0));
                }
                if (success) {
                    if (host.getActivity() != null) {
                        host.getActivity().runOnUiThread(new ReviewResultTask(host, key, 1));
                    }
                } else {
                    if (host.getActivity() != null) {
                        host.getActivity().runOnUiThread(new MessageRunnable(host, payload, 2));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only valid when owner is a ResultCallback, as the two-argument constructor guarantees.
        ResultCallback callback = (ResultCallback) owner;
        ErrorReporter.report("", error, "Weglot", tag, null);
        // The owner hears of the failure only after the error is reported.
        callback.onResult(false);
        error.printStackTrace();
    }

    /**
     * Kind 2 constructor; tag comes first here, the reverse of the three-argument constructor.
     */
    public RequestCallback(String tag, ResultCallback owner) {
        this.kind = 2;
        this.tag = tag;
        this.owner = owner;
    }
}
