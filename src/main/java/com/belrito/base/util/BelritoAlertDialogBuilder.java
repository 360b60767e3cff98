package com.belrito.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;

/**
 * The app's alert: an icon, a title, a message and up to three buttons in one row. The buttons
 * start hidden; the caller labels, styles and shows the ones it needs after {@link #show()}.
 */
public class BelritoAlertDialogBuilder {

    public final Context context;
    public AlertDialog dialog;
    public View view;
    public ImageView iconView;
    public BelritoTextView titleTv;
    public BelritoTextView messageTv;
    public View buttonLayout;
    public BelritoButton positiveButton;
    public BelritoButton negativeButton;
    public BelritoButton neutralButton;

    /**
     * @param positiveText label of the positive button, or null to set it later
     * @param negativeText label of the negative button, or null to set it later
     * @param iconRes      drawable shown above the title, 0 for none
     * @param themeRes     dialog theme, -1 for the app's dialog theme
     */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String positiveText,
                                     String negativeText, int iconRes, int themeRes) {
        this.context = context;
        Context themed = new ContextThemeWrapper(context, themeRes == -1 ? R.style.DialogTheme : themeRes);
        view = LayoutInflater.from(themed).inflate(R.layout.dialog_alert, null);
        iconView = view.findViewById(R.id.alertIconIv);
        titleTv = view.findViewById(R.id.alertTitleTv);
        messageTv = view.findViewById(R.id.alertMessageTv);
        buttonLayout = view.findViewById(R.id.alertButtonLayout);
        positiveButton = view.findViewById(R.id.alertPositiveBtn);
        negativeButton = view.findViewById(R.id.alertNegativeBtn);
        neutralButton = view.findViewById(R.id.alertNeutralBtn);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        } else {
            iconView.setVisibility(View.GONE);
        }
        titleTv.setText(title);
        messageTv.setText(message);
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        }
        dialog = new AlertDialog.Builder(themed).setView(view).create();
    }

    public void show() {
        dialog.show();
    }

    public BelritoButton getPositiveButton() {
        return positiveButton;
    }

    public BelritoButton getNegativeButton() {
        return negativeButton;
    }

    public BelritoButton getNeutralButton() {
        return neutralButton;
    }
}
