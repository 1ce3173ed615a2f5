package onliner.ir.talebian.woocommerce.pageProfile;

public class ActivityProfilePager extends android.support.v7.app.AppCompatActivity {
}
