/*
 * Receives the account deletion outcome and hands it to AccountDeletionResult on the UI thread;
 * objArr is ignored.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonProfileFragment;

import app.network.ResultCallback;

public final class ProfileResultCallback implements ResultCallback {

    public ProfileResultCallback(CommonProfileFragment fragment) {
        this.fragment = fragment;
    }

    public final CommonProfileFragment fragment;

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        CommonProfileFragment customerDetailsFragment = this.fragment;
        // When the fragment is no longer attached to an activity, the result is dropped and no
        // dialog appears.
        if (customerDetailsFragment.getActivity() != null) {
            customerDetailsFragment.getActivity().runOnUiThread(new AccountDeletionResult(customerDetailsFragment, z));
        }
    }

}
