/*
 * An address form that collects a person's name, contact numbers, state, city and postal details,
 * checks them on the device, and posts them in the background to the shop server as a billing or
 * shipping address. Choosing a state on the first spinner swaps the city spinner's list through
 * renderSpinner, and the city listener fills cityValue and cityPosition. The state listener, the
 * city listener, the submit handler and the task's result handler all share stateValue, cityValue
 * and the two positions. In edit mode the intent extras fill the text fields, and the state and
 * city indexes saved in the session after the last successful save select the state first and then
 * its city. A reply with a true status stores the chosen positions and city in the session and
 * closes the screen.
 */
package onliner.ir.talebian.woocommerce.pageAddToCard;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.pageAddToCard.publics.StateCityValueClass;
import onliner.ir.talebian.woocommerce.pageProfile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.widget.sharedprefrence.Session;

import org.json.JSONObject;

/**
 * The state labels (UNITED), their codes (UNITED_EN), the placeholder city list (CITY) and one
 * city list per state are not declared here and come from the parent class.
 */
public class ActivityAddAddressList extends StateCityValueClass {

    private RelativeLayout buttonSubmitForm;
    private AutoCompleteTextView name, family, mobileNumber, telNumber;
    private AutoCompleteTextView postalCode, postalAddress, email, company;
    private Spinner cityName, unitedName, submit_address_united_name;
    /**
     * Starts as the city name stored in the session, then takes the displayed text of whichever
     * city row the city spinner selects; submit refuses the form while it is empty.
     */
    private String cityValue;
    /**
     * Holds the code sent to the server for the chosen state. It is empty only while the
     * placeholder row is selected, and that emptiness is what the submit check tests.
     */
    private String stateValue = "";
    /**
     * Intent extras. PAGE_STATUS picks the mode (0 adds, 1 edits), TYPE is "billing" or
     * "shipping", and the edit mode prefill keys are NAME, FAMILY, COMPANY, MOBILE, PHONE,
     * POSTCODE, ADDRESS and EMAIL.
     */
    private Bundle bundle;
    private TextView toolbarTitle;
    private ProgressBar progress_bar_submit_address;
    private LinearLayout layout_button_submit_address;
    /**
     * Row indexes of the current state and city selection; they reach the session only after the
     * server confirms a save.
     */
    private int cityPosition = 0, statePosition = 0;
    private Toolbar mToolbar;
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Replaces the SERIF typeface with the bundled light font before the layout is inflated
        // below.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        try {
            // Sets the process default locale and the resource configuration to English; any
            // failure is ignored and the screen keeps the device locale.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_add_address);
        session = new Session(getApplicationContext());
        cityValue = session.getCityName();

        // May be null when the screen is started without extras; every read of it that sits inside
        // a try then fails quietly and the screen acts as add mode.
        bundle = getIntent().getExtras();

