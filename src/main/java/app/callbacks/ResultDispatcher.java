/*
 * Routes a result to one of two receivers, chosen by kind at construction. Kind 0 treats target as
 * a shipping fragment and runs a PickupUpdateTask of kind 0 on its UI thread. Any other kind
 * treats target as a ProductRepository and posts a RepositoryResultTask to the main looper. Both
 * paths pass the success flag and args on unchanged.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import app.network.ProductRepository;
import api.RepositoryResultTask;
import app.network.ResultCallback;

public final class ResultDispatcher implements ResultCallback {
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        // kind selects the type of target that receives the result
        switch (kind) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                int pageSize = CommonShippingFragment.PAGE_SIZE;
                // If the fragment is detached, the result is dropped.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(
                            new PickupUpdateTask(fragment, success, args, 0));
                }
                break;
            }
            default: {
                // target must match kind; a target of another type fails with ClassCastException
                // here.
                ProductRepository repo = (ProductRepository) target;
                Objects.requireNonNull(repo);
                new Handler(Looper.getMainLooper()).post(
                        new RepositoryResultTask(repo, success, args));
                break;
            }
        }
    }
}
