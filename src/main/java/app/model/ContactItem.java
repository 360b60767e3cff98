/*
 * Holds a contact row in Realm, keyed by an int rowId, that points to up to two IdentifiedRecord
 * entries, and binds those records to views. bindViews checks each of its two views: an ImageView
 * gets an icon from applyIcon, and any other view is treated as a TextView and filled by
 * applyText. Both methods choose by the record's type string from f(), and bindClickListener uses
 * the same string to attach a matching click listener. One optional color string c applies to both
 * views in a call.
 */
package app.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import analytics.RealmHelper;
import app.handlers.OrderClickListener;
import com.belrito.R;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.l3_2;

public class ContactItem extends RealmObject implements l3_2 {
    @PrimaryKey
    public int rowId;

    public IdentifiedRecord primaryItem;
    public IdentifiedRecord secondaryItem;

    public ContactItem(){}

    @Override
    public int a() {
        return rowId;
    }

    @Override
    public void k0(int rowId) {
        this.rowId = rowId;
    }

    @Override
    public IdentifiedRecord g4() {
        return primaryItem;
    }

    @Override
    public void D9(IdentifiedRecord primaryItem) {
        this.primaryItem = primaryItem;
    }

    @Override
    public IdentifiedRecord L6() {
        return secondaryItem;
    }

    @Override
    public void Ra(IdentifiedRecord secondaryItem) {
        this.secondaryItem = secondaryItem;
    }

    /**
     * Picks a drawable by the record's type, and EMAIL, SHOPNEY_MESSAGE and FACEBOOK_MESSENGER all
     * share the message icon. An empty or null type hides the view. Any type not listed leaves the
     * view's image and visibility as they were.
     */
    public final void applyIcon(Context context, ImageView view, IdentifiedRecord item, @Nullable String c) {
        if (TextUtils.isEmpty(item.f())) {
            view.setVisibility(View.GONE);
            return;
        }
        // Each comparison is exact and case-sensitive, so "facebook" matches no branch.
        if (item.f().equals("FACEBOOK")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.facebook);
            view.setImageDrawable(c != null ? DrawableCompat.wrap(drawable) : drawable);
        } else if (item.f().equals("TWITTER")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.twitter);
            view.setImageDrawable(c != null ? DrawableCompat.wrap(drawable) : drawable);
        } else if (item.f().equals("MAP")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.pin);
            view.setImageDrawable(c != null ? DrawableCompat.wrap(drawable) : drawable);
        } else if (item.f().equals("PHONE")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.phone);
            view.setImageDrawable(c != null ? DrawableCompat.wrap(drawable) : drawable);
        } else if (item.f().equals("EMAIL")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.message);
            view.setImageDrawable(c != null ? DrawableCompat.wrap(drawable) : drawable);
        } else if (item.f().equals("WHATSAPP")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.whatsapp);
            view.setImageDrawable(c != null ? DrawableCompat.wrap(drawable) : drawable);
        } else if (item.f().equals("URL")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.link);
            view.setImageDrawable(c != null ? DrawableCompat.wrap(drawable) : drawable);
        } else if (item.f().equals("SHOPNEY_MESSAGE")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.message);
            view.setImageDrawable(c != null ? DrawableCompat.wrap(drawable) : drawable);
        } else if (item.f().equals("FACEBOOK_MESSENGER")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.message);
            view.setImageDrawable(c != null ? DrawableCompat.wrap(drawable) : drawable);
        }
    }

    public final void applyText(TextView view, IdentifiedRecord item, @Nullable String c) {
        // The color is set before the visibility check, so a view that then gets hidden still has
        // it. Color.parseColor throws IllegalArgumentException on a string it cannot parse, such
        // as "#12".
        if (c != null) {
            view.setTextColor(Color.parseColor(c));
        }

        // The view is hidden when the type is empty or null, or when it is SHOPNEY_MESSAGE and
        // isMessageEnabled() returns false. Otherwise the text is set to the record's h() value.
        // This method only ever hides the view; it never sets it visible.
        if (TextUtils.isEmpty(item.f()) || (item.f() != null && item.f().equals("SHOPNEY_MESSAGE") && !isMessageEnabled())) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setText(item.h());
    }

    private static boolean isMessageEnabled() {
        // Opens the default Realm on every call and closes it through try-with-resources once V6()
        // has been read from the first app config.
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            return RealmHelper.getFirstAppConfig(realm).V6();
        }
    }

    public void bindClickListener(Context context, View view, IdentifiedRecord item, @Nullable Runnable callback,
                                  @Nullable Integer blog, @Nullable Integer collection) {
        // A null record or a null type hides the view and sets no listener. A type with no branch
        // sets nothing and leaves the view as it was. Only the WHATSAPP and FACEBOOK_MESSENGER
        // listeners also receive this ContactItem.
        if (item != null && item.f() != null) {
            if (item.f().equals("FACEBOOK")) {
                view.setOnClickListener(new AppsFlyerListener(item, null, context));
            } else if (item.f().equals("TWITTER")) {
                view.setOnClickListener(new com.google.android.exoplayer2.ui.a0_2(item, context, null, 2));
            } else if (item.f().equals("MAP")) {
                view.setOnClickListener(new OrderClickListener(item, null, context, 1));
            } else if (item.f().equals("PHONE")) {
                view.setOnClickListener(new PhoneClickListener(item, null, context));
            } else if (item.f().equals("EMAIL")) {
                view.setOnClickListener(new EmailClickListener(item, null, context));
            } else if (item.f().equals("WHATSAPP")) {
                view.setOnClickListener(new WhatsAppClickListener(this,item, null, context));
            } else if (item.f().equals("INSTAGRAM")) {
                view.setOnClickListener(new InstagramClickListener(item, context));
            } else if (item.f().equals("URL")) {
                view.setOnClickListener(new UrlClickListener(item, context, 0));
            } else if (item.f().equals("FACEBOOK_MESSENGER")) {
                view.setOnClickListener(new MessengerClickListener(this,item, context));
            } else if (item.f().equals("SHOPNEY_MESSAGE")) {
                view.setOnClickListener(new MessageClickListener(item, null, context));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void bindViews(Context context, Object primaryView, Object secondaryView, @Nullable String c) {
        // Each view must be an ImageView or a TextView; any other view fails the cast with
        // ClassCastException once its record is non-null. A null record skips its view entirely,
        // leaving that view's content and visibility unchanged.
        if (primaryView instanceof ImageView) {
            if (g4() != null) {
                applyIcon(context, (ImageView) primaryView, g4(), c);
            }
        } else {
            if (g4() != null) {
                applyText((TextView) primaryView, g4(), c);
            }
        }

        if (secondaryView instanceof ImageView) {
            if (L6() != null) {
                applyIcon(context, (ImageView) secondaryView, L6(), c);
            }
        } else {
            if (L6() != null) {
                applyText((TextView) secondaryView, L6(), c);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use only rowId, so two rows with rowId 7 are equal and both hash
        // to 7.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ContactItem self = (ContactItem) obj;
        return a() == self.a();
    }

    @Override
    public int hashCode() {
        return a();
    }

    public IdentifiedRecord getPrimaryItem() {
        return g4();
    }

    public IdentifiedRecord getSecondaryItem() {
        return L6();
    }
}
