package onliner.ir.talebian.woocommerce.pageCategoryTwo;

import android.os.Bundle;

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.pageCategoryOne.CategoryOne;

/**
 * The sub-categories of category id, from the home screen's category tree; while that has not
 * loaded, the tree is fetched here.
 */
public class CategoryTwo extends CategoryOne {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String id = getIntent().getStringExtra("id");
        if (!AllLayout.layeredCategories.isEmpty()) {
            showCategories(AllLayout.layeredCategories, id);
        } else {
            request(reply -> {
                if (reply != null) {
                    AllLayout.layeredCategories = reply.toString();
                    showCategories(AllLayout.layeredCategories, id);
                }
            }, "action", "layeredCategories");
        }
    }
}
