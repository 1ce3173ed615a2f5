/*
 * Shows the cart and runs the cart action given by the launching intent. The first resume sends
 * that action with the product and variation ids, and each later resume sends retrive_cart. Every
 * reply rebuilds all rows: the items, the total, then a block for each address. The address
 * buttons open the form with the current values as extras.
 */
package onliner.ir.talebian.woocommerce.pageAddToCard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import org.json.JSONArray;
import org.json.JSONObject;

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.widget.ShopScreen;

/**
 * The cart. Sends its action (add_to_cart with product_id and variation_id, or retrive_cart),
 * then lists the items and the total, sets the home badge's count, and shows the billing and
 * shipping address with a button that adds or edits each. It fetches the cart again on resume.
 */
public class ActivityAddToCard extends ShopScreen {
    /**
     * The intent's action on the first resume only; it is replaced after that first request so
     * returning from the address form refetches instead of adding the product again.
     */
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u0633\u0628\u062f \u062e\u0631\u06cc\u062f");
        action = getIntent().getStringExtra("action");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // String concatenation turns a missing extra into the text "null", so both ids are always
        // sent as strings.
        request(this::showCart, "action", action, "product_id", "" + getIntent().getStringExtra("product_id"),
                "variation_id", "" + getIntent().getStringExtra("variation_id"), "userToken", session.getUserToken());
        // Changed after the call, so the request above still carries the original action.
        action = "retrive_cart";
    }

    private void showCart(JSONObject reply) {
        // Cleared first so each resume replaces the rows instead of adding to them.
        items.removeAllViews();
        try {
            if (!reply.getBoolean("status")) {
                // A false status shows only the server's message, with no total or address rows
                // and no badge change.
                addRow(items, reply.getString("message"), "", null);
                return;
            }
            JSONObject cart = reply.getJSONObject("data");
            String currency = cart.getString("currency");
            JSONArray list = cart.getJSONArray("items");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // The right-hand text is the quantity, a multiplication sign and the formatted
                // price; quantity 2 at price 15000 reads "2 × " followed by amount(15000,
                // currency).
                addRow(items, item.getString("title"), item.getInt("quantity") + " \u00d7 " + amount(item.getLong("price"), currency), null);
            }
            addRow(items, "\u062c\u0645\u0639 \u06a9\u0644: " + amount(cart.getLong("total"), currency), "", null);
            // Updates the home badge count held in a static field on AllLayout, shared with the
            // home screen.
            AllLayout.countProduct = cart.getInt("count");
            // optJSONObject gives null when the key is missing or not an object, and null selects
            // the add form.
            showAddress("billing", "\u0622\u062f\u0631\u0633 \u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628", cart.optJSONObject("billing"));
            showAddress("shipping", "\u0622\u062f\u0631\u0633 \u0627\u0631\u0633\u0627\u0644", cart.optJSONObject("shipping"));
        } catch (Exception ignored) {
        }
    }

    /** A row with the address, or "none", and a button opening the form to add or edit it. */
    private void showAddress(String type, String title, JSONObject address) {
        // PAGE_STATUS is 0 when there is no address (add) and 1 when there is one (edit).
        final Intent intent = new Intent(this, ActivityAddAddressList.class).putExtra("TYPE", type)
                .putExtra("PAGE_STATUS", address == null ? 0 : 1);
        String text = "\u062b\u0628\u062a \u0646\u0634\u062f\u0647";
        if (address != null) {
            String[][] fields = {{"NAME", "first_name"}, {"FAMILY", "last_name"}, {"COMPANY", "company"}, {"MOBILE", "mobile"},
                    {"PHONE", "phone"}, {"POSTCODE", "postcode"}, {"ADDRESS", "address_1"}, {"EMAIL", "email"}};
            for (String[] field : fields) {
                // Copies each address field into the extra named on its left; optString gives an
                // empty string for a missing key.
                intent.putExtra(field[0], address.optString(field[1]));
            }
            // Three lines: first and last name, then city and first address line joined by a comma
            // sign, then the mobile number.
            text = address.optString("first_name") + " " + address.optString("last_name") + "\n"
                    + address.optString("city") + "\u060c " + address.optString("address_1") + "\n" + address.optString("mobile");
        }
        addRow(items, title, text, null);
        Button button = new Button(this);
        button.setText(address == null ? "\u0627\u0641\u0632\u0648\u062f\u0646 " + title : "\u0648\u06cc\u0631\u0627\u06cc\u0634 " + title);
        button.setOnClickListener(v -> startActivity(intent));
        items.addView(button);
    }
}
