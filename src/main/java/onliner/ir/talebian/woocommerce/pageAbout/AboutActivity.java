package onliner.ir.talebian.woocommerce.pageAbout;

public class AboutActivity extends android.support.v7.app.AppCompatActivity {
}
