/*
 * Shows a spinner while one index request runs, then always opens the home screen and closes
 * itself. A successful reply first fills the shared menu and social lists in General and saves the
 * colours, logo, phone number, title and home rows in the session. The home rows and cart count
 * also travel to the home screen as extras. The request sends the user's stored email and token as
 * alternating key and value arguments.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

import onliner.ir.talebian.woocommerce.widget.ShopRequest;
import onliner.ir.talebian.woocommerce.widget.sharedprefrence.Session;

/**
 * The launcher: fetches the home data and the shop's settings, keeps the settings, then opens
 * the home screen with the home rows and the cart count. Without a reply the home screen opens
 * bare and fetches by itself.
 */
public class FullscreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare ProgressBar is the whole layout while the reply is pending.
        setContentView(new ProgressBar(this));
        // Set before the request so code running on the reply can reach an application context
        // through General.
        General.context = getApplicationContext();
        final Session session = new Session(getApplicationContext());
        new ShopRequest(new ShopRequest.Callback() {
            @Override
            public void onReply(JSONObject reply) {
                // Built before parsing, so a false status, a missing key or a null reply (which
                // throws inside the try) still reaches startActivity with no extras.
                Intent intent = new Intent(FullscreenActivity.this, AllLayout.class);
                try {
                    if (reply.getBoolean("status")) {
                        JSONObject data = reply.getJSONObject("data");
                        JSONObject setting = data.getJSONObject("setting");
                        General.menuItemJson = setting.getJSONArray("menu").toString();
                        // Cleared before refilling so a second launch in the same process does not
                        // stack duplicate icons.
                        General.socialIconsArray.clear();
                        JSONArray social = setting.getJSONArray("social");
                        for (int i = 0; i < social.length(); i++) {
                            // Each entry is joined as image, "&", link; an image "a.png" with link
                            // "x" becomes "a.png&x".
                            General.socialIconsArray.add(social.getJSONObject(i).getString("image") + "&" + social.getJSONObject(i).getString("link"));
                        }
                        // Settings are saved one by one, so a missing key later on leaves the
                        // earlier ones saved and skips the rest.
                        session.setToolbarBg(setting.getString("toolbarBg"));
                        session.setStatusBarBg(setting.getString("statusBarBg"));
                        session.setNavigationBg(setting.getString("navigationBg"));
                        session.setFullScreenBg(setting.getString("fullScreenBg"));
                        session.setIndexLogo(setting.getString("logo"));
                        session.setCallNumber(setting.getString("callNumber"));
                        session.setAppTitle(setting.getString("appTitle"));
                        String home = data.getJSONArray("home").toString();
                        session.setHomeResult(home);
                        intent.putExtra("resultJson", home);
                        intent.putExtra("cartCount", data.getInt("cartCount"));
                    }
                } catch (Exception ignored) {
                }
                startActivity(intent);
                // finish() takes the launcher off the back stack, so Back from the home screen
                // does not come back here.
                finish();
            }
        }, "action", "index", "googleID", session.getUserEmail(), "userToken", session.getUserToken()).execute();
    }
}
