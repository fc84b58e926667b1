/*
 * Stand-in for the app's backend, which can't be had here: the shop, course and complaint server
 * and the app store's listing page. A small HTTP server on loopback that does their work from the
 * catalogue in stubs/data/shop-data.json. The app is pointed at it with the system property
 * acupressure.server (see Utility.serverUrl). Not part of the app.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopServer {
    static final int PAGE_SIZE = 3;

    final JsonObject data;
    final HttpServer server;
    final Map<String, List<Map<String, String>>> orders = new HashMap<>();
    final List<Map<String, String>> enrolments = new ArrayList<>();
    final List<Map<String, String>> complaints = new ArrayList<>();
    final Map<String, Map<String, String>> lastQueries = new HashMap<>();
    int nextOrderId;

    /** Starts on the given loopback port (0: any free one) with the catalogue given. */
    public ShopServer(int port, JsonObject data) throws IOException {
        this.data = data;
        nextOrderId = data.get("firstOrderId").getAsInt();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** The catalogue shipped beside this server. */
    public static JsonObject catalogue() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The fields (names lower-cased) of the last request to the given page, or null. */
    public synchronized Map<String, String> lastQuery(String page) {
        return lastQueries.get(page);
    }

    /** How many orders have been placed. */
    public synchronized int orderCount() {
        return orders.size();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer shop = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099, catalogue());
        System.out.println("Stand-in shop server on " + shop.url());
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        q.putAll(params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        lastQueries.put(page, q);
        if (path.startsWith("/images/")) {
            try (InputStream in = ShopServer.class.getResourceAsStream("/placeholder.png")) {
                send(exchange, 200, "image/png", readAll(in));
            }
            return;
        }
        if (path.equals("/store/apps/details")) {
            JsonElement version = data.getAsJsonObject("store").get(String.valueOf(q.get("id")));
            if (version == null) {
                send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "text/html", ("<html><body><div class=\"info\"><div>Current Version</div><span>"
                        + version.getAsString() + "</span></div></body></html>").getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        JsonObject answer = new JsonObject();
        switch (page) {
            case "catChild_json.asp":
                answer.add("SUB", withImages(data.getAsJsonArray("categories")));
                break;
            case "course_cat_json.asp":
                answer.add("SUB", data.getAsJsonArray("courseCategories"));
                break;
            case "product_json.asp": {
                String category = q.getOrDefault("catchildid", "0");
                String name = q.getOrDefault("product", "").toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject product : products()) {
                    if ((category.equals("0") || category.equals(product.get("catchildid").getAsString()))
                            && product.get("productName").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
                        found.add(product);
                    }
                }
                answer.add("SUB", page(found, q.get("page")));
                break;
            }
            case "show_pro.asp":
                answer.add("SUB", withFlag("show", "true", null));
                break;
            case "app_pricelist.asp":
                answer.add("SUB", withFlag("list", "pricelist", q.get("page")));
                break;
            case "app_popular_insrument.asp":
                answer.add("SUB", withFlag("list", "popular", q.get("page")));
                break;
            case "product_img_view.asp": {
                JsonArray images = new JsonArray();
                JsonObject product = product(q.get("productid"));
                if (product != null) {
                    for (JsonElement image : product.getAsJsonArray("images")) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("id", url() + image.getAsString());
                        images.add(entry);
                    }
                }
                answer.add("SUB", images);
                break;
            }
            case "order_view_json.asp":
                if (filled(q, "name") && filled(q, "email") && filled(q, "tele") && q.containsKey("add")) {
                    String id = String.valueOf(nextOrderId++);
                    orders.put(id, new ArrayList<>());
                    answer.addProperty("Order", id);
                } else {
                    answer.addProperty("Error", "add, Name, Email and tele are required");
                }
                break;
            case "addProduct_json.asp": {
                List<Map<String, String>> lines = orders.get(q.get("orderid"));
                if (lines != null && product(q.get("productid")) != null && wholeAtLeastOne(q.get("qty"))) {
                    lines.add(q);
                    answer.addProperty("Order", "Done");
                } else {
                    answer.addProperty("Order", "Fail");
                }
                break;
            }
            case "mail_script_json.asp": {
                List<Map<String, String>> lines = orders.get(q.get("orderid"));
                answer.addProperty("Info", lines != null && !lines.isEmpty() ? "True" : "False");
                break;
            }
            case "app_course_json.asp":
                if (isCourse(product(q.get("prdid")))) {
                    enrolments.add(q);
                    answer.addProperty("Course", String.valueOf(data.get("firstEnrolmentId").getAsInt() + enrolments.size() - 1));
                } else {
                    answer.addProperty("Error", "Unknown course");
                }
                break;
            case "send_complain.asp":
                complaints.add(q);
                answer.addProperty("Complain", String.valueOf(complaints.size()));
                break;
            default:
                send(exchange, 404, "application/json", "{\"Error\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The products, their image paths made into URLs of this server. */
    List<JsonObject> products() {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement element : withImages(data.getAsJsonArray("products"))) {
            products.add(element.getAsJsonObject());
        }
        return products;
    }

    JsonObject product(String id) {
        for (JsonObject product : products()) {
            if (product.get("productId").getAsString().equals(id)) {
                return product;
            }
        }
        return null;
    }

    boolean isCourse(JsonObject product) {
        if (product != null) {
            for (JsonElement category : data.getAsJsonArray("courseCategories")) {
                if (category.getAsJsonObject().get("Id").equals(product.get("catchildid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    JsonArray withFlag(String key, String value, String page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products()) {
            if (product.has(key) && product.get(key).getAsString().equals(value)) {
                found.add(product);
            }
        }
        return page(found, page);
    }

    /** Page N (from 0) of PAGE_SIZE items; all of them when no page is asked for. */
    static JsonArray page(List<JsonObject> items, String page) {
        int from = 0;
        int to = items.size();
        if (page != null) {
            from = Math.min(items.size(), Integer.parseInt(page) * PAGE_SIZE);
            to = Math.min(items.size(), from + PAGE_SIZE);
        }
        JsonArray array = new JsonArray();
        for (JsonObject item : items.subList(from, to)) {
            array.add(item);
        }
        return array;
    }

    JsonArray withImages(JsonArray items) {
        JsonArray copy = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.deepCopy().getAsJsonObject();
            for (String key : new String[]{"Image", "Img", "Big"}) {
                if (item.has(key)) {
                    item.addProperty(key, url() + item.get(key).getAsString());
                }
            }
            copy.add(item);
        }
        return copy;
    }

    static boolean filled(Map<String, String> q, String name) {
        return q.containsKey(name) && !q.get(name).trim().isEmpty();
    }

    static boolean wholeAtLeastOne(String qty) {
        return qty != null && qty.matches("\\d+") && Integer.parseInt(qty) >= 1;
    }

    /** Query or form fields, names lower-cased so that Page and page are one. */
    static Map<String, String> params(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // A name given twice keeps both values, joined by ", ", as the backend reads them.
                q.merge(URLDecoder.decode(name, "UTF-8").toLowerCase(Locale.ROOT), URLDecoder.decode(value, "UTF-8"), (a, b) -> a + ", " + b);
            }
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
