/*
 * Hooks page start and page finish in the footer detail web view. Each posts a runnable holding
 * this client to the fragment's activity UI thread, then lets WebViewClient do its default
 * handling.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.fragment.CommonFooterDetailFragment;

public class FooterDetailWebClient extends WebViewClient {

    public final CommonFooterDetailFragment footerFragment;

    public FooterDetailWebClient(CommonFooterDetailFragment fragment){
        footerFragment = fragment;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        // Skipped when the fragment is detached, since there is no activity to post to; the
        // superclass call still runs.
        if (footerFragment.getActivity() != null) {
            footerFragment.getActivity().runOnUiThread(new com.google.android.exoplayer2.ui.e0_2(this, 3));
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(final WebView view, String url, Bitmap favicon) {
        if (footerFragment.getActivity() != null) {
            footerFragment.getActivity().runOnUiThread(new com.google.android.exoplayer2.ui.d0_2(this, 6));
        }
        super.onPageStarted(view, url, favicon);
    }
}