        progress_bar_submit_address = (ProgressBar) findViewById(R.id.progress_bar_submit_address);
        layout_button_submit_address = (LinearLayout) findViewById(R.id.layout_button_submit_address);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("     افزودن آدرس جدید     ");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Only the home and person icons stay usable on this toolbar; the back arrow is hidden.
        mToolbar.findViewById(R.id.toolbar_ic_arrow_back).setVisibility(View.GONE);
        mToolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse)
                                .duration(200)
                                .repeat(1)
                                .playOn(mToolbar.findViewById(R.id.toolbar_ic_home));
                    }
                });
                // With FLAG_ACTIVITY_CLEAR_TOP, if AllLayout is already in the back stack, the
                // activities above it, this form included, are removed, and it receives EXIT set
                // to true.
                final Intent intent = new Intent(getApplicationContext(), AllLayout.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });
        mToolbar.findViewById(R.id.toolbar_ic_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse)
                                .duration(200)
                                .repeat(1)
                                .playOn(mToolbar.findViewById(R.id.toolbar_ic_person));
                    }
                });

                // Opens the profile pager and asks it, through the currentFragment extra, to show
                // the named fragment.
                Intent intent = new Intent(General.context, ActivityProfilePager.class);
                intent.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(intent);
            }
        });

        try {
            // Color.parseColor throws on a malformed hex value, and because all three calls share
            // one try, a bad toolbar colour also skips the status bar and navigation bar colours.
            mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
        }

        // get inflate views ..
        buttonSubmitForm = (RelativeLayout) findViewById(R.id.finnish_your_buy_btn);
        // Name gets the initial focus; family is cleared of focus further down.
        name = (AutoCompleteTextView) findViewById(R.id.submit_address_name);
        name.requestFocus();
        family = (AutoCompleteTextView) findViewById(R.id.submit_address_family);
        mobileNumber = (AutoCompleteTextView) findViewById(R.id.submit_address_mobile);
        telNumber = (AutoCompleteTextView) findViewById(R.id.submit_address_tel);
        unitedName = (Spinner) findViewById(R.id.submit_address_united_name);
        cityName = (Spinner) findViewById(R.id.submit_address_city_name);
        postalCode = (AutoCompleteTextView) findViewById(R.id.submit_address_postal_code);
        postalAddress = (AutoCompleteTextView) findViewById(R.id.submit_address_postal_address);
        email = (AutoCompleteTextView) findViewById(R.id.submit_address_email);
        company = (AutoCompleteTextView) findViewById(R.id.submit_address_company);

        family.clearFocus();

        // recover from edit fields ..
        try {
            // Bundle.getInt returns 0 for a missing key, so an intent without PAGE_STATUS is
            // treated as add mode and no field is filled.
            if (bundle.getInt("PAGE_STATUS") == 1) {
                //edit
                name.setText(bundle.getString("NAME"));
                family.setText(bundle.getString("FAMILY"));

                // Kept in its own try so that a failure on the company field does not skip the
                // fields set after it.
                try {
                    company.setText(bundle.getString("COMPANY"));
                } catch (Exception e) {
                }

                mobileNumber.setText(bundle.getString("MOBILE"));
                telNumber.setText(bundle.getString("PHONE"));
                postalCode.setText(bundle.getString("POSTCODE"));
                postalAddress.setText(bundle.getString("ADDRESS"));
                email.setText(bundle.getString("EMAIL"));
            }
        } catch (Exception e) {
        }

        // The state spinner uses one row layout for both the closed view and the drop-down; the
        // listener set below reacts to each selection, including the initial one.
        ArrayAdapter<String> mArrayAdapterB = new ArrayAdapter<String>(this, R.layout.row_item_spinner_add_to_card, UNITED);
        mArrayAdapterB.setDropDownViewResource(R.layout.row_item_spinner_add_to_card);
        unitedName.setAdapter(mArrayAdapterB);

        try {
            unitedName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Position 0 is the placeholder row. It shows the generic CITY list and clears
                    // stateValue, so the state check on submit refuses the form.
                    // Positions 1 to 31 send UNITED_EN[position] as the state code and load that
                    // state's cities. Positions beyond 31 leave stateValue and the city list as
                    // they were.
                    switch (position) {
                        case 0:
                            renderSpinner(CITY);
                            stateValue = "";
                            // statePosition is written in every handled case so that a later
                            // successful save stores exactly the row shown.
                            statePosition = position;
                            break;
                        case 1:
                            // The label list drives the display, and UNITED_EN at the same index
                            // gives the code that is sent; both arrays must stay aligned row for
                            // row.
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(TEHRAN);
                            statePosition = position;
                            break;
                        case 2:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(GILAN);
                            statePosition = position;
                            break;
                        case 3:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(AZAR_BAIJAN_SHARGHI);
                            statePosition = position;
                            break;
                        case 4:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(KHOZESTAN);
                            statePosition = position;
                            break;
                        case 5:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(FARS);
                            statePosition = position;
                            break;
                        case 6:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(ESFAHAN);
                            statePosition = position;
                            break;
                        case 7:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(KHORASAN_RAZAVI);
                            statePosition = position;
                            break;
                        case 8:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(GHAZVIN);
                            statePosition = position;
                            break;
                        case 9:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(SEMNAN);
                            statePosition = position;
                            break;
                        case 10:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(GHOM);
                            statePosition = position;
                            break;
                        case 11:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(MARKAZI);
                            statePosition = position;
                            break;
                        case 12:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(ZANJAN);
                            statePosition = position;
                            break;
                        case 13:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(MAZANDARAN);
                            statePosition = position;
                            break;
                        case 14:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(GOLESTAN);
                            statePosition = position;
                            break;
                        case 15:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(ARDEBIL);
                            statePosition = position;
                            break;
                        case 16:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(AZAR_BAIJAN_GHARBI);
                            statePosition = position;
                            break;
                        case 17:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(HAMEDAN);
                            statePosition = position;
                            break;
                        case 18:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(KORDESTAN);
                            statePosition = position;
                            break;
                        case 19:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(KERMANSHAH);
                            statePosition = position;
                            break;
                        case 20:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(LORESTAN);
                            statePosition = position;
                            break;
                        case 21:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(BUSHEHR);
                            statePosition = position;
                            break;
                        case 22:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(KERMAN);
                            statePosition = position;
                            break;
                        case 23:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(HORMOZGAN);
                            statePosition = position;
                            break;
                        case 24:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(CHAHAR_MAHAL_BAKHTIARI);
                            statePosition = position;
                            break;
                        case 25:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(YAZD);
                            statePosition = position;
                            break;
                        case 26:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(SISTAN_BALOCHESTAN);
                            statePosition = position;
                            break;
                        case 27:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(ILAM);
                            statePosition = position;
                            break;
                        case 28:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(KOHKELUIE_BUYERAHMAD);
                            statePosition = position;
                            break;
                        case 29:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(KHORASAN_SHOMALI);
                            statePosition = position;
                            break;
                        case 30:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(KHORASAN_JONUBI);
                            statePosition = position;
                            break;
                        case 31:
                            stateValue = "" + UNITED_EN[position];
                            renderSpinner(ALBORZ);
                            statePosition = position;
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
        }

        try {
            // Restores the state row saved in the session, not one taken from the extras. For
            // example, a session value "6" selects row 6, the listener sets stateValue to
            // UNITED_EN[6] and loads ESFAHAN, and renderSpinner then restores the saved city row.
            // A session value that is not a number throws in parseInt, the catch swallows it, and
            // the placeholder stays selected.
            if (bundle.getInt("PAGE_STATUS") == 1) {
                // EDIT OLD ADDRESS
                unitedName.setSelection(Integer.parseInt(session.getStatePosition()), true);

            }
        } catch (Exception e) {
        }

        // Checks run in a fixed order and stop at the first failure, so only one error shows at a
        // time. Telephone, postal code, email and company may be left empty and are sent as empty
        // strings.
        buttonSubmitForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (name.getText().toString().equals("")) {
                    name.setError("نام نباید خالی باشد");
                    name.requestFocus();
                } else if (family.getText().toString().equals("")) {
                    family.setError("نام خانوادگی نباید خالی باشد");
                    family.requestFocus();
                } else if (mobileNumber.getText().toString().equals("")) {
                    mobileNumber.setError("شماره تلفن همراه نباید خالی باشد");
                    mobileNumber.requestFocus();
                } else if (postalAddress.getText().toString().equals("")) {
                    postalAddress.setError("نشانی پستی نباید خالی باشد");
                    postalAddress.requestFocus();
                } else if (!mobileNumber.getText().toString().startsWith("09")) {
                    mobileNumber.setError("شماره تلفن همراه باید با" + "  << 09 >> " + "شروع شود");
                    mobileNumber.requestFocus();
                } else if (mobileNumber.getText().toString().length() < 11) {
                    mobileNumber.setError("شماره تلفن همراه باید کامل نوشته شود");
                    mobileNumber.requestFocus();
                } else if (stateValue.length() < 1) {
                    Toast.makeText(ActivityAddAddressList.this, "لطفا استان خود را انتخاب کنید", Toast.LENGTH_SHORT).show();
                } else if (cityValue.length() < 1) {
                    Toast.makeText(ActivityAddAddressList.this, "لطفا شهر خود را انتخاب کنید", Toast.LENGTH_SHORT).show();
                } else if (bundle.getInt("PAGE_STATUS") == 0) {

                    // TYPE decides the address kind sent to the server; a TYPE other than the two
                    // handled values sends nothing and gives no message.
                    if (bundle.getString("TYPE").equals("billing")) {
                        new runInsertAndUpdateAddress(
                                "billing", // type billing or shipping
                                "active", // status public state of active or expire
                                "" + name.getText(),
                                "" + family.getText(),
                                "" + company.getText(),
                                "" + postalAddress.getText(),
                                "" + cityValue,
                                "" + stateValue,
                                "" + postalCode.getText(),
                                "" + email.getText(),
                                "" + telNumber.getText(),
                                "" + mobileNumber.getText()
                        ).execute();

                        // Written as soon as the task is started, before any reply arrives, so the
                        // session holds this value whatever the server later answers; billing
                        // writes "0" and shipping writes "1".
                        session.setCheckedAddress("0");   // 0 or 1
                    } else if (bundle.getString("TYPE").equals("shipping")) {
                        new runInsertAndUpdateAddress(
                                "shipping", // type billing or shipping
                                "active", // status public state of active or expire
                                "" + name.getText(),
                                "" + family.getText(),
                                "" + company.getText(),
                                "" + postalAddress.getText(),
                                "" + cityValue,
                                "" + stateValue,
                                "" + postalCode.getText(),
                                "" + email.getText(),
                                "" + telNumber.getText(),
                                "" + mobileNumber.getText()
                        ).execute();

                        session.setCheckedAddress("1");  // 0 or 1
                    }
                } else if (bundle.getInt("PAGE_STATUS") == 1) {

                    if (bundle.getString("TYPE").equals("billing")) {
                        new runInsertAndUpdateAddress(
                                "billing", // type billing or shipping
                                "active", // status public state of active or expire
                                "" + name.getText(),
                                "" + family.getText(),
                                "" + company.getText(),
                                "" + postalAddress.getText(),
                                "" + cityValue,
                                "" + stateValue,
                                "" + postalCode.getText(),
                                "" + email.getText(),
                                "" + telNumber.getText(),
                                "" + mobileNumber.getText()
                        ).execute();

                        session.setCheckedAddress("0");  // 0 or 1
                    } else if (bundle.getString("TYPE").equals("shipping")) {
                        new runInsertAndUpdateAddress(
                                "shipping", // type billing or shipping
                                "active", // status public state of active or expire
                                "" + name.getText(),
                                "" + family.getText(),
                                "" + company.getText(),
                                "" + postalAddress.getText(),
                                "" + cityValue,
                                "" + stateValue,
                                "" + postalCode.getText(),
                                "" + email.getText(),
                                "" + telNumber.getText(),
                                "" + mobileNumber.getText()
                        ).execute();

                        session.setCheckedAddress("1");  // 0 or 1
                    }
                }

            }
        });

    }//END ON CREATE ******************************************************************************

    /**
     * This replaces the city list each time a state is chosen. In edit mode the saved city index
     * is applied only to the saved state's list, so another state's list starts at its first city.
     */
    public void renderSpinner(ArrayList<String> presentationList) {
        // Setting a new adapter drops the previous list and its selection, so cityValue follows
        // the first row of the new list unless the edit mode restore below picks another.
        ArrayAdapter<String> mArrayAdapterB = new ArrayAdapter<String>(this, R.layout.row_item_spinner_add_to_card, presentationList);
        mArrayAdapterB.setDropDownViewResource(R.layout.row_item_spinner_add_to_card);
        cityName.setAdapter(mArrayAdapterB);

        try {
            // The positions are compared as strings: the session value must be exactly the decimal
            // text of the current state row, so "6" matches row 6. A city index that is not a
            // number, or that lies outside the new list's range, throws and is swallowed.
            if (bundle.getInt("PAGE_STATUS") == 1 && session.getStatePosition().equals("" + unitedName.getSelectedItemPosition())) {
                // EDIT OLD ADDRESS
                cityName.setSelection(Integer.parseInt(session.getCityPosition()), true);
            }
        } catch (Exception e) {
        }

        // A fresh listener is attached on every call. It stores the displayed text of the row, so
        // the city goes to the server as its label, while the state goes as its code.
        cityName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cityValue = "" + parent.getItemAtPosition(position).toString();
                cityPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same steps as the list overload, for city lists held as arrays; Java picks the overload from
     * the static type of the list each switch case passes in.
     */
    public void renderSpinner(String[] presentationList) {

        ArrayAdapter<String> mArrayAdapterB = new ArrayAdapter<String>(this, R.layout.row_item_spinner_add_to_card, presentationList);
        mArrayAdapterB.setDropDownViewResource(R.layout.row_item_spinner_add_to_card);
        cityName.setAdapter(mArrayAdapterB);

        try {
            // Same string comparison of saved and current state rows as the list overload, so a
            // saved city index is applied only to the list of the saved state.
            if (bundle.getInt("PAGE_STATUS") == 1 && session.getStatePosition().equals("" + unitedName.getSelectedItemPosition())) {
                // EDIT OLD ADDRESS
                cityName.setSelection(Integer.parseInt(session.getCityPosition()), true);
            }
        } catch (Exception e) {
        }


        // Replaces the previous city listener, as in the list overload.
        cityName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cityValue = "" + parent.getItemAtPosition(position).toString();
                cityPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public static boolean isEmailValid(String email) {
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(email).matches();
    }

    /**
     * Shows msg for the long duration, attached to the given view.
     */
    public void showSnackbar(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    //***************** SUBMIT ADDRESS TO SERVER **************************************************
    public class runInsertAndUpdateAddress extends AsyncTask {
        /**
         * Every request goes to the host address read from General when the task is created.
         */
        private String linkcon = General.HOST_ADDRESS;
        private String nameVET, familyET, phoneET, addressET;
        private String phoneSabet, deviceId, result;
        /**
         * Form values already turned into strings by the submit handler, which adds "" to each
         * field's text.
         */
        String addressType, status, firstName, lastName, company, address;
        String city, state, postCode, email, phone, mobile, userToken, action;

        /**
         * Runs on the UI thread, in the click handler, before execute, so the progress bar
         * replaces the button layout before the request starts; onPostExecute swaps them back
         * whatever the outcome.
         */
        runInsertAndUpdateAddress(String addressType, String status,
                                  String firstName,
                                  String lastName,
                                  String company,
                                  String address,
                                  String city,
                                  String state,
                                  String postCode,
                                  String email,
                                  String phone,
                                  String mobile) {

            this.addressType = addressType;
            this.status = status;
            this.firstName = firstName;
            this.lastName = lastName;
            this.company = company;
            this.address = address;
            this.city = city;
            this.state = state;
            this.postCode = postCode;
            this.email = email;
            this.phone = phone;
            this.mobile = mobile;

            progress_bar_submit_address.setVisibility(View.VISIBLE);
            layout_button_submit_address.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(Object[] objects) {
            try {
                // The body is form-urlencoded key=value pairs joined by &. The action is always
                // edit_address, whether the screen adds or edits, and the user token comes from
                // the session.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("edit_address", "utf8");
                data += "&" + URLEncoder.encode("addressType", "utf8") + "=" + URLEncoder.encode("" + addressType, "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");
                data += "&" + URLEncoder.encode("status", "utf8") + "=" + URLEncoder.encode("" + status, "utf8");
                data += "&" + URLEncoder.encode("first_name", "utf8") + "=" + URLEncoder.encode("" + firstName, "utf8");
                data += "&" + URLEncoder.encode("last_name", "utf8") + "=" + URLEncoder.encode("" + lastName, "utf8");
                data += "&" + URLEncoder.encode("company", "utf8") + "=" + URLEncoder.encode("" + company, "utf8");
                data += "&" + URLEncoder.encode("address_1", "utf8") + "=" + URLEncoder.encode("" + address, "utf8");
                data += "&" + URLEncoder.encode("city", "utf8") + "=" + URLEncoder.encode("" + city, "utf8");
                data += "&" + URLEncoder.encode("state", "utf8") + "=" + URLEncoder.encode("" + state, "utf8");
                data += "&" + URLEncoder.encode("postcode", "utf8") + "=" + URLEncoder.encode("" + postCode, "utf8");
                data += "&" + URLEncoder.encode("email", "utf8") + "=" + URLEncoder.encode("" + email, "utf8");
                data += "&" + URLEncoder.encode("phone", "utf8") + "=" + URLEncoder.encode("" + phone, "utf8");
                data += "&" + URLEncoder.encode("mobile", "utf8") + "=" + URLEncoder.encode("" + mobile, "utf8");
                // The vendor id comes from a string resource, read through General.context,
                // because the task has no view of its own to read it from.
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();
                // Allowing output gives the connection a request body, which for an HTTP URL makes
                // it a POST.
                conn.setDoOutput(true);
                // Connecting and each read of the reply wait at most 12 s, so a stalled server
                // ends in the catch below instead of holding the form.
                conn.setConnectTimeout(12000);
                conn.setReadTimeout(12000);
                // The writer uses the platform's default charset, which does not affect the result
                // because URL encoding has already reduced the body to ASCII.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write("" + data);
                wr.flush();
                wr.close();

                StringBuilder sb = new StringBuilder();

                String line = null;
                // Reading as ISO-8859-1 turns each byte into one char, which keeps the ASCII key
                // and true/false intact. readLine strips line breaks, so a reply spread over
                // several lines is joined with no separators.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso-8859-1"), 8)) {
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                }
                // onPostExecute reads this field, not the returned value. On any exception it
                // stays null, the button is restored and the user is told the save failed.
                result = "" + sb;
                return sb.toString();

            } catch (Exception e) {

            }

            // Reached only when an exception was caught; result stays unset in that case.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the UI thread after doInBackground, so views and the session can be touched
            // here.
            super.onPostExecute(o);
            try {
                progress_bar_submit_address.setVisibility(View.INVISIBLE);
                layout_button_submit_address.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }

            try {
                if (result != null) {
                    // keep only the JSON starting at the "status" key
                    try {
                        // Keep only the text from the first "status": key onward and add a new
                        // opening brace. For example, `notice{"status":true}` becomes
                        // `{"status":true}`. If the key is missing, index 1 throws, the catch
                        // swallows it, and the raw reply is parsed as it is.
                        result = "{\"status\":" + result.split("\"status\":")[1];
                    } catch (Exception e) {
                    }

                    try {
                        JSONObject obj = new JSONObject(result);
                        // Android's JSONObject.getBoolean also accepts the strings "true" and
                        // "false"; a missing key or any other value throws, and the catch treats
                        // it as a failed save.
                        boolean status = obj.getBoolean("status");
                        // Only a true status saves the chosen positions and city to the session
                        // and closes the form. After a false status or a reply that can't be
                        // parsed, the user stays on the form with the button visible again.
                        if (status) {

                            // These strings are what edit mode later parses to restore the state
                            // and city rows.
                            session.setCityPosition("" + cityPosition);
                            session.setStatePosition("" + statePosition);
                            session.setCityName(cityValue);
                            // phone holds the landline field passed into the task, not the mobile
                            // number.
                            session.setUserPhone(phone);
                            session.setSendTypePosition("0");

                            // update or insert address success !!!
                            Toast.makeText(getApplicationContext(), "آدرس با موفقیت اضافه شد", Toast.LENGTH_SHORT).show();
                            // After finish, isFinishing returns true, so the failure toast below
                            // is skipped.
                            finish();
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            // Any outcome but a save leaves the form open, and the user is told so.
            if (!isFinishing()) {
                Toast.makeText(getApplicationContext(), "آدرس ذخیره نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //**********************************************************************************************


    //---------------------------- BACK PRESS ACTION -----------
    @Override
    public void onBackPressed() {
        // The back press closes the form as usual; passing 0 and 0 removes the transition
        // animation.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }


    //---------------------------- MENU ACTION -------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_category3, menu);

        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // This menu item only closes the form, without saving; any other item is handled by the
        // superclass.
        if (id == R.id.action_list_to_grid) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
