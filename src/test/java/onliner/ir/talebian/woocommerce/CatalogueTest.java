/*
 * Robolectric tests that start from the home screen set up by ShopApp and walk into the category
 * screens, a product screen and search, checking which labels each screen shows or hides. Every
 * test runs only after categoriesLoaded has seen AllLayout.layeredCategories fill, because that
 * static string is shared by the screens under test and one test clears it. Navigation goes
 * through tap, which returns the Intent a click started, and open, which turns that Intent into a
 * running activity of the expected class. waitText and text then find labels by their string
 * inside a screen or a view.
 */
package onliner.ir.talebian.woocommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import onliner.ir.talebian.woocommerce.pageCategoryOne.CategoryOne;
import onliner.ir.talebian.woocommerce.pageCategoryThree.CategoryThree;
import onliner.ir.talebian.woocommerce.pageCategoryTwo.CategoryTwo;
import onliner.ir.talebian.woocommerce.pageSearch.ActivitySearch;
import onliner.ir.talebian.woocommerce.pageSingle.ImmersiveDetailActivity;

/**
 * Category screens, the product screen and search, reached from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends ShopApp {
    /**
     * Labels the tests look for in the served data; titles are checked with assertEquals, so each
     * constant must match the served name character for character, spaces included.
     */
    private static final String CLOTHES = "\u067e\u0648\u0634\u0627\u06a9", MEN = "\u067e\u0648\u0634\u0627\u06a9 \u0645\u0631\u062f\u0627\u0646\u0647",
            SHIRT = "\u067e\u06cc\u0631\u0627\u0647\u0646 \u0645\u0631\u062f\u0627\u0646\u0647", BOOKS = "\u06a9\u062a\u0627\u0628 \u0648 \u0644\u0648\u0627\u0632\u0645 \u062a\u062d\u0631\u06cc\u0631",
            NOVEL = "\u0631\u0645\u0627\u0646 \u0627\u06cc\u0631\u0627\u0646\u06cc", PHONE = "\u06af\u0648\u0634\u06cc \u0647\u0648\u0634\u0645\u0646\u062f",
            NONE = "\u0645\u062d\u0635\u0648\u0644\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f";
    @Before
    public void categoriesLoaded() {
        // Blocks each test until the shared static category string is no longer empty, so every
        // test starts with the category tree loaded.
        waitFor(() -> !AllLayout.layeredCategories.isEmpty());
    }

    /**
     * Casts R.id.toolbar_title to a TextView; a screen without that view makes the caller's
     * getText fail with a NullPointerException.
     */
    private static TextView title(Activity screen) {
        return (TextView) screen.findViewById(R.id.toolbar_title);
    }

    @Test
    public void drawerCategoriesLeadThroughSubCategoriesToProducts() {
        // The drawer's category item opens CategoryOne, which must list only top-level categories:
        // BOOKS is present while MEN, a subcategory, is absent.
        CategoryOne top = open(tap(home, home.findViewById(R.id.drawer_item_category)), CategoryOne.class);
        assertNotNull(text(top.getWindow().getDecorView(), BOOKS));
        assertNull(text(top.getWindow().getDecorView(), MEN));
        // The label's parent is tapped rather than the label, so the click reaches the row that
        // holds it; waitText returns the label itself.
        CategoryTwo clothes = open(tap(top, (View) waitText(top, CLOTHES).getParent()), CategoryTwo.class);
        assertEquals(CLOTHES, title(clothes).getText().toString());
        assertNotNull(text(clothes.getWindow().getDecorView(), "\u067e\u0648\u0634\u0627\u06a9 \u0632\u0646\u0627\u0646\u0647"));
        // The search for MEN is limited to list_items, so only the list rows can match.
        CategoryThree men = open(tap(clothes, (View) text(clothes.findViewById(R.id.list_items), MEN).getParent()), CategoryThree.class);
        assertEquals(MEN, title(men).getText().toString());
        // Waiting for SHIRT shows the third level has loaded; the next check then proves that a
        // label from another subcategory is absent, so the list is filtered to MEN.
        waitText(men, SHIRT);
        assertNull(text(men.getWindow().getDecorView(), "\u0645\u0627\u0646\u062a\u0648"));
    }

    @Test
    public void chipsMoreAndDeepLinksReachTheirLists() {
        // Home chips and cards open different levels: dastebandi03 opens a CategoryThree list,
        // dastebandi01 a CategoryTwo list, and the more button of row 4 a CategoryThree product
        // list.
        CategoryThree books = open(tap(home, home.findViewById(R.id.dastebandi03)), CategoryThree.class);
        waitText(books, NOVEL);
        CategoryTwo topLevel = open(tap(home, home.findViewById(R.id.dastebandi01)), CategoryTwo.class);
        waitText(topLevel, BOOKS);
        CategoryThree more = open(tap(home, row(home, 4).findViewById(R.id.btnMore)), CategoryThree.class);
        waitText(more, "\u0645\u0627\u0646\u062a\u0648 \u0632\u0646\u0627\u0646\u0647");
        // Clearing the shared tree checks that the ad cards in row 3 still open the right lists
        // without it; the title of level3 is polled by waitFor, so a title set after the screen
        // opens still passes.
        AllLayout.layeredCategories = "";
        CategoryTwo level2 = open(tap(home, row(home, 3).findViewById(R.id.tablighat_two_one)), CategoryTwo.class);
        waitText(level2, MEN);
        CategoryThree level3 = open(tap(home, row(home, 3).findViewById(R.id.tablighat_two_two)), CategoryThree.class);
        waitFor(() -> title(level3).getText().toString().equals(BOOKS));
        waitText(level3, NOVEL);
    }

    @Test
    public void productScreenShowsTheProduct() {
        // The shirt card is taken from row 4; the product screen must then show the header, a
        // visible image, and, inside list_items, the comma-grouped sale price with currency, the
        // first price and a stock label.
        View card = (View) text(row(home, 4), SHIRT).getParent();
        ImmersiveDetailActivity product = open(tap(home, card), ImmersiveDetailActivity.class);
        waitText(product, "\u067e\u06cc\u0631\u0627\u0647\u0646 \u0646\u062e\u06cc");
        assertEquals(SHIRT, ((TextView) product.findViewById(R.id.list_header)).getText().toString());
        assertEquals(View.VISIBLE, product.findViewById(R.id.list_image).getVisibility());
        assertNotNull(text(product.findViewById(R.id.list_items), "199,000 \u062a\u0648\u0645\u0627\u0646"));
        assertNotNull(text(product.findViewById(R.id.list_items), "250,000"));
        assertNotNull(text(product.findViewById(R.id.list_items), "\u0645\u0648\u062c\u0648\u062f"));
    }

    @Test
    public void searchFindsMatchingProductsOnly() {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        // Here open gets the home screen rather than a tapped Intent, after the search menu action
        // has been run.
        ActivitySearch search = open(home, ActivitySearch.class);
        ((EditText) search.findViewById(R.id.list_search)).setText("\u06af\u0648\u0634\u06cc");
        // The first query must list PHONE but not NOVEL.
        search.findViewById(R.id.list_search_go).performClick();
        waitText(search, PHONE);
        assertNull(text(search.findViewById(R.id.list_items), NOVEL));
        ((EditText) search.findViewById(R.id.list_search)).setText("\u0645\u0628\u0644");
        // A query with no match must show NONE and drop the earlier PHONE result, so each search
        // replaces the list rather than adding to it.
        search.findViewById(R.id.list_search_go).performClick();
        waitText(search, NONE);
        assertNull(text(search.findViewById(R.id.list_items), PHONE));
    }
}
