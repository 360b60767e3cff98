/*
 * Opens the system file picker for a WebView's file inputs from a Fragment or Activity host,
 * keeping the WebView's callback in filePathCallback.
 */
package analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class FileChooserClient extends WebChromeClient {
    public final Object host;
    public ValueCallback<Uri[]> filePathCallback;

    public FileChooserClient(Object host) {
        this.host = host;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCb, FileChooserParams fileChooserParams) {
        // A chooser still pending is answered with null, which the WebView reads as cancelled,
        // before the new callback is kept.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

        this.filePathCallback = filePathCb;
        Intent intent = fileChooserParams.createIntent();
        try {
            // A host that is neither Fragment nor Activity starts nothing, yet true is returned
            // and the callback kept.
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 100);
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, 100);
            }
        } catch (ActivityNotFoundException e) {
            // Returning false tells the WebView that no chooser opened, so the callback must not
            // be kept.
            this.filePathCallback = null;
            return false;
        }
        return true;
    }
}
