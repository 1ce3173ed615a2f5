package onliner.ir.talebian.woocommerce.pageCategoryOne;

public class CategoryOne extends android.support.v7.app.AppCompatActivity {
}
