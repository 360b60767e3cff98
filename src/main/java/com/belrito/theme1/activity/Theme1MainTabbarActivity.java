/*
 * Runs the main tab-bar screen for this theme. It builds the toolbar (back, cart and chat buttons,
 * a title view and a logo), loads the menu into a ShopneyTabbar and opens menu items as fragments
 * in R.id.container. It keeps the title and back button in step with the fragment back stack.
 * ShowBackEvent and TitleChangeEvent push the current title onto titleHistory before showing a new
 * one, and onBackPressed pops one title per press. When menu reload or refresh events arrive after
 * state is saved, they are deferred through the application-wide menuReloadPending flag, which
 * onResume consumes. The config Realm opened in onCreate stays open until onDestroy.
 */
package com.belrito.theme1.activity;

import app.handlers.TextBinder;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.adapter.CommonGroupMenuAdapter;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.ShopneyTabbar;

import app.model.AppPlugin;
import app.model.CustomMenu;
import app.model.FontWeight;
import app.model.MenuItem;

import event.CartRefreshEvent;
import events.MenuRefreshEvent;
import events.MenuReloadEvent;
import events.OpenMenuItemEvent;
import events.TitleChangeEvent;
import event.ShowBackEvent;

import uievent.CartClickEvent;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.network.ProductRepository;

import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.EventTracker;
import analytics.ParamsBuilder;
import analytics.RealmHelper;

import com.belrito.R;

import app.theme1.handlers.TabbarDialogCallback;

import app.callback.BackButtonListener;
import app.callback.CartButtonListener;
import app.callback.ChatButtonListener;

import app.analytics2.ActivityDispatchCallback;

@ActivityFunction
public class Theme1MainTabbarActivity extends BaseTabbarActivity {
    /**
     * Toolbar button used to go back.
     */
    public FrameLayout backButton;
    /**
     * Toolbar button used to go to the cart page.
     */
    public FrameLayout cartButton;
    /**
     * Toolbar button used to open the chat.
     */
    public FrameLayout chatButton;
    /**
     * Tab position written to ThemeBaseActivity.selectedTabPosition each time the screen is
     * created.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Gets menuItems through setAdapter after every loadMenu and prepareTabbar. Highlighting is
     * driven by setting selectedMenuId and calling refresh.
     */
    public ShopneyTabbar tabbar;

    /**
     * Opened in onCreate only to read the app config. It is held until onDestroy closes it, so
     * onDestroy relies on onCreate having run.
     */
    private Realm configRealm;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 900 with RESULT_OK is handled. The branches are tried in order and the
        // first match wins. A result carrying both a language code and a currency code takes the
        // language branch and restarts without clearing currency data.
        if (requestCode == 900
                && resultCode == RESULT_OK) {
            if (data != null
                    && (!TextUtils.isEmpty(data.getStringExtra("languageCode"))
                    || !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {
                // A store change resets the store selection and clears user data before the
                // restart, so the app comes back without the previous store's user data. A
                // language change alone skips this step.
                if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                    AppUtils.resetStoreSelection();
                    RealmHelper.clearUserData(Realm.getDefaultInstance(), getActivityContext(), false, false);
                }
                AppUtils.restartApp(this);
            } else if (AppUtils.isMultiCurrencyEnabled() && data != null &&
                    data.getSerializableExtra("currencyCode") != null) {
                // Clears the selected currency and the cached currency data before the restart.
                BelritoApplication.instance.setSelectedCurrency(null);
                AppUtils.clearCurrencyData();
                AppUtils.restartApp(this);
            }else if (AppPlugin.isShopneyMcEnabled() && data!=null &&
                    !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))){
                // The loading dialog is shown before the fetch starts. It is passed into
                // TabbarDialogCallback together with this activity.
                AlertDialog dialog = AppUtils.createLoadingDialog(this);
                dialog.show();
                ProductRepository.fetchDialogData( new TabbarDialogCallback(this,dialog));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The number of entries on the back stack picks the case. Example: two entries and history
        // ["Home","Shoes"] pops to one entry, shows "Shoes" and leaves ["Home"]. The next press
        // reaches the root, hides the back button, shows "Home" and empties the history.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            super.onBackPressed();
            backButton.setVisibility(View.VISIBLE);
            if (titleHistory.size() > 0) {
                titleView.setText(titleHistory.get(titleHistory.size() - 1));
                titleHistory.remove(titleHistory.size() - 1);
            }
        } else if (count == 1) {

            super.onBackPressed();
            backButton.setVisibility(View.GONE);
            if (!keepTitleOnRoot) {
                titleView.setVisibility(View.GONE);
                logoView.setVisibility(View.VISIBLE);
            }
            if (titleHistory.size() > 0) {
                titleView.setText(titleHistory.get(titleHistory.size() - 1));
                titleHistory.remove(titleHistory.size() - 1);
            }
        } else {
            // With an empty back stack the exit dialog is shown, and super.onBackPressed is not
            // called.
            AppUtils.showExitDialog(getActivityContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The menu is loaded fresh further down, so an older pending reload is dropped here.
        BelritoApplication.instance.menuReloadPending = false;
        setContentView(R.layout.activity_main_tabbar_theme1);

        AppDialogs dialog = new AppDialogs(getActivityContext());
        dialog.showRatingDialog();
        // Resets the shared static tab position to DEFAULT_POSITION (0) on each creation.
        ThemeBaseActivity.selectedTabPosition = DEFAULT_POSITION;
        tabbar = findViewById(R.id.tabBar);
        titleView = findViewById(R.id.titleTv);
        TextBinder.bind(FontWeight.MEDIUM, getActivityContext(), titleView, getActivityContext(), 0.075F);
        ImageView companyImage = findViewById(R.id.company_image);
        logoView = findViewById(R.id.compIv);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new BackButtonListener(this, 3));

        RelativeLayout toolbar = findViewById(R.id.toolbar);
        chatButton = findViewById(R.id.chat_button);
        configRealm = Realm.getDefaultInstance();
        // The chat button appears only when the first stored app config has chat enabled.
        if (RealmHelper.getFirstAppConfig(configRealm).isChatEnabled()) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }
        cartButton = findViewById(R.id.cart_button);
        cartButton.setOnClickListener(new CartButtonListener(this, 5));
        chatButton.setOnClickListener(new ChatButtonListener(this, 5));
        // Created before any event handler or back press can push or pop titles.
        titleHistory = new ArrayList<>();

