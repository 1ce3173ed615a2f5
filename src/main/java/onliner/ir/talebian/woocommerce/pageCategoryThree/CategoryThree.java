/*
 * Asks the server for the products of the category in the id extra and hands the array to
 * showProducts. The screen title comes from the title extra when present, else from the reply's
 * data.title.
 */
package onliner.ir.talebian.woocommerce.pageCategoryThree;

import android.os.Bundle;

import org.json.JSONObject;

import onliner.ir.talebian.woocommerce.widget.ShopScreen;

/**
 * The products of category id, titled by the title extra or else by the server's reply.
 */
public class CategoryThree extends ShopScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String title = getIntent().getStringExtra("title");
        // A known title is shown right away instead of waiting for the reply.
        if (title != null) {
            setTitleText(title);
        }
        request(reply -> {
            try {
                JSONObject data = reply.getJSONObject("data");
                // Reads the reply's title only when no title extra came in, so a passed title is
                // never overwritten.
                if (title == null) {
                    setTitleText(data.getString("title"));
                }
                showProducts(data.getJSONArray("products"));
            } catch (Exception ignored) {
            }
        }, "action", "products", "category", getIntent().getStringExtra("id"));
    }
}
