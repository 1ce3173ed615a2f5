package onliner.ir.talebian.woocommerce.pageAddToCard;

public class ActivityAddToCard extends android.support.v7.app.AppCompatActivity {
}
