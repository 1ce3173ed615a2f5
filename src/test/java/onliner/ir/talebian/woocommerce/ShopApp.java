package onliner.ir.talebian.woocommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/**
 * Test helper: runs the app from its launcher against a fresh shop server stand-in, waits for
 * replies, follows started screens and finds views by their text.
 */
public class ShopApp {
    public static ShopServer server;

    public static void startServer() throws Exception {
        server = new ShopServer(0);
        General.HOST_ADDRESS = server.url();
    }

    /** Runs the main looper (posted work and frames) until the condition holds, at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Starts the screen that `from` asked for, checking its class. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher, then the home screen it opens, with its rows shown. */
    public static AllLayout startHome() {
        final FullscreenActivity launcher = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        final AllLayout home = open(launcher, AllLayout.class);
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.recyclerView_all)).getChildCount() > 3);
        return home;
    }

    /** The first shown view under root whose text contains `text`, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for a view with that text under the activity's window and returns it. */
    public static TextView waitText(final Activity activity, final String text) {
        waitFor(() -> text(activity.getWindow().getDecorView(), text) != null);
        return text(activity.getWindow().getDecorView(), text);
    }
}
