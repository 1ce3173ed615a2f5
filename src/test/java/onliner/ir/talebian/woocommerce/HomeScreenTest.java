/*
 * Robolectric tests of the home activity that ShopApp launches against server data held as JSON in
 * server.data; several tests edit that JSON and then refresh or call startHome, and the screen
 * must show the change. Most checks click a view with tap, which returns the Intent it started or
 * null, and compare its component, action, data and extras. Rows of the home RecyclerView are
 * reached by position with row. Timed behaviour such as the countdown and the double back press is
 * driven by pass, and toasts, dialogs and broadcasts are read from Robolectric shadows.
 * TextToastShadow is installed only for the back-press test.
 */
package onliner.ir.talebian.woocommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import onliner.ir.talebian.woocommerce.pageAddToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.pageCategoryThree.CategoryThree;
import onliner.ir.talebian.woocommerce.pageCategoryTwo.CategoryTwo;
import onliner.ir.talebian.woocommerce.pageLoginAndSignup.ActivityLogin;
import onliner.ir.talebian.woocommerce.pageSearch.ActivitySearch;
import onliner.ir.talebian.woocommerce.pageSingle.ImmersiveDetailActivity;

/**
 * The home screen's jobs, from the launcher on, against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends ShopApp {
    @Test
    public void launcherOpensHomeBuiltFromServerRows() {
        // The launcher passes the server reply as the resultJson extra and a cart count of 0; the
        // default -1 would show up if the cartCount extra were missing.
        Intent opened = home.getIntent();
        assertTrue(opened.getStringExtra("resultJson").contains("productBox"));
        assertEquals(0, opened.getIntExtra("cartCount", -1));
        RecyclerView rows = (RecyclerView) home.findViewById(R.id.recyclerView_all);
        // Nine adapter rows are expected for the served layout, and four banners in the slider.
        assertEquals(9, rows.getAdapter().getItemCount());
        // The ViewPager must stay the first child of banner_sliderok for this lookup to work.
        ViewPager slider = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_sliderok)).getChildAt(0);
        assertEquals(4, slider.getAdapter().getCount());
        assertEquals("\u067e\u0648\u0634\u0627\u06a9", ((TextView) home.findViewById(R.id.dastebandi01)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.dastebandi05).getVisibility());
        // Featured cards group the price digits with a dot, while the product row checked below
        // uses a comma; both forms are asserted as they are.
        assertEquals("199.000 \u062a\u0648\u0645\u0627\u0646", ((TextView) home.findViewById(R.id.text_ashnayi_price01)).getText().toString());
        TextView struck = (TextView) home.findViewById(R.id.text_ashnayi_pricefirst01);
        // The first price must be struck through, tested by the STRIKE_THRU_TEXT_FLAG bit of the
        // paint flags.
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Two empty-slot cases are covered: the third featured slot shows its no-product cover,
        // and the fourth card is gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_product_cover_3).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.card_ashnayi04).getVisibility());
        TextView timer = (TextView) home.findViewById(R.id.CountDownTimer01);
        String before = timer.getText().toString();
        // The timer reads HH:MM:SS with 03, 04 or 05 hours; after pass(2100), more than two
        // seconds on, the text must have changed.
        assertTrue(before.matches("0[345]:\\d\\d:\\d\\d"));
        pass(2100);
        assertNotEquals(before, timer.getText().toString());
        // Row 3 shows its second ad card and row 8 hides it, so an ad row can hold one or two
        // cards.
        assertEquals(View.VISIBLE, row(home, 3).findViewById(R.id.tablighat_card_two).getVisibility());
        assertEquals(View.GONE, row(home, 8).findViewById(R.id.tablighat_card_two).getVisibility());
        View clothes = row(home, 4);
        assertEquals("\u067e\u0648\u0634\u0627\u06a9", ((TextView) clothes.findViewById(R.id.itemTitle)).getText().toString());
        assertNotNull(text(clothes, "199,000 \u062a\u0648\u0645\u0627\u0646"));
        View books = row(home, 6);
        View notebookCard = (View) text(books, "\u062f\u0641\u062a\u0631 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a").getParent();
        // The notebook is out of stock: its cover shows and its cart icon is gone.
        assertEquals(View.VISIBLE, notebookCard.findViewById(R.id.no_stock_cover).getVisibility());
        assertEquals(View.GONE, notebookCard.findViewById(R.id.shop_icon_cards_product).getVisibility());
    }

    @Test
    public void pullToRefreshShowsWhatTheServerHoldsNow() throws Exception {
        // The controller goes through pause, stop, restart, start and resume first, so the
        // refreshes below run on a screen that has come back from the background.
        homeController.pause().stop().restart().start().resume();
        // Two refreshes with different titles for product 101 show that each pull reads the
        // current server data.
        rename(101, "\u067e\u06cc\u0631\u0627\u0647\u0646 \u0622\u0628\u06cc");
        refresh();
        waitFor(() -> text(row(home, 4), "\u067e\u06cc\u0631\u0627\u0647\u0646 \u0622\u0628\u06cc") != null);
        rename(101, "\u067e\u06cc\u0631\u0627\u0647\u0646 \u0633\u0628\u0632");
        refresh();
        waitFor(() -> text(row(home, 4), "\u067e\u06cc\u0631\u0627\u0647\u0646 \u0633\u0628\u0632") != null);
        // After the new data is shown, the spinner must be off.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        // A category row without entries hides its chips; once it has entries again they show,
        // and an entry of unknown type before it gets no row and moves no other row's data.
        JSONObject categories = server.data.getJSONArray("home").getJSONObject(1).put("ids", new JSONArray());
        // With ids emptied, row 1 collapses to GONE.
        refresh();
        waitFor(() -> row(home, 1).getVisibility() == View.GONE);
        categories.put("ids", new JSONArray("[1, 2, 3, 4]"));
        insertHomeRow(1, new JSONObject().put("type", "video"));
        refresh();
        waitFor(() -> text(row(home, 1), "\u067e\u0648\u0634\u0627\u06a9") != null);
        // The inserted video entry shifts the data but not the screen: nine rows remain, and the
        // featured price is still in row 2.
        assertEquals(9, ((RecyclerView) home.findViewById(R.id.recyclerView_all)).getAdapter().getItemCount());
        assertNotNull(text(row(home, 2), "199.000 \u062a\u0648\u0645\u0627\u0646"));
    }

    /**
     * Rebuilds the home array with row placed before the entry at index, because JSONArray has no
     * insert; for example index 1 on [a, b, c] gives [a, row, b, c]. An index at or past the
     * length adds nothing, since the loop only inserts when it reaches that position.
     */
    private void insertHomeRow(int index, JSONObject row) throws Exception {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < server.data.getJSONArray("home").length(); i++) {
            if (i == index) rows.put(row);
            rows.put(server.data.getJSONArray("home").get(i));
        }
        server.data.put("home", rows);
    }

    /**
     * Sets the title of every product whose id matches; an unknown id changes nothing and raises
     * no error.
     */
    private void rename(int id, String title) throws Exception {
        for (int i = 0; i < server.data.getJSONArray("products").length(); i++) {
            if (server.data.getJSONArray("products").getJSONObject(i).getInt("id") == id) {
                server.data.getJSONArray("products").getJSONObject(i).put("title", title);
            }
        }
    }

    /**
     * setRefreshing(true) does not notify the listener, so the private mListener field is read by
     * reflection and onRefresh is called directly after the spinner is turned on, as a pull
     * gesture would.
     */
    private void refresh() throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void drawerShowsShopSettingsAndRunsMenuLinks() throws Exception {
        // Colours come from the shop settings: the drawer header and the status bar share one
        // value, and the toolbar and the navigation bar each have their own.
        assertEquals(0xFF00695C, ((ColorDrawable) home.findViewById(R.id.header_drawer_bg).getBackground()).getColor());
        assertEquals(0xFF00897B, ((ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(0xFF00695C, home.getWindow().getStatusBarColor());
        assertEquals(0xFF004D40, home.getWindow().getNavigationBarColor());
        assertEquals("\u06a9\u0627\u0631\u0628\u0631 \u0645\u06cc\u0647\u0645\u0627\u0646", ((TextView) home.findViewById(R.id.drawer_user_name)).getText().toString());
        // The cart count in the drawer starts at "0", matching the cartCount extra of 0.
        assertEquals("0", ((TextView) home.findViewById(R.id.drawer_item_count_add_to_card)).getText().toString());
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.END, false);
        View menu = home.findViewById(R.id.drawer_recyclerView);
        // Each entry holds a menu label, the expected action, the data URI and the package; null
        // means the Intent must carry no package, so only some links are tied to one app.
        String[][] links = {
                {"\u0648\u0628\u200c\u0633\u0627\u06cc\u062a", Intent.ACTION_VIEW, "https://shop.example.com", null},
                {"\u062a\u0644\u06af\u0631\u0627\u0645", Intent.ACTION_VIEW, "http://telegram.me/exampleshop", "org.thunderdog.challegram"},
                {"\u0627\u06cc\u0646\u0633\u062a\u0627\u06af\u0631\u0627\u0645", Intent.ACTION_VIEW, "https://instagram.com/exampleshop", "com.instagram.android"},
                {"\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc", Intent.ACTION_VIEW, "tel:02112345678", null}};
        for (String[] link : links) {
            Intent intent = tap(home, (View) text(menu, link[0]).getParent());
            assertEquals(link[1], intent.getAction());
            assertEquals(link[2], intent.getDataString());
            assertEquals(link[3], intent.getPackage());
        }
        // Archive and single-product links open screens inside the app and pass the category or
        // product id as a string extra.
        Intent archive = tap(home, (View) text(menu, "\u06a9\u0627\u0644\u0627\u06cc \u062f\u06cc\u062c\u06cc\u062a\u0627\u0644").getParent());
        assertEquals(CategoryTwo.class.getName(), archive.getComponent().getClassName());
        assertEquals("2", archive.getStringExtra("id"));
        Intent single = tap(home, (View) text(menu, "\u06af\u0648\u0634\u06cc \u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u06cc").getParent());
        assertEquals(ImmersiveDetailActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("103", single.getStringExtra("id"));
        // Social icon 3 is hidden with the settings as served, and icon 2 opens its link.
        assertEquals(View.GONE, home.findViewById(R.id.icon_social_3).getVisibility());
        Intent social = tap(home, home.findViewById(R.id.icon_social_2));
        assertEquals("https://instagram.com/exampleshop", social.getDataString());

        JSONArray icons = server.data.getJSONObject("settings").getJSONArray("social");
        // Six icons are appended to settings.social and a new home screen is started so it reads
        // them; the eighth slot must then open its own link.
        for (int i = 3; i <= 8; i++) icons.put(new JSONObject().put("image", "img/000000.png").put("link", "https://example.com/" + i));
        AllLayout again = startHome();
        assertEquals("https://example.com/8", tap(again, again.findViewById(R.id.icon_social_8)).getDataString());
    }

    @Test
    public void cardsOpenProductPreviewAndCart() {
        View clothes = row(home, 4);
        View shirt = (View) text(clothes, "\u067e\u06cc\u0631\u0627\u0647\u0646 \u0645\u0631\u062f\u0627\u0646\u0647").getParent();
        Intent product = tap(home, shirt);
        assertEquals(ImmersiveDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("id"));
        // A long press opens a preview dialog, read through ShadowDialog.getLatestDialog.
        shirt.performLongClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("\u067e\u06cc\u0631\u0627\u0647\u0646 \u0645\u0631\u062f\u0627\u0646\u0647", ((TextView) preview.findViewById(R.id.dialog_title_fa)).getText().toString());
        assertEquals("199,000 \u062a\u0648\u0645\u0627\u0646", ((TextView) preview.findViewById(R.id.product_price)).getText().toString());
        // The cart icon of an in-stock card starts ActivityAddToCard with action add_to_cart and
        // product_id 101.
        Intent cart = tap(home, shirt.findViewById(R.id.shop_icon_cards_product));
        assertEquals(ActivityAddToCard.class.getName(), cart.getComponent().getClassName());
        assertEquals("add_to_cart", cart.getStringExtra("action"));
        assertEquals("101", cart.getStringExtra("product_id"));
        View notebook = (View) text(row(home, 6), "\u062f\u0641\u062a\u0631 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a").getParent();
        // For the out-of-stock notebook the cart tap starts nothing, so tap returns null, and a
        // toast is shown instead.
        assertNull(tap(home, notebook.findViewById(R.id.shop_icon_cards_product)));
        assertEquals("\u0645\u062d\u0635\u0648\u0644 \u0646\u0627\u0645\u0648\u062c\u0648\u062f \u0627\u0633\u062a", ShadowToast.getTextOfLatestToast());

        // The second featured card opens product 103 on tap and shows that product's title on a
        // long press.
        Intent featured = tap(home, home.findViewById(R.id.card_ashnayi02));
        assertEquals("103", featured.getStringExtra("id"));
        home.findViewById(R.id.card_ashnayi02).performLongClick();
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_fa);
        assertEquals("\u06af\u0648\u0634\u06cc \u0647\u0648\u0634\u0645\u0646\u062f", title.getText().toString());

        // The more button of row 4 passes category id 1 and the category title to CategoryThree.
        Intent more = tap(home, clothes.findViewById(R.id.btnMore));
        assertEquals(CategoryThree.class.getName(), more.getComponent().getClassName());
        assertEquals("1", more.getStringExtra("id"));
        assertEquals("\u067e\u0648\u0634\u0627\u06a9", more.getStringExtra("title"));
    }

    @Test
    public void categoryChipsOpenOnceTreeHasLoaded() throws Exception {
        waitFor(() -> !AllLayout.layeredCategories.isEmpty());
        // A second categories row with ids 6, 5 and 4 is inserted at index 2 and refreshed in, so
        // the chips are checked with two category rows on screen.
        insertHomeRow(2, new JSONObject().put("type", "categories").put("ids", new JSONArray("[6, 5, 4]")));
        refresh();
        waitFor(() -> text(row(home, 2), "\u06af\u0648\u0634\u06cc \u0645\u0648\u0628\u0627\u06cc\u0644") != null);
        // dastebandi03 in row 1 opens CategoryThree for id 3, while dastebandi01 opens CategoryTwo
        // with id 0.
        Intent sub = tap(home, row(home, 1).findViewById(R.id.dastebandi03));
        assertEquals(CategoryThree.class.getName(), sub.getComponent().getClassName());
        assertEquals("3", sub.getStringExtra("id"));
        Intent parent = tap(home, home.findViewById(R.id.dastebandi01));
        assertEquals(CategoryTwo.class.getName(), parent.getComponent().getClassName());
        assertEquals("0", parent.getStringExtra("id"));
    }

    @Test
    public void bannerAndAdTapsRunTheirLinks() {
        ViewPager slider = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_sliderok)).getChildAt(0);
        String[][] banners = {{"https://shop.example.com/offers", null}, {"tg://resolve?domain=exampleshop", null},
                {"http://instagram.com/_u/exampleshop", "com.instagram.android"}};
        // Each page is made current and time advanced, and the shown page is the child whose left
        // edge equals the pager's scroll offset, because the pager keeps its neighbours attached
        // too.
        for (int i = 0; i < 4; i++) {
            slider.setCurrentItem(i, false);
            pass(100);
            View shown = null;
            for (int c = 0; c < slider.getChildCount(); c++) {
                if (slider.getChildAt(c).getLeft() == slider.getScrollX()) shown = slider.getChildAt(c);
            }
            Intent intent = tap(home, shown);
            // The first three banners carry links; the fourth opens product 103.
            if (i < 3) {
                assertEquals(banners[i][0], intent.getDataString());
                assertEquals(banners[i][1], intent.getPackage());
            } else {
                assertEquals(ImmersiveDetailActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals("103", intent.getStringExtra("id"));
            }
        }
        Intent level2 = tap(home, row(home, 3).findViewById(R.id.tablighat_two_one));
        assertEquals(CategoryTwo.class.getName(), level2.getComponent().getClassName());
        assertEquals("1", level2.getStringExtra("id"));
        Intent level3 = tap(home, row(home, 3).findViewById(R.id.tablighat_two_two));
        assertEquals(CategoryThree.class.getName(), level3.getComponent().getClassName());
        assertEquals("3", level3.getStringExtra("id"));
        // The single card of row 8 opens the call link.
        Intent call = tap(home, row(home, 8).findViewById(R.id.tablighat_two_one));
        assertEquals("tel:02112345678", call.getDataString());
    }

    @Test
    public void toolbarMenuIconAndOptions() {
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.image_home).performClick();
        // computeScroll is called inside each poll so the drawer's settle scroll moves forward
        // until it is fully open or fully closed.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END);
        });
        home.findViewById(R.id.image_home).performClick();
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.END) && !drawer.isDrawerVisible(GravityCompat.END);
        });
        assertEquals(ActivitySearch.class.getName(), option(R.id.search).getComponent().getClassName());
        Intent cart = option(R.id.store);
        assertEquals(ActivityAddToCard.class.getName(), cart.getComponent().getClassName());
        assertEquals("retrive_cart", cart.getStringExtra("action"));
        Intent call = option(R.id.call);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:02112345678", call.getDataString());
        Intent person = option(R.id.person);
        assertEquals(ActivityLogin.class.getName(), person.getComponent().getClassName());
        assertEquals("panel", person.getStringExtra("ActivityName"));

        // An empty call number in Session must remove the call item once the menu is rebuilt,
        // while the cart item stays.
        new onliner.ir.talebian.woocommerce.widget.sharedprefrence.Session(home).setCallNumber("");
        home.invalidateOptionsMenu();
        pass(50);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        assertNull(toolbar.getMenu().findItem(R.id.call));
        assertNotNull(toolbar.getMenu().findItem(R.id.store));
    }

    private Intent option(int id) {
        // Earlier started activities are cleared first, so getNextStartedActivity returns the one
        // started by this menu action, or null if none.
        shadowOf(home).clearNextStartedActivities();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * A text toast with its view, as on a device for an app targeting SDK 29; Robolectric's own
     * toast has none, and the home screen's styled toast needs it.
     */
    @Implements(Toast.class)
    public static class TextToastShadow extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // The toast is built through ShadowToast so it is still recorded for
            // getTextOfLatestToast, and then the platform text view is attached.
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(ToastPresenter.getTextToastView(context, text));
            return toast;
        }
    }

    @Test
    @Config(shadows = TextToastShadow.class)
    public void backClosesDrawerThenNeedsTwoPressesWithinTwoSeconds() {
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.END, false);
        home.onBackPressed();
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.END) && !drawer.isDrawerVisible(GravityCompat.END);
        });
        assertEquals(0, ShadowToast.shownToastCount());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u062f\u0648\u0628\u0627\u0631\u0647 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f", ShadowToast.getTextOfLatestToast());
        pass(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstStartAsksForShortcutOnceAndSubscribesToPush() {
        // startHome launches the home screen a second time, yet the broadcasts must contain
        // exactly one shortcut request, pointing at FullscreenActivity, so later starts must not
        // ask again.
        startHome();
        int shortcuts = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcuts++;
                Intent target = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                assertEquals(FullscreenActivity.class.getName(), target.getComponent().getClassName());
            }
        }
        assertEquals(1, shortcuts);
        boolean subscribed = false;
        // The push subscription is checked through the log: some entry under tag TAG must read
        // exactly "onComplete: ".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            subscribed |= item.msg.equals("onComplete: ");
        }
        assertTrue(subscribed);
    }
}
