package com.belrito;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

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

    /** The app's settings store. */
    public SharedPreferences preferences;
    /** A customer is signed in. */
    public boolean loggedIn;
    /** The store offers more than one language. */
    public boolean multiLanguageEnabled;
    /** The drawer menu must be read again when the drawer screen comes back. */
    public Boolean menuNeedsRefresh = Boolean.FALSE;
    /** The tab menu must be read again when the tab screen comes back. */
    public boolean menuReloadPending;
    /** Data kept for the life of a main screen (pages, lists); cleared when it closes. */
    public final HashMap<String, Object> cachedData = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }
}
