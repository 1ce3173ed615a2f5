package onliner.ir.talebian.woocommerce.pageLoginAndSignup;

public class ActivityLogin extends android.support.v7.app.AppCompatActivity {
}
