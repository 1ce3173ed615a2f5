/*
 * Builds the email, password, button and message views in code and sends one login request per
 * tap. On success it stores the user in the session, maps the ActivityName extra to a profile
 * section and opens the profile pager there. The drawer entry gets no new screen. Every path that
 * succeeds finishes this screen.
 */
package onliner.ir.talebian.woocommerce.pageLoginAndSignup;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import onliner.ir.talebian.woocommerce.pageProfile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.widget.ShopScreen;

/**
 * Logs in with an email and a password on the shop server, which signs up an email it does not
 * know. The token, email and name are kept in the session, then the screen that ActivityName
 * asked for opens; "drawer" goes back to the home screen. A refusal shows the server's message.
 */
public class ActivityLogin extends ShopScreen {
    /**
     * Built in onCreate and read again on each tap, so later edits are sent.
     */
    private EditText email, password;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u0648\u0631\u0648\u062f / \u062b\u0628\u062a\u200c\u0646\u0627\u0645");
        email = new EditText(this);
        email.setHint("\u0627\u06cc\u0645\u06cc\u0644");
        email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        items.addView(email);
        password = new EditText(this);
        password.setHint("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631");
        password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        items.addView(password);
        Button submit = new Button(this);
        submit.setText("\u0648\u0631\u0648\u062f");
        // The email is trimmed but the password is sent exactly as typed.
        submit.setOnClickListener(v -> request(this::loggedIn, "action", "login",
                "email", email.getText().toString().trim(), "password", password.getText().toString()));
        items.addView(submit);
        message = new TextView(this);
        items.addView(message);
    }

    private void loggedIn(JSONObject reply) {
        try {
            // A refusal keeps the screen open with the server's message and leaves the session as
            // it was.
            if (!reply.getBoolean("status")) {
                message.setText(reply.getString("message"));
                return;
            }
            JSONObject user = reply.getJSONObject("data");
            // Saved before navigation so the profile screen opened next can send this token.
            session.setUserToken(user.getString("userToken"));
            session.setUserEmail(user.getString("email"));
            session.setUserName(user.getString("name"));
            String section;
            // A missing extra becomes "null" and, like any unknown value, falls to the default
            // user panel.
            switch ("" + getIntent().getStringExtra("ActivityName")) {
                case "favorite":
                    // Each section string is one of the names the profile pager looks up in its
                    // SECTIONS list.
                    section = "FragmentFave";
                    break;
                case "orders":
                    section = "ActivityTrackingOrders";
                    break;
                case "lastView":
                    section = "FragmentLastView";
                    break;
                case "notif":
                    section = "FragmentEtelaeye";
                    break;
                case "drawer":
                    // null means no new screen; finish alone goes back to the screen that opened
                    // the login.
                    section = null;
                    break;
                default:
                    section = "FragmentPanelKarbari";
            }
            if (section != null) {
                startActivity(new Intent(this, ActivityProfilePager.class).putExtra("currentFragment", section));
            }
            finish();
        } catch (Exception e) {
            message.setText("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631");
        }
    }
}
