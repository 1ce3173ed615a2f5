/*
 * Runs the store's home screen. It takes a home layout reply from an intent extra or the session,
 * or fetches one from the server, and turns its entries into typed rows. DifferentRowAdapter shows
 * those rows in a vertical RecyclerView, binding sliders, category chips, featured countdown
 * cards, ad banners and horizontal product boxes. A navigation drawer holds fixed shortcuts, menu
 * rows parsed from General.menuItemJson and up to eight social icons, and a toolbar menu shows a
 * cart badge fed from the static countProduct. Three AsyncTasks POST form fields to
 * General.HOST_ADDRESS and update views in onPostExecute. The flags callServer, puultorefresh and
 * onresumeruned, set by onCreate, onResume and the pull-to-refresh listener, decide whether a
 * reply rebuilds the rows or only updates the badge.
 */
package onliner.ir.talebian.woocommerce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.pageAbout.AboutActivity;
import onliner.ir.talebian.woocommerce.pageAddToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.pageAllLayout.SectionDataModel;
import onliner.ir.talebian.woocommerce.pageAllLayout.SingleItemModel;
import onliner.ir.talebian.woocommerce.pageBlog.ActivityBlog;
import onliner.ir.talebian.woocommerce.pageCategoryOne.CategoryOne;
import onliner.ir.talebian.woocommerce.pageCategoryThree.CategoryThree;
import onliner.ir.talebian.woocommerce.pageCategoryTwo.CategoryTwo;
import onliner.ir.talebian.woocommerce.pageLoginAndSignup.ActivityLogin;
import onliner.ir.talebian.woocommerce.pageProfile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.pageQuestions.ActivityQuestions;
import onliner.ir.talebian.woocommerce.pageSearch.ActivitySearch;
import onliner.ir.talebian.woocommerce.pageSingle.ImmersiveDetailActivity;
import onliner.ir.talebian.woocommerce.widget.CreateDrawble;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;
import onliner.ir.talebian.woocommerce.widget.bannerslider.banners.RemoteBanner;
import onliner.ir.talebian.woocommerce.widget.bannerslider.events.OnBannerClickListener;
import onliner.ir.talebian.woocommerce.widget.bannerslider.views.BannerSlider;
import onliner.ir.talebian.woocommerce.widget.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home activity. It implements the navigation-item listener, but its onNavigationItemSelected
 * returns false. The drawer's own entries are plain layouts with click listeners set in onCreate,
 * so they do their navigation outside that callback.
 */
