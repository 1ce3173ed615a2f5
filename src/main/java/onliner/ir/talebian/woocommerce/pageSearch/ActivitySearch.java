package onliner.ir.talebian.woocommerce.pageSearch;

public class ActivitySearch extends android.support.v7.app.AppCompatActivity {
}
