package onliner.ir.talebian.woocommerce.pageBlog;

public class ActivityBlog extends android.support.v7.app.AppCompatActivity {
}
