/*
 * Stand-in for the shop-data server: serves every path ZhttpShopData calls from the data file
 * stubs/shopdata/shopdata.json (path relative to the project dir), each reply computed from the
 * request. start() points the app's HTTP client at it through the system property shopdata.url.
 */
package shopdata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class ShopDataServer {
    public static final String DATA_FILE = "stubs/shopdata/shopdata.json";
    static final String OK = "10000";
    static final String NOT_FOUND = "40004";
    static final String BAD_PARAM = "40001";
    private static final String[] ROW = {"itemId", "title", "pictUrl", "zkFinalPrice", "couponAmount"};
    private static final String[] DETAIL = {"itemId", "title", "pictUrl", "zkFinalPrice", "couponShareUrl", "couponClickUrl"};

    // Plain Gson would write '<' as \u003c, hiding the <img> tags from the app's pattern.
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final JsonObject data;

    private ShopDataServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /**
     * Listens on 127.0.0.1:port (0 = a free port) and sets shopdata.url to it.
     */
    public static ShopDataServer start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShopDataServer shop = new ShopDataServer(server, data);
        server.createContext("/", shop::handle);
        server.start();
        System.setProperty("shopdata.url", "http://127.0.0.1:" + server.getAddress().getPort());
        return shop;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("shopdata.url");
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop-data stand-in at " + System.getProperty("shopdata.url"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String reply;
        int status = 200;
        try {
            reply = reply(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query);
        } catch (RuntimeException e) {
            // An unreadable number or data parameter.
            reply = envelope(BAD_PARAM, null);
        }
        if (reply == null) {
            status = 404;
            reply = "not found";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The reply for one request, or null for a path (or method) this server does not serve.
     */
    private String reply(String method, String path, Map<String, String> query) {
        switch (path) {
            case "/Ad/section/1234554321":
                return envelope(OK, data.get("ad"));
            case "/ShoppingMall/HomeCategories/1234554321":
                return envelope(OK, data.get("categories"));
            case "/TaoCoupon/taocoupon/365/1234554321":
                return "POST".equals(method) ? envelope(OK, data.get("taoCoupon")) : null;
            case "/TbkForward/ItemInfo/1234554321": {
                JsonObject product = product(query.get("ItemId"));
                if (product == null) {
                    return envelope(NOT_FOUND, null);
                }
                JsonArray details = new JsonArray();
                details.add(pick(product, DETAIL));
                return envelope(OK, details);
            }
            case "/TbkForward/Product/1234554321": {
                JsonObject product = product(query.get("productId"));
                return product == null ? envelope(NOT_FOUND, null) : envelope(OK, product.get("couponUrl"));
            }
            case "/TbkForward/Products/1234554321":
                return page(query.get("MaterialId"), Integer.parseInt(query.getOrDefault("PageNo", "1")),
                        Integer.parseInt(query.getOrDefault("PageSize", "20")));
            case "/h5/mtop.taobao.detail.getdesc/6.0/":
                return description(query.getOrDefault("callback", "mtopjsonp1"), query.get("data"));
            default:
                return null;
        }
    }

    /**
     * Page pageNo (1-based) of the category's products, pageSize rows each; past the end it is empty.
     */
    private String page(String materialId, int pageNo, int pageSize) {
        if (pageNo < 1 || pageSize < 1) {
            return envelope(BAD_PARAM, null);
        }
        boolean known = false;
        for (JsonElement category : data.getAsJsonArray("categories")) {
            known |= category.getAsJsonObject().get("materialId").getAsString().equals(materialId);
        }
        if (!known) {
            return envelope(NOT_FOUND, null);
        }
        JsonArray rows = new JsonArray();
        int index = 0;
        long first = (long) (pageNo - 1) * pageSize;
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (product.get("materialId").getAsString().equals(materialId)) {
                if (index >= first && index < first + pageSize) {
                    rows.add(pick(product, ROW));
                }
                index++;
            }
        }
        return envelope(OK, rows);
    }

    /**
     * The jsonp description page of the item named by the "id" of the data parameter: one
     * <img src="//..."> per picture; an unknown item gets a failure and no pictures.
     */
    private String description(String callback, String dataParam) {
        JsonObject product = dataParam == null ? null
                : product(JsonParser.parseString(dataParam).getAsJsonObject().get("id").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("api", "mtop.taobao.detail.getdesc");
        reply.addProperty("v", "6.0");
        JsonArray ret = new JsonArray();
        ret.add(product == null ? "FAIL_SYS_ITEM_NOT_FOUND::商品不存在" : "SUCCESS::调用成功");
        reply.add("ret", ret);
        JsonObject desc = new JsonObject();
        if (product != null) {
            StringBuilder content = new StringBuilder("<p>");
            for (JsonElement picture : product.getAsJsonArray("pictures")) {
                String src = picture.getAsString().replaceFirst("^https?:", "");
                content.append("<img src=\"").append(src).append("\">");
            }
            desc.addProperty("pcDescContent", content.append("</p>").toString());
        }
        reply.add("data", desc);
        return callback + "(" + gson.toJson(reply) + ")";
    }

    private JsonObject product(String itemId) {
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("itemId").getAsString().equals(itemId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject source, String[] keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            picked.add(key, source.get(key));
        }
        return picked;
    }

    private String envelope(String code, JsonElement body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        if (body != null) {
            reply.add("data", body);
        }
        return gson.toJson(reply);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
