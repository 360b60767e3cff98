/*
 * Runs one of four deferred actions by mode against host and payload. Mode 0 re-enables an address
 * form and shows a warning, 1 appends product reviews to a list adapter, and 2 shows an info
 * dialog with a message. Any other value answers a web page's permission request. Such a request
 * is granted only when its origin host equals the host of the "url" argument of the fragment
 * hosting the web client; otherwise it is denied. Granting audio capture also asks for the app's
 * record-audio permission when it is not yet held.
 */
package app.callback;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.PermissionRequest;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ui.e0_2;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.BaseFragment;

import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.List;
import java.util.Objects;

import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.FullscreenWebChromeClient;
import com.belrito.R;

public final class PermissionReviewRunnable implements Runnable {
    public final int mode;
    public final Object host;
    public final Object payload;

    public PermissionReviewRunnable(Object host, Object payload, int mode) {
        this.mode = mode;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                CommonChooseAdressActivity chooseAddressActivity = (CommonChooseAdressActivity) host;
                Object[] args = (Object[]) payload;
                // The save button is re-enabled and the spinner hidden first. A null payload, an
                // empty array or a null first element falls back to the generic error text.
                chooseAddressActivity.saveButton.setEnabled(true);
                chooseAddressActivity.progressBar.setVisibility(View.GONE);
                AppDialogs 
                        dialogs = new AppDialogs(chooseAddressActivity);
                String message = (args == null || args.length <= 0 || args[0] == null) ? chooseAddressActivity.getString(R.string.ann_error_has_occured) : (String) args[0];
                String buttonText = chooseAddressActivity.getString(R.string.button_title_ok).toUpperCase();
                dialogs.showWarningDialog(message, buttonText, null, false);
                return;
            }
            case 1: {
                CommonReviewListActivity reviewListActivity = (CommonReviewListActivity) host;
                Object[] args = (Object[]) payload;
                ReviewListAdapter reviewListAdapter = reviewListActivity.adapter;

                // args[0] must be the response wrapper. The reviews it returns are appended to the
                // adapter's existing list, so pages accumulate and a repeated page would appear
                // twice.
                List<ProductReview> limit = ((ProductReviewResponseWrapper) args[0]).b();
                /**
                 * Add review objects to lsit and update the view
                 */
                reviewListAdapter.reviews.addAll(limit);
                // notifyDataSetChanged redraws every row, not just the appended ones.
                reviewListAdapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                AppDialogs dialogs = (AppDialogs) host;
                String message = (String) payload;
                AppUtils.showInfoDialog((Activity) dialogs.context, new e0_2(dialogs, 5), message);
                return;
            }
            default: {
                FullscreenWebChromeClient webChromeClient = (FullscreenWebChromeClient) this.host;
                PermissionRequest permissionRequest = (PermissionRequest) payload;
                Objects.requireNonNull(webChromeClient);

                // Only the site of the page the app opened (its "url" argument) gets what it asks for.
                Bundle opened = webChromeClient.host instanceof BaseFragment ? ((BaseFragment) webChromeClient.host).getArguments() : null;
                // Any host other than a BaseFragment, or a fragment with no arguments, leads to
                // denial, since only a fragment's arguments are consulted. The two hosts are
                // compared as plain strings.
                if (opened == null || !String.valueOf(Uri.parse(opened.getString("url")).getHost()).equals(permissionRequest.getOrigin().getHost())) {
                    permissionRequest.deny();
                    return;
                }
                // Every requested resource is granted at once; the loop that follows only deals
                // with the Android runtime permission for audio.
                permissionRequest.grant(permissionRequest.getResources());
                String[] resources = permissionRequest.getResources();
                for (int index = 0; index < resources.length; index++) {
                    if (resources[index].equals("android.webkit.resource.AUDIO_CAPTURE")) {
                        Object hostObject = webChromeClient.host;
                        if (hostObject instanceof BaseFragment) {
                            // A checkSelfPermission result of 0 is
                            // PackageManager.PERMISSION_GRANTED and skips the request. Otherwise
                            // RECORD_AUDIO is requested with code 123, and the answer goes to the
                            // activity's permission-result callback, not back to this web request.
                            if (ContextCompat.checkSelfPermission(((BaseFragment) hostObject).getActivity(),
                                    "android.permission.RECORD_AUDIO") != 0) {
                                ActivityCompat.requestPermissions(((BaseFragment) webChromeClient.host).getActivity(),
                                        new String[]{"android.permission.RECORD_AUDIO"}, 123);
                            }
                        } else if (hostObject instanceof BelritoBaseActivity) {
                            if (ContextCompat.checkSelfPermission((BelritoBaseActivity) hostObject,
                                    "android.permission.RECORD_AUDIO") != 0) {
                                ActivityCompat.requestPermissions((BelritoBaseActivity) webChromeClient.host,
                                        new String[]{"android.permission.RECORD_AUDIO"}, 123);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
