package onliner.ir.talebian.woocommerce.widget.bannerslider.banners;

/**
 * A slider banner loaded from a URL.
 */
public class RemoteBanner {
    private final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
