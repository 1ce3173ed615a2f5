/*
 * Robolectric tests that open the blog, questions and about screens from drawer items on the home
 * screen. Each test taps a drawer item, turns the started Intent into the screen with open, waits
 * with waitText for one label to load, and then checks a second label or the header.
 */
package onliner.ir.talebian.woocommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import onliner.ir.talebian.woocommerce.pageAbout.AboutActivity;
import onliner.ir.talebian.woocommerce.pageBlog.ActivityBlog;
import onliner.ir.talebian.woocommerce.pageQuestions.ActivityQuestions;

/**
 * The blog, questions and about screens, opened from the home screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest extends ShopApp {
    @Test
    public void blogShowsThePosts() {
        // The first post title must appear before a second post is looked for inside list_items,
        // so both posts are in one list.
        ActivityBlog blog = open(tap(home, home.findViewById(R.id.drawer_blog)), ActivityBlog.class);
        waitText(blog, "\u0631\u0627\u0647\u0646\u0645\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u06af\u0648\u0634\u06cc");
        assertNotNull(text(blog.findViewById(R.id.list_items), "\u0622\u0628 \u0633\u0631\u062f"));
    }

    @Test
    public void questionsShowEachAnswer() {
        // The answer is searched for in list_items right after its question appears, so answers
        // must show without any tap to expand them.
        ActivityQuestions questions = open(tap(home, home.findViewById(R.id.drawer_item_questions)), ActivityQuestions.class);
        waitText(questions, "\u0622\u06cc\u0627 \u0627\u0645\u06a9\u0627\u0646 \u0645\u0631\u062c\u0648\u0639\u06cc");
        assertNotNull(text(questions.findViewById(R.id.list_items), "\u0647\u0641\u062a \u0631\u0648\u0632"));
    }

    @Test
    public void aboutShowsTheShopTextUnderTheAppName() {
        AboutActivity about = open(tap(home, home.findViewById(R.id.drawer_item_about)), AboutActivity.class);
        waitText(about, "\u06a9\u0627\u0644\u0627\u06cc \u0627\u0635\u0644");
        // The header is compared with the app_name string resource, not a server value.
        assertEquals(home.getString(R.string.app_name), ((TextView) about.findViewById(R.id.list_header)).getText().toString());
    }
}
