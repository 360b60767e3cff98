/*
 * Saves a ContactItem holding two IdentifiedRecord links, together with a Configuration, then
 * reads the contact back and binds it to two TextViews in a Robolectric activity. The URL link's
 * title is shown in the first view and the second view is hidden. Clicking the first view starts
 * CommonShowcaseUrlActivity with the link's value as its "url" extra, which is checked through
 * Robolectric's record of started activities.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import analytics.RealmHelper;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The drawer's quick-contact bar: the two stored links shown as text or icon, and their taps. */
@RunWith(RobolectricTestRunner.class)
public class ContactItemTest {

    @After
    public void wipe() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Builds one link from an id, a type, a title and a value, the parts of a link that the
     * contact bar shows and opens.
     */
    private static IdentifiedRecord link(int id, String type, String title, String value) {
        IdentifiedRecord record = new IdentifiedRecord();
        record.cc(id);
        record.g(type);
        record.e(title);
        record.w(value);
        return record;
    }

    @Test
    public void storedLinksAreShownAndOpenWhatTheyPointAt() {
        ContactItem contact = new ContactItem();
        contact.k0(1);
        contact.D9(link(7, "URL", "Our site", "https://shop.example/about"));
        contact.Ra(link(8, "SHOPNEY_MESSAGE", "Chat", ""));
        RealmHelper.saveEntity(contact);
        Configuration configuration = new Configuration();
        configuration.setKey("app");
        RealmHelper.saveItems(Arrays.asList(configuration));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A new RealmQuery reads the stored contact, so binding works on the managed copy with its
        // saved links.
        ContactItem stored = new RealmQuery<>(Realm.getDefaultInstance(), ContactItem.class).findFirst();
        TextView primary = new TextView(screen);
        TextView secondary = new TextView(screen);
        // After binding, the first view shows the URL link's title and the second view is hidden,
        // even though a second link is stored.
        stored.bindViews(screen, primary, secondary, "#112233");
        assertEquals("Our site", primary.getText().toString());
        assertEquals(View.GONE, secondary.getVisibility());

        // Only the first view gets a listener, for the first link, with the three trailing
        // arguments null.
        stored.bindClickListener(screen, primary, stored.getPrimaryItem(), null, null, null);
        primary.performClick();
        // getNextStartedActivity returns the intent the click started, so its target class and url
        // extra can be checked.
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonShowcaseUrlActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://shop.example/about", opened.getStringExtra("url"));
    }
}
