package com.belrito.base.fragment;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.callbacks.ReviewAdapterTask;
import app.network.ResultCallback;

/**
 * Hands the order review its lines: those loaded (results[0], a list), or the ones known before
 * when the load failed.
 */
public final class ReviewLoadCallback implements ResultCallback {
    public final CommonReviewFragment fragment;
    public final ArrayList fallbackLines;

    public ReviewLoadCallback(CommonReviewFragment fragment, ArrayList fallbackLines) {
        this.fragment = fragment;
        this.fallbackLines = fallbackLines;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        new Handler(Looper.getMainLooper()).post(new ReviewAdapterTask(this, success, results, fallbackLines));
    }
}
