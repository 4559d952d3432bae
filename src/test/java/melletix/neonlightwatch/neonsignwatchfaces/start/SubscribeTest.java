/*
 * Tests the subscribe screen under Robolectric: the price shown for "all_features", the buy button
 * with and without that product owned, a billing service disconnect, and the back button, whose
 * target depends on the "FROM" extra. open builds the activity with an optional "FROM" value and
 * runs it to resumed, and idle drains the main looper so queued billing callbacks and UI updates
 * land before the assertions. Ownership is set per test through BillingStore and cleared after
 * each one.
 */
package melletix.neonlightwatch.neonsignwatchfaces.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import billing.BillingStore;
import helpers.NeonPreferences;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    @After
    public void nothingOwned() {
        BillingStore.clearForTest();
    }

    /**
     * A null from leaves the extra out entirely; the back test treats that case as a screen opened
     * from the picker.
     */
    private static NeonSubscribeActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeonSubscribeActivity.class);
        if (from != null) {
            intent.putExtra("FROM", from);
        }
        return Robolectric.buildActivity(NeonSubscribeActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePriceOfAllFeaturesShows() {
        NeonSubscribeActivity screen = open("Splash");
        idle();

        String price = screen.binding.priceText.getText().toString();
        assertFalse(price.isEmpty());
        // The shown price must be exactly the catalog entry for "all_features", and that product
        // must be first in productList.
        assertEquals(BillingStore.CATALOG.get("all_features"), price);
        assertEquals("all_features", screen.productList.get(0).productId);
    }

    @Test
    public void buyWithNothingOwnedOffersThePurchaseAndLeavesTheUserUnpaid() {
        NeonSubscribeActivity screen = open("Splash");
        screen.binding.buyButton.performClick();
        idle();

        // get(0) takes the earliest log under tag "update", so any earlier log with that tag would
        // shift this check; code 1 is the value the assertion message reads as the offer having
        // been cancelled.
        assertEquals("the purchase was offered and cancelled", "onPurchasesUpdated: 1", ShadowLog.getLogsForTag("update").get(0).msg);
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(new NeonPreferences(screen).isPremium());
    }

    @Test
    public void buyWithTheProductOwnedSetsPremiumAndOpensThePicker() {
        NeonSubscribeActivity screen = open(null);
        // Ownership is set only after the screen is up, so it is the click, not screen start, that
        // finds the product owned and grants premium.
        BillingStore.markOwnedForTest("all_features");
        screen.binding.buyButton.performClick();
        idle();

        assertTrue(new NeonPreferences(screen).isPremium());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NeonSelectWatchBGActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // The picker is built from the intent the screen started, to check that it honours
        // premium: the premium button is GONE and its adapter unlocks premium faces.
        NeonSelectWatchBGActivity picker = Robolectric.buildActivity(NeonSelectWatchBGActivity.class, next).setup().get();
        idle();
        assertEquals(View.GONE, picker.getBinding().premiumButton.getVisibility());
        assertTrue("premium faces unlock", picker.adapter.isPremium);
    }

    @Test
    public void aBillingDisconnectShowsTheMessage() {
        NeonSubscribeActivity screen = open("Splash");
        screen.binding.buyButton.performClick();
        // The connection's disconnect callback is called by hand after the click has started
        // connecting; the toast text must match exactly, spelling included.
        screen.billingClient.serviceConnection.onServiceDisconnected(null);
        idle();

        assertEquals("Something want wrong, Try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheScreenAndGoesOnToThePickerAfterTheSplash() {
        NeonSubscribeActivity fromSplash = open("Splash");
        fromSplash.binding.backButton.performClick();
        assertTrue(fromSplash.isFinishing());
        assertEquals(NeonSelectWatchBGActivity.class.getName(), shadowOf(fromSplash).getNextStartedActivity().getComponent().getClassName());

        // Without "FROM" the screen only finishes and starts nothing, returning to whatever opened
        // it.
        NeonSubscribeActivity fromPicker = open(null);
        fromPicker.binding.backButton.performClick();
        assertTrue(fromPicker.isFinishing());
        assertNull(shadowOf(fromPicker).getNextStartedActivity());
    }
}
