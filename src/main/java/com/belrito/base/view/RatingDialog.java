package com.belrito.base.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.belrito.R;

/**
 * The in-app rating prompt. It counts the launches of the main screen and asks once, on the
 * {@link Builder#session}-th; after an answer it never asks again. A rating at or above the
 * threshold sends the user to the store page, a lower one just thanks them.
 */
public class RatingDialog {

    static final String PREFS = "ratingDialog";
    static final String KEY_LAUNCHES = "launches";
    static final String KEY_ANSWERED = "answered";

    public final Context context;
    public final Builder builder;
    public AlertDialog dialog;

    public static class Builder {

        /** Marker for the screen that asks; the prompt itself needs nothing back. */
        public interface RatingListener {
        }

        public final Context context;
        /** Lowest number of stars that counts as a good rating. */
        public int threshold = 3;
        /** Launch on which the prompt is shown. */
        public int session = 3;
        public int primaryColor;
        public int accentColor;
        public RatingListener listener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public RatingDialog(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    public void show() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_ANSWERED, false)) {
            return;
        }
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
        if (launches != builder.session) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null);
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        ratingBar.setProgressTintList(ColorStateList.valueOf(builder.accentColor));
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (!fromUser) {
                return;
            }
            prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
            dialog.dismiss();
            if (rating >= builder.threshold) {
                openStorePage();
            }
        });
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.rating_dialog_title)
                .setView(view)
                .setNegativeButton(R.string.rating_dialog_never, (d, which) ->
                        prefs.edit().putBoolean(KEY_ANSWERED, true).apply())
                .create();
        dialog.show();
    }

    void openStorePage() {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException noStore) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
