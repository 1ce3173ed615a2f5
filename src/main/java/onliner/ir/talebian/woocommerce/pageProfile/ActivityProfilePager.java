/*
 * Builds five scrolling pages once and shows them through a pager with tabs. It then fetches the
 * profile again on every resume and redraws all pages from that one reply. Pages fill in the fixed
 * order panel, favourites, orders, last viewed and notices. The pages array is the state shared
 * between setup and each redraw.
 */
package onliner.ir.talebian.woocommerce.pageProfile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.widget.ShopScreen;

/**
 * The user's profile as a pager of five sections, opened on the one currentFragment names: the
 * user panel, favourites, orders, last viewed products and the shop's notices, all fetched for
 * the user's token.
 */
public class ActivityProfilePager extends ShopScreen {
    /**
     * The index into SECTIONS also selects the title in TITLES and the page in pages, so the three
     * lists must keep the same order.
     */
    private static final String[] SECTIONS = {"FragmentPanelKarbari", "FragmentFave", "ActivityTrackingOrders", "FragmentLastView", "FragmentEtelaeye"};
    private static final String[] TITLES = {"\u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc", "\u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627",
            "\u0633\u0641\u0627\u0631\u0634\u200c\u0647\u0627", "\u0628\u0627\u0632\u062f\u06cc\u062f\u0647\u0627\u06cc \u0627\u062e\u06cc\u0631", "\u0627\u0637\u0644\u0627\u0639\u06cc\u0647\u200c\u0647\u0627"};
    /**
     * Kept as a field so showProfile can refill pages that the adapter already holds.
     */
    private final LinearLayout[] pages = new LinearLayout[SECTIONS.length];

    /**
     * Swaps the base screen's layout for one holding the pager and its tabs.
     */
    @Override
    protected int layout() {
        return R.layout.activity_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(TITLES[0]);
        // Every page is built up front; the adapter only attaches and detaches these same views,
        // so contents survive swiping away.
        final ScrollView[] scrolls = new ScrollView[SECTIONS.length];
        for (int i = 0; i < SECTIONS.length; i++) {
            pages[i] = new LinearLayout(this);
            pages[i].setOrientation(LinearLayout.VERTICAL);
            scrolls[i] = new ScrollView(this);
            scrolls[i].addView(pages[i]);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return SECTIONS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the right match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(scrolls[position]);
                return scrolls[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaching is required because a view with a parent cannot be added to the
                // container again when the page returns.
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.pager_tabs)).setupWithViewPager(pager);
        // An unknown or missing section gives indexOf -1, which Math.max turns into 0, the user
        // panel; false skips the scroll animation.
        pager.setCurrentItem(Math.max(0, Arrays.asList(SECTIONS).indexOf(getIntent().getStringExtra("currentFragment"))), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the pages show fresh data after returning from another screen.
        request(this::showProfile, "action", "profile", "userToken", session.getUserToken());
    }

    private void showProfile(JSONObject reply) {
        try {
            for (LinearLayout page : pages) {
                // All five pages are cleared first, so a refusal leaves only the message on the
                // first page.
                page.removeAllViews();
            }
            if (!reply.getBoolean("status")) {
                // Only page 0 shows a refusal; the other tabs stay empty.
                addRow(pages[0], reply.getString("message"), "", null);
                return;
            }
            JSONObject user = reply.getJSONObject("data");
            addRow(pages[0], user.getString("name"), user.getString("email") + "\n" + user.getString("phone"), null);
            JSONArray list = user.getJSONArray("favorites");
            for (int i = 0; i < list.length(); i++) {
                addProduct(pages[1], list.getJSONObject(i));
            }
            list = user.getJSONArray("orders");
            for (int i = 0; i < list.length(); i++) {
                JSONObject order = list.getJSONObject(i);
                // An order with id 42 and status "processing" reads as the order label, then "42:
                // processing".
                addRow(pages[2], "\u0633\u0641\u0627\u0631\u0634 " + order.getInt("id") + ": " + order.getString("status"),
                        amount(order.getLong("total"), "\u062a\u0648\u0645\u0627\u0646"), null);
            }
            // A missing list stops filling here, so later pages stay empty while earlier ones keep
            // their rows.
            list = user.getJSONArray("lastView");
            for (int i = 0; i < list.length(); i++) {
                addProduct(pages[3], list.getJSONObject(i));
            }
            list = user.getJSONArray("notices");
            for (int i = 0; i < list.length(); i++) {
                addRow(pages[4], list.getJSONObject(i).getString("title"), list.getJSONObject(i).getString("text"), null);
            }
        } catch (Exception ignored) {
        }
    }
}
