package onliner.ir.talebian.woocommerce.pageBlog;

import android.os.Bundle;

import org.json.JSONArray;

import onliner.ir.talebian.woocommerce.widget.ShopScreen;

/**
 * The shop's blog posts from the shop server, each with its title and text. The questions
 * screen shows its questions and answers through this one.
 */
public class ActivityBlog extends ShopScreen {
    protected String action = "blog", titleKey = "title", textKey = "text", screenTitle = "\u0648\u0628\u0644\u0627\u06af";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(screenTitle);
        request(reply -> {
            try {
                JSONArray list = reply.getJSONArray("data");
                for (int i = 0; i < list.length(); i++) {
                    addRow(items, list.getJSONObject(i).getString(titleKey), list.getJSONObject(i).getString(textKey), null);
                }
            } catch (Exception ignored) {
            }
        }, "action", action);
    }
}
