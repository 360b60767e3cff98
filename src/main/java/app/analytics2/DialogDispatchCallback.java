/*
 * Holds two objects and reads them by the entry point used. As a result callback it casts them to
 * a base activity and an alert dialog and posts a DialogResultRunnable to the main thread. As a
 * listener-set event it reports an enabled video renderer with its decoder counters. As an ej
 * callback it passes both objects, cast to ga_2 and ej, with the received bitmap to ga_2.b.
 */
package app.analytics2;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.BelritoBaseActivity;
import com.uxcam.internals.ej;
import com.uxcam.internals.ga_2;

import app.callback.DialogResultRunnable;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import app.network.ResultCallback;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DialogDispatchCallback implements ListenerSet.Event, ResultCallback, ej {
    public final Object activity;
    public final Object dialog;

    public DialogDispatchCallback(Object obj, Object obj2) {
        this.activity = obj;
        this.dialog = obj2;
    }

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        Object obj = this.activity;
        Object obj2 = this.dialog;
        BelritoBaseActivity activity1 = (BelritoBaseActivity) obj;
        AlertDialog d = (AlertDialog) obj2;
        // A new Handler on the main looper queues the work. It runs on the main thread after any
        // messages already queued, whatever thread called onResult.
        new Handler(Looper.getMainLooper()).post(new DialogResultRunnable(activity1, d, z, objArr));
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.activity;
        DecoderCounters mediaInfo = (DecoderCounters) this.dialog;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // The video renderer was enabled (this ExoPlayer has no separate decoder-enabled call).
        analyticsListener.onVideoEnabled(eventTime, mediaInfo);
    }

    @Override
    public final void a(Bitmap bitmap) {
        Object obj = this.activity;
        Object obj2 = this.dialog;
         ga_2.b((ga_2) obj, (ej) obj2, bitmap);
    }
}
