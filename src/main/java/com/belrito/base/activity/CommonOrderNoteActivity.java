/*
 * Edits the order note kept on the application's current checkout. onCreate pre-fills the field
 * from the held checkout. saveNote sends the note and a source=app attribute as a checkout
 * attributes mutation. On success the returned note is copied into the held checkout and the
 * screen closes; on failure a dialog shows the reason.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.Collections;

import app.network.CheckoutAttributesMutation;
import app.network.CallbackListener;
import shop.BasketModels;
import storetypes.IdListConverter;

/**
 * The order note: what the shopper writes for the shop, kept on the checkout (with the app's
 * attribute naming where the order came from).
 */
public class CommonOrderNoteActivity extends BelritoBaseActivity {

    public EditText noteEditText;
    public BelritoButton saveButton;
    public ShopneyProgressBar progressLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_note);
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        noteEditText = findViewById(R.id.noteEt);
        saveButton = findViewById(R.id.saveBtn);
        progressLayout = findViewById(R.id.progressLayout);
        BasketModels.BasketInfo checkout = BelritoApplication.instance.checkout;
        // With no checkout, or no note on it, the field starts empty.
        Object note = checkout == null ? null : checkout.fields.get("note");
        if (note != null) {
            noteEditText.setText(String.valueOf(note));
        }
        saveButton.setOnClickListener(v -> saveNote());
    }

    public void saveNote() {
        // Without a checkout there is nothing to attach the note to, so the button does nothing
        // and no progress is shown.
        if (BelritoApplication.instance.checkout == null) {
            return;
        }
        BasketModels.AttributesInput input = new BasketModels.AttributesInput();
        // The text is sent as typed, so clearing the field sends an empty note.
        input.note = IdListConverter.fromValue(noteEditText.getText().toString());
        // Every save sends this one attribute along with the note.
        input.customAttributes = IdListConverter.fromValue(Collections.singletonList(
                new BasketModels.AttributeInput("source", "app")));
        progressLayout.setVisibility(View.VISIBLE);
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(), new CheckoutAttributesMutation(input));
        // The answer's checkout holds only the note's fields: the checkout held stays, with the note.
        BelritoApplication.instance.graphClient().mutate(payload).enqueue(new CallbackListener(payload, (success, args) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            if (success) {
                BelritoApplication.instance.checkout.fields.put("note", ((BasketModels.CheckoutData) args[0]).getCheckout().get("note"));
                finish();
            } else {
                // Falls back to the generic error text when args is null, empty or has a null
                // first entry.
                new AlertDialog.Builder(this).setMessage(args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : getString(R.string.ann_error_has_occured))
                        .setPositiveButton(R.string.button_title_ok, null).show();
            }
        })));
    }
}
