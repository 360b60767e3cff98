/*
 * Touch listener for a horizontal RecyclerView that sits inside a scrolling parent. It records the
 * x position at ACTION_DOWN. On ACTION_MOVE it decides whether the parent may take over the
 * gesture, which it may when the list is already at its edge in the direction of the drag. It
 * never intercepts the events itself.
 */
package analytics;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TouchEdgeInterceptor implements RecyclerView.OnItemTouchListener {
    /**
     * Updated only on ACTION_DOWN, so each move is measured against the start of the gesture.
     */
    public int lastX = 0;

    public TouchEdgeInterceptor(ShowcaseSection section) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getAction()) {

            case MotionEvent.ACTION_MOVE:
                // Movement is measured from the ACTION_DOWN x, because lastX changes only there. A
                // drift of more than 10 px in either direction makes the parent stop intercepting,
                // unless the list is already at its edge in that direction.
                if ((e.getX() - lastX) > 10 || (e.getX() - lastX) < -10) {
                    // Fingers that move left (x falls) drag the list toward its end. For example,
                    // down at 100 and move to 85 gives -15, past the 10 px limit, so toRight is
                    // true.
                    boolean toRight = e.getX() < lastX ? true : false;
                    // The layout manager must be a LinearLayoutManager, or this cast throws.
                    if ((toRight && ((LinearLayoutManager) rv.getLayoutManager()).
                            findLastCompletelyVisibleItemPosition() == rv.getAdapter().getItemCount() - 1) ||
                            (!toRight && ((LinearLayoutManager) rv.getLayoutManager()).
                                    findFirstCompletelyVisibleItemPosition() == 0)) {
                        // At the edge the parent may intercept, so an outer scroll can continue
                        // the drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                } else {
                    // Small moves also fall through into the ACTION_UP case, which releases the
                    // parent again.
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // falls through

            case MotionEvent.ACTION_UP:
                rv.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_DOWN:
                lastX = (int) e.getX();
                int lastY = (int) e.getY();
                break;
        }
        // Returning false lets the RecyclerView keep handling every touch itself.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
