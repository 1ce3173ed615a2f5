/*
 * Robolectric tests that drive the account flows from the home screen, using home, homeController
 * and helpers inherited from ShopApp. Guest taps on account entries must reach the login screen,
 * tagged with the section asked for. A demo login must open the matching profile-pager section
 * with its data. A wrong password is refused and a new email signs up. Logging out from the drawer
 * clears the stored token and shows the guest name again.
 */
package onliner.ir.talebian.woocommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import onliner.ir.talebian.woocommerce.pageLoginAndSignup.ActivityLogin;
import onliner.ir.talebian.woocommerce.pageProfile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.pageSingle.ImmersiveDetailActivity;
import onliner.ir.talebian.woocommerce.widget.sharedprefrence.Session;

/**
 * Login, the profile pager's sections and logout, from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ShopApp {
    /**
     * Credentials of the demo account and the display name its replies are expected to carry.
     */
    private static final String DEMO = "demo@example.com", PASSWORD = "demo1234",
            DEMO_NAME = "\u06a9\u0627\u0631\u0628\u0631 \u0646\u0645\u0648\u0646\u0647";
    @Test
    public void guestEntriesGoToLogin() {
        // entries and asked are parallel arrays: the tap on entries[i] must send asked[i] as
        // ActivityName, so both must keep the same length and order.
        int[] entries = {R.id.drawer_item_favorite, R.id.drawer_item_order_list, R.id.drawer_item_setting,
                R.id.drawer_item_lastview, R.id.drawer_item_notification, R.id.profile_image_profile};
        String[] asked = {"favorite", "orders", "setting", "lastView", "notif", "profile"};
        for (int i = 0; i < entries.length; i++) {
            Intent intent = tap(home, home.findViewById(entries[i]));
            assertEquals(ActivityLogin.class.getName(), intent.getComponent().getClassName());
            assertEquals(asked[i], intent.getStringExtra("ActivityName"));
        }
    }

    /** Logs in from the login screen that `asked` opens and returns the section it then shows. */
    private View section(String asked, String fragment) {
        // A finishing login screen is the test's sign that the login succeeded.
        ActivityLogin done = login(asked, DEMO, PASSWORD);
        assertTrue(done.isFinishing());
        Intent intent = org.robolectric.Shadows.shadowOf(done).getNextStartedActivity();
        assertEquals(fragment, intent.getStringExtra("currentFragment"));
        ActivityProfilePager pager = open(intent, ActivityProfilePager.class);
        final ViewPager sections = (ViewPager) pager.findViewById(R.id.pager);
        // The sections fill in from server replies, so this waits until any one of the three
        // expected texts appears in the pager.
        waitFor(() -> text(sections, "@") != null || text(sections, "\u062a\u0648\u0645\u0627\u0646") != null
                || text(sections, "\u0627\u0631\u0633\u0627\u0644") != null);
        // The page on screen is the child whose left edge equals the pager's scroll offset. Null
        // is returned if no child lines up.
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i).getLeft() == sections.getScrollX()) return sections.getChildAt(i);
        }
        return null;
    }

    @Test
    public void demoLoginOpensEachNamedSectionWithItsData() {
        View panel = section("panel", "FragmentPanelKarbari");
        assertNotNull(text(panel, DEMO_NAME));
        assertNotNull(text(panel, "09121234567"));
        View favourites = section("favorite", "FragmentFave");
        assertNotNull(text(favourites, "\u0631\u0645\u0627\u0646 \u0627\u06cc\u0631\u0627\u0646\u06cc"));
        View orders = section("orders", "ActivityTrackingOrders");
        assertNotNull(text(orders, "\u0633\u0641\u0627\u0631\u0634 5001: \u062f\u0631 \u062d\u0627\u0644 \u067e\u0631\u062f\u0627\u0632\u0634"));
        assertNotNull(text(orders, "12,040,000"));
        View notices = section("notif", "FragmentEtelaeye");
        assertNotNull(text(notices, "\u0627\u0631\u0633\u0627\u0644 \u0631\u0627\u06cc\u06af\u0627\u0646"));
        // A product is opened and its title awaited before the last-viewed section is checked, so
        // that section has an entry to show. Moving this call after the check would break it.
        ImmersiveDetailActivity product = open(tap(home, home.findViewById(R.id.card_ashnayi02)), ImmersiveDetailActivity.class);
        waitText(product, "\u0634\u0634 \u0627\u06cc\u0646\u0686\u06cc");
        View lastViewed = section("lastView", "FragmentLastView");
        assertNotNull(text(lastViewed, "\u06af\u0648\u0634\u06cc \u0647\u0648\u0634\u0645\u0646\u062f"));
    }

    @Test
    public void wrongPasswordIsRefusedAndNewEmailSignsUp() {
        // A refused login keeps the screen open, shows the expected error text and stores no
        // token.
        ActivityLogin refused = login("panel", DEMO, "wrong-password");
        assertFalse(refused.isFinishing());
        assertNotNull(text(refused.findViewById(R.id.list_items), "\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0627\u0634\u062a\u0628\u0627\u0647"));
        assertEquals("", new Session(home).getUserToken());
        // An unknown email creates an account, and the stored user name is expected to be the
        // email's part before @.
        ActivityLogin signedUp = login("drawer", "sara@example.com", "secret1");
        assertTrue(signedUp.isFinishing());
        assertEquals("sara", new Session(home).getUserName());
    }

    @Test
    public void homeShowsTheUserAndExitLogsOut() {
        // Home is paused around the login so that resuming it refreshes the drawer with the new
        // user's name.
        homeController.pause();
        Intent toLogin = tap(home, home.findViewById(R.id.drawer_exit));
        assertEquals("drawer", toLogin.getStringExtra("ActivityName"));
        ActivityLogin login = open(toLogin, ActivityLogin.class);
        submitLogin(login, DEMO, PASSWORD);
        assertTrue(login.isFinishing());
        homeController.resume();
        assertEquals(DEMO_NAME, ((TextView) home.findViewById(R.id.drawer_user_name)).getText().toString());
        // The token is saved before logout so it can be written back later, once the user is
        // logged out.
        final String token = new Session(home).getUserToken();
        assertEquals(ActivityProfilePager.class.getName(), option(R.id.person).getComponent().getClassName());

        // Opening the logout entry is what turns drawer_exit into the exit action whose text is
        // checked next.
        home.findViewById(R.id.drawer_open_logout).performClick();
        TextView exit = (TextView) home.findViewById(R.id.drawer_exit);
        assertEquals("\u062e\u0631\u0648\u062c \u0627\u0632 \u0627\u06a9\u0627\u0646\u062a", exit.getText().toString());
        exit.performClick();
        waitFor(home::isFinishing);
        assertEquals("", new Session(home).getUserToken());
        AllLayout restarted = open(home, AllLayout.class);
        assertEquals("\u06a9\u0627\u0631\u0628\u0631 \u0645\u06cc\u0647\u0645\u0627\u0646", ((TextView) restarted.findViewById(R.id.drawer_user_name)).getText().toString());
        // After the pre-logout token is written back and the pager is recreated, the test expects
        // the given text to appear.
        ActivityProfilePager stale = open(new Intent(home, ActivityProfilePager.class), ActivityProfilePager.class);
        new Session(home).setUserToken(token);
        stale.recreate();
        waitText(stale, "\u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f");
    }

    private Intent option(int id) {
        // Clearing the queue first makes the next started activity the one launched by this menu
        // action.
        org.robolectric.Shadows.shadowOf(home).clearNextStartedActivities();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        return org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
    }
}
