package com.belrito.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import analytics.ParamsBuilder;
import analytics.RealmHelper;
import app.callback.OrderNavigationRunnable;
import app.model.CustomMenu;
import app.model.MenuItem;
import events.MenuRefreshEvent;
import events.MenuReloadEvent;
import events.OpenMenuItemEvent;
import io.realm.Realm;

/**
 * Base of the main screens (drawer and tab bar): the store's menu, the toolbar title with its
 * back history, and the launch extras.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {

    /** Tab shown by the tab-bar screen. */
    public static int selectedTabPosition;

    public BelritoTextView titleView;
    /** Titles to restore on back: each pushed page keeps the title it replaced. */
    public ArrayList<String> titleHistory = new ArrayList<>();
    /** Root menu entries in menu order: stored menu items, then the app's own entries. */
    public List<Object> menuItems = new ArrayList<>();
    /** Holds the stored menu entries for the screen's life. */
    private Realm menuRealm;
    /** The extras the screen was started with (null without any). */
    public Bundle extras;
    /** Delay before the drawer closes when an entry is opened, in ms. */
    public int drawerCloseDelay = 320;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // From Android 13 the basket reminder and push messages show only with this permission. It
        // is asked for as the phone call asks for CALL_PHONE: not while a rationale is due.
        String notifications = "android.permission.POST_NOTIFICATIONS";
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(this, notifications) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, notifications)) {
            ActivityCompat.requestPermissions(this, new String[]{notifications}, 204);
        }
    }

    /**
     * The menu entry that asked for a sign-in opens once the main screen is back from the login
     * (a stopped screen shows no page asked for), after its own onResume has read the menu again.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        String menuId = BelritoApplication.instance.pendingMenuId;
        if (menuId != null) {
            BelritoApplication.instance.pendingMenuId = null;
            EventBus.getDefault().post(new OpenMenuItemEvent(menuId));
        }
    }

    /**
     * Reads the root menu entries from the database into {@link #menuItems} (stored entries in
     * menu order, one per type, the chat entry only with the Langshop plugin; then "log out" for a
     * signed-in customer) and runs done, before returning.
     */
    public void loadMenu(@Nullable Runnable done) {
        if (menuRealm == null) {
            menuRealm = Realm.getDefaultInstance();
        }
        menuItems = new ArrayList<>(RealmHelper.getSortedMenuItems(menuRealm));
        if (BelritoApplication.instance.loggedIn) {
            menuItems.add(new CustomMenu("LOGOUT_MENU", getString(R.string.menu_title_logout)));
        }
        if (done != null) {
            done.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (menuRealm != null) {
            menuRealm.close();
        }
    }

    /** A root page has no title to go back to. */
    @Override
    public void onRootPage() {
        titleHistory.clear();
    }

    /**
     * Opens what a menu entry stands for: a page in the container (a null transition makes it
     * the root page, any other pushes it) or a screen of its own.
     */
    public void openMenuEntry(Object entry, @Nullable Object unused, boolean animated, @Nullable Short transition) {
        if (entry instanceof CustomMenu) {
            String type = ((CustomMenu) entry).type;
            if ("LOGOUT_MENU".equals(type)) {
                AppUtils.logoutCustomer();
                EventBus.getDefault().post(new MenuRefreshEvent());
            } else if ("login".equals(type)) {
                startActivity(new Intent(this, CommonLoginActivity.class));
            } else if ("signup".equals(type)) {
                startActivity(new Intent(this, CommonSignUpActivity.class));
            }
            return;
        }
        MenuItem item = (MenuItem) entry;
        ParamsBuilder params = new ParamsBuilder();
        params.params.put("title", item.getTitle());
        params.params.put("menuId", item.getMenuId());
        switch (item.getType()) {
            case "HOME":
            case "SHOWCASE":
                replaceFragment(R.id.container, this, CommonShowcaseFragment.newInstance(item.getMenuId(), "menu"),
                        item.getId(), transition);
                break;
            case "URL":
                params.params.put("url", item.getMenuId());
                openPage(new CommonUrlFragment(), params, item, transition);
                break;
            case "LOYALTY":
                params.params.put("url", item.getMenuId());
                openPage(new LoyaltyLionFragment(), params, item, transition);
                break;
            case "PAGE":
                params.params.put("pageId", item.getMenuId());
                openPage(new CommonPageFragment(), params, item, transition);
                break;
            case "CATEGORY":
                params.params.put("categoryId", item.getMenuId());
                replaceFragment(R.id.container, this, AppUtils.createFragment("product", true, this, params.build()),
                        item.getId(), transition);
                break;
            case "SEARCH":
                openPage(new SearchRecentAndPopularFragments(), params, item, transition);
                break;
            case "COLLECTION_TYPE1":
            case "COLLECTION_TYPE2":
            case "COLLECTION_TYPE3":
            case "COLLECTION_TYPE4":
                // A collection menu in one of the four layouts lists the entries stored under its type.
                params.params.put("menuId", item.getType());
                openPage(collectionPage(item.getType()), params, item, transition);
                break;
            case "GROUP":
                CommonGroupMenuFragment group = new CommonGroupMenuFragment();
                group.groupId = item.getMenuId() != null ? item.getMenuId() : item.getId();
                openPage(group, params, item, transition);
                break;
            case "MY_ORDER":
                new OrderNavigationRunnable(this, true, item, this, transition).run();
                break;
            case "MY_ACCOUNT":
                if (BelritoApplication.instance.loggedIn) {
                    openPage(new CommonProfileFragment(), params, item, transition);
                } else {
                    // The login opens this entry again once signed in (LoginMenuAction).
                    startActivity(new Intent(this, CommonLoginActivity.class).putExtra("menuId", item.getId()));
                }
                break;
            case "BASKET":
                startActivity(new Intent(this, AppUtils.getActivityClass("basket", false)));
                break;
            case "SHOPNEY_MESSAGE":
                startActivity(new Intent(this, MessageScreenActivity.class));
                break;
            default:
                break;
        }
    }

    /** The collection page of a layout type (COLLECTION_TYPE1 to 4). */
    static androidx.fragment.app.Fragment collectionPage(String type) {
        switch (type.charAt(type.length() - 1)) {
            case '1':
                return new com.belrito.base.fragment.AllCollectionType1Fragment();
            case '2':
                return new com.belrito.base.fragment.AllCollectionType2Fragment();
            case '3':
                return new com.belrito.base.fragment.AllCollectionType3Fragment();
            default:
                return new com.belrito.base.fragment.AllCollectionType4Fragment();
        }
    }

    void openPage(androidx.fragment.app.Fragment page, ParamsBuilder params, MenuItem item, @Nullable Short transition) {
        page.setArguments(params.build());
        replaceFragment(R.id.container, this, page, item.getId(), transition);
    }

    /**
     * After the menu is shown: goes on with what the screen was started for (the abandoned-cart
     * notification opens the cart, a tapped push message its product or category, a menu id
     * opens that entry, a start screen type the first entry of that type).
     */
    public void completeSetup() {
        if (extras == null) {
            return;
        }
        if (extras.getBoolean("abandonCart")) {
            startActivity(new Intent(this, AppUtils.getActivityClass("basket", false)));
        } else if (extras.getString("productId") != null) {
            // The product is read from the store and kept first: its page shows a kept product.
            app.network.ProductRepository.fetchProduct(new graphql.GraphId(AppUtils.plainGlobalId(extras.getString("productId"))),
                    (success, args) -> {
                        if (success) {
                            AppUtils.openProductPage(this, ((app.model.Item) args[0]).getIdOrEmpty(), null, null, null, null, "PUSH");
                        }
                    });
        } else if (extras.getString("categoryId") != null) {
            startActivity(new Intent(this, CommonCategoryActivity.class)
                    .putExtra("categoryId", AppUtils.plainGlobalId(extras.getString("categoryId"))));
        } else if (extras.getString("menuId") != null) {
            EventBus.getDefault().post(new OpenMenuItemEvent(extras.getString("menuId")));
        } else if (extras.getString("startScreen") != null) {
            Realm realm = Realm.getDefaultInstance();
            MenuItem start = realm.where(MenuItem.class)
                    .equalTo("type", extras.getString("startScreen")).findFirst();
            if (start != null) {
                EventBus.getDefault().post(new OpenMenuItemEvent(start.getId()));
            }
            realm.close();
        }
    }

    /**
     * Shows the content again after the session changed (sign-in, sign-out, store data): the
     * main screen reads its menu again.
     */
    public void refreshContent() {
        EventBus.getDefault().post(new MenuReloadEvent());
    }
}