public class AllLayout extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Cart count shown in the toolbar badge and in the drawer's cart row. It is static, so a value
     * set by one instance of this screen is still there for the next one. It is set from the
     * cartCount extra, from every successful home reply, and by the product cards' cart icon.
     */
    public static int countProduct = 0;
    /**
     * Category tree reply stored by CategoryFromServer after it is trimmed to start at its status
     * key. While it is empty, the drawer's category row and every category chip click do nothing,
     * so category navigation waits for that request to finish.
     */
    public static String layeredCategories = "";
    private RecyclerView drawerRecyclerView;
    private ImageView drawer_profile_image, drawer_down_icon;
    private LinearLayout drawer_item_favorite, drawer_item_order_list, drawer_item_setting,
            drawer_item_about, drawer_item_add_to_card, drawer_item_category, drawer_item_home,
            drawer_item_questions, drawer_item_lastview, drawer_item_notification;
    private TextView drawer_item_count_add_to_card, drawer_exit, drawer_user_name;
    private ProgressBar drawer_exit_progres;
    private LinearLayout drawer_open_logout, drawer_exit_layout, drawer_blog;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private DrawerLayout mDrawerLayout;
    private DrawerAdapter drawerAdapter;
    private DrawerDataModel drawerDataRow;
    /**
     * Rows for the server-defined part of the drawer. Each row is built from one element of
     * General.menuItemJson, with a title, a link type and link data, and is shown by
     * DrawerAdapter.
     */
    private List<DrawerDataModel> drawerDataModelList = new ArrayList<>();
    private ImageView ic_drawer_menu, image_icon;
    private Menu defaultMenu;
    /**
     * Counts how often the staggered drawer entry animation has played since the last onResume.
     * Only the value 0 lets onDrawerSlide play it, and onResume resets it.
     */
    private int drawerAnimationCount;
    private Session session;
    private ProgressBar progress_all_layout;
    /**
     * Raw home reply. From an extra it is expected to be the home array itself; after a fetch it
     * holds the whole object rebuilt from the server reply. Null, or the literal text "null",
     * makes reLoadAppAllLayuot fetch instead of parse.
     */
    private String resulttJson;
    /**
     * callServer marks that the first-resume fetch decision has been made, puultorefresh marks
     * that a refresh has run, and onresumeruned marks fetches started by later resumes until the
     * next pull to refresh.
     */
    private boolean callServer, puultorefresh, onresumeruned;
    private PullRefreshLayout mPullToRefreshView;
    private ListView listViewall;
    /**
     * Row counts from the most recent bind of each row kind, plus the parent id and id of each of
     * the 15 chips in the category row bound last. Every category row bind overwrites these
     * fields, so they describe only the last category row bound.
     */
    private int countItemListView, countADS, countshegftAngizItem, countCategories,
            dastebandiID01, dastebandiID02, dastebandiID03, dastebandiID04, dastebandiID05,
            dastebandiID06, dastebandiID07, dastebandiID08, dastebandiID09, dastebandiID10,
            dastebandiID11, dastebandiID12, dastebandiID13, dastebandiID14, dastebandiID15, IDdastebandiID01,
            IDdastebandiID02, IDdastebandiID03, IDdastebandiID04, IDdastebandiID05, IDdastebandiID06, IDdastebandiID07,
            IDdastebandiID08, IDdastebandiID09, IDdastebandiID10, IDdastebandiID11, IDdastebandiID12, IDdastebandiID13,
            IDdastebandiID14, IDdastebandiID15;
    /**
     * Title and ArchiveBrowse type of each of the 15 chips in the category row bound last. They
     * are overwritten the same way as the id fields above.
     */
    private String dastebandiName01, dastebandiName02, dastebandiName03, dastebandiName04, dastebandiName05, dastebandiName06,
            dastebandiName07, dastebandiName08, dastebandiName09, dastebandiName10, dastebandiName11, dastebandiName12,
            dastebandiName13, dastebandiName14, dastebandiName15, dastebandiType01, dastebandiType02, dastebandiType03,
            dastebandiType04, dastebandiType05, dastebandiType06, dastebandiType07, dastebandiType08, dastebandiType09,
            dastebandiType10, dastebandiType11, dastebandiType12, dastebandiType13, dastebandiType14, dastebandiType15;
    private Typeface custom_font;
    /**
     * Home entries the adapter binds from. fillDataFromServer replaces the array with only the
     * entries that produced a row, so position i here, in countItemJsonType and in allSampleData
     * all describe the same row.
     */
    private JSONArray dataJsonAll;
    private RelativeLayout waite_all;
    /**
     * One section model per shown row. Only product rows are bound from it, through
     * getHeaderTitle, getHeaderId and getAllItemsInSection. The other row kinds carry just a
     * header type.
     */
    ArrayList<SectionDataModel> allSampleData = new ArrayList<>();
    private ArrayList<String> countItemJson;
    /**
     * View type of each shown row, one of the constants below. It drives getItemCount,
     * getItemViewType and the dispatch in onBindViewHolder.
     */
    private ArrayList<Integer> countItemJsonType = new ArrayList<>();
    /**
     * View type ids used by onCreateViewHolder and onBindViewHolder. SPACE and LINE rows get a
     * layout but no bind step. An id outside 0 to 6 makes onCreateViewHolder return null.
     */
    private final int SLIDER = 0;
    private final int CATEGORY = 1;
    private final int SHEGEFT = 2;
    private final int ADS = 3;
    private final int PRODUCT = 4;
    private final int SPACE = 5;
    private final int LINE = 6;
    /**
     * Set after the first non-empty slider bind. From then on, later slider binds only refresh
     * click targets and sizing and never add banners again, so a rebind does not double the
     * images.
     */
    private boolean checkBannerslider;
    /**
     * Working values for the featured card being bound. Each card's bind overwrites them, so
     * anything a listener needs later is copied into a final local first.
     */
    private String shegftAngizItemsCurrency, shegftAngizItemsOldPrice, shegftAngizItemsNewPrice, shegftAngizItemsName, shegftAngizItemsImage;
    /**
     * Countdown parts and id of the featured card being bound. bindFeaturedCard may shorten the
     * seconds and minutes before they are passed to the card's timer.
     */
    private int shegftAngizItemsID, shegftAngizItemsSecend, shegftAngizItemsHoure, shegftAngizItemsMinutes;
    /**
     * Up to eight social icons in the drawer footer. All start hidden, and one is shown for each
     * entry in General.socialIconsArray, in order.
     */
    private ImageView socialIcon1, socialIcon2, socialIcon3, socialIcon4, socialIcon5, socialIcon6, socialIcon7, socialIcon8;

    /**
     * Builds the screen: locale, font, layout, cached or fetched home data, category tree request,
     * drawer wiring, social icons, server menu rows, push topic subscription and the drawer
     * animation listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the banner and ad sizes worked out from the display
        // width keep their proportions.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Swaps the app's SERIF typeface for the bundled font, so text views that use SERIF draw
        // with it.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");
        // Sets the default locale to English. DecimalFormat in the product cards then formats with
        // Latin digits and comma grouping, whatever the device language is.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        session = new Session(getApplicationContext());
        countItemJson = new ArrayList<>();
        setContentView(R.layout.activity_main2);
        // Publishes this instance in a static field of General, so code elsewhere can reach the
        // live home screen.
        General.alllayout = AllLayout.this;
        // Reads the home reply and cart count passed by the launching screen. When the intent has
        // no extras, getExtras returns null, the exception is printed, and both values stay as
        // they were: resulttJson null and countProduct at its static value.
        try{
            resulttJson = getIntent().getExtras().getString("resultJson");
            countProduct = getIntent().getExtras().getInt("cartCount");
        }catch (Exception e){
            e.printStackTrace();
        }

        // An EXIT extra set to true makes the screen reuse the home result cached in the session
        // instead of the extra, so it can be rebuilt without a network round trip.
        try {
            if (getIntent().getBooleanExtra("EXIT", false)) {
                resulttJson = session.getHomeResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPullToRefreshView = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // A refresh drops the cached result and clears callServer and onresumeruned,
                    // so reLoadAppAllLayuot fetches again, its reply rebuilds the rows, and the
                    // next onResume treats it as a first pass.
                    puultorefresh = true;
                    callServer = false;
                    onresumeruned = false;
                    resulttJson = null;
                    reLoadAppAllLayuot();
                } catch (Exception e) {
                }
            }
        });
        // The session stores colors as hex digits without a '#', so one is prefixed, for example a
        // stored "FF5722" becomes "#FF5722". A missing or badly formed value is ignored and the
        // default background stays.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        try {
            drawer.setBackgroundColor(Color.parseColor("#" + session.getFullScreenBg()));
        } catch (Exception ignored) {
        }
        try {
            // Called from the main thread, runOnUiThread runs the block at once. Any failure in
            // it, for example before the options menu exists, is printed and setup carries on.
            AllLayout.this.runOnUiThread(new Runnable() {
                public void run() {
                    setCount(AllLayout.this, countProduct + "");
                    drawer_item_count_add_to_card.setText(countProduct+"");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        progress_all_layout = (ProgressBar) findViewById(R.id.progress_all_layout);
        drawer_exit_progres = (ProgressBar) findViewById(R.id.drawer_exit_progres);
        drawer_exit_layout = (LinearLayout) findViewById(R.id.drawer_exit_layout);
        custom_font = Typeface.createFromAsset(getAssets(), "fonts/IRANsanslight.ttf");
        // setupToolbar also assigns mDrawerLayout. The drawer listener at the end of this method
        // and every drawer click handler use that field, so this call must come before them.
        setupToolbar();
        // Builds the rows from resulttJson when an extra or the session supplied it. Otherwise it
        // starts a HomeFromServer fetch, which builds them when the reply arrives.
        reLoadAppAllLayuot();
        try {
            // Fetches the category tree in parallel with the home data. Category navigation stays
            // inactive until it stores layeredCategories.
            new CategoryFromServer().execute();
        } catch (Exception e) {
        }

        //Drawer layout
        drawerRecyclerView = (RecyclerView) findViewById(R.id.drawer_recyclerView);
        drawer_profile_image = (ImageView) findViewById(R.id.profile_image_profile);
        drawer_item_add_to_card = (LinearLayout) findViewById(R.id.drawer_item_add_to_card);
        drawer_item_favorite = (LinearLayout) findViewById(R.id.drawer_item_favorite);
        drawer_item_category = (LinearLayout) findViewById(R.id.drawer_item_category);
        drawer_item_home = (LinearLayout) findViewById(R.id.drawer_item_home);
        drawer_item_order_list = (LinearLayout) findViewById(R.id.drawer_item_order_list);
        drawer_blog = (LinearLayout) findViewById(R.id.drawer_blog);
        drawer_item_setting = (LinearLayout) findViewById(R.id.drawer_item_setting);
        drawer_item_about = (LinearLayout) findViewById(R.id.drawer_item_about);
        drawer_item_questions = (LinearLayout) findViewById(R.id.drawer_item_questions);
        drawer_item_count_add_to_card = (TextView) findViewById(R.id.drawer_item_count_add_to_card);
        drawer_exit = (TextView) findViewById(R.id.drawer_exit);
        drawer_open_logout = (LinearLayout) findViewById(R.id.drawer_open_logout);
        drawer_down_icon = (ImageView) findViewById(R.id.drawer_down_icon);
        drawer_user_name = (TextView) findViewById(R.id.drawer_user_name);

        drawer_item_lastview = (LinearLayout) findViewById(R.id.drawer_item_lastview);
        drawer_item_notification = (LinearLayout) findViewById(R.id.drawer_item_notification);

        // Profile avatar: a guest, with an empty token, goes to login tagged "profile". A
        // signed-in user opens the profile pager on its user panel fragment. The drawer is closed
        // either way.
        drawer_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(AllLayout.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "profile");
                    AllLayout.this.mDrawerLayout.closeDrawers();
                    AllLayout.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(AllLayout.this, ActivityProfilePager.class);
                    intent.putExtra("currentFragment", "FragmentPanelKarbari");
                    AllLayout.this.mDrawerLayout.closeDrawers();
                    AllLayout.this.startActivity(intent);
                }
            }
        });

        // Home is the current screen, so its drawer row only closes the drawer.
        drawer_item_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllLayout.this.mDrawerLayout.closeDrawers();
            }
        });
        // Opens the first category level with the whole stored category tree and parent id "0",
        // but only once CategoryFromServer has filled layeredCategories. Until then the row just
        // closes the drawer.
        drawer_item_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!layeredCategories.isEmpty()) {
                    Intent intent = new Intent(AllLayout.this, CategoryOne.class);
                    intent.putExtra("keyCat", layeredCategories + "");
                    intent.putExtra("parentid", "0");
                    AllLayout.this.overridePendingTransition(0, 0);
                    AllLayout.this.startActivity(intent);
                }
                AllLayout.this.mDrawerLayout.closeDrawers();
            }
        });
        // Opens the cart screen with action "retrive_cart", which needs no login.
        drawer_item_add_to_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllLayout.this, ActivityAddToCard.class);
                intent.putExtra("action", "retrive_cart");
                AllLayout.this.startActivity(intent);
                AllLayout.this.mDrawerLayout.closeDrawers();
            }
        });

        // Login-gated rows share one pattern. An empty token sends the user to login with an
        // ActivityName naming the destination. A token opens the profile pager on the matching
        // fragment and closes the drawer.
        drawer_item_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(AllLayout.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "favorite");
                    AllLayout.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(AllLayout.this, ActivityProfilePager.class);
                    intent.putExtra("currentFragment", "FragmentFave");
                    AllLayout.this.startActivity(intent);
                    AllLayout.this.mDrawerLayout.closeDrawers();
                }
            }
        });
        drawer_item_order_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(AllLayout.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "orders");
                    AllLayout.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(AllLayout.this, ActivityProfilePager.class);
                    intent.putExtra("currentFragment", "ActivityTrackingOrders");
                    AllLayout.this.startActivity(intent);
                    AllLayout.this.mDrawerLayout.closeDrawers();
                }
            }
        });
        // The blog opens without a login check, and this handler does not close the drawer.
        drawer_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllLayout.this, ActivityBlog.class);
                AllLayout.this.startActivity(intent);
            }
        });

        drawer_item_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(AllLayout.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "setting");
                    AllLayout.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(AllLayout.this, ActivityProfilePager.class);
                    intent.putExtra("currentFragment", "FragmentPanelKarbari");
                    AllLayout.this.startActivity(intent);
                    AllLayout.this.mDrawerLayout.closeDrawers();
                }
            }
        });
        drawer_item_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllLayout.this, ActivityQuestions.class);
                AllLayout.this.startActivity(intent);
                AllLayout.this.mDrawerLayout.closeDrawers();
            }
        });
        drawer_item_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllLayout.this, AboutActivity.class);
                AllLayout.this.startActivity(intent);
                AllLayout.this.mDrawerLayout.closeDrawers();
            }
        });

        // A guest is sent to login. A signed-in user starts one logout request; exitClicked blocks
        // further taps until exitUser's onPostExecute clears it.
        drawer_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (session.getUserToken().length() < 1) {
                        Intent intent = new Intent(AllLayout.this, ActivityLogin.class);
                        intent.putExtra("ActivityName", "drawer");
                        AllLayout.this.startActivity(intent);
                    } else {
                        if (!exitClicked) {
                            exitClicked = true;
                            new exitUser().execute();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });

        drawer_item_lastview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(AllLayout.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "lastView");
                    AllLayout.this.mDrawerLayout.closeDrawers();
                    AllLayout.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(AllLayout.this, ActivityProfilePager.class);
                    intent.putExtra("currentFragment", "FragmentLastView");
                    AllLayout.this.startActivity(intent);
                    AllLayout.this.mDrawerLayout.closeDrawers();
                }
            }
        });

        drawer_item_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(AllLayout.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "notif");
                    AllLayout.this.mDrawerLayout.closeDrawers();
                    AllLayout.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(AllLayout.this, ActivityProfilePager.class);
                    intent.putExtra("currentFragment", "FragmentEtelaeye");
                    AllLayout.this.startActivity(intent);
                    AllLayout.this.mDrawerLayout.closeDrawers();
                }
            }
        });

        // Toggles the account row under the drawer header. statusLogoutLayout records whether it
        // is open, and the arrow rotates 180 degrees while it is open.
        drawer_open_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusLogoutLayout) {
                    drawer_exit.setVisibility(View.GONE);
                    drawer_exit_progres.setVisibility(View.GONE);
                    drawer_exit_layout.setVisibility(View.GONE);
                    YoYo.with(Techniques.BounceInUp).duration(800).playOn(drawer_exit);
                    statusLogoutLayout = false;
                    drawer_down_icon.setRotation(0);
                } else {
                    drawer_exit.setVisibility(View.VISIBLE);
                    drawer_exit_layout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.BounceInDown).duration(800).playOn(drawer_exit);
                    statusLogoutLayout = true;
                    drawer_down_icon.setRotation(180);
                }
            }
        });

        // Adds the home-screen shortcut only once per install. The "luncher" preference is written
        // before addShortcut runs, so a failure in the broadcast is not retried on later launches.
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (!preferences.getBoolean("luncher", false)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("luncher", true);
                editor.apply();
                addShortcut();
            }
        } catch (Exception ignored) {
        }

        // Repeats the badge and drawer count update, now that the drawer count view has been
        // looked up.
        AllLayout.this.runOnUiThread(new Runnable() {
            public void run() {
                setCount(AllLayout.this, countProduct + "");
                drawer_item_count_add_to_card.setText(countProduct+"");
            }
        });

        // Tints the drawer header with the session's status bar color, with '#' prefixed as for
        // the other session colors.
        try {
            RelativeLayout header_drawer_bg = (RelativeLayout) findViewById(R.id.header_drawer_bg);
            header_drawer_bg.setBackgroundColor(Color.parseColor("#" + session.getStatusBarBg()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CardView layout_social_card = (CardView) findViewById(R.id.layout_social_card);
            LinearLayout layout_social = (LinearLayout) findViewById(R.id.layout_social);
            socialIcon1 = (ImageView) findViewById(R.id.icon_social_1);
            socialIcon2 = (ImageView) findViewById(R.id.icon_social_2);
            socialIcon3 = (ImageView) findViewById(R.id.icon_social_3);
            socialIcon4 = (ImageView) findViewById(R.id.icon_social_4);
            socialIcon5 = (ImageView) findViewById(R.id.icon_social_5);
            socialIcon6 = (ImageView) findViewById(R.id.icon_social_6);
            socialIcon7 = (ImageView) findViewById(R.id.icon_social_7);
            socialIcon8 = (ImageView) findViewById(R.id.icon_social_8);
            socialIcon1.setVisibility(View.GONE);
            socialIcon2.setVisibility(View.GONE);
            socialIcon3.setVisibility(View.GONE);
            socialIcon4.setVisibility(View.GONE);
            socialIcon5.setVisibility(View.GONE);
            socialIcon6.setVisibility(View.GONE);
            socialIcon7.setVisibility(View.GONE);
            socialIcon8.setVisibility(View.GONE);

            // setImageTintList exists only from API 21. Older devices show the icons untinted, and
            // on newer ones all eight take the toolbar color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                socialIcon1.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                socialIcon2.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                socialIcon3.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                socialIcon4.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                socialIcon5.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                socialIcon6.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                socialIcon7.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                socialIcon8.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
            }

            // With no social entries the whole card is hidden. Otherwise icons are filled in order
            // and the rest stay hidden.
            int countSocial = General.socialIconsArray.size();
            if (countSocial < 1) {
                layout_social_card.setVisibility(View.GONE);
            } else {
                layout_social_card.setVisibility(View.VISIBLE);
                // Each entry has the form "picture&link" and is split on a literal '&'. For
                // example "pic&target" gives social_Pic "pic" and add_Link "target". Only indexes
                // 0 to 7 have an icon, so entries after the eighth are ignored. An entry without
                // '&' throws at socialString[1]; the outer catch then stops the icons that follow.
                for (int j = 0; j < countSocial; j++) {
                    if (j == 0) {
                        socialIcon1.setVisibility(View.VISIBLE);
                        String[] socialString = General.socialIconsArray.get(j).split(Pattern.quote("&"));
                        final String social_Pic = socialString[0];
                        final String add_Link = socialString[1];
                        Glide.with(this).load("" + social_Pic).into(socialIcon1);
                        socialIcon1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                General.startBrowserr(AllLayout.this, add_Link + "");
                            }
                        });
                    } else if (j == 1) {
                        socialIcon2.setVisibility(View.VISIBLE);
                        String[] socialString = General.socialIconsArray.get(j).split(Pattern.quote("&"));
                        final String social_Pic = socialString[0];
                        final String add_Link = socialString[1];
                        Glide.with(this).load("" + social_Pic).into(socialIcon2);
                        socialIcon2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                General.startBrowserr(AllLayout.this, add_Link + "");
                            }
                        });
                    } else if (j == 2) {
                        socialIcon3.setVisibility(View.VISIBLE);
                        String[] socialString = General.socialIconsArray.get(j).split(Pattern.quote("&"));
                        final String social_Pic = socialString[0];
                        final String add_Link = socialString[1];
                        Glide.with(this).load("" + social_Pic).into(socialIcon3);
                        socialIcon3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                General.startBrowserr(AllLayout.this, add_Link + "");
                            }
                        });
                    } else if (j == 3) {
                        socialIcon4.setVisibility(View.VISIBLE);
                        String[] socialString = General.socialIconsArray.get(j).split(Pattern.quote("&"));
                        final String social_Pic = socialString[0];
                        final String add_Link = socialString[1];
                        Glide.with(this).load("" + social_Pic).into(socialIcon4);
                        socialIcon4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                General.startBrowserr(AllLayout.this, add_Link + "");
                            }
                        });
                    } else if (j == 4) {
                        socialIcon5.setVisibility(View.VISIBLE);
                        String[] socialString = General.socialIconsArray.get(j).split(Pattern.quote("&"));
                        final String social_Pic = socialString[0];
                        final String add_Link = socialString[1];
                        Glide.with(this).load("" + social_Pic).into(socialIcon5);
                        socialIcon5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                General.startBrowserr(AllLayout.this, add_Link + "");
                            }
                        });
                    } else if (j == 5) {
                        socialIcon6.setVisibility(View.VISIBLE);
                        String[] socialString = General.socialIconsArray.get(j).split(Pattern.quote("&"));
                        final String social_Pic = socialString[0];
                        final String add_Link = socialString[1];
                        Glide.with(this).load("" + social_Pic).into(socialIcon6);
                        socialIcon6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                General.startBrowserr(AllLayout.this, add_Link + "");
                            }
                        });
                    } else if (j == 6) {
                        socialIcon7.setVisibility(View.VISIBLE);
                        String[] socialString = General.socialIconsArray.get(j).split(Pattern.quote("&"));
                        final String social_Pic = socialString[0];
                        final String add_Link = socialString[1];
                        Glide.with(this).load("" + social_Pic).into(socialIcon7);
                        socialIcon7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                General.startBrowserr(AllLayout.this, add_Link + "");
                            }
                        });
                    } else if (j == 7) {
                        socialIcon8.setVisibility(View.VISIBLE);
                        String[] socialString = General.socialIconsArray.get(j).split(Pattern.quote("&"));
                        final String social_Pic = socialString[0];
                        final String add_Link = socialString[1];
                        Glide.with(this).load("" + social_Pic).into(socialIcon8);
                        socialIcon8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                General.startBrowserr(AllLayout.this, add_Link + "");
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parses the drawer menu JSON array. Each element needs menuTitle and a link object with
        // type and data. Values are built as ""+, so they are never null when the adapter switches
        // on them.
        try {
            JSONArray jsonArray = new JSONArray("" + General.menuItemJson);
            drawerDataModelList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject jsonObjectLink = jsonObject.getJSONObject("link");
                drawerDataRow = new DrawerDataModel();
                drawerDataRow.setMenuTitle("" + jsonObject.getString("menuTitle"));
                drawerDataRow.setType("" + jsonObjectLink.getString("type"));
                drawerDataRow.setData("" + jsonObjectLink.getString("data"));
                drawerDataModelList.add(drawerDataRow);
            }
            // The adapter is attached only when every element parsed. A bad element throws before
            // this point, the catch swallows it, and the drawer then shows no server rows.
            drawerAdapter = new DrawerAdapter(AllLayout.this, drawerDataModelList);
            drawerRecyclerView.setLayoutManager(new LinearLayoutManager(AllLayout.this));
            drawerRecyclerView.setAdapter(drawerAdapter);
        } catch (Exception e) {
        }
        // Subscribes the device to a fixed push topic. Success and failure are only logged, and
        // the screen does not depend on the outcome.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("app.jahanplastic.ir").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (!task.isSuccessful()) {
                        Log.e("TAG", "msg_subscribe_failed: ");
                    } else {
                        Log.e("TAG", "onComplete: ");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first slide after each resume starts every drawer item sliding in, with durations
        // rising from 150 ms to 750 ms so lower rows land later. The social icons slide up from
        // 200 ms to 550 ms.
        try {
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // drawerAnimationCount gates the staggered entry animation so it plays once per
                    // resume. onResume resets it to 0. Longer durations on lower items make them
                    // land in order.
                    if (drawerAnimationCount < 1) {
                        YoYo.with(Techniques.SlideInRight).duration(500).playOn(drawer_profile_image);
                        YoYo.with(Techniques.SlideInRight).duration(450).playOn(drawer_user_name);
                        YoYo.with(Techniques.SlideInRight).duration(150).playOn(drawer_item_home);
                        YoYo.with(Techniques.SlideInRight).duration(200).playOn(drawer_item_category);
                        YoYo.with(Techniques.SlideInRight).duration(250).playOn(drawer_item_add_to_card);
                        YoYo.with(Techniques.SlideInRight).duration(300).playOn(drawer_item_count_add_to_card);
                        YoYo.with(Techniques.SlideInRight).duration(350).playOn(drawer_item_favorite);
                        YoYo.with(Techniques.SlideInRight).duration(400).playOn(drawer_item_order_list);
                        YoYo.with(Techniques.SlideInRight).duration(450).playOn(drawer_blog);
                        YoYo.with(Techniques.SlideInRight).duration(500).playOn(drawer_item_lastview);
                        YoYo.with(Techniques.SlideInRight).duration(550).playOn(drawer_item_notification);
                        YoYo.with(Techniques.SlideInRight).duration(600).playOn(drawerRecyclerView);
                        YoYo.with(Techniques.SlideInRight).duration(650).playOn(drawer_item_setting);
                        YoYo.with(Techniques.SlideInRight).duration(700).playOn(drawer_item_about);
                        YoYo.with(Techniques.SlideInRight).duration(750).playOn(drawer_item_questions);

                        YoYo.with(Techniques.SlideInUp).duration(200).playOn(socialIcon1);
                        YoYo.with(Techniques.SlideInUp).duration(250).playOn(socialIcon2);
                        YoYo.with(Techniques.SlideInUp).duration(300).playOn(socialIcon3);
                        YoYo.with(Techniques.SlideInUp).duration(350).playOn(socialIcon4);
                        YoYo.with(Techniques.SlideInUp).duration(400).playOn(socialIcon5);
                        YoYo.with(Techniques.SlideInUp).duration(450).playOn(socialIcon6);
                        YoYo.with(Techniques.SlideInUp).duration(500).playOn(socialIcon7);
                        YoYo.with(Techniques.SlideInUp).duration(550).playOn(socialIcon8);

                        drawerAnimationCount++;
                    }
                }

                // Empty overrides that DrawerListener requires. Only onDrawerSlide does any work.
                @Override
                public void onDrawerOpened(View drawerView) {

                }

                @Override
                public void onDrawerClosed(View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isFirstCreated turns on the countdown shortening in bindFeaturedCard after the first
     * featured card is bound.
     */
    boolean isFirstCreated = false, statusLogoutLayout = false;


    /**
     * Entry point for building rows. Without a usable cached reply it fetches; with one it parses
     * it as the home array and fills the rows. A value that is not a JSON array throws, the catch
     * swallows it, and no rows are built.
     */
    private void reLoadAppAllLayuot() {
        try {

            if (resulttJson == null||resulttJson.equals("null")) {
                // Clearing callServer lets the next onResume count as a first pass.
                callServer = false;
                new HomeFromServer().execute();
            } else {
                dataJsonAll = new JSONArray(resulttJson);
                fillDataFromServer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns dataJsonAll into parallel lists of row types and section models, keeps in dataJsonAll
     * only the entries that got a row, then attaches the adapter or keeps the current one.
     */
    private void fillDataFromServer() {
        try {
            // countItemJsonType and allSampleData are cleared together and filled in step. Index i
            // in one always matches index i in the other, and shownRows keeps the raw entry of each
            // added row, so the data that the adapter binds stays in step when an entry gets no row.
            countItemJsonType.clear();
            allSampleData.clear();
            JSONArray shownRows = new JSONArray();
            // Every home entry is read. An entry without a "type" key throws, the outer catch ends
            // the method, and the loop and the adapter step are both skipped.
            countItemListView = dataJsonAll.length();
            for (int j = 0; j < countItemListView; j++) {
                SectionDataModel dm = new SectionDataModel();
                JSONObject jsonObject = dataJsonAll.getJSONObject(j);
                // Types are matched with contains, in this order, and the first match wins. A type
                // that contains none of the seven words produces no row and is dropped from
                // dataJsonAll.
                if (jsonObject.getString("type").contains("slider")) {
                    dm.setHeaderType("slider");
                    countItemJsonType.add(SLIDER);
                    allSampleData.add(dm);
                } else if (jsonObject.getString("type").contains("categories")) {
                    dm.setHeaderType("categories");
                    countItemJsonType.add(CATEGORY);
                    allSampleData.add(dm);
                } else if (jsonObject.getString("type").contains("featured")) {
                    dm.setHeaderType("featured");
                    countItemJsonType.add(SHEGEFT);
                    allSampleData.add(dm);
                } else if (jsonObject.getString("type").contains("ads")) {
                    dm.setHeaderType("ads");
                    countItemJsonType.add(ADS);
                    allSampleData.add(dm);
                } else if (jsonObject.getString("type").contains("productBox")) {
                    // A product box needs a category object with title and id and a data array of
                    // products. Each product needs id, title, thumbnail, in_stock, regular_price,
                    // sale_price and currency, and is turned into a SingleItemModel.
                    JSONArray data = null;
                    try {
                        JSONObject categoryObject = jsonObject.getJSONObject("category");
                        dm.setHeaderType("productBox");
                        dm.setHeaderTitle(categoryObject.getString("title"));
                        dm.setHeaderId(categoryObject.getString("id"));
                        data = jsonObject.getJSONArray("data");
                        ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json_dataObjects = data.getJSONObject(i);
                            SingleItemModel itemProduct = new SingleItemModel("" + json_dataObjects.getInt("id"), "" + json_dataObjects.getString("title"),
                                    "" + json_dataObjects.getString("thumbnail"),
                                    json_dataObjects.getBoolean("in_stock"),
                                    "" + json_dataObjects.getString("regular_price"), "" + json_dataObjects.getString("sale_price"),
                                    "" + json_dataObjects.getString("currency"));
                            singleItem.add(itemProduct);
                        }

                        dm.setAllItemsInSection(singleItem);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A product box becomes a row only when its data array was read and has at
                    // least one element, so empty boxes take no place in the list.
                    try {
                        if (data != null) {
                            if (data.length() > 0) {
                                countItemJsonType.add(PRODUCT);
                                allSampleData.add(dm);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (jsonObject.getString("type").contains("line")) {
                    dm.setHeaderType("line");
                    countItemJsonType.add(LINE);
                    allSampleData.add(dm);
                } else if (jsonObject.getString("type").contains("space")) {
                    dm.setHeaderType("space");
                    countItemJsonType.add(SPACE);
                    allSampleData.add(dm);
                }
                // Worked case: entries [slider, productBox with an empty data array, line]. After
                // the slider, allSampleData has 1 row and shownRows 0, so the slider entry is
                // kept. The box adds no row, so the counts stay 1 and 1 and it is skipped. The
                // line brings the row count to 2 and is kept. dataJsonAll ends as [slider, line].
                if (allSampleData.size() > shownRows.length()) {
                    shownRows.put(jsonObject);
                }
            }
            dataJsonAll = shownRows;

            // A new adapter is built on each fill, but it is attached only on the first fill. It
            // reads the activity's lists rather than its own copies.
            DifferentRowAdapter adapter = null;
            try {
                adapter = new DifferentRowAdapter();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_all);
                // Fixed size and a cache of 20 rows keep already bound rows, such as the slider
                // and countdown cards, from being rebound on short scrolls.
                rv.setHasFixedSize(true);
                rv.setItemViewCacheSize(20);
                rv.setDrawingCacheEnabled(true);
                rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                rv.setLayoutManager(linearLayoutManager);
                // The first fill attaches a new adapter. A pull to refresh leaves the attached one
                // in place and tells it that the lists it reads were refilled in place.
                if (!puultorefresh) {
                    rv.setAdapter(adapter);
                } else {
                    rv.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a home-screen shortcut through the launcher's install-shortcut broadcast. The shortcut
     * carries an ACTION_MAIN intent for FullscreenActivity, the app name and the launcher icon.
     */
    private void addShortcut() {
        //Adding shortcut for the launcher activity on the home screen
        Intent shortcutIntent = new Intent(General.context, FullscreenActivity.class);

        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                getResources().getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.mipmap.ic_luncher));

        addIntent
                .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // The "duplicate" extra set to false asks the launcher not to add a second copy when a
        // shortcut with the same name exists.
        addIntent.putExtra("duplicate", false);
        getApplicationContext().sendBroadcast(addIntent);
    }


    /**
     * Marks a tapped NavigationView item as checked and closes the drawer, consuming the event.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                }
        );
    }


    /**
     * Sets up the toolbar with an empty title, colors the toolbar, status bar and navigation bar
     * from session values, and wires the menu icon to open or close the drawer.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
                General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
                General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // NavigationView keeps a single item listener, so this call replaces the one set by
        // setupDrawerContent. Item selections then reach onNavigationItemSelected.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        ImageView ic_drawer_menu = (ImageView) findViewById(R.id.image_home);
        ic_drawer_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays a 400 ms pulse on the menu icon, and repeat(1) runs it twice.
                YoYo.with(Techniques.Pulse).duration(800 / 2).repeat(1).playOn(ic_drawer_menu);

                // The drawer is attached to the END edge, so all open, close and check calls use
                // GravityCompat.END.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                    mDrawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.END);
                }
            }
        });
    }

    /**
     * Acts on a link object from a slider or ad banner, with fields type and data, plus level for
     * archive links. A missing type or data stays "", so nothing matches. Type matching uses
     * contains, so a type that only contains one of these words still triggers that branch.
     */
    private void intentClickBanner(JSONObject link) {
        String typeSlider = "";
        String dataSlider = "";

        try {
            typeSlider = link.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            dataSlider = link.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Website links shorter than six characters are ignored.
        if (typeSlider.contains("OpenWebsite")) {
            if(dataSlider.length()>5){
                General.startBrowserr(AllLayout.this, dataSlider);
            }
        } else if (typeSlider.contains("OpenTelegramChannel")) {
            // Either t.me URL prefix is removed, so openTelegram receives only the channel name.
            openTelegram(dataSlider.replace("https://t.me/", "").replace("http://t.me/", ""));
        } else if (typeSlider.contains("OpenInstagram")) {
            // Tries the Instagram app through a package-pinned intent. When it is not installed,
            // startActivity throws ActivityNotFoundException and the profile opens through any
            // viewer of the plain web address.
            try {
                Uri uri = Uri.parse("http://instagram.com/_u/" + dataSlider);
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                instagramIntent.setPackage("com.instagram.android");
                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + dataSlider)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (typeSlider.contains("CallNumber")) {
            // The data is parsed as a full URI, so it must carry its own scheme. The drawer's
            // CallNumber case prefixes "tel:" itself.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(dataSlider));
            startActivity(intent);
        } else if (typeSlider.contains("DeepLinkArchive")) {
            try {
                String deepLevelslider = link.getString("level");
                String deepidslider = link.getString("data");
                if (deepLevelslider.equals("2")) {
                    Intent intent = new Intent(AllLayout.this, CategoryTwo.class);
                    intent.putExtra("id", "" + deepidslider);
                    AllLayout.this.startActivity(intent);
                } else if (deepLevelslider.equals("3")) {
                    Intent intent = new Intent(AllLayout.this, CategoryThree.class);
                    intent.putExtra("id", "" + deepidslider);
                    AllLayout.this.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeSlider.contains("DeepLinkSingle")) {
            try {
                String deepidslider = link.getString("data");
                Intent intent = new Intent(AllLayout.this, ImmersiveDetailActivity.class);
                intent.putExtra("id", "" + deepidslider);
                AllLayout.this.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens the URL in whatever app handles it, in a new task. Failures, such as no app being
     * available, are swallowed.
     */
    public void showWebtelegramview(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * The tg resolve scheme is handled only by an installed Telegram client. When none is present
     * startActivity throws, and the channel opens in the web client instead.
     */
    public void openTelegram(String channel) {
        try {
            Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + channel));
            telegram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(telegram);
        } catch (Exception e) {
            try {
                showWebtelegramview("https://web.telegram.org/#/im?p=@" + channel);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sizes one of a pair of ads to half the screen width and a third of it in height. On a 1080
     * px wide screen that is 540 by 360 px.
     */
    private void setHalfWidthBannerSize(ImageView image) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthh = metrics.widthPixels;
        int heightt = widthh / 3;
        int cal_first = widthh / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cal_first, heightt);
        image.setLayoutParams(params);
    }

    /**
     * Sizes a single ad to the full screen width and a third of it in height, which is 1080 by 360
     * px on a 1080 px wide screen.
     */
    private void setFullWidthBannerSize(ImageView image) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthh = metrics.widthPixels;
        int heightt = widthh / 3;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthh, heightt);
        image.setLayoutParams(params);
    }

    /**
     * Picks the menu that has a call action only when the session holds a call number of two or
     * more characters. The menu is kept in defaultMenu so setCount can later find the cart item
     * and draw the badge on it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (session.getCallNumber().length() < 2) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_main_call, menu);
        }
        defaultMenu = menu;
        try {
            AllLayout.this.runOnUiThread(new Runnable() {
                public void run() {
                    setCount(AllLayout.this, countProduct + "");
                    drawer_item_count_add_to_card.setText(countProduct+"");
                }
            });
        } catch (Exception ignored) {
        }
        return true;
    }


    /**
     * Routes toolbar actions. Search and cart open directly, the person icon is login-gated the
     * same way as the drawer rows, and call dials the session number through the dialer without
     * needing a call permission.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (session.getCallNumber().length() < 1) {
            if (id == R.id.search) {
                startActivity(new Intent(AllLayout.this, ActivitySearch.class));
            } else if (id == R.id.store) {
                Intent intent = new Intent(AllLayout.this, ActivityAddToCard.class);
                intent.putExtra("action", "retrive_cart");
                startActivity(intent);
            } else if (id == R.id.person) {
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(AllLayout.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "panel");
                    mDrawerLayout.closeDrawers();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AllLayout.this, ActivityProfilePager.class);
                    intent.putExtra("currentFragment", "FragmentPanelKarbari");
                    mDrawerLayout.closeDrawers();
                    startActivity(intent);
                }
            }
        } else {
            if (id == R.id.search) {
                startActivity(new Intent(AllLayout.this, ActivitySearch.class));
            } else if (id == R.id.store) {
                Intent intent = new Intent(AllLayout.this, ActivityAddToCard.class);
                intent.putExtra("action", "retrive_cart");
                startActivity(intent);
            } else if (id == R.id.call) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + session.getCallNumber()));
                startActivity(intent);
            } else if (id == R.id.person) {
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(AllLayout.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "panel");
                    mDrawerLayout.closeDrawers();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AllLayout.this, ActivityProfilePager.class);
                    intent.putExtra("currentFragment", "FragmentPanelKarbari");
                    mDrawerLayout.closeDrawers();
                    startActivity(intent);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time the menu is about to be shown, so the badge and drawer count pick up
     * countProduct changes. Returning true lets the menu show.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        setCount(this,countProduct + "");
        drawer_item_count_add_to_card.setText(countProduct+"");
        return true;
    }

    /**
     * Draws the cart count on the store icon's badge layer. It reuses the layer when it is already
     * a CreateDrawble and otherwise creates one, and mutate keeps the change off other icons that
     * share the drawable's state. Before onCreateOptionsMenu, defaultMenu is null, and that
     * failure is swallowed.
     */
    public void setCount(Context context, String count) {
        try {
            MenuItem menuItem = defaultMenu.findItem(R.id.store);
            LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
            Drawable reuse = icon.findDrawableByLayerId(R.id.ic_group_count);
            CreateDrawble badge;
            if (reuse != null && reuse instanceof CreateDrawble) {
                badge = (CreateDrawble) reuse;
            } else {
                badge = new CreateDrawble(context);
            }
            badge.setCount(count);
            icon.mutate();
            icon.setDrawableByLayerId(R.id.ic_group_count, badge);
        } catch (Exception ignored) {
        }
    }

    /**
     * Refreshes per-visit state: logo, user name, badge, account row label and profile image. It
     * also decides whether to fetch the home data and re-arms the drawer animation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            ImageView imge_view_first = (ImageView) findViewById(R.id.image_icon);
            // Loads the logo from the session URI, with a placeholder while loading and a fallback
            // image on error.
            Glide.with(General.context)
                    .load(Uri.parse(session.getIndexLogo()))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_pic_onliner)
                            .error(R.drawable.booked_circle))
                    .into(imge_view_first);
        } catch (Exception ignored) {
        }
        try {
            // Shows the stored user name when it is longer than one character, and otherwise a
            // fixed guest label.
            if (session.getUserName().length() > 1) {
                drawer_user_name.setText("" + session.getUserName());
            } else {
                drawer_user_name.setText("\u06a9\u0627\u0631\u0628\u0631 \u0645\u06cc\u0647\u0645\u0627\u0646");
            }
            // Any drawer left open when another screen was launched is closed on return.
            mDrawerLayout.closeDrawers();
        } catch (Exception ignored) {
        }
        try {
            setCount(AllLayout.this, countProduct + "");
            drawer_item_count_add_to_card.setText(countProduct+"");
        } catch (Exception ignored) {
        }
        try {
            // The account row reads as one of two fixed labels, chosen by whether a user token is
            // stored.
            if (session.getUserToken().length() < 1) {
                drawer_exit.setText("\u0648\u0631\u0648\u062f \u0628\u0647 \u0627\u06a9\u0627\u0646\u062a");
            } else {
                drawer_exit.setText("\u062e\u0631\u0648\u062c \u0627\u0632 \u0627\u06a9\u0627\u0646\u062a");
            }
        } catch (Exception ignored) {
        }


        try {
            // callServer is false only on the first resume after creation and after a pull to
            // refresh. That pass fetches only when there is no cached result. Every later resume
            // sets onresumeruned, so its fetch updates the cart badge but leaves the rows as they
            // are.
            if (!callServer) {
                callServer = true;
                if(resulttJson==null){
                    new HomeFromServer().execute();
                }
            } else {
                onresumeruned = true;
                new HomeFromServer().execute();
            }
        } catch (Exception ignored) {
        }

        try {
            // The image is cleared first because ImageView skips a setImageURI call with the same
            // URI. Clearing it makes a profile picture that changed at the same path reload.
            final String tempUri = session.getUserProfile();
            if (tempUri.length() > 1) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        drawer_profile_image.setImageURI(null);
                        drawer_profile_image.setImageURI(Uri.parse(tempUri));
                    }
                });
            }
        } catch (Exception ignored) {
        }
        // Lets the next drawer slide replay the staggered entry animation.
        drawerAnimationCount = 0;
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }

    boolean doubleBackToExitPressedOnce = false;

    /**
     * The first Back with the drawer open only closes it. Otherwise the first press shows a toast
     * and arms the flag, and a second press within 2000 ms exits. After that the flag resets and
     * the next press starts over.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            }else {
                this.doubleBackToExitPressedOnce = true;
                showToastCustom("\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u062f\u0648\u0628\u0627\u0631\u0647 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f", "\u062e\u0631\u0648\u062c");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce=false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Shows a short toast in the app font and session color, with the word highlighted in bold
     * red. The word is used as a regular expression in replaceAll, so any regex characters in it
     * are treated as a pattern.
     */
    private void showToastCustom(String text, String word) {
        try {
            Toast toast = Toast.makeText(General.context, text, Toast.LENGTH_SHORT);
            View toastView = toast.getView();
            toastView.setPadding(24 , 8 , 24 , 8);
            toastView.setBackgroundResource(R.drawable.cutom_toast_bg);
            TextView toastMessage = (TextView) toastView.findViewById(android.R.id.message);
            // Every match of word is wrapped in a red bold font tag and the result is rendered
            // with Html.fromHtml. For example, text "tap twice to exit" with word "exit" becomes
            // "tap twice to <font color=red ><b> exit</b></font>".
            String newText = text.replaceAll(word, "<font color=red ><b> " + word + "</b></font>");
            toastMessage.setText(Html.fromHtml(newText));
            toastMessage.setTypeface(custom_font);
            toastMessage.setTextColor(Color.parseColor("#" + session.getStatusBarBg()));
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One server-defined drawer row: its shown title, its link type and the link data that the
     * type acts on.
     */
    public class DrawerDataModel {
        private String data;
        private String menuTitle;
        private String type;

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Shows the server-defined drawer rows and opens each row's link according to its type when
     * the row is tapped.
     */
    public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Session session;
        private List data = Collections.emptyList();
        private Activity context;
        private LayoutInflater inflater;

        public DrawerAdapter(Activity context, List data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_item_drawer, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            // The list is raw, so each element is cast back to DrawerDataModel. It must hold only
            // those.
            final DrawerDataModel current = (DrawerDataModel) data.get(position);
            try {
                myHolder.text.setText("" + current.getMenuTitle());
                myHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Types are matched exactly here, unlike intentClickBanner, which uses
                            // contains. An unknown type falls to default and the tap does nothing.
                            switch (current.getType()) {
                                case "OpenWebsite":
                                    try {
                                        General.startBrowserr(context, "" + current.getData());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "OpenTelegramChannel":
                                    openTelegramChannel(current);
                                    break;
                                case "OpenInstagram":
                                    try {
                                        // The data is used as the whole Instagram URI. Without the
                                        // app it opens in the browser through
                                        // General.startBrowserr.
                                        Uri uri = Uri.parse("" + current.getData());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.setPackage("com.instagram.android");
                                        try {
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            General.startBrowserr(context, "" + current.getData());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "CallNumber":
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // Drawer call links hold a bare number, so "tel:" is
                                        // prefixed before viewing it.
                                        intent.setData(Uri.parse("tel:" + current.getData()));
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // Archive links from the drawer always open the second category
                                // level, with the data as id.
                                case "DeepLinkArchive": {
                                    Intent intent = new Intent(context, CategoryTwo.class);
                                    intent.putExtra("id", "" + current.getData());
                                    context.startActivity(intent);
                                    break;
                                }
                                case "DeepLinkSingle": {
                                    Intent intent = new Intent(context, ImmersiveDetailActivity.class);
                                    intent.putExtra("id", "" + current.getData());
                                    context.startActivity(intent);
                                    break;
                                }
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Tries the known Telegram clients one after another, then tells the user none is installed
        private void openTelegramChannel(DrawerDataModel current) {
            try {
                // setPackage makes startActivity throw when that client is not installed. The
                // throw is what moves the chain to the next catch and the next package.
                context.startActivity(telegramIntent("" + current.getData(), "org.thunderdog.challegram"));
            } catch (Exception e) {
                try {
                    context.startActivity(telegramIntent("" + current.getData(), "com.hanista.mobogram"));
                } catch (Exception e1) {
                    try {
                        context.startActivity(telegramIntent("" + current.getData(), "org.telegram.messenger"));
                    } catch (Exception e2) {
                        try {
                            context.startActivity(telegramIntent(current.getData(), "ir.persianfox.messenger"));
                        } catch (Exception e3) {
                            try {
                                Toast.makeText(context,
                                        "\u062a\u0644\u06af\u0631\u0627\u0645 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u06cc\u0633\u062a",
                                        Toast.LENGTH_LONG).show();
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds a telegram.me web link pinned to one client package. A channel of two characters
         * or fewer is replaced by a fixed fallback channel name.
         */
        private Intent telegramIntent(String channel, String packageName) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (channel.length() > 2) {
                intent.setData(Uri.parse("http://telegram.me/" + channel));
            } else {
                intent.setData(Uri.parse("http://telegram.me/ExampleShopChannel"));
            }
            intent.setPackage(packageName);
            return intent;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the row layout and its title text view.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            TextView text;

            MyHolder(View view) {
                super(view);
                layout = (LinearLayout) view.findViewById(R.id.drawer_item_layout);
                text = (TextView) view.findViewById(R.id.drawer_text);
            }
        }
    }

    /**
     * Requests the layered category tree with action "layeredCategories" and the vendor id. The
     * trimmed reply is stored in the static layeredCategories, which enables category navigation.
     */
    public class CategoryFromServer extends AsyncTask {
        private String phoneSabet;
        private String nameVET, familyET, phoneET, addressET, deviceId;
        private String resultt;
        private String linkcon = General.HOST_ADDRESS;
        private int orderid;
        ArrayList<String> nameCategories;
        ArrayList<Integer> idCategories;
        int countCategory;

        @Override
        protected String doInBackground(Object[] params) {
            try {
                // The body is form-encoded: each key and value goes through URLEncoder with UTF-8,
                // and pairs are joined with '&'.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("layeredCategories", "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                // Enabling output makes the HTTP connection send the body as a POST.
                conn.setDoOutput(true);
                // Connecting and each read of the reply wait at most 12 s.
                conn.setConnectTimeout(12000);
                conn.setReadTimeout(12000);
                // The body is written and the writer closed before the input stream is opened,
                // which is what sends the request.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                StringBuilder sb = new StringBuilder();
                String line;
                // The reply is read as ISO-8859-1, one char per byte, through a tiny 8-char
                // buffer. readLine drops line breaks, so the stored reply is a single line.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso-8859-1"), 8)) {
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                }
                // resultt is set only when the whole exchange succeeds. On failure it stays null,
                // so onPostExecute leaves layeredCategories alone.
                resultt = sb + "";
                return sb.toString();
            } catch (Exception e) {
                return null;
            }
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                if (resultt != null) {
                    // Keeps the text after the first "status": key, up to any later occurrence of
                    // it, and puts the opening brace and key back in front. If the key is absent,
                    // index 1 throws, the catch swallows it, and the old value stays.
                    layeredCategories = "{\"status\":" + resultt.split("\"status\":")[1];
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches the home layout and cart count for the current user. Depending on the flags it
     * rebuilds the rows or only the badge, and it always ends the pull-to-refresh spinner.
     */
    public class HomeFromServer extends AsyncTask {
        private String resultt;
        private String linkcon = General.HOST_ADDRESS;
        private int orderid;
        ProgressBar pb;

        @Override
        protected String doInBackground(Object[] params) {
            try {
                // Sends action "index" with the stored user email as googleID, the user token and
                // the vendor id. Guests send empty values, which encode as "".
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("index", "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode("" + session.getUserToken(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                conn.setReadTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                StringBuilder sb = new StringBuilder();
                String line;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso-8859-1"), 8)) {
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                }
                resultt = sb + "";
                return sb.toString();
            } catch (Exception e) {
                return null;
            }
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The first reply hides the initial progress bar, whether or not the request
            // succeeded.
            if (progress_all_layout.getVisibility() == View.VISIBLE) {
                progress_all_layout.setVisibility(View.GONE);
            }
            try {
                if (resultt != null) {
                    try {
                        // The reply is cut to start at its status key, just like the category
                        // reply. A reply with text before {"status":true,...} becomes
                        // {"status":true,...}. A reply without the key keeps the previous
                        // resulttJson.
                        resulttJson = "{\"status\":" + resultt.split("\"status\":")[1];
                    } catch (Exception ignored) {
                    }
                    if (resulttJson != null) {
                        JSONObject jsonObjectResult = new JSONObject(resulttJson);
                        // When status is false nothing changes except the spinners. On success,
                        // data.cartCount always updates countProduct, and rebuilding the rows
                        // depends on onresumeruned.
                        boolean successRequest = jsonObjectResult.getBoolean("status");
                        if (successRequest) {
                            JSONObject jsonObjectData = jsonObjectResult.getJSONObject("data");
                            countProduct = jsonObjectData.getInt("cartCount");
                            try {
                                // onresumeruned is set by a later onResume. Those fetches refresh
                                // the badge only and replace neither the raw rows nor the row
                                // lists under the adapter.
                                if (!onresumeruned) {
                                    dataJsonAll = jsonObjectData.getJSONArray("home");
                                    fillDataFromServer();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The badge and drawer count are updated on every successful reply,
                            // including badge-only resume fetches.
                            setCount(AllLayout.this, countProduct + "");
                            drawer_item_count_add_to_card.setText(countProduct+"");
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                // Stops the pull-to-refresh spinner after every fetch, including failures and
                // false statuses.
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Blocks a second logout request while one is running, and is cleared in exitUser's
     * onPostExecute.
     */
    boolean exitClicked;

    /**
     * Sends a logout request with the user email as googleID and the vendor id, then clears the
     * local session and restarts this screen.
     */
    public class exitUser extends AsyncTask {
        private String phoneSabet, nameVET, familyET, phoneET, addressET, deviceId, resultt;
        private String linkcon = General.HOST_ADDRESS;
        private int orderid;
        ArrayList<String> nameCategories;
        ArrayList<Integer> idCategories;
        int countCategory;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Shows the spinner beside the account row while the request runs.
                drawer_exit_progres.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }

        @Override
        protected String doInBackground(Object[] params) {
            try {
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("doLogout", "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                conn.setReadTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                StringBuilder sb = new StringBuilder();
                String line;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso-8859-1"), 8)) {
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                }
                resultt = sb + "";
                return sb.toString();
            } catch (Exception e) {
                return null;
            }
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // The reply is not read: whenever the task finishes, even after a failed request,
                // the local profile is cleared and a success toast is shown.
                exitClicked = false;
                drawer_exit_progres.setVisibility(View.GONE);

                mDrawerLayout.closeDrawers();
                session.exiteProfile();
                Toast.makeText(AllLayout.this, "\u062e\u0631\u0648\u062c \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f", Toast.LENGTH_SHORT).show();
                // Restarts this screen without the cached home result and cart count, so it
                // fetches them again and rebuilds in the logged-out state.
                Intent intent = new Intent(AllLayout.this, AllLayout.class);
                // This instance is finished before the fresh one starts, so Back from the new
                // screen does not return to the signed-in one.
                AllLayout.this.finish();
                AllLayout.this.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds the home rows. It reads the row types from countItemJsonType, the raw entries from
     * dataJsonAll and the product sections from allSampleData. rowData and category hold the entry
     * being bound and are overwritten on every bind.
     */
    public class DifferentRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private JSONObject category;
        private int countScrooll;
        private JSONArray rowData;
        private String inStock="";

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case SLIDER:
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slider, parent, false);
                    return new SliderViewHolder(v);
                case CATEGORY:
                    View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dastebandi, parent, false);
                    return new CategoryViewHolder(v1);
                case SHEGEFT:
                    View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_featured, parent, false);
                    return new ShegeftViewHolder(v2);
                case ADS:
                    View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layoutads_two, parent, false);
                    return new ADSViewHolder(v3);
                case PRODUCT:
                    View v4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_productbox, parent, false);
                    return new ProductViewHolder(rowData, category, v4);
                case SPACE:
                    View v5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tempp, parent, false);
                    return new SpaceViewHolder(v5);
                case LINE:
                    View v6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_line, parent, false);
                    return new LineViewHolder(v6);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                // Takes the raw entry at the same position. An entry without a "data" array leaves
                // rowData null, and category then keeps the value from the previous bind.
                JSONObject tempobj = dataJsonAll.getJSONObject(position);
                rowData = null;
                try {
                    rowData = tempobj.getJSONArray("data");

                    try {
                        category = tempobj.getJSONObject("category");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each bind is wrapped in its own try, so one failing row stays as inflated without
            // stopping the others. SPACE and LINE rows need no binding.
            switch (countItemJsonType.get(position)) {
                case SLIDER:
                    try {
                        bindSlider(rowData, ((SliderViewHolder) holder).bannerSlider);
                    } catch (Exception ignored) {
                    }
                    break;
                case CATEGORY:
                    try {
                        bindCategoryChips(rowData, holder);
                    } catch (Exception ignored) {
                    }
                    break;
                case SHEGEFT:
                    try {
                        bindFeatured(rowData, holder);
                    } catch (Exception ignored) {
                    }
                    break;
                case ADS:
                    try {
                        bindAds(rowData, holder);
                    } catch (Exception ignored) {
                    }
                    break;
                case PRODUCT:
                    try {
                        // Product rows are built from the parsed section model, not from rowData.
                        bindProductBox(allSampleData.get(position), holder);
                    } catch (Exception ignored) {
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Row count equals the number of row types, which matches dataJsonAll and
            // allSampleData after fillDataFromServer.
            return countItemJsonType == null ? 0 : countItemJsonType.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (countItemJsonType != null) {
                return countItemJsonType.get(position);
            }
            return 0;
        }

        /**
         * Fills up to 15 text chips from entries with parent, id, title and ArchiveBrowse. An
         * empty list hides the whole scroll row.
         */
        private void bindCategoryChips(JSONArray listDasteBandi, final RecyclerView.ViewHolder holder) {
            try {
                countCategories = listDasteBandi.length();
            } catch (Exception ignored) {
            }

            try {
                if (countCategories > 0) {
                    // Holders are recycled between category rows, so the scroll row is shown
                    // again and all 15 chips are hidden first. Then only the entries of this row
                    // are shown again. Entries past the fifteenth are ignored.
                    ((CategoryViewHolder) holder).dastebandi_scrol.setVisibility(View.VISIBLE);
                    try {
                        ((CategoryViewHolder) holder).dastebandi01.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi02.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi03.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi04.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi05.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi06.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi07.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi08.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi09.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi10.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi11.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi12.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi13.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi14.setVisibility(View.GONE);
                        ((CategoryViewHolder) holder).dastebandi15.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }

                    // A missing key in any entry throws. The outer catch ends the loop there, and
                    // the chips from that entry on stay hidden.
                    for (int i = 0; i < countCategories; i++) {
                        JSONObject tempjo = listDasteBandi.getJSONObject(i);
                        // A chip's click keeps its own entry's values, because the shared fields
                        // below are overwritten when the next category row is bound.
                        final int chipParent = tempjo.getInt("parent"), chipId = tempjo.getInt("id");
                        final String chipTitle = tempjo.getString("title"), chipType = tempjo.getString("ArchiveBrowse");
                        if (i == 0) {
                            dastebandiID01 = tempjo.getInt("parent");
                            IDdastebandiID01 = tempjo.getInt("id");
                            dastebandiName01 = tempjo.getString("title");
                            dastebandiType01 = tempjo.getString("ArchiveBrowse");
                            try {
                                // A chip with an empty title stays hidden, so a blank entry leaves
                                // no gap.
                                if (!dastebandiName01.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi01.setText("" + dastebandiName01);
                                    ((CategoryViewHolder) holder).dastebandi01.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi01.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi01.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (i == 1) {
                            dastebandiID02 = tempjo.getInt("parent");
                            IDdastebandiID02 = tempjo.getInt("id");
                            dastebandiName02 = tempjo.getString("title");
                            dastebandiType02 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName02.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi02.setText("" + dastebandiName02);
                                    ((CategoryViewHolder) holder).dastebandi02.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi02.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi02.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (i == 2) {
                            dastebandiID03 = tempjo.getInt("parent");
                            IDdastebandiID03 = tempjo.getInt("id");
                            dastebandiName03 = tempjo.getString("title");
                            dastebandiType03 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName03.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi03.setText("" + dastebandiName03);
                                    ((CategoryViewHolder) holder).dastebandi03.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi03.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi03.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (i == 3) {
                            dastebandiID04 = tempjo.getInt("parent");
                            IDdastebandiID04 = tempjo.getInt("id");
                            dastebandiName04 = tempjo.getString("title");
                            dastebandiType04 = tempjo.getString("ArchiveBrowse");

                            try {
                                if (!dastebandiName04.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi04.setText("" + dastebandiName04);
                                    ((CategoryViewHolder) holder).dastebandi04.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi04.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi04.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (i == 4) {
                            dastebandiID05 = tempjo.getInt("parent");
                            IDdastebandiID05 = tempjo.getInt("id");
                            dastebandiName05 = tempjo.getString("title");
                            dastebandiType05 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName05.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi05.setText("" + dastebandiName05);
                                    ((CategoryViewHolder) holder).dastebandi05.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi05.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi05.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                ((CategoryViewHolder) holder).dastebandi05.setVisibility(View.GONE);
                            }
                        } else if (i == 5) {
                            dastebandiID06 = tempjo.getInt("parent");
                            IDdastebandiID06 = tempjo.getInt("id");
                            dastebandiName06 = tempjo.getString("title");
                            dastebandiType06 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName06.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi06.setText("" + dastebandiName06);
                                    ((CategoryViewHolder) holder).dastebandi06.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi06.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi06.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        } else if (i == 6) {
                            dastebandiID07 = tempjo.getInt("parent");
                            IDdastebandiID07 = tempjo.getInt("id");
                            dastebandiName07 = tempjo.getString("title");
                            dastebandiType07 = tempjo.getString("ArchiveBrowse");

                            try {
                                if (!dastebandiName07.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi07.setText("" + dastebandiName07);
                                    ((CategoryViewHolder) holder).dastebandi07.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi07.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi07.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        } else if (i == 7) {
                            dastebandiID08 = tempjo.getInt("parent");
                            IDdastebandiID08 = tempjo.getInt("id");
                            dastebandiName08 = tempjo.getString("title");
                            dastebandiType08 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName08.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi08.setText("" + dastebandiName08);
                                    ((CategoryViewHolder) holder).dastebandi08.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi08.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi08.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        } else if (i == 8) {
                            dastebandiID09 = tempjo.getInt("parent");
                            IDdastebandiID09 = tempjo.getInt("id");
                            dastebandiName09 = tempjo.getString("title");
                            dastebandiType09 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName09.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi09.setText("" + dastebandiName09);
                                    ((CategoryViewHolder) holder).dastebandi09.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi09.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi09.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        } else if (i == 9) {
                            dastebandiID10 = tempjo.getInt("parent");
                            IDdastebandiID10 = tempjo.getInt("id");
                            dastebandiName10 = tempjo.getString("title");
                            dastebandiType10 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName10.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi10.setText("" + dastebandiName10);
                                    ((CategoryViewHolder) holder).dastebandi10.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi10.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi10.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        } else if (i == 10) {
                            dastebandiID11 = tempjo.getInt("parent");
                            IDdastebandiID11 = tempjo.getInt("id");
                            dastebandiName11 = tempjo.getString("title");
                            dastebandiType11 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName11.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi11.setText("" + dastebandiName11);
                                    ((CategoryViewHolder) holder).dastebandi11.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi11.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi11.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        } else if (i == 11) {
                            dastebandiID12 = tempjo.getInt("parent");
                            IDdastebandiID12 = tempjo.getInt("id");
                            dastebandiName12 = tempjo.getString("title");
                            dastebandiType12 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName12.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi12.setText("" + dastebandiName12);
                                    ((CategoryViewHolder) holder).dastebandi12.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi12.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi12.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        } else if (i == 12) {
                            dastebandiID13 = tempjo.getInt("parent");
                            IDdastebandiID13 = tempjo.getInt("id");
                            dastebandiName13 = tempjo.getString("title");
                            dastebandiType13 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName13.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi13.setText("" + dastebandiName13);
                                    ((CategoryViewHolder) holder).dastebandi13.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi13.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi13.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        } else if (i == 13) {
                            dastebandiID14 = tempjo.getInt("parent");
                            IDdastebandiID14 = tempjo.getInt("id");
                            dastebandiName14 = tempjo.getString("title");
                            dastebandiType14 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName14.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi14.setText("" + dastebandiName14);
                                    ((CategoryViewHolder) holder).dastebandi14.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi14.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi14.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        } else if (i == 14) {
                            dastebandiID15 = tempjo.getInt("parent");
                            IDdastebandiID15 = tempjo.getInt("id");
                            dastebandiName15 = tempjo.getString("title");
                            dastebandiType15 = tempjo.getString("ArchiveBrowse");
                            try {
                                if (!dastebandiName15.isEmpty()) {
                                    ((CategoryViewHolder) holder).dastebandi15.setText("" + dastebandiName15);
                                    ((CategoryViewHolder) holder).dastebandi15.setVisibility(View.VISIBLE);
                                    ((CategoryViewHolder) holder).dastebandi15.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openCategoryfromId(chipParent, chipType, chipTitle, chipId);
                                        }
                                    });
                                } else {
                                    ((CategoryViewHolder) holder).dastebandi15.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    ((CategoryViewHolder) holder).dastebandi_scrol.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
            // The scroll to the right end runs 100 ms later, after the chips are laid out, so
            // fullScroll can see the full content width. The row then opens at its right end.
            try {
                ((CategoryViewHolder) holder).dastebandi_scrol.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((CategoryViewHolder) holder).dastebandi_scrol.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            } catch (Exception ignored) {
            }
        }

        /**
         * Type "sub" opens the third category level with the chip's id and title. Type "parent"
         * opens the second level with the chip's parent id. Any other type does nothing, and
         * nothing opens until the category tree has arrived.
         */
        private void openCategoryfromId(int parentId, String type, String title, int id) {
            if (!layeredCategories.isEmpty()) {
                if (type.equals("sub")) {
                    Intent intent = new Intent(AllLayout.this, CategoryThree.class);
                    intent.putExtra("id", "" + id);
                    intent.putExtra("title", "" + title);
                    AllLayout.this.overridePendingTransition(0, 0);
                    AllLayout.this.startActivity(intent);
                } else if (type.equals("parent")) {
                    Intent intent = new Intent(AllLayout.this, CategoryTwo.class);
                    intent.putExtra("id", "" + parentId);
                    AllLayout.this.startActivity(intent);
                }
            }
        }

        /**
         * Fills the banner slider from up to ten entries with image and link. Images are added
         * only on the first non-empty bind, and entries after the tenth are ignored.
         */
        private void bindSlider(JSONArray dataSlliderServer, final BannerSlider bannerSlider) {
            int countslider = 0;
            try {
                countslider = dataSlliderServer.length();
            } catch (Exception ignored) {
            }
            JSONObject
                    slider_Json_One = null,
                    slider_Json_Two = null,
                    slider_Json_Three = null,
                    slider_Json_For = null,
                    slider_Json_Five = null,
                    slider_Json_Six = null,
                    slider_Json_Seven = null,
                    slider_Json_Eigth = null,
                    slider_Json_Nine = null,
                    slider_Json_Ten = null;
            try {

                // A slider with no entries is hidden rather than shown empty.
                if (countslider > 0) {
                    bannerSlider.setVisibility(View.VISIBLE);
                    for (int i = 0; i < countslider; i++) {
                        JSONObject tempJson = dataSlliderServer.getJSONObject(i);
                        if (i == 0) {
                            final String url_one_p = tempJson.getString("image");
                            slider_Json_One = tempJson.getJSONObject("link");
                            if (!checkBannerslider) {
                                bannerSlider.addBanner(new RemoteBanner(url_one_p));
                            }
                        } else if (i == 1) {
                            final String url_two_p = tempJson.getString("image");
                            slider_Json_Two = tempJson.getJSONObject("link");
                            if (!checkBannerslider) {
                                bannerSlider.addBanner(new RemoteBanner(url_two_p));
                            }
                        } else if (i == 2) {
                            final String url_three_p = tempJson.getString("image");
                            slider_Json_Three = tempJson.getJSONObject("link");
                            if (!checkBannerslider) {
                                bannerSlider.addBanner(new RemoteBanner(url_three_p));
                            }
                        } else if (i == 3) {
                            final String url_for_p = tempJson.getString("image");
                            slider_Json_For = tempJson.getJSONObject("link");
                            if (!checkBannerslider) {
                                bannerSlider.addBanner(new RemoteBanner(url_for_p));
                            }
                        } else if (i == 4) {
                            final String url_five_p = tempJson.getString("image");
                            slider_Json_Five = tempJson.getJSONObject("link");
                            if (!checkBannerslider) {
                                bannerSlider.addBanner(new RemoteBanner(url_five_p));
                            }
                        } else if (i == 5) {
                            final String url_six_p = tempJson.getString("image");
                            slider_Json_Six = tempJson.getJSONObject("link");
                            if (!checkBannerslider) {
                                bannerSlider.addBanner(new RemoteBanner(url_six_p));
                            }
                        } else if (i == 6) {
                            final String url_seven_p = tempJson.getString("image");
                            slider_Json_Seven = tempJson.getJSONObject("link");
                            if (!checkBannerslider) {
                                bannerSlider.addBanner(new RemoteBanner(url_seven_p));
                            }
                        } else if (i == 7) {
                            final String url_Eight_p = tempJson.getString("image");
                            slider_Json_Eigth = tempJson.getJSONObject("link");
                            if (!checkBannerslider) {
                                bannerSlider.addBanner(new RemoteBanner(url_Eight_p));
                            }
                        } else if (i == 8) {
                            final String url_Nine_p = tempJson.getString("image");
                            slider_Json_Nine = tempJson.getJSONObject("link");
                            if (!checkBannerslider) {
                                bannerSlider.addBanner(new RemoteBanner(url_Nine_p));
                            }
                        } else if (i == 9) {
                            final String url_Ten_p = tempJson.getString("image");
                            slider_Json_Ten = tempJson.getJSONObject("link");
                            if (!checkBannerslider) {
                                bannerSlider.addBanner(new RemoteBanner(url_Ten_p));
                            }
                        }
                    }
                    // Set only after a non-empty list is read, so an empty first reply does not
                    // block banners arriving in a later reply.
                    checkBannerslider = true;
                } else {
                    bannerSlider.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }

            // Each banner's link is captured in a final local, so a click at position n opens the
            // link of entry n from the data bound last.
            try {
                final JSONObject finalSlider_Json_One = slider_Json_One;
                final JSONObject finalSlider_Json_Two = slider_Json_Two;
                final JSONObject finalSlider_Json_Three = slider_Json_Three;
                final JSONObject finalSlider_Json_For = slider_Json_For;
                final JSONObject finalSlider_Json_Five = slider_Json_Five;
                final JSONObject finalSlider_Json_Six = slider_Json_Six;
                final JSONObject finalSlider_Json_Seven = slider_Json_Seven;
                final JSONObject finalSlider_Json_Eigth = slider_Json_Eigth;
                final JSONObject finalSlider_Json_Nine = slider_Json_Nine;
                final JSONObject finalSlider_Json_Ten = slider_Json_Ten;
                bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onClick(final int position) {
                        if (position == 0) {
                            intentClickBanner(finalSlider_Json_One);
                        } else if (position == 1) {
                            intentClickBanner(finalSlider_Json_Two);
                        } else if (position == 2) {
                            intentClickBanner(finalSlider_Json_Three);
                        } else if (position == 3) {
                            intentClickBanner(finalSlider_Json_For);
                        } else if (position == 4) {
                            intentClickBanner(finalSlider_Json_Five);
                        } else if (position == 5) {
                            intentClickBanner(finalSlider_Json_Six);
                        } else if (position == 6) {
                            intentClickBanner(finalSlider_Json_Seven);
                        } else if (position == 7) {
                            intentClickBanner(finalSlider_Json_Eigth);
                        } else if (position == 8) {
                            intentClickBanner(finalSlider_Json_Nine);
                        } else if (position == 9) {
                            intentClickBanner(finalSlider_Json_Ten);
                        }
                    }
                });
                // The slider is sized to the full screen width and half of it in height. On a 1080
                // px wide screen that is 1080 by 540 px.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int widthh = metrics.widthPixels;
                int heightt = widthh / 2;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthh, heightt);
                bannerSlider.setLayoutParams(params);
                bannerSlider.setInterval(0);
                bannerSlider.setIndicatorSize(12);
                bannerSlider.setLoopSlides(false);
                bannerSlider.setMustAnimateIndicators(false);
            } catch (Exception ignored) {
            }
        }

        /**
         * Fills up to 12 featured cards from the entries, in order, with card numbers 1 to 12. The
         * header and scroll row are shown only when there is at least one entry. Entries after the
         * twelfth are ignored.
         */
        private void bindFeatured(final JSONArray dataShegeftAngizFromServer, final RecyclerView.ViewHolder holder) {
            try {
                countshegftAngizItem = dataShegeftAngizFromServer.length();
                // Scrolls the card row to its right end after 100 ms, once the cards are laid out.
                try {
                    ((ShegeftViewHolder) holder).shegeftangiz_scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ShegeftViewHolder) holder).shegeftangiz_scroll.fullScroll(View.FOCUS_RIGHT);
                        }
                    }, 100L);
                } catch (Exception ignored) {
                }
                if (countshegftAngizItem > 0) {
                    ((ShegeftViewHolder) holder).shegeftangiz_hame_titr.setVisibility(View.VISIBLE);
                    ((ShegeftViewHolder) holder).shegeftangiz_scroll.setVisibility(View.VISIBLE);
                    for (int i = 0; i < countshegftAngizItem; i++) {
                        JSONObject tempLayout = dataShegeftAngizFromServer.getJSONObject(i);
                        if (i == 0) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi01, ((ShegeftViewHolder) holder).pic_ashnayi01, ((ShegeftViewHolder) holder).text_ashnayi01, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst01,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price01, ((ShegeftViewHolder) holder).CountDownTimer01, ((ShegeftViewHolder) holder).image_no_product_1, ((ShegeftViewHolder) holder).view_no_product_1, 1);
                        } else if (i == 1) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi02, ((ShegeftViewHolder) holder).pic_ashnayi02, ((ShegeftViewHolder) holder).text_ashnayi02, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst02,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price02, ((ShegeftViewHolder) holder).CountDownTimer02, ((ShegeftViewHolder) holder).image_no_product_2, ((ShegeftViewHolder) holder).view_no_product_2, 2);
                        } else if (i == 2) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi03, ((ShegeftViewHolder) holder).pic_ashnayi03, ((ShegeftViewHolder) holder).text_ashnayi03, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst03,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price03, ((ShegeftViewHolder) holder).CountDownTimer03, ((ShegeftViewHolder) holder).image_no_product_3, ((ShegeftViewHolder) holder).view_no_product_3, 3);
                        } else if (i == 3) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi04, ((ShegeftViewHolder) holder).pic_ashnayi04, ((ShegeftViewHolder) holder).text_ashnayi04, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst04,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price04, ((ShegeftViewHolder) holder).CountDownTimer04, ((ShegeftViewHolder) holder).image_no_product_4, ((ShegeftViewHolder) holder).view_no_product_4, 4);
                        } else if (i == 4) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi05, ((ShegeftViewHolder) holder).pic_ashnayi05, ((ShegeftViewHolder) holder).text_ashnayi05, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst05,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price05, ((ShegeftViewHolder) holder).CountDownTimer05, ((ShegeftViewHolder) holder).image_no_product_5, ((ShegeftViewHolder) holder).view_no_product_5, 5);
                        } else if (i == 5) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi06, ((ShegeftViewHolder) holder).pic_ashnayi06, ((ShegeftViewHolder) holder).text_ashnayi06, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst06,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price06, ((ShegeftViewHolder) holder).CountDownTimer06, ((ShegeftViewHolder) holder).image_no_product_6, ((ShegeftViewHolder) holder).view_no_product_6, 6);
                        } else if (i == 6) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi07, ((ShegeftViewHolder) holder).pic_ashnayi07, ((ShegeftViewHolder) holder).text_ashnayi07, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst07,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price07, ((ShegeftViewHolder) holder).CountDownTimer07, ((ShegeftViewHolder) holder).image_no_product_7, ((ShegeftViewHolder) holder).view_no_product_7, 7);
                        } else if (i == 7) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi08, ((ShegeftViewHolder) holder).pic_ashnayi08, ((ShegeftViewHolder) holder).text_ashnayi08, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst08,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price08, ((ShegeftViewHolder) holder).CountDownTimer08, ((ShegeftViewHolder) holder).image_no_product_8, ((ShegeftViewHolder) holder).view_no_product_8, 8);
                        } else if (i == 8) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi09, ((ShegeftViewHolder) holder).pic_ashnayi09, ((ShegeftViewHolder) holder).text_ashnayi09, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst09,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price09, ((ShegeftViewHolder) holder).CountDownTimer09, ((ShegeftViewHolder) holder).image_no_product_9, ((ShegeftViewHolder) holder).view_no_product_9, 9);
                        } else if (i == 9) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi10, ((ShegeftViewHolder) holder).pic_ashnayi10, ((ShegeftViewHolder) holder).text_ashnayi10, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst10,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price10, ((ShegeftViewHolder) holder).CountDownTimer10, ((ShegeftViewHolder) holder).image_no_product_10, ((ShegeftViewHolder) holder).view_no_product_10, 10);
                        } else if (i == 10) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi11, ((ShegeftViewHolder) holder).pic_ashnayi11, ((ShegeftViewHolder) holder).text_ashnayi11, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst11,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price11, ((ShegeftViewHolder) holder).CountDownTimer11, ((ShegeftViewHolder) holder).image_no_product_11, ((ShegeftViewHolder) holder).view_no_product_11, 11);
                        } else if (i == 11) {
                            bindFeaturedCard(tempLayout, ((ShegeftViewHolder) holder).card_ashnayi12, ((ShegeftViewHolder) holder).pic_ashnayi12, ((ShegeftViewHolder) holder).text_ashnayi12, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst12,
                                    ((ShegeftViewHolder) holder).text_ashnayi_price12, ((ShegeftViewHolder) holder).CountDownTimer12, ((ShegeftViewHolder) holder).image_no_product_12, ((ShegeftViewHolder) holder).view_no_product_12, 12);
                        }
                    }
                    // After the first featured row is bound, the countdown shortening in
                    // bindFeaturedCard applies to every following card.
                    isFirstCreated = true;

                } else {
                    ((ShegeftViewHolder) holder).shegeftangiz_hame_titr.setVisibility(View.GONE);
                    ((ShegeftViewHolder) holder).shegeftangiz_scroll.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {

            }
        }

        /**
         * Binds one featured card from an entry with id, title, in_stock, thumbnail, prices,
         * currency and a "different" object of hours, minuts and secunds. A card whose id is zero
         * or less is hidden. Any missing key throws, and the card is left as it was.
         */
        private void bindFeaturedCard(final JSONObject tempLayout, final CardView card_ashnayi, final ImageView pic_ashnayi, final TextView
                text_ashnayi, final TextView text_ashnayi_pricefirst, final TextView text_ashnayi_price, SnapUpCountDownTimerView
                                                CountDownTimer, final ImageView no_product_image, final View no_product_view, final int cardNumber) {
            try {
                final int idProductShegeft;
                shegftAngizItemsName = null;
                shegftAngizItemsID = tempLayout.getInt("id");
                idProductShegeft = tempLayout.getInt("id");
                shegftAngizItemsName = tempLayout.getString("title");
                // in_stock is kept as the text "true" or "false", and the out-of-stock checks
                // below compare against those strings.
                inStock= ""+tempLayout.getBoolean("in_stock");

                if (idProductShegeft > 0) {
                    card_ashnayi.setVisibility(View.VISIBLE);
                    shegftAngizItemsImage = tempLayout.getString("thumbnail") + "";
                    shegftAngizItemsOldPrice = tempLayout.getString("regular_price") + "";
                    shegftAngizItemsNewPrice = tempLayout.getString("sale_price") + "";
                    shegftAngizItemsCurrency = tempLayout.getString("currency") + "";
                    JSONObject jsonObject = tempLayout.getJSONObject("different");
                    shegftAngizItemsSecend = jsonObject.getInt("secunds");
                    shegftAngizItemsMinutes = jsonObject.getInt("minuts");
                    shegftAngizItemsHoure = jsonObject.getInt("hours");

                    try {
                            // Out-of-stock cards show the cover image and overlay, and in-stock
                            // cards hide them again, which matters when a recycled holder is
                            // rebound.
                            if (inStock.equals("false")) {
                                no_product_image.setVisibility(View.VISIBLE);
                                no_product_view.setVisibility(View.VISIBLE);
                            }else{
                                no_product_image.setVisibility(View.GONE);
                                no_product_view.setVisibility(View.GONE);
                            }
                    } catch (Exception ignored) {
                    }

                    Glide.with(AllLayout.this)
                            .load(shegftAngizItemsImage)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.no_pic_onliner)
                                    .error(R.drawable.no_pic_onliner))
                            .into(pic_ashnayi);
                    // Called from the main thread, this runs at once. The shared fields it reads
                    // therefore still hold this card's values, before the next card's bind
                    // overwrites them.
                    AllLayout.this.runOnUiThread(new Runnable() {
                        public void run() {
                            text_ashnayi.setText(shegftAngizItemsName);
                            // Dots are inserted from the right as thousands marks. A 7-character
                            // "1250000" gets a dot at index 1, giving "1.250000", then one at
                            // length minus 3, giving "1.250.000". A 5-character "45000" gets one
                            // dot and becomes "45.000".
                            if (shegftAngizItemsNewPrice.length() > 6) {
                                shegftAngizItemsNewPrice = new StringBuilder(shegftAngizItemsNewPrice).insert(shegftAngizItemsNewPrice.length() - 6, ".").toString();
                                shegftAngizItemsNewPrice = new StringBuilder(shegftAngizItemsNewPrice).insert(shegftAngizItemsNewPrice.length() - 3, ".").toString();
                            } else if (shegftAngizItemsNewPrice.length() > 3) {
                                shegftAngizItemsNewPrice = new StringBuilder(shegftAngizItemsNewPrice).insert(shegftAngizItemsNewPrice.length() - 3, ".").toString();
                            }
                            if (shegftAngizItemsOldPrice.length() > 6) {
                                shegftAngizItemsOldPrice = new StringBuilder(shegftAngizItemsOldPrice).insert(shegftAngizItemsOldPrice.length() - 6, ".").toString();
                                shegftAngizItemsOldPrice = new StringBuilder(shegftAngizItemsOldPrice).insert(shegftAngizItemsOldPrice.length() - 3, ".").toString();
                            } else if (shegftAngizItemsOldPrice.length() > 3) {
                                shegftAngizItemsOldPrice = new StringBuilder(shegftAngizItemsOldPrice).insert(shegftAngizItemsOldPrice.length() - 3, ".").toString();
                            }

                            // A sale price longer than two characters is shown with the currency,
                            // and the regular price beside it is struck through. Failing that, the
                            // regular price is shown alone. With neither, " 0 " plus the currency
                            // is shown.
                            if (shegftAngizItemsNewPrice.length() > 2) {
                                text_ashnayi_price.setText(shegftAngizItemsNewPrice + " " + shegftAngizItemsCurrency);
                                if (shegftAngizItemsOldPrice.length() > 2) {
                                    text_ashnayi_pricefirst.setText(shegftAngizItemsOldPrice);
                                    text_ashnayi_pricefirst.setPaintFlags(text_ashnayi_pricefirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    text_ashnayi_pricefirst.setText("");
                                }
                            } else if (shegftAngizItemsOldPrice.length() > 2) {
                                text_ashnayi_price.setText(shegftAngizItemsOldPrice + " " + shegftAngizItemsCurrency);
                                text_ashnayi_pricefirst.setText("");
                            } else {
                                text_ashnayi_price.setText(" 0 " + shegftAngizItemsCurrency);
                                text_ashnayi_pricefirst.setText("");
                            }
                            // The shared fields are overwritten by the next card's bind, so the
                            // preview keeps this card's own image, name and stock.
                            final String photo_load = shegftAngizItemsImage, cardName = shegftAngizItemsName, cardInStock = inStock;
                            card_ashnayi.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    final Dialog dialog = new Dialog(AllLayout.this);
                                    dialog.setTitle("");
                                    dialog.setContentView(R.layout.dialog_long_product);
                                    ImageView dialog_product_image = (ImageView) dialog.findViewById(R.id.dialog_product_image);
                                    TextView dialog_title_fa = (TextView) dialog.findViewById(R.id.dialog_title_fa);
                                    // Prices appear in the preview only for in-stock cards, copied
                                    // from the text already bound on the card. Out-of-stock
                                    // previews hide both price views.
                                    if (cardInStock.equals("true")) {
                                        ((TextView) dialog.findViewById(R.id.product_price_takhfif)).setText(text_ashnayi_pricefirst.getText().toString());
                                        ((TextView) dialog.findViewById(R.id.product_price)).setText(text_ashnayi_price.getText().toString());
                                    }else{
                                        dialog.findViewById(R.id.product_price_takhfif).setVisibility(View.INVISIBLE);
                                        dialog.findViewById(R.id.product_price).setVisibility(View.INVISIBLE);
                                    }
                                    Glide.with(AllLayout.this).load(photo_load).into(dialog_product_image);
                                    dialog_title_fa.setText(cardName);

                                    dialog.show();
                                    return false;
                                }
                            });
                            // Worked case: a card has 50 seconds and 8 minutes. As an odd card
                            // (countScrooll 1) it shows 36 s and 6 min. As an even card
                            // (countScrooll 2) it shows 23 s and 6 min. Seconds of 10 or less and
                            // minutes of 2 or less are never shortened. countScrooll is an adapter
                            // field, so the odd and even pattern runs across rebinds.
                            if (isFirstCreated) {
                                countScrooll++;
                                if (countScrooll % 2 == 0) {
                                    if (shegftAngizItemsSecend > 30) {
                                        shegftAngizItemsSecend = shegftAngizItemsSecend - 27;
                                    } else if (shegftAngizItemsSecend > 10) {
                                        shegftAngizItemsSecend = shegftAngizItemsSecend - 4;
                                    }

                                    if (shegftAngizItemsMinutes > 5) {
                                        shegftAngizItemsMinutes = shegftAngizItemsMinutes - 2;
                                    } else if (shegftAngizItemsMinutes > 2) {
                                        shegftAngizItemsMinutes = shegftAngizItemsMinutes - 1;
                                    }
                                }else{
                                    if (shegftAngizItemsSecend > 30) {
                                        shegftAngizItemsSecend = shegftAngizItemsSecend - 14;
                                    } else if (shegftAngizItemsSecend > 10) {
                                        shegftAngizItemsSecend = shegftAngizItemsSecend - 7;
                                    }

                                    if (shegftAngizItemsMinutes > 5) {
                                        shegftAngizItemsMinutes = shegftAngizItemsMinutes - 2;
                                    } else if (shegftAngizItemsMinutes > 2) {
                                        shegftAngizItemsMinutes = shegftAngizItemsMinutes - 1;
                                    }
                                }

                            } else {
                                isFirstCreated = true;
                            }
                            // Out-of-stock cards get a zeroed timer. The timer is started in both
                            // cases.
                            if (inStock.equals("false")) {
                                CountDownTimer.setTime(0, 0, 0);
                            } else {
                                CountDownTimer.setTime(shegftAngizItemsHoure, shegftAngizItemsMinutes, shegftAngizItemsSecend);
                            }
                            CountDownTimer.start();
                        }
                    });
                    // A tap pulses the card and opens the product detail screen with the id
                    // captured for this card.
                    card_ashnayi.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            YoYo.with(Techniques.Pulse).duration(800).repeat(0).playOn(card_ashnayi);
                            Intent intent = new Intent(AllLayout.this, ImmersiveDetailActivity.class);
                            intent.putExtra("id", "" + idProductShegeft);
                            AllLayout.this.overridePendingTransition(0, 0);
                            AllLayout.this.startActivity(intent);
                        }
                    });
                } else {
                    card_ashnayi.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Lays out ad banners from entries with banner and link. With two or more, the first two
         * fill the half-width pair and any others are ignored. With exactly one, the second card
         * is hidden and the first is sized to the full width.
         */
        private void bindAds(JSONArray dataJsonADS, final RecyclerView.ViewHolder holder) {
            try {
                countADS = dataJsonADS.length();
                if (countADS > 0) {
                    if (dataJsonADS.length() > 1) {
                        ((ADSViewHolder) holder).tablighat_card_two.setVisibility(View.VISIBLE);
                        final JSONObject finalTempTAbligatTwo_1 = dataJsonADS.getJSONObject(0);
                        final String banner1 = finalTempTAbligatTwo_1.getString("banner");

                        final JSONObject finalTempTAbligatTwo_2 = dataJsonADS.getJSONObject(1);
                        final String banner2 = finalTempTAbligatTwo_2.getString("banner");

                        // The half-width size is applied on every bind, so a holder that earlier
                        // showed a single full-width ad returns to half width.
                        setHalfWidthBannerSize(((ADSViewHolder) holder).tablighat_two_one);
                        Glide.with(AllLayout.this)
                                .load(banner1)
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.no_pic_onliner)
                                        .error(R.drawable.no_pic_onliner))
                                .into(((ADSViewHolder) holder).tablighat_two_one);
                        ((ADSViewHolder) holder).tablighat_two_one.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    intentClickBanner(finalTempTAbligatTwo_1.getJSONObject("link"));
                                } catch (Exception ignored) {
                                }
                            }
                        });

                        setHalfWidthBannerSize(((ADSViewHolder) holder).tablighat_two_two);
                        Glide.with(AllLayout.this)
                                .load(banner2)
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.no_pic_onliner)
                                        .error(R.drawable.no_pic_onliner))
                                .into(((ADSViewHolder) holder).tablighat_two_two);
                        ((ADSViewHolder) holder).tablighat_two_two.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    intentClickBanner(finalTempTAbligatTwo_2.getJSONObject("link"));
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    } else if (dataJsonADS.length() > 0) {
                        ((ADSViewHolder) holder).tablighat_card_two.setVisibility(View.GONE);
                        // The single ad reuses the first image view at full width. Each ad's click
                        // opens its own link through intentClickBanner.
                        final JSONObject finalTempTAbligatTwo_1 = dataJsonADS.getJSONObject(0);
                        final String banner1 = finalTempTAbligatTwo_1.getString("banner");

                        setFullWidthBannerSize(((ADSViewHolder) holder).tablighat_two_one);
                        Glide.with(AllLayout.this)
                                .load(banner1)
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.no_pic_onliner)
                                        .error(R.drawable.no_pic_onliner))
                                .into(((ADSViewHolder) holder).tablighat_two_one);
                        ((ADSViewHolder) holder).tablighat_two_one.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    intentClickBanner(finalTempTAbligatTwo_1.getJSONObject("link"));
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
        }


        /**
         * Binds a product box: the section title, a "more" button that opens the third category
         * level with the section's id and title, and a horizontal list of the section's products.
         */
        @SuppressLint("SetTextI18n")
        private void bindProductBox(SectionDataModel s, RecyclerView.ViewHolder holder) {
            try {
                ((ProductViewHolder) holder).product_onvan_txt.setText("" + s.getHeaderTitle());
                final String idCategory = s.getHeaderId() + "";
                final String Title_category = "" + s.getHeaderTitle();
                ((ProductViewHolder) holder).product_done_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(AllLayout.this, CategoryThree.class);
                        in.putExtra("id", idCategory);
                        in.putExtra("title", Title_category);
                        startActivity(in);
                    }
                });

                // A new inner adapter and layout manager are set on every bind, so a recycled
                // holder always shows the section it is bound to.
                SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(s.getAllItemsInSection());
                ((ProductViewHolder) holder).recycler_view_list.setHasFixedSize(true);
                ((ProductViewHolder) holder).recycler_view_list.setItemViewCacheSize(20);
                ((ProductViewHolder) holder).recycler_view_list.setDrawingCacheEnabled(true);
                ((ProductViewHolder) holder).recycler_view_list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager layoutManager = new LinearLayoutManager(AllLayout.this, LinearLayoutManager.HORIZONTAL, false);
                // Horizontal list laid out in reverse, so the first product sits at the right edge.
                layoutManager.setReverseLayout(true);
                ((ProductViewHolder) holder).recycler_view_list.setLayoutManager(layoutManager);
                ((ProductViewHolder) holder).recycler_view_list.setAdapter(itemListDataAdapter);

            } catch (Exception e) {
            }

        }

        @SuppressLint("SetTextI18n")
        private void getCategoryFromServer(JSONArray dataCategoryItem, JSONObject dataCategoryItemJson, RecyclerView.ViewHolder holder) {

        }

        /**
         * Holds the banner slider of a slider row.
         */
        public class SliderViewHolder extends RecyclerView.ViewHolder {
            private BannerSlider bannerSlider;

            public SliderViewHolder(View itemView) {
                super(itemView);
                bannerSlider = (BannerSlider) itemView.findViewById(R.id.banner_sliderok);
            }
        }


        /**
         * Holds the 15 chip text views and the horizontal scroll view that contains them. The bind
         * hides and shows chips per row.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView dastebandi01, dastebandi02, dastebandi03, dastebandi04,
                    dastebandi05, dastebandi06, dastebandi07, dastebandi08,
                    dastebandi09, dastebandi10, dastebandi11, dastebandi12,
                    dastebandi13, dastebandi14, dastebandi15;
            HorizontalScrollView dastebandi_scrol;

            public CategoryViewHolder(View view) {
                super(view);
                dastebandi01 = (TextView) view.findViewById(R.id.dastebandi01);
                dastebandi02 = (TextView) view.findViewById(R.id.dastebandi02);
                dastebandi03 = (TextView) view.findViewById(R.id.dastebandi03);
                dastebandi04 = (TextView) view.findViewById(R.id.dastebandi04);
                dastebandi05 = (TextView) view.findViewById(R.id.dastebandi05);
                dastebandi06 = (TextView) view.findViewById(R.id.dastebandi06);
                dastebandi07 = (TextView) view.findViewById(R.id.dastebandi07);
                dastebandi08 = (TextView) view.findViewById(R.id.dastebandi08);
                dastebandi09 = (TextView) view.findViewById(R.id.dastebandi09);
                dastebandi10 = (TextView) view.findViewById(R.id.dastebandi10);
                dastebandi11 = (TextView) view.findViewById(R.id.dastebandi11);
                dastebandi12 = (TextView) view.findViewById(R.id.dastebandi12);
                dastebandi13 = (TextView) view.findViewById(R.id.dastebandi13);
                dastebandi14 = (TextView) view.findViewById(R.id.dastebandi14);
                dastebandi15 = (TextView) view.findViewById(R.id.dastebandi15);
                dastebandi_scrol = (HorizontalScrollView) view.findViewById(R.id.parent_dastebandi_scrol);
            }
        }

        /**
         * Holds 12 featured card slots. Each slot has its card, image, title, old and new price
         * views, a countdown timer, and an out-of-stock image and cover.
         */
        public class ShegeftViewHolder extends RecyclerView.ViewHolder {
            //////////////////////////////////////////////////FeaturedTitr
            private LinearLayout shegeftangiz_hame_titr;
            private HorizontalScrollView shegeftangiz_scroll;
            private ImageView
                    image_no_product_1, image_no_product_2, image_no_product_3, image_no_product_4, image_no_product_5,
                    image_no_product_6, image_no_product_7, image_no_product_8, image_no_product_9, image_no_product_10,
                    image_no_product_11, image_no_product_12;
            private View
                    view_no_product_1, view_no_product_2, view_no_product_3, view_no_product_4, view_no_product_5,
                    view_no_product_6, view_no_product_7, view_no_product_8, view_no_product_9, view_no_product_10,
                    view_no_product_11, view_no_product_12;
            //////////////////////////////////////////////////////1
            private CardView card_ashnayi01;
            private ImageView pic_ashnayi01;
            private TextView text_ashnayi01, text_ashnayi_pricefirst01, text_ashnayi_price01;
            private SnapUpCountDownTimerView CountDownTimer01;
            //////////////////////////////////////////////////////2
            private CardView card_ashnayi02;
            private ImageView pic_ashnayi02;
            private TextView text_ashnayi02, text_ashnayi_pricefirst02, text_ashnayi_price02;
            private SnapUpCountDownTimerView CountDownTimer02;
            //////////////////////////////////////////////////////3
            private CardView card_ashnayi03;
            private ImageView pic_ashnayi03;
            private TextView text_ashnayi03, text_ashnayi_pricefirst03, text_ashnayi_price03;
            private SnapUpCountDownTimerView CountDownTimer03;
            ////////////////////////////////////////////////////////4
            private CardView card_ashnayi04;
            private ImageView pic_ashnayi04;
            private TextView text_ashnayi04, text_ashnayi_pricefirst04, text_ashnayi_price04;
            private SnapUpCountDownTimerView CountDownTimer04;
            ///////////////////////////////////////////////////////5
            private CardView card_ashnayi05;
            private ImageView pic_ashnayi05;
            private TextView text_ashnayi05, text_ashnayi_pricefirst05, text_ashnayi_price05;
            private SnapUpCountDownTimerView CountDownTimer05;
            ////////////////////////////////////////////////////////6
            private CardView card_ashnayi06;
            private ImageView pic_ashnayi06;
            private TextView text_ashnayi06, text_ashnayi_pricefirst06, text_ashnayi_price06;
            private SnapUpCountDownTimerView CountDownTimer06;
            //////////////////////////////////////////////////////7
            private CardView card_ashnayi07;
            private ImageView pic_ashnayi07;
            private TextView text_ashnayi07, text_ashnayi_pricefirst07, text_ashnayi_price07;
            private SnapUpCountDownTimerView CountDownTimer07;
            ////////////////////////////////////////////////////8
            private CardView card_ashnayi08;
            private ImageView pic_ashnayi08;
            private TextView text_ashnayi08, text_ashnayi_pricefirst08, text_ashnayi_price08;
            private SnapUpCountDownTimerView CountDownTimer08;
            ////////////////////////////////////////////////////////9
            private CardView card_ashnayi09;
            private ImageView pic_ashnayi09;
            private TextView text_ashnayi09, text_ashnayi_pricefirst09, text_ashnayi_price09;
            private SnapUpCountDownTimerView CountDownTimer09;
            ///////////////////////////////////////////////////10
            private CardView card_ashnayi10;
            private ImageView pic_ashnayi10;
            private TextView text_ashnayi10, text_ashnayi_pricefirst10, text_ashnayi_price10;
            private SnapUpCountDownTimerView CountDownTimer10;
            ///////////////////////////////////////////////////////11
            private CardView card_ashnayi11;
            private ImageView pic_ashnayi11;
            private TextView text_ashnayi11, text_ashnayi_pricefirst11, text_ashnayi_price11;
            private SnapUpCountDownTimerView CountDownTimer11;
            //////////////////////////////////////////////////////12
            private CardView card_ashnayi12;
            private ImageView pic_ashnayi12;
            private TextView text_ashnayi12, text_ashnayi_pricefirst12, text_ashnayi_price12;
            private SnapUpCountDownTimerView CountDownTimer12;

            public ShegeftViewHolder(View view) {
                super(view);
                shegeftangiz_hame_titr = (LinearLayout) view.findViewById(R.id.shegeftangiz_hame_titr);
                shegeftangiz_scroll = (HorizontalScrollView) view.findViewById(R.id.shegeftangiz_scroll);

                image_no_product_1 = (ImageView) view.findViewById(R.id.image_no_product_1);
                image_no_product_2 = (ImageView) view.findViewById(R.id.image_no_product_2);
                image_no_product_3 = (ImageView) view.findViewById(R.id.image_no_product_3);
                image_no_product_4 = (ImageView) view.findViewById(R.id.image_no_product_4);
                image_no_product_5 = (ImageView) view.findViewById(R.id.image_no_product_5);
                image_no_product_6 = (ImageView) view.findViewById(R.id.image_no_product_6);
                image_no_product_7 = (ImageView) view.findViewById(R.id.image_no_product_7);
                image_no_product_8 = (ImageView) view.findViewById(R.id.image_no_product_8);
                image_no_product_9 = (ImageView) view.findViewById(R.id.image_no_product_9);
                image_no_product_10 = (ImageView) view.findViewById(R.id.image_no_product_10);
                image_no_product_11 = (ImageView) view.findViewById(R.id.image_no_product_11);
                image_no_product_12 = (ImageView) view.findViewById(R.id.image_no_product_12);

                view_no_product_1 = view.findViewById(R.id.no_product_cover_1);
                view_no_product_2 = view.findViewById(R.id.no_product_cover_2);
                view_no_product_3 = view.findViewById(R.id.no_product_cover_3);
                view_no_product_4 = view.findViewById(R.id.no_product_cover_4);
                view_no_product_5 = view.findViewById(R.id.no_product_cover_5);
                view_no_product_6 = view.findViewById(R.id.no_product_cover_6);
                view_no_product_7 = view.findViewById(R.id.no_product_cover_7);
                view_no_product_8 = view.findViewById(R.id.no_product_cover_8);
                view_no_product_9 = view.findViewById(R.id.no_product_cover_9);
                view_no_product_10 = view.findViewById(R.id.no_product_cover_10);
                view_no_product_11 = view.findViewById(R.id.no_product_cover_11);
                view_no_product_12 = view.findViewById(R.id.no_product_cover_12);
                /////////////////1
                card_ashnayi01 = (CardView) view.findViewById(R.id.card_ashnayi01);
                pic_ashnayi01 = (ImageView) view.findViewById(R.id.pic_ashnayi01);
                text_ashnayi01 = (TextView) view.findViewById(R.id.text_ashnayi01);
                text_ashnayi_pricefirst01 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst01);
                text_ashnayi_price01 = (TextView) view.findViewById(R.id.text_ashnayi_price01);
                CountDownTimer01 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer01);

                /////////////////2
                card_ashnayi02 = (CardView) view.findViewById(R.id.card_ashnayi02);
                pic_ashnayi02 = (ImageView) view.findViewById(R.id.pic_ashnayi02);
                text_ashnayi02 = (TextView) view.findViewById(R.id.text_ashnayi02);
                text_ashnayi_pricefirst02 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst02);
                text_ashnayi_price02 = (TextView) view.findViewById(R.id.text_ashnayi_price02);
                CountDownTimer02 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer02);

                /////////////////3
                card_ashnayi03 = (CardView) view.findViewById(R.id.card_ashnayi03);
                pic_ashnayi03 = (ImageView) view.findViewById(R.id.pic_ashnayi03);
                text_ashnayi03 = (TextView) view.findViewById(R.id.text_ashnayi03);
                text_ashnayi_pricefirst03 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst03);
                text_ashnayi_price03 = (TextView) view.findViewById(R.id.text_ashnayi_price03);
                CountDownTimer03 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer03);
                /////////////////4
                card_ashnayi04 = (CardView) view.findViewById(R.id.card_ashnayi04);
                pic_ashnayi04 = (ImageView) view.findViewById(R.id.pic_ashnayi04);
                text_ashnayi04 = (TextView) view.findViewById(R.id.text_ashnayi04);
                text_ashnayi_pricefirst04 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst04);
                text_ashnayi_price04 = (TextView) view.findViewById(R.id.text_ashnayi_price04);
                CountDownTimer04 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer04);
                /////////////////5
                card_ashnayi05 = (CardView) view.findViewById(R.id.card_ashnayi05);
                pic_ashnayi05 = (ImageView) view.findViewById(R.id.pic_ashnayi05);
                text_ashnayi05 = (TextView) view.findViewById(R.id.text_ashnayi05);
                text_ashnayi_pricefirst05 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst05);
                text_ashnayi_price05 = (TextView) view.findViewById(R.id.text_ashnayi_price05);
                CountDownTimer05 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer05);
                /////////////////6
                card_ashnayi06 = (CardView) view.findViewById(R.id.card_ashnayi06);
                pic_ashnayi06 = (ImageView) view.findViewById(R.id.pic_ashnayi06);
                text_ashnayi06 = (TextView) view.findViewById(R.id.text_ashnayi06);
                text_ashnayi_pricefirst06 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst06);
                text_ashnayi_price06 = (TextView) view.findViewById(R.id.text_ashnayi_price06);
                CountDownTimer06 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer06);
                /////////////////7
                card_ashnayi07 = (CardView) view.findViewById(R.id.card_ashnayi07);
                pic_ashnayi07 = (ImageView) view.findViewById(R.id.pic_ashnayi07);
                text_ashnayi07 = (TextView) view.findViewById(R.id.text_ashnayi07);
                text_ashnayi_pricefirst07 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst07);
                text_ashnayi_price07 = (TextView) view.findViewById(R.id.text_ashnayi_price07);
                CountDownTimer07 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer07);
                /////////////////8
                card_ashnayi08 = (CardView) view.findViewById(R.id.card_ashnayi08);
                pic_ashnayi08 = (ImageView) view.findViewById(R.id.pic_ashnayi08);
                text_ashnayi08 = (TextView) view.findViewById(R.id.text_ashnayi08);
                text_ashnayi_pricefirst08 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst08);
                text_ashnayi_price08 = (TextView) view.findViewById(R.id.text_ashnayi_price08);
                CountDownTimer08 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer08);
                /////////////////9
                card_ashnayi09 = (CardView) view.findViewById(R.id.card_ashnayi09);
                pic_ashnayi09 = (ImageView) view.findViewById(R.id.pic_ashnayi09);
                text_ashnayi09 = (TextView) view.findViewById(R.id.text_ashnayi09);
                text_ashnayi_pricefirst09 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst09);
                text_ashnayi_price09 = (TextView) view.findViewById(R.id.text_ashnayi_price09);
                CountDownTimer09 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer09);
                /////////////////10
                card_ashnayi10 = (CardView) view.findViewById(R.id.card_ashnayi10);
                pic_ashnayi10 = (ImageView) view.findViewById(R.id.pic_ashnayi10);
                text_ashnayi10 = (TextView) view.findViewById(R.id.text_ashnayi10);
                text_ashnayi_pricefirst10 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst10);
                text_ashnayi_price10 = (TextView) view.findViewById(R.id.text_ashnayi_price10);
                CountDownTimer10 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer10);
                /////////////////11
                card_ashnayi11 = (CardView) view.findViewById(R.id.card_ashnayi11);
                pic_ashnayi11 = (ImageView) view.findViewById(R.id.pic_ashnayi11);
                text_ashnayi11 = (TextView) view.findViewById(R.id.text_ashnayi11);
                text_ashnayi_pricefirst11 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst11);
                text_ashnayi_price11 = (TextView) view.findViewById(R.id.text_ashnayi_price11);
                CountDownTimer11 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer11);
                ////////////////12
                card_ashnayi12 = (CardView) view.findViewById(R.id.card_ashnayi12);
                pic_ashnayi12 = (ImageView) view.findViewById(R.id.pic_ashnayi12);
                text_ashnayi12 = (TextView) view.findViewById(R.id.text_ashnayi12);
                text_ashnayi_pricefirst12 = (TextView) view.findViewById(R.id.text_ashnayi_pricefirst12);
                text_ashnayi_price12 = (TextView) view.findViewById(R.id.text_ashnayi_price12);
                CountDownTimer12 = (SnapUpCountDownTimerView) view.findViewById(R.id.CountDownTimer12);
            }
        }

        /**
         * Holds the two ad image views. The second one sits inside tablighat_card_two, which is
         * hidden when only one ad exists.
         */
        public class ADSViewHolder extends RecyclerView.ViewHolder {
            ImageView tablighat_two_one, tablighat_two_two;
            CardView tablighat_card_two;

            public ADSViewHolder(View view) {
                super(view);
                tablighat_card_two = (CardView) view.findViewById(R.id.tablighat_card_two);
                tablighat_two_one = (ImageView) view.findViewById(R.id.tablighat_two_one);
                tablighat_two_two = (ImageView) view.findViewById(R.id.tablighat_two_two);
            }
        }

        /**
         * Holds the product box title, the "more" button and the horizontal product list.
         */
        public class ProductViewHolder extends RecyclerView.ViewHolder {
            private TextView product_onvan_txt, product_done_txt;
            private LinearLayout layout_titr;
            protected RecyclerView recycler_view_list;

            public ProductViewHolder(JSONArray rowData, JSONObject category, View view) {
                super(view);
                layout_titr = (LinearLayout) view.findViewById(R.id.product_layout_titr);
                product_onvan_txt = (TextView) view.findViewById(R.id.itemTitle);
                // Sets a placeholder title made of fixed text and the session's app title.
                // bindProductBox replaces it with the section title.
                product_onvan_txt.setText(" \u0641\u0642\u0637 \u062f\u0631 " + session.getAppTitle());
                product_done_txt = (TextView) view.findViewById(R.id.btnMore);
                recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            }
        }

        /**
         * Shows one product box's items as cards. It supports a long-press preview, a tap that
         * opens the product detail and a cart shortcut for in-stock items.
         */
        public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {
            private ArrayList<SingleItemModel> singleItemModels;

            public SectionListDataAdapter(ArrayList<SingleItemModel> allItemsInSection) {
                this.singleItemModels = allItemsInSection;
            }

            @Override
            public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);
                return new SingleItemRowHolder(v);
            }

            @Override
            public void onBindViewHolder(final SingleItemRowHolder holder, int position) {
                final SingleItemModel singleItem = singleItemModels.get(position);
                try {
                    // A long press opens a preview dialog with the product image and title, and
                    // with the prices currently shown on the card.
                    holder.card_layout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            final Dialog dialog = new Dialog(AllLayout.this);
                            dialog.setTitle("");
                            dialog.setContentView(R.layout.dialog_long_product);
                            ImageView dialog_product_image = (ImageView) dialog.findViewById(R.id.dialog_product_image);
                            TextView dialog_title_fa = (TextView) dialog.findViewById(R.id.dialog_title_fa);
                            if (singleItem.getIn_stock()) {
                                ((TextView) dialog.findViewById(R.id.product_price_takhfif)).setText(holder.product_pricefirst.getText());
                                ((TextView) dialog.findViewById(R.id.product_price)).setText(holder.product_price.getText());
                            }else{
                                dialog.findViewById(R.id.product_price_takhfif).setVisibility(View.INVISIBLE);
                                dialog.findViewById(R.id.product_price).setVisibility(View.INVISIBLE);
                            }
                            Glide.with(AllLayout.this).load(singleItem.getThumbnail()).into(dialog_product_image);
                            dialog_title_fa.setText(singleItem.getTitle());

                            dialog.show();
                            return false;
                        }
                    });

                    // The product id is read back from the title view's hint, which
                    // onBindViewHolder sets to the id.
                    holder.card_layout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            YoYo.with(Techniques.Pulse).duration(800 / 4).repeat(0).playOn(holder.itemImage);
                            Intent intent = new Intent(AllLayout.this, ImmersiveDetailActivity.class);
                            intent.putExtra("id", "" + holder.tvTitle.getHint());
                            AllLayout.this.overridePendingTransition(0, 0);
                            AllLayout.this.startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // In-stock items open the cart screen with action "add_to_cart", the product
                    // id and variation "0". countProduct is raised only from 0 to 1, so the badge
                    // is non-zero on return before the next reply brings the real count.
                    // Out-of-stock items show a toast.
                    holder.shopIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (singleItem.getIn_stock()) {
                                Intent intent = new Intent(AllLayout.this, ActivityAddToCard.class);
                                intent.putExtra("action", "add_to_cart");
                                intent.putExtra("product_id", "" + singleItem.getId());
                                intent.putExtra("variation_id", "0");
                                if(countProduct==0){
                                    countProduct++;
                                }
                                AllLayout.this.startActivity(intent);
                            }else{
                                Toast.makeText(AllLayout.this,"\u0645\u062d\u0635\u0648\u0644 \u0646\u0627\u0645\u0648\u062c\u0648\u062f \u0627\u0633\u062a",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                }

                try {
                    String idstring = singleItem.getId();
                    String titlestring = singleItem.getTitle();
                    String thumbnailstring= singleItem.getThumbnail();
                    String regular_price   = singleItem.getRegular_price();
                    String sale_price      = singleItem.getSale_price();
                    String currencystring = singleItem.getcurrency();
                    // Out-of-stock cards hide both prices and the cart icon and show the cover.
                    // In-stock cards set all four back, which a recycled holder needs.
                    if((singleItem.getIn_stock()+"").equals("false")){
                        holder.product_price.setVisibility(View.INVISIBLE);
                        holder.product_pricefirst.setVisibility(View.GONE);
                        holder.noStockCover.setVisibility(View.VISIBLE);
                        holder.shopIcon.setVisibility(View.GONE);
                    }else{
                        holder.product_price.setVisibility(View.VISIBLE);
                        holder.product_pricefirst.setVisibility(View.VISIBLE);
                        holder.noStockCover.setVisibility(View.GONE);
                        holder.shopIcon.setVisibility(View.VISIBLE);
                    }
                    holder.tvTitle.setText(titlestring+"");
                    // The product id is kept as the hint of the title view, where the click
                    // listener reads it.
                    holder.tvTitle.setHint(idstring);
                    Glide.with(AllLayout.this).load(thumbnailstring)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.no_pic_onliner)
                                    .error(R.drawable.no_pic_onliner))
                            .into(holder.itemImage);

                    // Numeric prices get comma grouping from the English default locale set in
                    // onCreate, for example "1250000" becomes "1,250,000". Text that is not a
                    // whole number, "" included, is kept as it came.
                    NumberFormat formatt = new DecimalFormat("###,###,###.#");
                    try {
                        sale_price = "" + formatt.format(Long.parseLong(sale_price));
                    }catch (Exception e){
                        sale_price = ""+sale_price;
                        e.printStackTrace();
                    }
                    try {
                        regular_price = "" + formatt.format(Long.parseLong(regular_price));
                    }catch (Exception e){
                        regular_price = ""+regular_price;
                        e.printStackTrace();
                    }

                    // A sale price longer than one character is shown with the currency, beside
                    // the regular price struck through with a fixed currency word. Failing that,
                    // the regular price is shown alone. With neither, General.noPriceString is
                    // shown.
                    if (sale_price.length() > 1) {
                        holder.product_price.setText(sale_price + " " + currencystring);
                        if (regular_price.length() > 2) {
                            holder.product_pricefirst.setText(regular_price + " \u062a\u0648\u0645\u0627\u0646 ");
                            holder.product_pricefirst.setPaintFlags(holder.product_pricefirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }else{
                            holder.product_pricefirst.setText("");
                        }
                    }else if (regular_price.length() > 2) {
                        holder.product_price.setText(regular_price + " " + currencystring);
                        holder.product_pricefirst.setText("");
                    } else {
                        holder.product_price.setText(General.noPriceString);
                        holder.product_pricefirst.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public int getItemCount() {
                // A section model without an item list shows no cards instead of failing.
                return (null != singleItemModels ? singleItemModels.size() : 0);
            }

            /**
             * Holds the views of one product card.
             */
            public class SingleItemRowHolder extends RecyclerView.ViewHolder {
                protected TextView tvTitle, product_price, product_pricefirst, no_stock_text;
                protected ImageView itemImage, shopIcon;
                private RelativeLayout noStockCover;
                private RelativeLayout card_layout;

                public SingleItemRowHolder(View view) {
                    super(view);
                    tvTitle = (TextView) view.findViewById(R.id.product_fa_title);
                    product_price = (TextView) view.findViewById(R.id.product_price);
                    product_pricefirst = (TextView) view.findViewById(R.id.product_pricefirst);
                    no_stock_text = (TextView) view.findViewById(R.id.no_stock_text);
                    itemImage = (ImageView) view.findViewById(R.id.product_image);
                    shopIcon = (ImageView) view.findViewById(R.id.shop_icon_cards_product);
                    noStockCover = (RelativeLayout) view.findViewById(R.id.no_stock_cover);
                    card_layout = (RelativeLayout) view.findViewById(R.id.card_layout);
                    // Setting a listener makes the card root clickable, so taps that reach it are
                    // consumed here. The listener on card_layout handles navigation.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }

            }

        }
        /**
         * Line rows need no data, and the inflated layout alone draws them.
         */
        public class LineViewHolder extends RecyclerView.ViewHolder {
            public LineViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Space rows need no data, and the inflated layout alone provides the gap.
         */
        public class SpaceViewHolder extends RecyclerView.ViewHolder {
            public SpaceViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

}
