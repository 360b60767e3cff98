/*
 * Handles the response to an add-gift-card checkout mutation, which invoke receives as a
 * LoginResult. A failed result, GraphQL errors or checkout user errors are each reported through
 * ErrorReporter and answered with false and the first message. On success it copies the response
 * checkout's amount, currency and applied gift cards onto the application's shared checkout. It
 * then maps those cards to Label objects with the list given at construction, saves them to the
 * default Realm in one transaction, and calls back true with the checkout data.
 */
package app.network;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import analytics.PageMapper;
import app.model.Label;
import graphsupport.ErrorEntry;
import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

public final class AddGiftCardHandler implements Function1 {

    /**
     * The mutation that was sent; every ErrorReporter call pairs it with the result it produced.
     */
    public final BasketModels.CustomerPayload mutation;
    public final ResultCallback callback;
    /**
     * Raw list handed to PageMapper.mapLabels together with the applied cards from the response.
     */
    public final ArrayList giftCards;

    public AddGiftCardHandler(
        BasketModels.CustomerPayload mutation,
        ResultCallback callback,
        ArrayList giftCards
    ) {
        this.mutation = mutation;
        this.callback = callback;
        this.giftCards = giftCards;
    }

    @Override
    public final Object invoke(Object loginResult) {
        BasketModels.CustomerPayload mutation = this.mutation;
        ResultCallback callback = this.callback;
        ArrayList giftCards = this.giftCards;
        // This cast runs outside the try, so a non-LoginResult argument throws to the caller
        // instead of reaching the catch below.
        LoginResult result = (LoginResult) loginResult;
        if (result instanceof LoginResult.LoginSuccess) {
            try {
                if (((LoginResult.LoginSuccess) result).response.hasErrors) {
                    ErrorReporter.report(mutation, result, "Shopify", "addGiftCard", null);
                    // The first GraphQL error's message goes back to the caller. An empty errors list
                    // throws, and the catch below handles it.
                    callback.onResult(false,
                        ((ErrorEntry) ((LoginResult.LoginSuccess) result).response.errors.get(0)).message);
                } else {
                    BasketModels.CustomerAccessTokenResult payload =
                        ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) result).response.data);
                    BasketModels.CheckoutData checkoutData = payload.payload();
                    List<BasketModels.UserError> checkoutUserErrors =
                        (List<BasketModels.UserError>) checkoutData.get("checkoutUserErrors");

                    // A non-empty checkoutUserErrors list means the server rejected the card even
                    // though the GraphQL call itself succeeded.
                    if (!checkoutUserErrors.isEmpty()) {
                        ErrorReporter.report(mutation, result,
                            "Shopify", "addGiftCard", null);
                        // Reads the same list again from the response and returns the message of
                        // its first entry.
                        callback.onResult(false,
                            ((BasketModels.UserError) ((List) ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) result).response.data).payload().get("checkoutUserErrors")).get(0)).getMessage());
                    } else {
                        BelritoApplication.instance.checkout.setAmount(checkoutData.getCheckout().getAmount());
                        BelritoApplication.instance.checkout.setCurrency(checkoutData.getCheckout().getCurrency());
                        BasketModels.BasketInfo currentCheckout = BelritoApplication.instance.checkout;
                        List<BasketModels.AppliedGiftCard> giftCardList = checkoutData.getCheckout().getAppliedGiftCards();
                        // The raw response list is stored in the checkout's fields under the key
                        // from fieldKey, apart from the Label copies saved to Realm below.
                        currentCheckout.fields.put(currentCheckout.fieldKey("appliedGiftCards"), giftCardList);
                        ArrayList<Label> appliedGiftCards = PageMapper.mapLabels(checkoutData.getCheckout().getAppliedGiftCards(), giftCards);
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            // A transaction already open on this default instance is committed
                            // first, because Realm will not begin a transaction inside an open
                            // one.
                            if (realm.isInTransaction()) {
                                realm.commitTransaction();
                            }
                            realm.beginTransaction();
                            for (Label label : appliedGiftCards) {
                                // copyToRealmOrUpdate replaces an existing Label with the same
                                // primary key, so applying a card twice does not duplicate it.
                                realm.copyToRealmOrUpdate(label);
                            }

                            realm.commitTransaction();
                        } finally {
                            // A transaction is still open here only if a copy or the commit threw;
                            // cancelling drops the partial writes before the instance is closed.
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            realm.close();
                        }
                        callback.onResult(true, checkoutData);
                    }
                }
            } catch (Exception e) {
                // Any exception on the success branch, such as an empty errors list or a null
                // payload, ends in a report and a false with no message.
                ErrorReporter.report(mutation, result, "Shopify", "addGiftCard", null);
                callback.onResult(false);
            }
        } else {
            ErrorReporter.report(mutation, result, "Shopify", "addGiftCard", null);
            // Every result that is not LoginSuccess is treated as LoginFailure, and its exception
            // message goes to the caller.
            callback.onResult(false, ((LoginResult.LoginFailure) result).exception.getMessage());
        }
        return Unit.INSTANCE;
    }

}