        AppUtils.initAppSettings(getActivityContext());
        // loadMenu fills menuItems. The first entry is then opened without animation, so the first
        // page shows and its tab is marked selected, with no back button.
        loadMenu(null);
        if (menuItems != null && !menuItems.isEmpty()) {
            selectMenuItem(0, null, false, null);
        }

        completeSetup();
        // The launch extras are read only after completeSetup.
        Bundle extras = this.extras;
        if (extras != null) {
            // A launch with from=review opens the order page. The title comes from the first
            // MY_ORDER item for which RealmObject.isValid returns true. If there is none, the title view is
            // left as it was.
            String myOrderFilter = extras.getString("from");
            if (myOrderFilter != null
                    && myOrderFilter.equals("review")) {
                ParamsBuilder params = new ParamsBuilder();
                params.params.put("from", myOrderFilter);
                // Puts the order page in the container under the tag "orderMenu", with from=review
                // passed in its parameters.
                replaceFragment(R.id.container, this, AppUtils.createFragment("order", false,
                        this, params.build()),
                        "orderMenu", (short) 0);
                if (menuItems != null)
                for (Object menuItem : menuItems) {
                    if (menuItem instanceof MenuItem && ((MenuItem) menuItem).getType().equals("MY_ORDER")&&RealmObject.isValid((MenuItem) menuItem)) {
                        titleView.setVisibility(View.VISIBLE);
                        logoView.setVisibility(View.GONE);
                        titleView.setText(((MenuItem) menuItem).getTitle());
                        break;
                    }
                }
                // The order page opened from a review launch shows the back button.
                setBackButtonVisible(true);
            }
        }
        // The tab bar is filled only after the first page and any review redirect are in place.
        // Its tab-selection listener is attached last.
        prepareTabbar();

