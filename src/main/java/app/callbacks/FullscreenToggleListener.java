/*
 * Moves the host activity in and out of fullscreen when the web chrome client reports a change.
 * Entering sets the window's fullscreen and keep-screen-on flags and hides the toolbar. Leaving
 * clears both flags, removes the web container's padding and shows the toolbar again. Each branch
 * reads, edits and writes back the window attributes, so other flags are kept.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.belrito.base.fragment.CommonUrlFragment;

import com.belrito.R;
import analytics.FullscreenWebChromeClient;

public class FullscreenToggleListener implements FullscreenWebChromeClient.FullscreenListener {

    public final CommonUrlFragment fragment;

    public FullscreenToggleListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenChanged(boolean enterFullscreen) {
        if (enterFullscreen) {
            // getActivity() is used without a null check, so the fragment must be attached when
            // the chrome client reports the change.
            WindowManager.LayoutParams attrs =
                    fragment.getActivity().getWindow().getAttributes();

            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

            fragment.getActivity().getWindow().setAttributes(attrs);

            // The toolbar is found by R.id.toolbar in the activity; a layout without it skips the
            // visibility change.
            if (fragment.getActivity().findViewById(R.id.toolbar)
                    != null) {
                fragment.getActivity().findViewById(R.id.toolbar)
                        .setVisibility(View.GONE);
            }
        } else {
            // Padding is reset only on exit; entering fullscreen leaves the container padding as
            // it is.
            fragment.webContainer.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attrs =
                    fragment.getActivity().getWindow().getAttributes();

            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

            fragment.getActivity().getWindow().setAttributes(attrs);

            if (fragment.getActivity().findViewById(R.id.toolbar)
                    != null) {
                fragment.getActivity().findViewById(R.id.toolbar)
                        .setVisibility(View.VISIBLE);
            }
        }
    }
}
