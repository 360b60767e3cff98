package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The store's settings from the configuration: its name, domains and Storefront token, currency,
 * start screen, payment options, checkout field rules ("REQUIRED", "OPTIONAL", "DISABLED") and
 * the dialog button colours ("#RRGGBB").
 */
public class StoreConfig extends RealmObject {

    @PrimaryKey
    public String id;
    public String appId;
    public String shopName;
    public String domain;
    public String shopDomain;
    public String webShopUrl;
    public String storefrontAccessToken;
    public String currency;
    public String startScreen;
    public RealmList<String> paymentOptions;
    public boolean nativeLinkHandlingEnabled;
    public String phoneRequirement;
    public String addressRequirement;
    public String companyRequirement;
    /** Button colours of the dialogs: the app's own unless the store names others. */
    public String negativeButtonColor = "#F74962";
    public String negativeButtonTextColor = "#FFFFFF";
    public String positiveButtonColor = "#29D093";
    public String positiveButtonTextColor = "#FFFFFF";

    public String getAppId() {
        return appId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDomain() {
        return domain;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String shopDomain() {
        return shopDomain;
    }

    public String storefrontAccessToken() {
        return storefrontAccessToken;
    }

    public String getWebShopUrl() {
        return webShopUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStartScreen() {
        return startScreen;
    }

    public RealmList<String> getPaymentOptions() {
        return paymentOptions;
    }

    public boolean isNativeLinkHandlingEnabled() {
        return nativeLinkHandlingEnabled;
    }

    /** Whether the address form asks for a phone number. */
    public String p5() {
        return phoneRequirement;
    }

    /** Whether the address form asks for a second address line. */
    public String Y2() {
        return addressRequirement;
    }

    /** Whether the address form asks for a company. */
    public String ea() {
        return companyRequirement;
    }

    public String getNegativeButtonColor() {
        return negativeButtonColor;
    }

    public String getNegativeButtonTextColor() {
        return negativeButtonTextColor;
    }

    public String getPositiveButtonColor() {
        return positiveButtonColor;
    }

    public String getPositiveButtonTextColor() {
        return positiveButtonTextColor;
    }
}
