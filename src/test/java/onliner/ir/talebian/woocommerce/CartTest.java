/*
 * Robolectric tests for the cart and the address form, starting from the home screen that ShopApp
 * sets up. Products are added through their cards' cart icons, and the cart, total, drawer count
 * and toolbar badge are checked. A signed-up user adds and edits billing and shipping addresses,
 * and the saved state and city positions are checked. The form's local checks and its toolbar
 * actions are checked without a login.
 */
package onliner.ir.talebian.woocommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import onliner.ir.talebian.woocommerce.pageAddToCard.ActivityAddAddressList;
import onliner.ir.talebian.woocommerce.pageAddToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.pageProfile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.widget.CreateDrawble;
import onliner.ir.talebian.woocommerce.widget.sharedprefrence.Session;

/**
 * The cart and the address form, from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends ShopApp {
    /**
     * Titles of two products as they appear on the home screen's rows.
     */
    private static final String SHIRT = "\u067e\u06cc\u0631\u0627\u0647\u0646 \u0645\u0631\u062f\u0627\u0646\u0647",
            NOVEL = "\u0631\u0645\u0627\u0646 \u0627\u06cc\u0631\u0627\u0646\u06cc";
    /**
     * The cart has loaded once the total label appears, so every caller waits for it before
     * reading the list.
     */
    private ActivityAddToCard cart(Intent intent) {
        ActivityAddToCard cart = open(intent, ActivityAddToCard.class);
        waitText(cart, "\u062c\u0645\u0639 \u06a9\u0644");
        return cart;
    }

    @Test
    public void addingTwoProductsListsBothWithTotalAndBadge() {
        // A card is found through its title's parent view, and its cart icon is tapped to get the
        // intent that opens the cart.
        cart(tap(home, ((View) text(row(home, 4), SHIRT).getParent()).findViewById(R.id.shop_icon_cards_product)));
        View novel = (View) text(row(home, 6), NOVEL).getParent();
        ActivityAddToCard cart = cart(tap(home, novel.findViewById(R.id.shop_icon_cards_product)));
        View list = cart.findViewById(R.id.list_items);
        assertNotNull(text(list, SHIRT));
        assertNotNull(text(list, "1 \u00d7 70,000 \u062a\u0648\u0645\u0627\u0646"));
        // The total 269,000 covers both lines. With the shirt line at 70,000, the novel accounts
        // for 199,000.
        assertNotNull(text(list, "\u062c\u0645\u0639 \u06a9\u0644: 269,000 \u062a\u0648\u0645\u0627\u0646"));
        assertEquals(2, AllLayout.countProduct);
        // Pausing and resuming home makes it reread the cart count for the drawer label and the
        // toolbar badge.
        homeController.pause().resume();
        waitFor(() -> "2".equals(((TextView) home.findViewById(R.id.drawer_item_count_add_to_card)).getText().toString()));
        LayerDrawable icon = (LayerDrawable) ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.store).getIcon();
        // The store icon is a LayerDrawable, and its count layer is the CreateDrawble badge, whose
        // text must be "2".
        assertEquals("2", ((CreateDrawble) icon.findDrawableByLayerId(R.id.ic_group_count)).getCount());
    }

    /** Fills the form as a user would and submits it; returns whether it closed. */
    private boolean submit(final ActivityAddAddressList form, String name, String mobile, int state, int city) {
        ((TextView) form.findViewById(R.id.submit_address_name)).setText(name);
        ((TextView) form.findViewById(R.id.submit_address_family)).setText("\u0627\u062d\u0645\u062f\u06cc");
        ((TextView) form.findViewById(R.id.submit_address_mobile)).setText(mobile);
        ((TextView) form.findViewById(R.id.submit_address_postal_address)).setText("\u062e\u06cc\u0627\u0628\u0627\u0646 \u0622\u0632\u0627\u062f\u06cc");
        // The state is chosen first, with a 50 ms pause, so the city spinner holds that state's
        // cities before a city is picked.
        final Spinner states = (Spinner) form.findViewById(R.id.submit_address_united_name);
        final Spinner cities = (Spinner) form.findViewById(R.id.submit_address_city_name);
        states.setSelection(state);
        pass(50);
        cities.setSelection(city);
        pass(50);
        form.findViewById(R.id.finnish_your_buy_btn).performClick();
        // If the progress bar is not shown after the click, the form refused the input locally, so
        // false is returned without waiting.
        if (form.findViewById(R.id.progress_bar_submit_address).getVisibility() != View.VISIBLE) return false;
        // Otherwise it waits until the form closes or the spinner hides, which means the server
        // refused the address.
        waitFor(() -> form.isFinishing() || form.findViewById(R.id.progress_bar_submit_address).getVisibility() != View.VISIBLE);
        return form.isFinishing();
    }

    @Test
    public void loggedInUserAddsAndEditsAddressesFromTheCart() {
        // An email new to the server signs up, so the cart opens for a fresh user.
        assertTrue(login("drawer", "new@example.com", "secret1").isFinishing());
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.store, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<ActivityAddToCard> controller = Robolectric.buildActivity(ActivityAddToCard.class, intent).setup();
        ActivityAddToCard cart = controller.get();
        // The fresh account's cart total is expected to be 0.
        waitText(cart, "\u062c\u0645\u0639 \u06a9\u0644: 0 \u062a\u0648\u0645\u0627\u0646");
        String[] buttons = {"\u0627\u0641\u0632\u0648\u062f\u0646 \u0622\u062f\u0631\u0633 \u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628", "\u0627\u0641\u0632\u0648\u062f\u0646 \u0622\u062f\u0631\u0633 \u0627\u0631\u0633\u0627\u0644"};
        String[] names = {"\u0639\u0644\u06cc", "\u0645\u0631\u06cc\u0645"};
        // Pass 0 adds the billing address and pass 1 the shipping one. buttons and names are
        // indexed in step with that.
        for (int i = 0; i < 2; i++) {
            Intent add = tap(cart, text(cart.findViewById(R.id.list_items), buttons[i]));
            // PAGE_STATUS 0 marks a new address, and editing below expects 1.
            assertEquals(0, add.getIntExtra("PAGE_STATUS", -1));
            assertEquals(i == 0 ? "billing" : "shipping", add.getStringExtra("TYPE"));
            assertTrue(submit(open(add, ActivityAddAddressList.class), names[i], "09121234567", 1, 2));
            assertEquals("\u0622\u062f\u0631\u0633 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0636\u0627\u0641\u0647 \u0634\u062f", ShadowToast.getTextOfLatestToast());
            // Pausing and resuming the cart makes it reload, so the new address name shows.
            controller.pause().resume();
            waitText(cart, names[i] + " \u0627\u062d\u0645\u062f\u06cc");
        }
        // The form stores the spinner choices, state 1 and city 2, as strings in Session.
        assertEquals("1", new Session(cart).getStatePosition());
        assertEquals("2", new Session(cart).getCityPosition());
        assertNotNull(text(cart.findViewById(R.id.list_items), "\u0634\u0645\u06cc\u0631\u0627\u0646\u0627\u062a"));

        Intent edit = tap(cart, text(cart.findViewById(R.id.list_items), "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0622\u062f\u0631\u0633 \u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628"));
        assertEquals(1, edit.getIntExtra("PAGE_STATUS", -1));
        ActivityAddAddressList form = open(edit, ActivityAddAddressList.class);
        assertEquals("\u0639\u0644\u06cc", ((TextView) form.findViewById(R.id.submit_address_name)).getText().toString());
        // The edit form restores the saved city position 2.
        assertEquals(2, ((Spinner) form.findViewById(R.id.submit_address_city_name)).getSelectedItemPosition());
        // The edit changes the name, the mobile number and the state, to 6 with city 0.
        assertTrue(submit(form, "\u0631\u0636\u0627", "09351112233", 6, 0));
        controller.pause().resume();
        waitText(cart, "\u0631\u0636\u0627 \u0627\u062d\u0645\u062f\u06cc");
        assertNotNull(text(cart.findViewById(R.id.list_items), "\u0627\u0635\u0641\u0647\u0627\u0646"));
    }

    @Test
    public void formRefusesBadInputAndUnknownUsersAndRunsItsToolbar() {
        // No login happens in this test, so the server has no user for the address.
        Intent intent = new Intent(home, ActivityAddAddressList.class).putExtra("PAGE_STATUS", 0).putExtra("TYPE", "billing");
        ActivityAddAddressList form = Robolectric.buildActivity(ActivityAddAddressList.class, intent).setup().get();
        // An empty name is caught locally and shown as the name field's error.
        assertFalse(submit(form, "", "09121234567", 1, 0));
        assertEquals("\u0646\u0627\u0645 \u0646\u0628\u0627\u06cc\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f",
                ((TextView) form.findViewById(R.id.submit_address_name)).getError().toString());
        // A mobile number not starting with 09 is refused, and its error mentions "09".
        assertFalse(submit(form, "\u0639\u0644\u06cc", "08121234567", 1, 0));
        assertTrue(((TextView) form.findViewById(R.id.submit_address_mobile)).getError().toString().contains("09"));
        // Positions are preset in Session but the spinner's state is left at 0. The toast still
        // asks for a state, so the check uses the spinner's selection.
        new Session(form).setStatePosition("1");
        new Session(form).setCityPosition("2");
        assertFalse(submit(form, "\u0639\u0644\u06cc", "09121234567", 0, 0));
        assertEquals("\u0644\u0637\u0641\u0627 \u0627\u0633\u062a\u0627\u0646 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f", ShadowToast.getTextOfLatestToast());
        // Valid input reaches the server, which refuses it for the unknown user. The form stays
        // open with its submit button shown again.
        assertFalse(submit(form, "\u0639\u0644\u06cc", "09121234567", 1, 0));
        assertFalse(form.isFinishing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_button_submit_address).getVisibility());

        // The home icon must return to AllLayout with EXIT set and CLEAR_TOP, so the activities
        // above home are dropped.
        Intent toHome = tap(form, form.findViewById(R.id.toolbar_ic_home));
        assertEquals(AllLayout.class.getName(), toHome.getComponent().getClassName());
        assertTrue(toHome.getBooleanExtra("EXIT", false));
        assertTrue((toHome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Intent toPanel = tap(form, form.findViewById(R.id.toolbar_ic_person));
        assertEquals(ActivityProfilePager.class.getName(), toPanel.getComponent().getClassName());
        assertEquals("FragmentPanelKarbari", toPanel.getStringExtra("currentFragment"));
        // The list-to-grid menu item is expected to close the form.
        shadowOf(form).clickMenuItem(R.id.action_list_to_grid);
        assertTrue(form.isFinishing());
    }
}
