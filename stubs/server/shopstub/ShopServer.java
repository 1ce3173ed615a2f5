package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop server. It answers the app's form POSTs from its data file
 * (stubs/server/shop.json), keeps users, sessions, carts, addresses and viewed products while it
 * runs, and computes each reply from that state. Replies are {"status", "data"[, "message"]}
 * with every non-ASCII character escaped. GET /img/RRGGBB.png serves a solid-colour image.
 */
public class ShopServer {
    private final HttpServer http;
    /** The data file's content; tests may change it while the server runs. */
    public final JSONObject data;
    private final long started = System.currentTimeMillis();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();

    public ShopServer(int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/shop.json").toPath()), StandardCharsets.UTF_8));
        JSONArray seeded = data.getJSONArray("users");
        for (int i = 0; i < seeded.length(); i++) {
            users.put(seeded.getJSONObject(i).getString("email"), seeded.getJSONObject(i));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("shop server stand-in at " + new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8754).url());
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.decode("#" + path.substring(5, 11)).getRGB();
                for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(ex, "image/png", png.toByteArray());
                return;
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            JSONObject reply;
            synchronized (this) {
                reply = answer(form);
            }
            StringBuilder out = new StringBuilder();
            for (char c : reply.toString().toCharArray()) {
                out.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
            }
            send(ex, "application/json", out.toString().getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private JSONObject answer(Map<String, String> form) throws JSONException {
        String token = form.getOrDefault("userToken", "");
        JSONObject user = users.get(sessions.get(token));
        switch (form.getOrDefault("action", "")) {
            case "index": {
                JSONObject reply = new JSONObject().put("home", home()).put("cartCount", cartCount(token));
                JSONObject setting = new JSONObject(data.getJSONObject("settings").toString());
                setting.put("logo", url() + setting.getString("logo"));
                JSONArray social = setting.getJSONArray("social");
                for (int i = 0; i < social.length(); i++) {
                    social.getJSONObject(i).put("image", url() + social.getJSONObject(i).getString("image"));
                }
                return ok(reply.put("setting", setting));
            }
            case "layeredCategories": {
                JSONArray all = new JSONArray();
                for (JSONObject c : each(data.getJSONArray("categories"))) all.put(category(c.getInt("id")));
                return ok(all);
            }
            case "products": {
                String category = form.getOrDefault("category", ""), search = form.getOrDefault("search", "");
                JSONArray list = new JSONArray();
                for (JSONObject p : each(data.getJSONArray("products"))) {
                    boolean inCategory = category.isEmpty() || inCategory(p, Integer.parseInt(category));
                    if (inCategory && p.getString("title").contains(search)) list.put(product(p.getInt("id")));
                }
                String title = category.isEmpty() ? search : category(Integer.parseInt(category)).getString("title");
                return ok(new JSONObject().put("title", title).put("products", list));
            }
            case "single": {
                JSONObject p = product(Integer.parseInt(form.get("id")));
                if (p == null) return fail("\u0645\u062d\u0635\u0648\u0644 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f");
                if (user != null) {
                    JSONArray seen = user.optJSONArray("lastView");
                    user.put("lastView", (seen == null ? new JSONArray() : seen).put(p.getInt("id")));
                }
                return ok(p.put("description", find(data.getJSONArray("products"), p.getInt("id")).getString("description")));
            }
            case "login": {
                String email = form.getOrDefault("email", ""), password = form.getOrDefault("password", "");
                if (!email.contains("@") || password.length() < 4) return fail("\u0627\u06cc\u0645\u06cc\u0644 \u06cc\u0627 \u0631\u0645\u0632 \u0646\u0627\u0645\u0639\u062a\u0628\u0631 \u0627\u0633\u062a");
                JSONObject known = users.get(email);
                if (known == null) {
                    known = new JSONObject().put("email", email).put("password", password).put("name", email.split("@")[0]).put("phone", "");
                    users.put(email, known);
                } else if (!known.getString("password").equals(password)) {
                    return fail("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a");
                }
                String newToken = UUID.randomUUID().toString();
                sessions.put(newToken, email);
                return ok(new JSONObject().put("userToken", newToken).put("name", known.getString("name")).put("email", email));
            }
            case "doLogout":
                sessions.values().removeIf(email -> email.equals(form.get("googleID")));
                return ok(new JSONObject());
            case "profile": {
                if (user == null) return fail("\u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f");
                JSONArray orders = new JSONArray();
                for (JSONObject o : each(user.optJSONArray("orders"))) {
                    long total = 0;
                    for (JSONObject item : each(o.getJSONArray("items"))) total += price(find(data.getJSONArray("products"), item.getInt("id"))) * item.getInt("quantity");
                    orders.put(new JSONObject().put("id", o.getInt("id")).put("status", o.getString("status")).put("total", total));
                }
                return ok(new JSONObject().put("name", user.getString("name")).put("email", user.getString("email"))
                        .put("phone", user.getString("phone")).put("favorites", products(user.optJSONArray("favorites")))
                        .put("orders", orders).put("lastView", products(user.optJSONArray("lastView"))).put("notices", data.getJSONArray("notices")));
            }
            case "add_to_cart": {
                JSONObject p = find(data.getJSONArray("products"), Integer.parseInt(form.getOrDefault("product_id", "0")));
                if (p == null || !p.getBoolean("in_stock")) return fail("\u0645\u062d\u0635\u0648\u0644 \u0646\u0627\u0645\u0648\u062c\u0648\u062f \u0627\u0633\u062a");
                carts.computeIfAbsent(token, t -> new LinkedHashMap<>()).merge("" + p.getInt("id"), 1, Integer::sum);
                return cart(token, user);
            }
            case "retrive_cart":
                return cart(token, user);
            case "edit_address": {
                if (user == null) return fail("\u06a9\u0627\u0631\u0628\u0631 \u0634\u0646\u0627\u062e\u062a\u0647 \u0646\u0634\u062f");
                JSONObject address = new JSONObject();
                for (String key : new String[]{"first_name", "last_name", "company", "address_1", "city", "state", "postcode", "email", "phone", "mobile"}) {
                    address.put(key, form.getOrDefault(key, ""));
                }
                user.put(form.get("addressType"), address);
                return ok(address);
            }
            case "blog":
            case "questions":
            case "about":
                return ok(data.get(form.get("action")));
            default:
                return fail("unknown action");
        }
    }

    private JSONObject cart(String token, JSONObject user) throws JSONException {
        JSONArray items = new JSONArray();
        long total = 0;
        for (Map.Entry<String, Integer> e : carts.getOrDefault(token, new HashMap<>()).entrySet()) {
            JSONObject p = find(data.getJSONArray("products"), Integer.parseInt(e.getKey()));
            total += price(p) * e.getValue();
            items.put(new JSONObject().put("id", p.getInt("id")).put("title", p.getString("title"))
                    .put("quantity", e.getValue()).put("price", price(p)));
        }
        return ok(new JSONObject().put("items", items).put("count", cartCount(token)).put("total", total)
                .put("currency", data.getString("currency"))
                .put("billing", user == null ? null : user.opt("billing")).put("shipping", user == null ? null : user.opt("shipping")));
    }

    private int cartCount(String token) {
        int count = 0;
        for (int n : carts.getOrDefault(token, new HashMap<>()).values()) count += n;
        return count;
    }

    private static long price(JSONObject p) throws JSONException {
        String sale = p.getString("sale_price");
        return Long.parseLong(sale.isEmpty() || sale.equals("0") ? p.getString("regular_price") : sale);
    }

    /** The home rows of the data file, filled in from its products, categories and banners. */
    private JSONArray home() throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject spec : each(data.getJSONArray("home"))) {
            String type = spec.getString("type");
            JSONObject row = new JSONObject().put("type", type);
            JSONArray items = new JSONArray();
            if (type.equals("slider") || type.equals("ads")) {
                String key = type.equals("slider") ? "image" : "banner";
                for (JSONObject b : each(spec.getJSONArray("banners"))) {
                    items.put(new JSONObject().put(key, url() + b.getString("image")).put("link", b.getJSONObject("link")));
                }
            } else if (type.equals("categories")) {
                for (int i = 0; i < spec.getJSONArray("ids").length(); i++) items.put(category(spec.getJSONArray("ids").getInt(i)));
            } else if (type.equals("featured")) {
                for (int i = 0; i < spec.getJSONArray("ids").length(); i++) {
                    int id = spec.getJSONArray("ids").getInt(i);
                    long left = Math.max(0, find(data.getJSONArray("products"), id).getLong("saleEndsInMinutes") * 60 - (System.currentTimeMillis() - started) / 1000);
                    items.put(product(id).put("different", new JSONObject().put("hours", left / 3600).put("minuts", left / 60 % 60).put("secunds", left % 60)));
                }
            } else if (type.equals("productBox")) {
                JSONObject c = category(spec.getInt("category"));
                row.put("category", new JSONObject().put("id", c.getInt("id")).put("title", c.getString("title")));
                for (JSONObject p : each(data.getJSONArray("products"))) {
                    if (inCategory(p, c.getInt("id"))) items.put(product(p.getInt("id")));
                }
            }
            rows.put(row.put("data", items));
        }
        return rows;
    }

