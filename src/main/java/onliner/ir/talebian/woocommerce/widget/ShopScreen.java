package onliner.ir.talebian.woocommerce.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.pageAddToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.pageAllLayout.SingleItemModel;
import onliner.ir.talebian.woocommerce.pageSingle.ImmersiveDetailActivity;
import onliner.ir.talebian.woocommerce.widget.sharedprefrence.Session;

/**
 * Base of the screens the home screen opens: a toolbar with a title and a back arrow, a spinner
 * shown while a request to the shop server runs, and a list of text rows and product cards.
 */
public abstract class ShopScreen extends AppCompatActivity {
    protected Session session;
    protected LinearLayout items;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        session = new Session(getApplicationContext());
        items = (LinearLayout) findViewById(R.id.list_items);
        progress = (ProgressBar) findViewById(R.id.list_progress);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        try {
            toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
        } catch (Exception ignored) {
        }
        toolbar.findViewById(R.id.toolbar_ic_home).setVisibility(View.GONE);
        toolbar.findViewById(R.id.toolbar_ic_person).setVisibility(View.GONE);
        toolbar.findViewById(R.id.toolbar_ic_arrow_back).setOnClickListener(v -> finish());
    }

    protected int layout() {
        return R.layout.activity_list;
    }

    protected void setTitleText(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    /** Posts the fields to the shop server with the spinner shown; the callback gets the reply. */
    protected void request(final ShopRequest.Callback callback, String... fields) {
        progress.setVisibility(View.VISIBLE);
        new ShopRequest(reply -> {
            progress.setVisibility(View.GONE);
            callback.onReply(reply);
        }, fields).execute();
    }

    /** Adds a row with a title and, when not empty, a text under it. */
    protected void addRow(LinearLayout into, String title, String text, View.OnClickListener click) {
        View row = getLayoutInflater().inflate(R.layout.row_text, into, false);
        ((TextView) row.findViewById(R.id.row_title)).setText(title);
        ((TextView) row.findViewById(R.id.row_text)).setText(text);
        row.findViewById(R.id.row_text).setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        if (click != null) {
            row.setOnClickListener(click);
        }
        into.addView(row);
    }

    /**
     * Adds a product card as the home screen shows it: a tap opens the product, the cart icon
     * adds an in-stock product to the cart, an out-of-stock one shows the cover and no price.
     */
    protected void addProduct(LinearLayout into, JSONObject product) throws JSONException {
        final SingleItemModel item = new SingleItemModel("" + product.getInt("id"), product.getString("title"),
                product.getString("thumbnail"), product.getBoolean("in_stock"), product.getString("regular_price"),
                product.getString("sale_price"), product.getString("currency"));
        View card = getLayoutInflater().inflate(R.layout.list_single_card, into, false);
        ((TextView) card.findViewById(R.id.product_fa_title)).setText(item.getTitle());
        Glide.with(this).load(item.getThumbnail())
                .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.no_pic_onliner))
                .into((ImageView) card.findViewById(R.id.product_image));
        TextView price = (TextView) card.findViewById(R.id.product_price);
        TextView priceFirst = (TextView) card.findViewById(R.id.product_pricefirst);
        String[] prices = prices(item.getRegular_price(), item.getSale_price(), item.getcurrency());
        price.setText(prices[0]);
        priceFirst.setText(prices[1]);
        priceFirst.setPaintFlags(priceFirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price.setVisibility(item.getIn_stock() ? View.VISIBLE : View.INVISIBLE);
        priceFirst.setVisibility(item.getIn_stock() ? View.VISIBLE : View.GONE);
        card.findViewById(R.id.no_stock_cover).setVisibility(item.getIn_stock() ? View.GONE : View.VISIBLE);
        card.findViewById(R.id.shop_icon_cards_product).setVisibility(item.getIn_stock() ? View.VISIBLE : View.GONE);
        card.findViewById(R.id.card_layout).setOnClickListener(v ->
                startActivity(new Intent(this, ImmersiveDetailActivity.class).putExtra("id", item.getId())));
        card.findViewById(R.id.shop_icon_cards_product).setOnClickListener(v ->
                startActivity(new Intent(this, ActivityAddToCard.class).putExtra("action", "add_to_cart")
                        .putExtra("product_id", item.getId()).putExtra("variation_id", "0")));
        into.addView(card);
    }

    /** Adds a card for each product, or a "no products" row when there is none. */
    protected void showProducts(JSONArray products) throws JSONException {
        for (int i = 0; i < products.length(); i++) {
            addProduct(items, products.getJSONObject(i));
        }
        if (products.length() == 0) {
            addRow(items, "\u0645\u062d\u0635\u0648\u0644\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f", "", null);
        }
    }
    /**
     * The home screen's product card prices: {price, struck-through regular price}. A sale price
     * of one character counts as none; with neither price the shop's no-price text shows.
     */
    public static String[] prices(String regular, String sale, String currency) {
        NumberFormat format = new DecimalFormat("###,###,###.#");
        try {
            sale = format.format(Long.parseLong(sale));
        } catch (Exception ignored) {
        }
        try {
            regular = format.format(Long.parseLong(regular));
        } catch (Exception ignored) {
        }
        if (sale.length() > 1) {
            return new String[]{sale + " " + currency, regular.length() > 2 ? regular + " " + currency : ""};
        } else if (regular.length() > 2) {
            return new String[]{regular + " " + currency, ""};
        }
        return new String[]{General.noPriceString, ""};
    }

    /** An amount the server computed (a cart line, a cart total, an order total), with its currency. */
    public static String amount(long value, String currency) {
        return new DecimalFormat("###,###,###.#").format(value) + " " + currency;
    }
}
