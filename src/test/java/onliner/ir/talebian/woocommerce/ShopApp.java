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
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import onliner.ir.talebian.woocommerce.pageLoginAndSignup.ActivityLogin;
import shopstub.ShopServer;

/**
 * Base of the tests: each starts a fresh shop server stand-in and the app from its launcher to
 * the home screen. Helpers wait for replies, follow started screens and find views by text.
 */
public class ShopApp {
    public static ShopServer server;
    public static ActivityController<AllLayout> homeController;
    /** The home screen each test starts on. */
    protected AllLayout home;

    @Before
    public void startApp() throws Exception {
        startServer();
        home = startHome();
    }

    @After
    public void stopServer() {
        server.stop();
    }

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

    /** Moves the main looper's clock on by that long, in frames, while background work runs. */
    public static void pass(long millis) {
        for (long passed = 0; passed < millis; passed += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Starts the screen that `from` asked for, checking its class. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        return open(shadowOf(from).getNextStartedActivity(), type);
    }

    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view and returns the screen it asked for, or null. */
    public static Intent tap(Activity activity, View view) {
        shadowOf(activity).clearNextStartedActivities();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The launcher, then the home screen it opens, with its rows shown. */
    public static AllLayout startHome() {
        final FullscreenActivity launcher = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AllLayout.class.getName(), intent.getComponent().getClassName());
        homeController = Robolectric.buildActivity(AllLayout.class, intent).setup();
        final RecyclerView rows = (RecyclerView) homeController.get().findViewById(R.id.recyclerView_all);
        waitFor(() -> rows.getChildCount() > 8);
        return homeController.get();
    }

    /** Logs in on the login screen as a user would; it then asks for the screen `asked` names. */
    public static ActivityLogin login(String asked, String email, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class,
                new Intent().putExtra("ActivityName", asked)).setup().get();
        submitLogin(login, email, password);
        return login;
    }

    public static void submitLogin(final ActivityLogin login, String email, String password) {
        EditText emailField = (EditText) ((ViewGroup) login.findViewById(R.id.list_items)).getChildAt(2);
        EditText passwordField = (EditText) ((ViewGroup) login.findViewById(R.id.list_items)).getChildAt(3);
        emailField.setText(email);
        passwordField.setText(password);
        final TextView message = (TextView) ((ViewGroup) login.findViewById(R.id.list_items)).getChildAt(5);
        ((ViewGroup) login.findViewById(R.id.list_items)).getChildAt(4).performClick();
        waitFor(() -> login.isFinishing() || message.getText().length() > 0);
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

    /** The home row at that adapter position. */
    public static View row(AllLayout home, int position) {
        return ((RecyclerView) home.findViewById(R.id.recyclerView_all)).findViewHolderForAdapterPosition(position).itemView;
    }
}
