package onliner.ir.talebian.woocommerce.pageCategoryTwo;

public class CategoryTwo extends android.support.v7.app.AppCompatActivity {
}
