/*
 * Holds one product card. It is immutable: every value is given to the constructor and only read
 * back afterwards. Prices and the currency stay as the server's strings, unparsed, and stock is
 * the only boolean.
 */
package onliner.ir.talebian.woocommerce.pageAllLayout;

/**
 * One product card: id, title, thumbnail, stock, prices and currency as the server sends them.
 */
public class SingleItemModel {
    private final String id, title, thumbnail, regular_price, sale_price, currency;
    private final boolean in_stock;

    public SingleItemModel(String id, String title, String thumbnail, boolean in_stock,
                           String regular_price, String sale_price, String currency) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.in_stock = in_stock;
        this.regular_price = regular_price;
        this.sale_price = sale_price;
        this.currency = currency;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * The getter names keep the server's snake_case keys, such as in_stock.
     */
    public boolean getIn_stock() {
        return in_stock;
    }

    public String getRegular_price() {
        return regular_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getcurrency() {
        return currency;
    }
}
