package onliner.ir.talebian.woocommerce.pageSingle;

public class ImmersiveDetailActivity extends android.support.v7.app.AppCompatActivity {
}
