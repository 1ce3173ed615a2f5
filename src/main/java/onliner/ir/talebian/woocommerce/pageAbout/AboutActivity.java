/*
 * Shows the app name as a header and then one row holding the about text from the server.
 */
package onliner.ir.talebian.woocommerce.pageAbout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.widget.ShopScreen;

/**
 * The shop's about text under the app's name.
 */
public class AboutActivity extends ShopScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u062f\u0631\u0628\u0627\u0631\u0647 \u0645\u0627");
        // The header view is shown only here; its text is the app-name string resource, not server
        // data.
        TextView name = (TextView) findViewById(R.id.list_header);
        name.setText(R.string.app_name);
        name.setVisibility(View.VISIBLE);
        request(reply -> {
            try {
                // A reply without data.text adds no row and leaves the screen empty.
                addRow(items, reply.getJSONObject("data").getString("text"), "", null);
            } catch (Exception ignored) {
            }
        }, "action", "about");
    }
}
