package com.belrito;

import android.app.Application;

import query.GraphClient;
import shop.BasketModels;

/**
 * The application: holds the app-wide state that the screens share and sets the app going.
 * The static {@link #instance} is the one that every part of the app reads.
 */
public class BelritoApplication extends Application {

    public static BelritoApplication instance;

    /** The shopper's Storefront checkout (cart), or null before one is created. */
    public BasketModels.BasketInfo checkout;

    private GraphClient graphClient;

    /** Keeps the checkout the Storefront answered with as the current one. */
    public void saveCheckout(BasketModels.BasketInfo checkout) {
        this.checkout = checkout;
    }

    /** The Storefront client that every query and mutation of the app goes through. */
    public GraphClient graphClient() {
        if (graphClient == null) {
            graphClient = new GraphClient();
        }
        return graphClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
