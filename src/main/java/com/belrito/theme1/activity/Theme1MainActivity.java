/*
 * Runs the main screen of one app theme: a drawer holding the menu list, a toolbar whose buttons
 * and title follow the fragment back stack, and an optional row with contact shortcuts and a
 * language and currency link. onCreate binds the views, loads the menu, builds that row from the
 * first stored ContactItem and the colour of menu row DEFAULT_POSITION, then acts on a "from"
 * extra. After that, EventBus events on the main thread drive selection, titles, drawer closing
 * and menu reloads. handleMenuItem is the shared path for opening an entry: it opens the page,
 * then updates the adapter's highlight and the toolbar. Title and back events push to titleHistory
 * and onBackPressed pops it.
 */
package com.belrito.theme1.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;

import app.model.AppPlugin;
import app.model.ContactItem;
import app.model.CustomMenu;
import app.model.FontWeight;
import app.model.LanguageEntry;
import app.model.MenuItem;

import com.belrito.R;

import action.CartClickListener;
import action.ChatClickListener;
import app.callback.ListClickListener;
import action.MenuClickListener;
import app.callback.NavigationRunnable;
import app.callback.ToolbarClickListener;

import event.CartRefreshEvent;
import event.MenuItemSelectedEvent;
import events.MenuRefreshEvent;
import events.MenuReloadEvent;
import events.OpenMenuItemEvent;
import event.ShowBackEvent;
import events.TitleChangeEvent;

import uievent.CartClickEvent;
import uievent.CloseDrawerEvent;
import uievent.CrashEvent;
import uievent.MenuClickEvent;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.network.MainThreadTask;
import app.network.ProductRepository;

import analytics.AnalyticsTracker;
import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.EventTracker;
import analytics.ParamsBuilder;
import analytics.RealmHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;

import app.theme1.handlers.MainItemClickListener;

import adapter.MenuAdapter;

import callback.SuggestJsonErrorListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends ThemeBaseActivity, from which it inherits titleView, titleHistory, menuItems, extras,
 * drawerCloseDelay, loadMenu, openMenuEntry, replaceFragment and completeSetup, since none of
 * these are declared in this class.
 */
@ActivityFunction
public class Theme1MainActivity extends ThemeBaseActivity {

    /**
     * Index of the menu row whose colour hex tints the contact row's dot, its separator and the
     * currency text. The static block at the end of the class sets it to 0.
     */
    public static final int DEFAULT_POSITION;
    /**
     * Adapter behind menuList. handleMenuItem writes its selectedRowId, selectedChildRowId and
     * expandedGroupIds, and menu reloads replace its menuItems list.
     */
    public MenuAdapter menuAdapter;
    public ListView menuList;
    public ImageView companyIcon;
    public ImageView companyImage;
    public FrameLayout menuButton;
    public DrawerLayout drawerLayout;
    public FrameLayout chatButton;
    public FrameLayout cartButton;
    public FrameLayout backButton;
    public LinearLayout fastActionLayout;
    /**
     * Copied from the last ShowBackEvent. When it is true, going back to the root keeps the title
     * visible instead of swapping it for the company icon.
     */
    public boolean hasCustomTitle;
    /** A menu refresh came while the screen was stopped: onResume opens row 0. */
    public boolean refreshPending;
    /** Holds the contact row's stored entries until the activity is destroyed. */
    private Realm contactRealm;

