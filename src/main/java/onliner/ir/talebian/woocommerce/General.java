package onliner.ir.talebian.woocommerce;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Window;

import java.util.ArrayList;

/**
 * App-wide values shared by the screens: the application context, the home screen, the shop
 * server address and the shop settings kept by the launcher.
 */
public class General {
    public static Context context;
    public static AllLayout alllayout;
    /**
     * The shop server. A setting: the system property shop.host, else the stand-in on this
     * machine.
     */
    public static String HOST_ADDRESS = System.getProperty("shop.host", "http://127.0.0.1:8754/");
    /** The drawer's server-defined entries, a JSON array of {menuTitle, link{type, data}}. */
    public static String menuItemJson = "[]";
    /** Social icons as "image&link". */
    public static ArrayList<String> socialIconsArray = new ArrayList<>();
    public static String noPriceString = "\u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f";

    public static void startBrowserr(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void changeStatusBarColor(String color, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    public static void setNavigationColor(String color, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.parseColor(color));
        }
    }
}
