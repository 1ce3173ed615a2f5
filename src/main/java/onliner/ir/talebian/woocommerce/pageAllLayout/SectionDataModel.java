/*
 * Holds one row of the home screen. The row type is only set here, and the title, category id and
 * product list are read back for product boxes.
 */
package onliner.ir.talebian.woocommerce.pageAllLayout;

import java.util.ArrayList;

/**
 * One home row: its type, and for a product box the category's title and id and its products.
 */
public class SectionDataModel {
    private String headerType, headerTitle, headerId;
    /**
     * Stays null until set, so rows that are not product boxes can have no list.
     */
    private ArrayList<SingleItemModel> allItemsInSection;

    public void setHeaderType(String headerType) {
        this.headerType = headerType;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderId() {
        return headerId;
    }

    public void setHeaderId(String headerId) {
        this.headerId = headerId;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
