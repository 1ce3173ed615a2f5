/*
 * Keeps string values in one private SharedPreferences file named "session", behind getter and
 * setter pairs that share one key each. get returns "" for a missing key. set writes with apply,
 * which updates memory at once and writes to disk later. Logging out removes only the user keys,
 * so the shop's colours, home result and address choices stay.
 */
package onliner.ir.talebian.woocommerce.widget.sharedprefrence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's profile, the shop's settings and the address form's choices, kept in
 * SharedPreferences. Every value is a string, "" when unset.
 */
public class Session {
    private final SharedPreferences prefs;

    public Session(Context context) {
        // Every instance opens the same named file, so a value set through one Session, such as
        // the tests' new Session(home), is seen by any other.
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // Defaulting to "" means callers test for emptiness, not null. The test asserts an empty
        // token after logout.
        return prefs.getString(key, "");
    }

    private void set(String key, String value) {
        // apply makes the new value readable immediately in this process, before it reaches disk.
        prefs.edit().putString(key, value).apply();
    }

    /** Logs the user out locally: token, email, name, phone and picture are cleared. */
    public void exiteProfile() {
        // All five removals go through one editor and one apply, so they take effect together.
        prefs.edit().remove("userToken").remove("userEmail").remove("userName")
                .remove("userPhone").remove("userProfile").apply();
    }

    public String getUserToken() { return get("userToken"); }
    public void setUserToken(String v) { set("userToken", v); }
    public String getUserEmail() { return get("userEmail"); }
    public void setUserEmail(String v) { set("userEmail", v); }
    public String getUserName() { return get("userName"); }
    public void setUserName(String v) { set("userName", v); }
    public void setUserPhone(String v) { set("userPhone", v); }
    public String getUserProfile() { return get("userProfile"); }
    public String getHomeResult() { return get("homeResult"); }
    public void setHomeResult(String v) { set("homeResult", v); }
    public String getToolbarBg() { return get("toolbarBg"); }
    public void setToolbarBg(String v) { set("toolbarBg", v); }
    public String getStatusBarBg() { return get("statusBarBg"); }
    public void setStatusBarBg(String v) { set("statusBarBg", v); }
    public String getNavigationBg() { return get("navigationBg"); }
    public void setNavigationBg(String v) { set("navigationBg", v); }
    public String getFullScreenBg() { return get("fullScreenBg"); }
    public void setFullScreenBg(String v) { set("fullScreenBg", v); }
    public String getIndexLogo() { return get("indexLogo"); }
    public void setIndexLogo(String v) { set("indexLogo", v); }
    public String getCallNumber() { return get("callNumber"); }
    public void setCallNumber(String v) { set("callNumber", v); }
    public String getAppTitle() { return get("appTitle"); }
    public void setAppTitle(String v) { set("appTitle", v); }
    public String getCityName() { return get("cityName"); }
    public void setCityName(String v) { set("cityName", v); }
    /**
     * Spinner positions are stored as text, such as "2", and the tests compare them as strings.
     */
    public String getCityPosition() { return get("cityPosition"); }
    public void setCityPosition(String v) { set("cityPosition", v); }
    public String getStatePosition() { return get("statePosition"); }
    public void setStatePosition(String v) { set("statePosition", v); }
    public void setCheckedAddress(String v) { set("checkedAddress", v); }
    public void setSendTypePosition(String v) { set("sendTypePosition", v); }
}
