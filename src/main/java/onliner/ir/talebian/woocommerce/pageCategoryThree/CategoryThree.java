package onliner.ir.talebian.woocommerce.pageCategoryThree;

public class CategoryThree extends android.support.v7.app.AppCompatActivity {
}