        tabbar.setAdapter(menuItems);
        tabbar.onTabSelectedListener = new ActivityDispatchCallback(this, 3);
    }

    @Override
    public void onDestroy() {
       // Closes the config Realm opened in onCreate, then clears the application-wide cached data.
       configRealm.close();

        BelritoApplication.instance.cachedData.clear();

        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMenuItemEvent event) {
        // A Realm instance local to this event. It is closed on both return paths.
        Realm realm = Realm.getDefaultInstance();
        if (event.menuId != null &&
                RealmHelper.findMenuItemById(realm, event.menuId) != null) {
            MenuItem item = RealmHelper.findMenuItemById(realm, event.menuId);
            // The parent is looked up only when the item has a parent id. ShopneyTabbar.onMore is
            // then asked about the parent if there is one, else about the item itself.
            MenuItem group = item.getParentId() == null ? null
                    : RealmHelper.findMenuItemById(realm, item.getParentId());
            // An entry reached through "more" opens as from there: "more" selected, its group and
            // the entry pushed over it, so back returns page by page.
            if (tabbar.onMore(group != null ? group : item)) {
                // Selects the last tab position (MAX_TABS - 1). This opens the "more" page first,
                // and the group and item pages are then stacked on top of it.
                selectMenuItem(ShopneyTabbar.MAX_TABS - 1, null, false, null);
                if (group != null) {
                    CommonGroupMenuAdapter.open(this, group, group.getTitle());
                }
                CommonGroupMenuAdapter.open(this, item, item.getTitle());
                // Closed here because the early return skips the close at the end.
                realm.close();
                return;
            }
            // Other items are opened directly and not animated, so they are treated as tab pages.
            openMenuItem(RealmHelper.findMenuItemById(realm, event.menuId), false, null);
        }
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a reload that was deferred while fragment state was saved. The menu is rebuilt
        // and MenuRefreshEvent is posted so the first item is reselected; only then is the flag
        // cleared.
        if (BelritoApplication.instance.menuReloadPending && tabbar != null) {
            loadMenu(null);
            prepareTabbar();
            tabbar.setAdapter(menuItems);
            EventBus.getDefault().post(new MenuRefreshEvent());
            BelritoApplication.instance.menuReloadPending = false;
        }
    }

    /**
     * Selects a menu item to open related activity or fragment.
     */
    public void selectMenuItem(int position, @Nullable Integer subMenuPosition, boolean animated,
                               @androidx.annotation.Nullable Short transition) {
        // position must be a valid index into menuItems. A MenuItem for which RealmObject.isValid returns
        // false is ignored. Of CustomMenu entries, only LOGOUT_MENU is acted on.
        if (menuItems.get(position) instanceof MenuItem) {
            MenuItem item = (MenuItem) menuItems.get(position);
            if (RealmObject.isValid(item)) {
                if (subMenuPosition != null && ((MenuItem) menuItems.get(position)).getChildren() != null
                        && ((MenuItem) menuItems.get(position)).getChildren().size() > subMenuPosition) {
                    openMenuItem((MenuItem) ((MenuItem) menuItems.get(position)).
                            getChildren().get(subMenuPosition), animated, transition);
                } else {
                    openMenuItem((MenuItem) menuItems.get(position), animated, transition);
                }
            }

        } else if (menuItems.get(position) instanceof CustomMenu) {
            // Only a CustomMenu of type LOGOUT_MENU is forwarded to openMenuEntry. Any other
            // CustomMenu is ignored.
            if (((CustomMenu) menuItems.get(position)).type
                    .equals("LOGOUT_MENU")) {
                openMenuEntry(menuItems.get(position), null, animated, null);
            }
        }
    }

    /**
     * Opens a related menu item activity or fragment.
     *
     * @param item the menu item
     */
    public final void openMenuItem(MenuItem item, boolean animated,
                              @androidx.annotation.Nullable Short transition) {

        // Only items with a title are reported to EventTracker.
        if (!TextUtils.isEmpty(item.getTitle())) {
            EventTracker.getInstance().trackMenuItemView(item);
        }
        String type = item.getType();
        // MORE_TAB replaces the container with the more-menu fragment and marks the tab whose id
        // is "moreMenuId". It shows the logo and sets keepTitleOnRoot to false.
        if (type.equals("MORE_TAB")) {
            setBackButtonVisible(false);
            Bundle bundle = new Bundle();
            Fragment f = new CommonMoreMenuFragment();
            f.setArguments(bundle);
            replaceFragment(R.id.container, this,
                    f, null, transition);
            this.tabbar.selectedMenuId = "moreMenuId";
            this.tabbar.refresh();
            titleView.setVisibility(View.GONE);
            // The title the pages pushed over "more" come back to.
            titleView.setText(item.getTitle());
            logoView.setVisibility(View.VISIBLE);
            keepTitleOnRoot = false;
        } else if (!type.equals("GROUP")) {
            openMenuEntry(item, null, animated, transition);
        }
        // The toolbar and tab bar are then updated by type. SHOWCASE, URL and LOYALTY show the
        // logo. Most other types show their title. MY_ACCOUNT and MY_ORDER are updated only when
        // logged in, and GROUP opens a group page. BASKET, SHOPNEY_MESSAGE, SEARCH and the
        // logged-out MY_ACCOUNT or MY_ORDER leave the toolbar and tab bar unchanged.
        if(!type.equals("SHOWCASE")
                && !type.equals("URL")
                && !type.equals("LOYALTY")) {
            if (!type.equals("BASKET")
                    && !type.equals("MY_ORDER")
                    && !type.equals("MY_ACCOUNT")
                    && !type.equals("GROUP")
                    && !type.equals("SHOPNEY_MESSAGE")
                    && !type.equals("SEARCH")) {
                // An item with no sub-URL opened without animation is a tab page, so its tab
                // becomes selected. An animated open is a pushed page, so it shows the back button
                // and leaves the tab selection alone.
                if(TextUtils.isEmpty(item.getSubUrl())) {
                    setBackButtonVisible(animated);
                    if (!animated) {
                        this.tabbar.selectedMenuId = ShopneyTabbar.tabId(item);
                        this.tabbar.refresh();
                    }
                }else{
                    setBackButtonVisible(animated);
                }
                // MORE_TAB also reaches this branch. This check stops it from overwriting the
                // logo-over-title setup made above.
                if (!type.equals("MORE_TAB")) {
                    titleView.setVisibility(View.VISIBLE);
                    logoView.setVisibility(View.GONE);
                    titleView.setText(item.getTitle());
                }
            } else if (type.equals("MY_ACCOUNT") && BelritoApplication.instance.loggedIn) {
                if (TextUtils.isEmpty(item.getSubUrl())) {
                    setBackButtonVisible(animated);
                    if (!animated) {
                        this.tabbar.selectedMenuId = ShopneyTabbar.tabId(item);
                        this.tabbar.refresh();
                    }
                }else{
                    // An account page with a sub-URL clears the selected tab id instead of marking
                    // the account tab.
                    this.tabbar.selectedMenuId= "";
                    this.tabbar.refresh();
                }
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(item.getTitle());
            } else if (type.equals("MY_ORDER") && BelritoApplication.instance.loggedIn) {
                if (TextUtils.isEmpty(item.getSubUrl())) {
                    setBackButtonVisible(animated);
                    if (!animated) {
                        this.tabbar.selectedMenuId = ShopneyTabbar.tabId(item);
                        this.tabbar.refresh();
                    }
                }else{
                    this.tabbar.selectedMenuId= "";
                    this.tabbar.refresh();
                }
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(item.getTitle());
            } else if (type.equals("GROUP")) {
                // The group fragment and the tab bar share the id from ShopneyTabbar.tabId, so the
                // group's tab is marked. This replacement always passes a null transition,
                // whatever was requested.
                String groupMenuId = ShopneyTabbar.tabId(item);
                Bundle bundle = new Bundle();
                CommonGroupMenuFragment f = new CommonGroupMenuFragment();
                f.groupId = groupMenuId;
                f.setArguments(bundle);
                this.tabbar.selectedMenuId = ShopneyTabbar.tabId(item);
                this.tabbar.refresh();
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(item.getTitle());
                replaceFragment(R.id.container, this,
                        f, null, null);
            }
        }else {
            // Pages of these three types show the logo. keepTitleOnRoot is cleared, so returning
            // to the root also shows the logo.
            if(TextUtils.isEmpty(item.getSubUrl())){
                setBackButtonVisible(animated);
                if(!animated) {
                    this.tabbar.selectedMenuId = ShopneyTabbar.tabId(item);
                    this.tabbar.refresh();
                }
            }else{
                this.tabbar.selectedMenuId= "";
                this.tabbar.refresh();
            }
            titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            keepTitleOnRoot= false;
        }
    }

    @Override
    public void onRootPage() {
        super.onRootPage();
        // The root page has nothing to go back to, so the back button is hidden.
        setBackButtonVisible(false);
    }

    public final void setBackButtonVisible(boolean visible) {
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
        } else  {
            backButton.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBackEvent event)
    {
        // Each push saves the current title on titleHistory. The back press that pops this page
        // restores that title.
        backButton.setVisibility(View.VISIBLE);
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        // Only the first push tells what the root page showed.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            keepTitleOnRoot = event.hasCustomTitle;
        }
        titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleChangeEvent event)
    {

        // The current title is pushed here too, without a back-stack change. A later back press
        // pops this entry, so the history can run ahead of the stack.
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuRefreshEvent event)
    {

        // A stopped screen shows no new page: onResume reloads and reselects once it is back.
        if (getSupportFragmentManager().isStateSaved()) {
            BelritoApplication.instance.menuReloadPending = true;
            return;
        }
        // Reselects the first menu item when the menu is non-empty.
        if (menuItems != null && !menuItems.isEmpty()) {
            selectMenuItem(0,null, false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuReloadEvent event)
    {
        // Same deferral as for MenuRefreshEvent: onResume performs the reload once fragment state
        // is no longer saved.
        if (getSupportFragmentManager().isStateSaved()) {
            BelritoApplication.instance.menuReloadPending = true;
            return;
        }
        // The order matters: menuItems is loaded, the tab bar is prepared, and then the bar gets
        // the new list.
        loadMenu(null);
        prepareTabbar();
        tabbar.setAdapter(menuItems);
        BelritoApplication.instance.menuReloadPending = false;

        // Posted after the adapter is set, so handlers that reselect the first item work on the
        // new menuItems.
        EventBus.getDefault().post(new MenuRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartClickEvent event)
    {

        // Runs the cart button's click listener, so a cart click event takes the same path as a
        // tap on the button.
        cartButton.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartRefreshEvent event)
    {

        // A cart change reads the menu again; the tab on show stays selected.
        loadMenu(null);
        prepareTabbar();
        tabbar.setAdapter(menuItems);
    }



}
