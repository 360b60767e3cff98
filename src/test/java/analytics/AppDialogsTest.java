/*
 * Checks AppDialogs on a real activity built by Robolectric: the button clicks, the quantity field
 * and the rating prompt that opens the store page. JUnit makes a new test instance per test, so
 * each test gets a fresh activity and AppDialogs. forgetSettings deletes the AppSettings records
 * after each test.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.realm.Realm;
import model.AppSettings;

/**
 * The app's dialogs on a screen: each button closes its dialog and then runs the action it was
 * given; the quantity dialog hands on the number typed; the instant-cart dialog goes to the
 * basket.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    /**
     * setup() takes the activity through create, start, resume and visible before the dialogs use
     * it.
     */
    final BelritoBaseActivity screen = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
    final AppDialogs dialogs = new AppDialogs(screen);

    @After
    public void forgetSettings() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Only AppSettings is deleted; the other Realm data stays.
        realm.delete(AppSettings.class);
        realm.commitTransaction();
    }

    @Test
    public void buttonsCloseTheirDialogThenRunTheirAction() {
        // Counters live in an array because lambdas capture only effectively final locals: ran[0]
        // belongs to the info dialog and ran[1] to the no-internet dialog.
        int[] ran = new int[2];
        dialogs.showInfoDialog(null, "Saved", "Your address is saved", null, () -> ran[0]++, false);
        // The dialog reference is kept before the click, so its closing can be checked directly.
        Dialog info = dialogs.currentDialog.dialog;
        dialogs.currentDialog.getPositiveButton().performClick();
        assertFalse(info.isShowing());
        // The action is counted only after the main looper advances 500 ms, so a delayed post of
        // it still runs before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, ran[0]);

        dialogs.showNoInternetDialog(null, true, () -> ran[1]++);
        // The no-internet action is counted right after the click, with no idling.
        dialogs.currentDialog.getNegativeButton().performClick();
        assertFalse(dialogs.currentDialog.dialog.isShowing());
        assertEquals(1, ran[1]);
    }

    @Test
    public void quantityDialogHandsOnTheNumberTyped() {
        int[] quantity = {0};
        dialogs.showQuantityDialog(q -> quantity[0] = q);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEt)).setText("4");
        // Apply reads the typed "4" as the integer 4.
        dialog.findViewById(R.id.dialogApplyBtn).performClick();
        assertEquals(4, quantity[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingPromptComesOnTheThirdLaunchAndAGoodRatingOpensTheStorePage() {
        dialogs.showRatingDialog();
        dialogs.showRatingDialog();
        // The first two calls show nothing; the third call shows the prompt.
        assertEquals(null, ShadowDialog.getLatestDialog());
        dialogs.showRatingDialog();
        RatingBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar);
        bar.setRating(3);
        // After setRating(3), a key press moves the bar through its user-input path. The test
        // expects a market intent for this package.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("market://details?id=" + screen.getPackageName(),
                shadowOf(screen.getApplication()).getNextStartedActivity().getDataString());
    }
}
