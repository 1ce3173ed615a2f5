package onliner.ir.talebian.woocommerce.widget;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;

/**
 * Posts a form (name, value, name, value, ...) and the vendor id to the shop server, as the home
 * screen's requests do, and hands the reply, from its first "status" key on, to the callback on
 * the UI thread: null when the request or its JSON failed.
 */
public class ShopRequest extends AsyncTask<Object, Void, JSONObject> {
    public interface Callback {
        void onReply(JSONObject reply);
    }

    private final Callback callback;
    private final String[] fields;

    public ShopRequest(Callback callback, String... fields) {
        this.callback = callback;
        this.fields = fields;
    }

    @Override
    protected JSONObject doInBackground(Object... params) {
        try {
            String data = URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
            for (int i = 0; i + 1 < fields.length; i += 2) {
                data += "&" + URLEncoder.encode(fields[i], "utf8") + "=" + URLEncoder.encode("" + fields[i + 1], "utf8");
            }
            URLConnection conn = new URL(General.HOST_ADDRESS).openConnection();
            conn.setDoOutput(true);
            conn.setConnectTimeout(12000);
            conn.setReadTimeout(12000);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            StringBuilder sb = new StringBuilder();
            String line;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso-8859-1"))) {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
            return new JSONObject("{" + sb.substring(sb.indexOf("\"status\":")));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject reply) {
        callback.onReply(reply);
    }
}
