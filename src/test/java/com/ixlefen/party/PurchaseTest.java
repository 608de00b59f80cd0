/*
 * Tests the locked-category flow on the home screen against play. Tapping a locked category opens
 * a dialog whose unlock buttons start the store's purchase screen through an intent sender. The
 * test then calls onActivityResult by hand and checks the unlock flags kept in the preferences.
 * For a paid purchase it passes the data from play.pay. Items owned before start, consuming a
 * purchase and a device without the billing service are covered as well.
 */
package com.ixlefen.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.ixlefen.party.utils.ClassGetSet;
import com.ixlefen.party.utils.Constants;
import com.ixlefen.party.utils.PrefrencesClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends AppTestBase {

    /**
     * Returns the dialog that the click just showed.
     */
    private static Dialog openLocked(HomeActivity home, int category) {
        home.findViewById(category).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the locked dialog; the purchase screen's request code, or 0 for none */
    private static int tap(HomeActivity home, int category, int button) {
        Dialog dialog = openLocked(home, category);
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        // No intent sender request means no purchase screen was started, as when the item is
        // already owned or billing is unavailable.
        if (shadowOf(home).getLastIntentSenderRequest() == null) {
            return 0;
        }
        // Taken off the queue so that follow later finds the gallery intent next.
        shadowOf(home).getNextStartedActivity(); // the store's purchase screen
        return shadowOf(home).getLastIntentSenderRequest().requestCode;
    }

    private boolean unlocked(String category) {
        return PrefrencesClass.getBoolPreference(app, Constants.APPSPREF, category);
    }

    @Test
    public void lockedCategoriesShowTheirDialogAndCancelClosesIt() {
        HomeActivity home = startHome();
        int[] categories = {R.id.ll_stoner, R.id.ll_action, R.id.ll_sexy};
        String[] texts = {"Stoner Category is Locked", "Action Category is Locked", "Sexy Category is Locked"};
        int[] images = {R.drawable.home_stoner, R.drawable.home_actions, R.drawable.home_sexy};
        for (int i = 0; i < categories.length; i++) {
            Dialog dialog = openLocked(home, categories[i]);
            assertTrue(dialog.isShowing());
            assertEquals(texts[i], ((TextView) dialog.findViewById(R.id.txt_locked)).getText().toString());
            BitmapDrawable image = (BitmapDrawable) dialog.findViewById(R.id.img_locked).getBackground();
            assertEquals(centreOf(images[i]), centre(image.getBitmap()));
            dialog.findViewById(R.id.ll_cancel).performClick();
            assertFalse(dialog.isShowing());
        }
        // Cancelling starts nothing, sends no purchase request and unlocks nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(home).getLastIntentSenderRequest());
        assertFalse(unlocked(Constants.STONER) || unlocked(Constants.ACTION) || unlocked(Constants.SEXY));
    }

    @Test
    public void unpaidPurchaseShowsItsFailureAndUnlocksNothing() {
        HomeActivity home = startHome();
        int requestCode = tap(home, R.id.ll_stoner, R.id.ll_unlockthis);
        // The request code the app gives the Stoner purchase; onActivityResult must be called with
        // it to be recognised.
        assertEquals(1003, requestCode);
        // A cancelled result with null data is reported in an alert whose message carries the
        // helper's "User canceled" text.
        home.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.contains("User canceled"));
        assertFalse(unlocked(Constants.STONER));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void paidPurchaseUnlocksItsCategoryAndOpensItsGallery() throws Exception {
        HomeActivity home = startHome();
        int requestCode = tap(home, R.id.ll_action, R.id.ll_unlockthis);
        assertEquals(1004, requestCode);
        // play.pay("action_emoji") gives the data passed back as if the purchase screen had
        // finished; only Action is unlocked.
        home.onActivityResult(requestCode, Activity.RESULT_OK, play.pay("action_emoji"));
        assertTrue(unlocked(Constants.ACTION) && BaseActivity.isAction);
        assertFalse(unlocked(Constants.STONER) || unlocked(Constants.SEXY));
        // After the purchase, the selected category is "action" and the gallery is started.
        assertEquals("action", ClassGetSet.getmSelected());
        follow(home, EmjoiGalleryActivity.class);
    }

    @Test
    public void alreadyOwnedItemIsUnlockedFromTheInventory() throws Exception {
        // Paid before start, so the inventory query during setup finds stoner_emoji owned and no
        // purchase screen opens.
        play.pay("stoner_emoji");
        final HomeActivity home = startHome();
        assertEquals(0, tap(home, R.id.ll_stoner, R.id.ll_unlockthis));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("7"));
        // The unlock and the gallery start happen after async work, so the test polls for the
        // started activity.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(unlocked(Constants.STONER));
        follow(home, EmjoiGalleryActivity.class);
    }

    @Test
    public void unlockAllUnlocksEveryCategory() throws Exception {
        HomeActivity home = startHome();
        // The unlock-all button is reached from any locked dialog, here Sexy's, and uses request
        // code 2000.
        int requestCode = tap(home, R.id.ll_sexy, R.id.ll_all);
        assertEquals(2000, requestCode);
        home.onActivityResult(requestCode, Activity.RESULT_OK, play.pay("unlockall"));
        assertTrue(unlocked(Constants.STONER) && unlocked(Constants.ACTION) && unlocked(Constants.SEXY));
        assertEquals("All categories are unlocked", ShadowToast.getTextOfLatestToast());
        follow(home, EmjoiGalleryActivity.class);
    }

    @Test
    public void consumeItemConsumesTheSexyPurchase() throws Exception {
        play.pay("sexy_emoji");
        HomeActivity home = startHome();
        // Called directly; the consume runs on a worker thread and ends in the thank-you toast.
        home.consumeItem();
        waitFor(() -> "Thank you for your donation!!".equals(ShadowToast.getTextOfLatestToast()));
        // Once consumed, play lists no owned items for this package.
        assertTrue(play.getPurchases(3, app.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
    }

    @Test
    public void withoutBillingServiceUnlockBuysNothing() {
        // Binding now fails, so setup reports billing unavailable and tapping unlock starts no
        // purchase screen.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        idle();
        assertEquals(0, tap(home, R.id.ll_stoner, R.id.ll_unlockthis));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(unlocked(Constants.STONER));
    }
}
