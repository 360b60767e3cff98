/*
 * Passes a review submission result to the UI thread, where DialogTask's kind 0 closes the held
 * dialog and shows a success or error alert.
 */
package app.callback;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import com.belrito.base.activity.CommonCreateReviewListActivity;

import app.network.ResultCallback;

public class ReviewDialogCallback implements ResultCallback {

    public final CommonCreateReviewListActivity activity;
    public final AlertDialog dialog;

    public ReviewDialogCallback(CommonCreateReviewListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... payload) {
        // The payload is ignored; only success reaches the task.
        activity.runOnUiThread(new DialogTask(this, dialog, success));
    }
}
