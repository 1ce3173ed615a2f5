/*
 * Shows the search bar, then on a tap or a keyboard action clears the list and asks for the
 * products matching the trimmed query.
 */
package onliner.ir.talebian.woocommerce.pageSearch;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.widget.ShopScreen;

/**
 * A query field; the shop's products whose title holds the query.
 */
public class ActivitySearch extends ShopScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u062c\u0633\u062a\u062c\u0648");
        // The search bar is shown only on this screen.
        findViewById(R.id.list_search_bar).setVisibility(View.VISIBLE);
        final EditText query = (EditText) findViewById(R.id.list_search);
        findViewById(R.id.list_search_go).setOnClickListener(v -> search(query.getText().toString().trim()));
        query.setOnEditorActionListener((v, actionId, event) -> {
            search(query.getText().toString().trim());
            // Returning true marks every editor action as handled, whatever its id.
            return true;
        });
    }

    private void search(String query) {
        items.removeAllViews();
        // An empty query just clears the list and sends nothing.
        if (query.isEmpty()) {
            return;
        }
        request(reply -> {
            try {
                showProducts(reply.getJSONObject("data").getJSONArray("products"));
            } catch (Exception ignored) {
            }
        }, "action", "products", "search", query);
    }
}
