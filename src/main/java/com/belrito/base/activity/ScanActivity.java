package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.List;
import java.util.Map;

import analytics.RealmHelper;
import app.callback.AuthPreviewTask;
import app.callback.ProfileClickListener;
import app.callback.PushNotificationClickListener;
import app.callback.ScanClickListener;
import app.callback.AlertOkRunnable;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.PreviewAuthResponseDto;
import app.callback.CategoryClickListener;

/**
 * The preview app's start: the store owner scans the code of a store (or types it, on the preview
 * login), the backend authenticates the preview, and the store opens with the preview's session.
 * The last preview can be opened again without scanning.
 */
public class ScanActivity extends BelritoBaseActivity {

    public SharedPreferences preferences;
    /** The token of the preview shown last. */
    public String accessToken;
    public View progressView;
    public View loadingView;
    public View previewLayout;
    public View previewButton;
    public TextView previewStoreText;
    public String themeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        preferences = BelritoApplication.instance.preferences;
        accessToken = preferences.getString("previewAccessToken", "");
        loadingView = findViewById(R.id.loadingView);
        progressView = loadingView;
        previewLayout = findViewById(R.id.previewLayout);
        previewButton = findViewById(R.id.previewBtn);
        previewStoreText = findViewById(R.id.previewStoreTv);
        findViewById(R.id.scanBtn).setOnClickListener(new CategoryClickListener(this, 1));
        findViewById(R.id.previewLoginBtn).setOnClickListener(
                v -> startActivityForResult(new Intent(this, CommonPreviewLoginActivity.class), 300));
        findViewById(R.id.messageBtn).setOnClickListener(new ScanClickListener(this));
        findViewById(R.id.profileBtn).setOnClickListener(new ProfileClickListener(this));
        findViewById(R.id.pushNotificationBtn).setOnClickListener(new PushNotificationClickListener(this));
        previewButton.setOnClickListener(v -> openPreview(this, preferences.getString("previewStoreId", null),
                preferences.getString("previewShopUrl", null)));
        updatePreview(preferences.getBoolean("hasPreview", false) ? preferences.getString("previewShopUrl", null) : null);
    }

    public Context currentContext() {
        return this;
    }

    /** Shows the last preview's store to open again, or hides it for null. */
    public void updatePreview(@Nullable Object shopUrl) {
        previewLayout.setVisibility(shopUrl == null ? View.GONE : View.VISIBLE);
        previewButton.setVisibility(shopUrl == null ? View.GONE : View.VISIBLE);
        previewStoreText.setText(shopUrl == null ? "" : shopUrl.toString());
    }

    /** Opens the code scanner's camera; its result comes back in onActivityResult. */
    public void restartScan() {
        new IntentIntegrator(this)
                .setCaptureActivity(CaptureActivityPortrait.class)
                .setOrientationLocked(false)
                .setBeepEnabled(false)
                .initiateScan();
    }

    public static void resumeScanning(ScanActivity activity) {
        activity.restartScan();
    }

    /** An option of the scan screen: "message" opens the chats with the store. */
    public static void handleOption(ScanActivity activity, String option) {
        if ("message".equals(option)) {
            activity.startActivity(new Intent(activity, ChatListScreen.class));
        }
    }

    /**
     * A section of the scan screen on the account's page screen: "your_profile" the profile (a
     * guest signs in first once a store's setup is stored, which the login's analytics read;
     * before, it opens as the other sections do), "push_notification" the notifications sent to
     * this device.
     */
    public static void openSection(ScanActivity activity, String section) {
        if ("your_profile".equals(section) && !BelritoApplication.instance.loggedIn
                && hasAppInfo()) {
            activity.startActivityForResult(new Intent(activity, CommonLoginActivity.class), 301);
            return;
        }
        activity.startActivity(new Intent(activity, CommonProfileDetailActivity.class).putExtra("from", section));
    }

    private static boolean hasAppInfo() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return RealmHelper.getAppInfo(realm) != null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 301) {
            // Signed in from the profile section: the profile opens.
            if (resultCode == Activity.RESULT_OK) {
                openSection(this, "your_profile");
            }
            return;
        }
        if (requestCode == 300) {
            // The preview login typed a code instead of scanning one.
            if (resultCode == Activity.RESULT_OK && data != null) {
                authenticatePreview(data.getStringExtra("previewCode"));
            }
            return;
        }
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scan == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (!TextUtils.isEmpty(scan.getContents())) {
            authenticatePreview(scan.getContents().trim());
        }
    }

    /** Asks the backend for the preview of a store's code (/authenticate/preview). */
    public void authenticatePreview(String code) {
        loadingView.setVisibility(View.VISIBLE);
        AuthenticateDto request = new AuthenticateDto().previewCode(code);
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient)
                    .authenticatePreviewAsync(request, new PreviewCallback(this, request));
        } catch (ApiException e) {
            runOnUiThread(new AuthPreviewTask(new PreviewCallback(this, request), request, e, e.getMessage()));
        }
    }

    /** Keeps the preview's session: its token, store, address, logo and theme. */
    public static void savePreviewSession(ScanActivity activity, String token, String storeId, String shopUrl,
                                          String logoUrl, String themeId) {
        activity.accessToken = token;
        activity.preferences.edit()
                .putString("previewAccessToken", token)
                .putBoolean("hasPreview", true)
                .putString("previewStoreId", storeId)
                .putString("previewShopUrl", shopUrl)
                .putString("previewLogoUrl", logoUrl)
                .putString("previewThemeId", themeId)
                .apply();
    }

    /**
     * Opens the previewed store: the backend answers for it with the preview's token from now on,
     * and the app starts again from its start screen, which loads that store.
     */
    public static void openPreview(ScanActivity activity, String storeId, String shopUrl) {
        BelritoApplication.instance.apiClient.setCredential(activity.preferences.getString("previewAccessToken", null));
        Intent start = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (start == null) {
            return;
        }
        start.putExtra("storeId", storeId);
        start.putExtra("shopUrl", shopUrl);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(start);
        activity.finish();
    }

    /** The /authenticate/preview answer, handled on the screen's thread. */
    public static final class PreviewCallback implements ApiCallback<PreviewAuthResponseDto> {
        public final ScanActivity scanActivity;
        public final AuthenticateDto request;

        public PreviewCallback(ScanActivity scanActivity, AuthenticateDto request) {
            this.scanActivity = scanActivity;
            this.request = request;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            scanActivity.runOnUiThread(() -> {
                new AuthPreviewTask(this, request, e, e.getMessage()).run();
                scanActivity.showMessage(scanActivity.getString(R.string.preview_alert_message_invalid_code),
                        new AlertOkRunnable(new PlayStoreDialogListener(scanActivity), 1));
            });
        }

        @Override
        public void onSuccess(PreviewAuthResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
            // The preview's data are kept for the start, its session saved, then the preview opens.
            scanActivity.runOnUiThread(new app.callback.RunnableDispatcher(this, result, 2));
        }

        @Override
        public void b(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void d(long bytesRead, long contentLength, boolean done) {
        }
    }

    /** Shows a message; OK dismisses it, then runs afterOk when there is one. */
    void showMessage(String message, @Nullable Runnable afterOk) {
        BelritoAlertDialogBuilder alert = new BelritoAlertDialogBuilder(this,
                getString(R.string.alert_title_warning).toUpperCase(), message,
                getString(R.string.button_title_ok).toUpperCase(), null, 0, -1);
        alert.getPositiveButton().setVisibility(View.VISIBLE);
        alert.getPositiveButton().setOnClickListener(v -> {
            alert.dialog.dismiss();
            if (afterOk != null) {
                afterOk.run();
            }
        });
        alert.show();
    }

    /** The dialog of a code that opens no store: its OK scans again. */
    public static final class PlayStoreDialogListener {
        public final ScanActivity scanActivity;

        public PlayStoreDialogListener(ScanActivity scanActivity) {
            this.scanActivity = scanActivity;
        }
    }
}
