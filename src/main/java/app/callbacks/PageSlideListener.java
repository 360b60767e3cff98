/*
 * Completes the slide-out of the page's navigation bar that ShippingMultiCallback.onScrollChanged
 * starts.
 */
package app.callbacks;

import android.animation.Animator;
import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

public class PageSlideListener implements Animator.AnimatorListener {

    public PageSlideListener(CommonPageFragment fragment){
        pageFragment = fragment;
    }

    public final CommonPageFragment pageFragment;

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing navigationHiding once the bar is GONE lets a later scroll start another
        // animation. The start, cancel and repeat callbacks do nothing.
        pageFragment.navigationBar.setVisibility(View.GONE);
        pageFragment.navigationHiding = false;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