    private static boolean inCategory(JSONObject product, int category) throws JSONException {
        for (int i = 0; i < product.getJSONArray("categories").length(); i++) {
            if (product.getJSONArray("categories").getInt(i) == category) return true;
        }
        return false;
    }

    /** A category with ArchiveBrowse "parent" when it has children, else "sub". */
    private JSONObject category(int id) throws JSONException {
        JSONObject c = find(data.getJSONArray("categories"), id);
        boolean hasChildren = false;
        for (JSONObject other : each(data.getJSONArray("categories"))) hasChildren |= other.getInt("parent") == id;
        return new JSONObject().put("id", id).put("parent", c.getInt("parent")).put("title", c.getString("title"))
                .put("ArchiveBrowse", hasChildren ? "parent" : "sub");
    }

    private JSONObject product(int id) throws JSONException {
        JSONObject p = find(data.getJSONArray("products"), id);
        if (p == null) return null;
        return new JSONObject().put("id", id).put("title", p.getString("title")).put("thumbnail", url() + p.getString("image"))
                .put("in_stock", p.getBoolean("in_stock")).put("regular_price", p.getString("regular_price"))
                .put("sale_price", p.getString("sale_price")).put("currency", data.getString("currency"));
    }

    private JSONArray products(JSONArray ids) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) list.put(product(ids.getInt(i)));
        return list;
    }

    private static JSONObject find(JSONArray array, int id) throws JSONException {
        for (JSONObject o : each(array)) if (o.getInt("id") == id) return o;
        return null;
    }

    private static JSONObject[] each(JSONArray array) throws JSONException {
        JSONObject[] list = new JSONObject[array == null ? 0 : array.length()];
        for (int i = 0; i < list.length; i++) list[i] = array.getJSONObject(i);
        return list;
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status", true).put("data", data);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", false).put("message", message);
    }
}
