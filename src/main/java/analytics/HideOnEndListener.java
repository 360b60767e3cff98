package analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Hides the Lottie view once its animation ends. As GONE, the view also stops taking
 * layout space.
 */
public class HideOnEndListener extends AnimatorListenerAdapter {
    public final LottieAnimationView lottieView;

    public HideOnEndListener(LottieAnimationView lottieAnimationView) {
        this.lottieView = lottieAnimationView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.lottieView.setVisibility(View.GONE);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // Adds nothing beyond the adapter's default.
        super.onAnimationStart(animator);
    }
}
