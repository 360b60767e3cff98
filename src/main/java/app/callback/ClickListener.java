/*
 * Click handler with two behaviours picked by kind. Kind 0 removes an applied gift card from the
 * basket. It shows the progress layout, then reports failure to a GiftCardCallback when offline or
 * when there is no current checkout. Otherwise it enqueues a gift-card mutation on the app's graph
 * client with a RemoveGiftCardHandler. Any other kind opens a sorted category for a showcase item.
 */
package app.callback;

import com.belrito.R;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.AppUtils;
import analytics.ShowcaseSection;
import app.model.ShowcaseItem;
import app.network.RemoveGiftCardHandler;
import giftcard.GiftCardCallback;
import graph.QueryCall;
import graphql.GraphId;
import mutations.GiftCardMutation;
import query.GraphClient;
import shop.BasketModels;

public final class ClickListener implements View.OnClickListener {
    // Selects which of the captured actions runs
    public final int kind;
    public final Object target;
    /**
     * Holds the applied gift card for kind 0 and a showcase item for any other kind.
     */
    public final Object item;

    public ClickListener(Object target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommonBasketActivity basketActivity = (CommonBasketActivity) target;
                BasketModels.AppliedGiftCard itemState2 = (BasketModels.AppliedGiftCard) item;
                basketActivity.progressLayout.setVisibility(View.VISIBLE);
                // The card id is read once and used both in the mutation and in the handler, so
                // the request and the response handling refer to the same card.
                GraphId appliedGiftCartID = itemState2.getId();
                GiftCardCallback removeCallback = new GiftCardCallback(basketActivity, 1);
                if (!AppUtils.isNetworkAvailable(basketActivity)) {
                    // The offline failure carries the localized no-internet text as its only
                    // element, while the missing-checkout failure below passes an empty array.
                    removeCallback.onResult(false,
                            new Object[]{BelritoApplication.instance.getResources()
                                    .getString(R.string.application_alert_message_no_internet_content)
                            });

                } else if (BelritoApplication.instance.checkout == null) {
                    removeCallback.onResult(false, new Object[0]);

                } else {
                    // The request is only built once both checks pass, so no mutation is sent
                    // while offline or without a checkout.
                    GraphClient client = BelritoApplication.instance.graphClient();
                    BasketModels.CustomerPayload payload = BasketModels.createPayload(
                            AppUtils.fragmentSpecs(),
                            new GiftCardMutation(
                                    appliedGiftCartID,
                                    5
                            )
                    );
                    QueryCall call = client.mutate(payload);
                    // The handler gets the payload, the card id and the same callback used by the
                    // early failures, so every outcome of this click reaches one callback.
                    RemoveGiftCardHandler handler = new RemoveGiftCardHandler(payload,
                            removeCallback, appliedGiftCartID);
                    call.enqueue(handler);

                }

                // Returning here keeps kind 0 from falling into the showcase branch.
                return;
            }
            default:
                ShowcaseSection showcaseSection = (ShowcaseSection) target;
                ShowcaseItem item = (ShowcaseItem) this.item;
                showcaseSection.openSortedCategory(
                        item.getCategoryId(),
                        item.getSortType(),
                        item.getTitle(),
                        item);

        }

    }
}
