package onliner.ir.talebian.woocommerce.pageQuestions;

public class ActivityQuestions extends android.support.v7.app.AppCompatActivity {
}
