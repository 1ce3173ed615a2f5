/*
 * Lists one level of a category tree passed in as a JSON string, so no request is needed. Each
 * entry whose parent equals the given id becomes a row. The whole list is scanned again to decide
 * whether that category has children of its own. Subclasses call showCategories with their own
 * tree and parent.
 */
package onliner.ir.talebian.woocommerce.pageCategoryOne;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import onliner.ir.talebian.woocommerce.pageCategoryThree.CategoryThree;
import onliner.ir.talebian.woocommerce.pageCategoryTwo.CategoryTwo;
import onliner.ir.talebian.woocommerce.widget.ShopScreen;

/**
 * The sub-categories of parentid in the category tree keyCat. A category with children opens
 * CategoryTwo, one without opens its products in CategoryThree.
 */
public class CategoryOne extends ShopScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc\u200c\u0647\u0627");
        // keyCat is the full tree reply as text and parentid the level to show; the top level uses
        // whatever parent value the server gives root categories.
        showCategories(getIntent().getStringExtra("keyCat"), getIntent().getStringExtra("parentid"));
    }

    /** Lists the categories of the tree (the layeredCategories reply) whose parent is parent. */
    protected void showCategories(String tree, String parent) {
        try {
            JSONArray all = new JSONObject(tree).getJSONArray("data");
            for (int i = 0; i < all.length(); i++) {
                JSONObject category = all.getJSONObject(i);
                // The int id is turned into a string so it compares with the string parent from
                // the intent.
                final String id = "" + category.getInt("id"), title = category.getString("title");
                // The screen takes the parent category's own title when the parent appears in the
                // tree.
                if (id.equals(parent)) {
                    setTitleText(title);
                }
                if (!("" + category.getInt("parent")).equals(parent)) {
                    continue;
                }
                // Scans every entry for one whose parent is this id, so the cost grows with the
                // square of the tree size.
                boolean children = false;
                for (int j = 0; j < all.length(); j++) {
                    children |= ("" + all.getJSONObject(j).getInt("parent")).equals(id);
                }
                // Category 12 opens CategoryTwo if any entry has parent 12, otherwise
                // CategoryThree with its title; both get id 12 when tapped.
                final Intent intent = children ? new Intent(this, CategoryTwo.class)
                        : new Intent(this, CategoryThree.class).putExtra("title", title);
                addRow(items, title, "", v -> startActivity(intent.putExtra("id", id)));
            }
        } catch (Exception ignored) {
        }
    }
}
