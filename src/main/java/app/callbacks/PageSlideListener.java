package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

import animation.BaseAnimator;

/**
 * Ends the navigation bar slide-out: hides the bar and clears navigationHiding so a later scroll
 * can animate again.
 */
public class PageSlideListener implements BaseAnimator.Listener {

    public PageSlideListener(CommonPageFragment fragment){
        pageFragment = fragment;
    }

    public final CommonPageFragment pageFragment;

    @Override
    public void onAnimationEnd(BaseAnimator animator) {
        pageFragment.navigationBar.setVisibility(View.GONE);
        pageFragment.navigationHiding = false;
    }

    @Override
    public void onAnimationStart(BaseAnimator animator) {

    }

    @Override
    public void onAnimationCancel(BaseAnimator animator) {

    }
}
