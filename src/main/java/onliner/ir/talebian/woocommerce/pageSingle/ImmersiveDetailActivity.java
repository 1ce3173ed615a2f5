/*
 * Asks the server for one product and fills the screen from the reply: the header image and title,
 * a price row, a stock row and a description row. The user's token goes with the request. Any
 * missing field stops the filling at that step.
 */
package onliner.ir.talebian.woocommerce.pageSingle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.widget.ShopScreen;

/**
 * Product id from the shop server: its image, title, prices, stock and description. The server
 * records it among a logged-in user's viewed products.
 */
public class ImmersiveDetailActivity extends ShopScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view is filled inside the callback, so the screen stays untitled and empty until
        // the reply arrives.
        request(reply -> {
            try {
                JSONObject p = reply.getJSONObject("data");
                setTitleText(p.getString("title"));
                ImageView image = (ImageView) findViewById(R.id.list_image);
                image.setVisibility(View.VISIBLE);
                // Glide loads the thumbnail URL asynchronously and tied to this activity.
                Glide.with(this).load(p.getString("thumbnail")).into(image);
                TextView title = (TextView) findViewById(R.id.list_header);
                title.setVisibility(View.VISIBLE);
                title.setText(p.getString("title"));
                // prices takes the regular price, sale price and currency, and its two returned
                // strings become the title and text of a single row.
                String[] prices = prices(p.getString("regular_price"), p.getString("sale_price"), p.getString("currency"));
                addRow(items, prices[0], prices[1], null);
                addRow(items, p.getBoolean("in_stock") ? "\u0645\u0648\u062c\u0648\u062f" : "\u0646\u0627\u0645\u0648\u062c\u0648\u062f", "", null);
                addRow(items, p.getString("description"), "", null);
            } catch (Exception ignored) {
            }
        }, "action", "single", "id", getIntent().getStringExtra("id"), "userToken", session.getUserToken());
    }
}