    /**
     * A language or store choice restarts the app, and a store choice first resets the store
     * selection and clears stored store data. Otherwise the drawer closes. A returned currency
     * then restarts the app under multi-currency, or reloads products behind a loading dialog
     * under the other currency plugin flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code of the language and currency screen
        if (requestCode == 900 && resultCode == RESULT_OK) {
            // A non-empty languageCode or multiStoreSelectedStore extra takes the restart path. A
            // null intent falls to the else branch, where every check also requires data to be
            // non-null.
            if (data != null && (!TextUtils.isEmpty(data.getStringExtra("languageCode")) || !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {

                if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                    AppUtils.resetStoreSelection();
                    RealmHelper.clearStoreData(
                            Realm.getDefaultInstance(),
                            getActivityContext(),
                            false,
                            false);
                }
                AppUtils.restartApp(this);
            } else {
                // The drawer closes before any currency check, so it closes even when neither
                // currency branch matches.
                closeDrawerIfOpen();
                if (AppUtils.isMultiCurrencyEnabled() && data != null && data.getSerializableExtra("currencyCode") != null) {
                    // The selected currency and cached currency data are cleared before the
                    // restart, so the new session does not reuse the old currency.
                    BelritoApplication.instance.setSelectedCurrency(null);
                    AppUtils.clearCurrencyData();
                    AppUtils.restartApp(this);
                } else if (AppPlugin.isShopneyMcEnabled() && data != null && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))) {

                    AlertDialog cartDialog;
                    cartDialog = AppUtils.createLoadingDialog(this);
                    // The dialog goes to the listener with the refresh call. Nothing in this
                    // method dismisses it.
                    cartDialog.show();

                    ProductRepository.refresh(new SuggestJsonErrorListener(this, cartDialog));
                }
            }
        }
    }

    /**
     * Back follows a fixed order. An open drawer only closes. Otherwise the back-stack count
     * chooses the case: with 2 or more entries the pop leaves a sub-page, so the back button
     * stays; with exactly 1 the pop reaches the root, so the menu button returns; with 0 the app
     * exits.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                // Restores the title pushed by the latest ShowBackEvent or TitleChangeEvent and
                // drops it from the history. An empty history leaves the current title.
                if (titleHistory.size() > 0) {
                    titleView.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            } else if (count == 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                // With a custom title, the root keeps showing the title instead of the company
                // icon.
                if(!hasCustomTitle) {
                    titleView.setVisibility(View.GONE);
                    companyIcon.setVisibility(View.VISIBLE);
                }
                if (titleHistory.size() > 0) {
                    titleView.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            } else {
                AppUtils.exitApp(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_theme1);
        new AppDialogs(this).showRatingDialog();

        menuList = (ListView) findViewById(R.id.listview);
        menuButton = (FrameLayout) findViewById(R.id.menu_button);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        fastActionLayout = (LinearLayout) findViewById(R.id.fastActionLayout);
        titleView = (BelritoTextView) findViewById(R.id.titleTv);
        titleView.applyFont(this, AppUtils.getFontName(this, FontWeight.MEDIUM.toString()));

        companyImage = (ImageView) findViewById(R.id.company_image);
        companyIcon = (ImageView) findViewById(R.id.compIv);
        backButton = (FrameLayout) findViewById(R.id.backBtn);
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        chatButton = (FrameLayout) findViewById(R.id.chat_button);
        boolean chatEnabled;
        // Try-with-resources closes this Realm, so only the boolean leaves the block.
        try (Realm settingsRealm = Realm.getDefaultInstance()) {
            chatEnabled = RealmHelper.getAppSettings(settingsRealm).isChatEnabled();
        }
        if(chatEnabled) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }
        cartButton = (FrameLayout) findViewById(R.id.cart_button);
        cartButton.setOnClickListener(new CartClickListener(this, 3));
        chatButton.setOnClickListener(new ChatClickListener(this, 4));
        menuList.setOnItemClickListener(new MainItemClickListener(this));

        // Must exist before any title event or back press reads or pushes to it.
        titleHistory = new ArrayList<>();

        AppUtils.applyLocale(this);

        // The checks below read menuItems right after this call, so the menu must be loaded first.
        loadMenu(new MainThreadTask(this, 1));

        // The contact row and the currency link are built only when the menu has entries, because
        // row DEFAULT_POSITION supplies their colour.
        if (menuItems != null && !menuItems.isEmpty()) {
            View fastActionProfile = LayoutInflater.from(this).inflate(R.layout.layout_fast_action_theme1, fastActionLayout, false);

            View sv = fastActionProfile.findViewById(R.id.seperatorV);
            BelritoTextView primaryTv = (BelritoTextView) fastActionProfile.findViewById(R.id.primarySocialTv);
            BelritoTextView secondaryTv = (BelritoTextView) fastActionProfile.findViewById(R.id.secondarySocialTv);
            ViewGroup fastActionParentLy = (ViewGroup) fastActionProfile.findViewById(R.id.fastActionParentLy);
            ImageView dotIv = (ImageView) fastActionProfile.findViewById(R.id.line);

            // An empty hex keeps the layout's colours. Color.parseColor throws
            // IllegalArgumentException on a non-empty string it cannot parse.
            if (!TextUtils.isEmpty(((MenuItem) menuItems.get(DEFAULT_POSITION)).getColorHex())) {
                dotIv.setColorFilter(Color.parseColor(((MenuItem) menuItems.get(DEFAULT_POSITION)).getColorHex()), PorterDuff.Mode.SRC_IN);
                sv.setBackgroundColor(Color.parseColor(((MenuItem) menuItems.get(DEFAULT_POSITION)).getColorHex()));
            }

            primaryTv.applyFont(this, AppUtils.getFontName(this, FontWeight.MEDIUM.toString()));
            secondaryTv.applyFont(this, AppUtils.getFontName(this, FontWeight.MEDIUM.toString()));

            // This Realm stays open in contactRealm until onDestroy, because the views bound below
            // keep using the ContactItem it returned, and Realm objects need their instance open.
            final Realm realm = Realm.getDefaultInstance();
            contactRealm = realm;
            ContactItem item = realm.where(ContactItem.class).findFirst();
            if (item != null) {
                item.bindViews(this, primaryTv, secondaryTv, ((MenuItem) menuItems.get(DEFAULT_POSITION)).getColorHex());

                item.bindClickListener(this, primaryTv, item.getPrimaryItem(), null, null, null);
                item.bindClickListener(this, secondaryTv, item.getSecondaryItem(), null, null, null);
                // The dot sits between the two entries, so it hides when either one is absent.
                if (item.getSecondaryItem() == null || item.getPrimaryItem() == null) {
                    dotIv.setVisibility(View.GONE);
                }
            } else {
                dotIv.setVisibility(View.GONE);
            }

            // With no ContactItem, or one with neither entry, the shortcut part of the row hides.
            if (item == null || (item.getPrimaryItem() == null && item.getSecondaryItem() == null)) {
                fastActionParentLy.setVisibility(View.GONE);
            }

            // The row is added when there is a contact entry or any language, currency or store
            // option; otherwise it is never added. Example: every plugin flag off, multi-language
            // off, and a ContactItem with only a primary entry. The condition is false, so the row
            // is added and setupCurrencyView then hides currencyTv.
            if (!(AppPlugin.isShopneyMcEnabled()
                    || AppUtils.isMultiCurrencyEnabled()
                    || AppUtils.isMultiStoreEnabled()
                    || BelritoApplication.instance.multiLanguageEnabled)
                    && (item == null || (item.getPrimaryItem() == null && item.getSecondaryItem() == null))) {
                sv.setVisibility(View.GONE);
            } else {
                fastActionLayout.addView(fastActionProfile);
                setupCurrencyView();
            }
        }


        if (extras != null) {
            String intentSource = extras.getString("from");
            if (intentSource != null) {
                // "review" opens the order fragment directly and takes its title from the first
                // MY_ORDER entry accepted by RealmObject.isValid. If none matches, the title stays as it was.
                if (intentSource.equals("review")) {
                    ParamsBuilder paramsBuilder = new ParamsBuilder();
                    paramsBuilder.params.put("from", intentSource);
                    replaceFragment(R.id.container, this, AppUtils.createFragment("order", false, this, paramsBuilder.build()), null, (short) 0);
                    for (Object object : menuItems) {
                        if (object instanceof MenuItem && ((MenuItem) object).getType().equals("MY_ORDER") && RealmObject.isValid((MenuItem) object)) {
                            titleView.setVisibility(View.VISIBLE);
                            companyIcon.setVisibility(View.GONE);
                            titleView.setText(((MenuItem) object).getTitle());
                            break;
                        }
                    }
                } else if (intentSource.equals("order")) {
                    // Simulates a tap on row 0, so it goes through the MainItemClickListener set
                    // above, just like a real tap.
                    menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, menuList.getAdapter().getItemId(0));
                }
            }
        }


        String logoUrl;
        try (Realm settingsRealm = Realm.getDefaultInstance()) {
            logoUrl = RealmHelper.getAppSettings(settingsRealm).getLogoUrl();
        }
        // An empty or null logo URL falls back to the placeholder drawable.
        if (!TextUtils.isEmpty(logoUrl)) {
            RequestBuilder<Drawable> logoRequest = Glide.with(getActivityContext()).load(logoUrl);
            logoRequest.apply(new RequestOptions());
            // DiskCacheStrategy.ALL caches both the original and the transformed image, so later
            // launches can load the logo from disk.
            logoRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            logoRequest.into(companyImage);
        } else {
            RequestManager requestManager = Glide.with(getActivityContext());
            android.support.v4.media.d_2.c(R.drawable.logo_placeholder, requestManager, companyImage);
        }

        companyImage.setOnClickListener(new ListClickListener(menuList, 3));

        menuButton.setOnClickListener(new MenuClickListener(this, 6));

        completeSetup();

        // Posted 100 ms later on the looper of the thread running onCreate, so the runnable runs
        // after onCreate has returned.
        new Handler(Looper.myLooper()).postDelayed(new NavigationRunnable(this, 2), 100);
    }

    @Override
    public void onDestroy() {
        // Closing and nulling contactRealm means a second pass here skips it.
        if (contactRealm != null) {
            contactRealm.close();
            contactRealm = null;
        }
        Realm.getDefaultInstance().close();
        // Clears the application-wide cachedData when this screen is destroyed.
        BelritoApplication.instance.cachedData.clear();
        super.onDestroy();
    }

    /**
     * A null id, or one no menu item matches, does nothing. handleMenuItem runs inside the try,
     * while the Realm that found the item is still open. The finally closes it only afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMenuItemEvent menuEvent) {
        if (menuEvent.menuId != null) {
            Realm realm = Realm.getDefaultInstance();
            try {
                if (RealmHelper.findMenuItem(realm, menuEvent.menuId) != null) {
                    MenuItem menuItem = RealmHelper.findMenuItem(realm, menuEvent.menuId);
                    handleMenuItem(menuItem);
                }
            } finally {
                realm.close();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // menuNeedsRefresh on the application makes the menu reload once here, and then the flag
        // is cleared.
        if (BelritoApplication.instance.menuNeedsRefresh) {
            loadMenu(null);
            // An empty reload leaves the adapter showing its previous list.
            if (menuItems != null && !menuItems.isEmpty()) {
                menuAdapter.menuItems = menuItems;
                menuAdapter.notifyDataSetChanged();
            }

            BelritoApplication.instance.menuNeedsRefresh = Boolean.FALSE;
        }
        // Not when onPostResume opens the entry that asked for the login.
        if (refreshPending && BelritoApplication.instance.pendingMenuId == null) {
            onEvent(new MenuRefreshEvent());
        }
        // Cleared on every resume, so a refresh held back while a menu id was pending is dropped
        // rather than run on a later resume.
        refreshPending = false;
    }

    /**
     * Builds the text "language, currency | change" and opens the chooser for code 900 on tap.
     * Example: locale language "fr", a list entry with code "FR" and native name "français", and
     * currency "EUR" give capitalize("français") + ", EUR | " + the change string. With none of
     * the five flags set, the view is hidden.
     */
    public final void setupCurrencyView() {
        BelritoTextView currencyView = (BelritoTextView) findViewById(R.id.currencyTv);
        // Only used for lower-casing, so the code comparison does not depend on the device
        // locale's case rules.
        Locale locale = new Locale("en");
        if (AppPlugin.isShopifyLocaleEnabled()
                || AppPlugin.isWeglotEnabled()
                || AppPlugin.isShopneyMcEnabled()
                || AppUtils.isMultiCurrencyEnabled()
                || BelritoApplication.instance.multiLanguageEnabled) {
            String currencyCode = "";
            if (BelritoApplication.instance.getSelectedCurrency() != null) {
                currencyCode = BelritoApplication.instance.getSelectedCurrency().code;
            }
            // The plugin's currency code replaces the app's selected currency only when
            // multi-currency is off.
            if (!AppUtils.isMultiCurrencyEnabled() && AppPlugin.isShopneyMcEnabled()) {
                currencyCode = AppPlugin.getSelectedCurrencyCode();
            }
            String titleString = "";

            if (!TextUtils.isEmpty(((MenuItem) menuItems.get(DEFAULT_POSITION)).getColorHex())) {
                currencyView.setTextColor(Color.parseColor(((MenuItem) menuItems.get(DEFAULT_POSITION)).getColorHex()));
            }
            currencyView.applyFont(this, AppUtils.getFontName(this, FontWeight.DEFAULT.toString()));

            if (AppPlugin.isWeglotEnabled() || AppPlugin.isShopifyLocaleEnabled()) {
                String currentLanguage = "";
                // There is no break, so the last matching entry wins. With no match,
                // currentLanguage stays empty.
                for (LanguageEntry languageOption : AppPlugin.getLanguageList()) {
                    if (languageOption.getCode().toLowerCase(locale).equals(AppUtils.getCurrentLocale().getLanguage().toLowerCase(locale))) {
                        currentLanguage = languageOption.getNativeName();
                    }
                }
                if (TextUtils.isEmpty(currentLanguage) && AppPlugin.isWeglotEnabled()) {
                    Locale currentLocale = null;
                    // A stored value such as "pt-BR" splits into language "pt" and country "BR". A
                    // value without a hyphen gives no Locale, so the language part stays empty.
                    if (BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-").length >= 2) {
                        currentLocale = new Locale(
                                BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[0],
                                BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[1]);
                    }
                    if (currentLocale != null) {
                        // getDisplayLanguage names the language in the device's default locale,
                        // not in the language itself.
                        currentLanguage = currentLocale.getDisplayLanguage();
                    }
                }

                titleString = AppUtils.capitalize(currentLanguage) + ", " + currencyCode + " | " + getString(R.string.multi_currency_text_change);
            } else {
                titleString =
                        AppUtils.getLanguageDisplayName(AppUtils.getSelectedLanguage(this)) + ", " + currencyCode + " | " + getString(R.string.multi_currency_text_change);
            }

            currencyView.setText(titleString);

            currencyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(
                            Theme1MainActivity.this,
                            CommonChooseLanguageAndCurrencyActivity.class);
                    // The result arrives in onActivityResult under code 900.
                    startActivityForResult(intent, 900);
                }
            });
        } else {
            currencyView.setVisibility(View.GONE);
        }
    }

    /**
     * 203 answers the call permission the contact row's phone entry asked for: its number is
     * called, or with the permission refused put in the dialler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Realm realm = Realm.getDefaultInstance();
        try {
            ContactItem contact = realm.where(ContactItem.class).findFirst();
            // The Realm opens before this check, so the finally closes it on every path, including
            // the early return.
            if (requestCode != 203 || contact == null) {
                return;
            }
            // The primary entry is checked before the secondary one. Only the first entry of type
            // PHONE is used.
            for (app.model.IdentifiedRecord entry : new app.model.IdentifiedRecord[]{contact.getPrimaryItem(), contact.getSecondaryItem()}) {
                if (entry != null && "PHONE".equals(entry.f())) {
                    // An empty grantResults, which an interrupted request returns, counts as
                    // refused, so the dialler opens instead of a direct call.
                    boolean granted = grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED;
                    startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + entry.x())));
                    return;
                }
            }
        } finally {
            realm.close();
        }
    }

    /** A root page: the menu button instead of back. */
    @Override
    public void onRootPage() {
        super.onRootPage();
        backButton.setVisibility(View.GONE);
        menuButton.setVisibility(View.VISIBLE);
    }

    /**
     * The null check allows calls before onCreate binds drawerLayout. isDrawerVisible is also true
     * for a drawer that is partly open.
     */
    public void closeDrawerIfOpen() {
        if (drawerLayout != null && drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * position indexes menuItems directly, which works because the adapter is given the same list
     * in the same order.
     */
    public void handleItemClick(int position) {
        // Only MenuItem entries accepted by RealmObject.isValid and LOGOUT_MENU custom menus are opened; any
        // other entry only scrolls.
        if (menuItems.get(position) instanceof MenuItem && RealmObject.isValid((MenuItem) menuItems.get(position))) {
            handleMenuItem((MenuItem) menuItems.get(position));
            menuList.smoothScrollToPosition(position);
        } else if (menuItems.get(position) instanceof CustomMenu &&
                ((CustomMenu) menuItems.get(position)).type.equals("LOGOUT_MENU")) {
            openMenuEntry(menuItems.get(position), null, false, null);

        }
        menuList.smoothScrollToPosition(position);
    }

    /**
     * Every item except GROUP is opened first, and the branches below only update highlight and
     * toolbar. A top-level item sets selectedRowId to its id and clears the child selection. A
     * child clears selectedRowId and sets selectedChildRowId to parent id plus id, e.g. "g1" and
     * "p7" give "g1p7". MY_ACCOUNT and MY_ORDER change nothing while logged out. BASKET, SEARCH
     * and the message type open without changing highlight or title.
     */
    public final void handleMenuItem(MenuItem item) {
        if (!TextUtils.isEmpty(item.getTitle())) {
            EventTracker.getInstance().trackMenuItemView(item);
        }

        String itemType = item.getType();
        if (!itemType.equals("GROUP")) {
            closeDrawerIfOpen();
            openMenuEntry(item, null, false, null);
        }
        if (itemType.equals("SHOWCASE") || itemType.equals("URL") || itemType.equals("LOYALTY")) {
            if (TextUtils.isEmpty(item.getParentId())) {
                menuAdapter.selectedRowId = item.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildRowId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedRowId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildRowId = item.getParentId() + item.getId();
                menuAdapter.notifyDataSetChanged();
            }
            // These types show the company icon in place of a title.
            titleView.setVisibility(View.GONE);
            companyIcon.setVisibility(View.VISIBLE);
        } else if (itemType.equals("BASKET") || itemType.equals("SEARCH") || itemType.equals("MY_ORDER") || itemType.equals("MY_ACCOUNT") || itemType.equals("GROUP") || itemType.equals("SHOPNEY_MESSAGE")) {
            if (itemType.equals("MY_ACCOUNT") && (BelritoApplication.instance.loggedIn)) {
                if (TextUtils.isEmpty(item.getParentId())) {
                    menuAdapter.selectedRowId = item.getId();
                    menuAdapter.notifyDataSetChanged();
                    menuAdapter.selectedChildRowId = "";
                    menuAdapter.notifyDataSetChanged();
                } else {
                    menuAdapter.selectedRowId = "";
                    menuAdapter.notifyDataSetChanged();
                    menuAdapter.selectedChildRowId = item.getParentId() + item.getId();
                    menuAdapter.notifyDataSetChanged();
                }
                titleView.setVisibility(View.VISIBLE);
                companyIcon.setVisibility(View.GONE);
                titleView.setText(item.getTitle());
            } else if (itemType.equals("MY_ORDER") && (BelritoApplication.instance.loggedIn)) {
                if (TextUtils.isEmpty(item.getParentId())) {
                    menuAdapter.selectedRowId = item.getId();
                    menuAdapter.notifyDataSetChanged();
                    menuAdapter.selectedChildRowId = "";
                    menuAdapter.notifyDataSetChanged();
                } else {
                    menuAdapter.selectedRowId = "";
                    menuAdapter.notifyDataSetChanged();
                    menuAdapter.selectedChildRowId = item.getParentId() + item.getId();
                    menuAdapter.notifyDataSetChanged();
                }
                titleView.setVisibility(View.VISIBLE);
                companyIcon.setVisibility(View.GONE);
                titleView.setText(item.getTitle());
            } else if (itemType.equals("GROUP")) {
                // A top-level group only toggles its id in expandedGroupIds, so a second tap
                // collapses it. It opens no page.
                if (TextUtils.isEmpty(item.getParentId())) {
                    if (!menuAdapter.expandedGroupIds.contains(item.getId())) {
                        menuAdapter.expandedGroupIds.add(item.getId());
                    } else {
                        menuAdapter.expandedGroupIds.remove(item.getId());
                    }
                    menuAdapter.notifyDataSetChanged();
                } else {
                    // A nested group is opened as a page with its title, unlike a top-level one.
                    titleView.setText(item.getTitle());
                    titleView.setVisibility(View.VISIBLE);
                    companyIcon.setVisibility(View.GONE);
                    closeDrawerIfOpen();
                    menuAdapter.selectedRowId = "";
                    menuAdapter.notifyDataSetChanged();
                    menuAdapter.selectedChildRowId = item.getParentId() + item.getId();
                    menuAdapter.notifyDataSetChanged();
                    openMenuEntry(item, null, false, null);
                }
            }
        } else {
            // All other types take the standard path: highlight the row and show the item title.
            if (TextUtils.isEmpty(item.getParentId())) {
                menuAdapter.selectedRowId = item.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildRowId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedRowId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildRowId = item.getParentId() + item.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.VISIBLE);
            companyIcon.setVisibility(View.GONE);
            titleView.setText(item.getTitle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemSelectedEvent event) {
        handleMenuItem(event.menuItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuClickEvent event) {
        // Opens the drawer and logs a menu screen view.
        drawerLayout.openDrawer(GravityCompat.START);
        AnalyticsTracker.getInstance().logScreenView(this, AnalyticsTracker.ScreenName.MENU.toString());
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBackEvent event) {
        backButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);
        // Pushes the current title before replacing it, so onBackPressed can restore it later.
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        // Each event overwrites the flag; it is not restored when going back.
        hasCustomTitle = event.hasCustomTitle;
        titleView.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(new ToolbarClickListener(this, 5));
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleChangeEvent event) {
        // Pushes to the same history as ShowBackEvent, so a later back press restores the title
        // from before this change.
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        titleView.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.GONE);
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuRefreshEvent menuRefreshEvent) {
        // A stopped screen shows no new page, so the title and highlight would not match it.
        if (getSupportFragmentManager().isStateSaved()) {
            refreshPending = true;
            return;
        }
        // An empty menu has no first row to select.
        if (menuList.getAdapter().isEmpty()) {
            return;
        }
        // drawerCloseDelay is 0 during the simulated tap on row 0 and is set to 320 afterwards.
        drawerCloseDelay = 0;
        menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, menuList.getAdapter().getItemId(0));
        drawerCloseDelay = 320;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuReloadEvent menuRefreshEvent) {
        loadMenu(null);
        // Unlike onResume, this assigns the list even when it is empty and ignores
        // menuNeedsRefresh. Clearing the flag stops the next onResume from reloading again.
        menuAdapter.menuItems = menuItems;
        menuAdapter.notifyDataSetChanged();

        BelritoApplication.instance.menuNeedsRefresh = Boolean.FALSE;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDrawerEvent event) {
        closeDrawerIfOpen();
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartClickEvent event) {
        // Goes through the CartClickListener set on cartButton in onCreate.
        cartButton.callOnClick();
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrashEvent event) {
        // This always throws, so the app crashes on the main thread when this event arrives.
        throw new NullPointerException();
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartRefreshEvent event) {
        // A cart change becomes a menu reload through the bus and reaches every MenuReloadEvent
        // subscriber, including this class when it is registered.
        EventBus.getDefault().post(new MenuReloadEvent());
    }

    static {
        // Makes row 0 the colour source used by onCreate and setupCurrencyView.
        DEFAULT_POSITION = 0;
    }
}
