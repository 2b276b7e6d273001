/*
 * Stand-in for the app's server, the shop back end that NetHelper posts to. It keeps users,
 * tokens, SMS codes, categories, products with their photos and status, favourites, shop URLs and
 * uploaded files in memory, seeded from stubserver/seed.json, and answers every NetHelper call
 * from them over HTTP: POST /<call> with a JSON body (or a multipart one with body_params for the
 * uploads); the reply is {status, message, data}, or HTTP 400 with the message as plain text.
 * GET /files/<name> serves the uploaded files, the seed's pictures and the update apk; GET /zmxy
 * a plain page for the zhima verification the app opens on this host (FILE_URL's).
 * In-process: ShopServer.start(port), port 0 for any free one; alone: java stubserver.ShopServer [port].
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ShopServer {

    /**
     * Every photo and avatar URL the server hands out starts with this; the file is at /files/<name>.
     */
    static final String FILE_URL = "http://shop.example/files/";
    private static final int PAGE_SIZE = 10;

    static class Row {
        int id;
    }

    static class Category extends Row {
        String name;
    }

    static class ShopUrl {
        String type;
        String url;
    }

    static class User extends Row {
        String mobile;
        String username;
        String avatar = "";
        String description = "";
        String weixin = "";
        String qq = "";
        int usercheck;
        List<ShopUrl> url = new ArrayList<>();
        transient String deviceToken;
    }

    /**
     * status 1 normal, 2 waiting for review, 3 taken down; type 1 source, 2 wanted; url the shop URL.
     */
    static class Product extends Row {
        int cid;
        int user_id;
        int type;
        int status;
        String title;
        String introduction;
        String price;
        String area;
        String url;
        double latitude;
        double longitude;
        List<String> photo = new ArrayList<>();
    }

    static class Favorite extends Row {
        int user_id;
        int shop_id;
    }

    static class Seed {
        JsonObject settings;
        List<Category> categories;
        List<User> users;
        List<Product> products;
        List<Favorite> favorites;
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The seed's settings: signKey, and update (version, type, duration, remark, apk, apkSize).
     */
    public final JsonObject settings;
    public final SmsGateway sms = new SmsGateway();
    private final Gson gson = new Gson();
    private final List<Category> categories;
    private final Map<Integer, User> users = new HashMap<>();
    private final TreeMap<Integer, Product> products = new TreeMap<>();
    private final TreeMap<Integer, Favorite> favorites = new TreeMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    private int nextId;

    private ShopServer(int port) throws IOException {
        Seed seed;
        try (Reader in = new InputStreamReader(ShopServer.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(in, Seed.class);
        }
        settings = seed.settings;
        categories = seed.categories;
        for (User user : seed.users) {
            users.put(user.id, user);
            picture(user.avatar);
            nextId = Math.max(nextId, user.id);
        }
        for (Product product : seed.products) {
            products.put(product.id, product);
            for (String photo : product.photo) {
                picture(photo);
            }
            nextId = Math.max(nextId, product.id);
        }
        for (Favorite favorite : seed.favorites) {
            favorites.put(favorite.id, favorite);
            nextId = Math.max(nextId, favorite.id);
        }
        nextId++;
        JsonObject update = settings.getAsJsonObject("update");
        byte[] apk = new byte[update.get("apkSize").getAsInt()];
        new Random(apk.length).nextBytes(apk);
        files.put(update.get("apk").getAsString(), apk);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * The push device token the user's app uploaded last, or null.
     */
    public String deviceToken(int userId) {
        return users.get(userId).deviceToken;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Shop server stand-in on http://localhost:" + server.getPort() + "/");
    }

    /**
     * A seed picture named under FILE_URL is drawn as a plain square of a colour taken from its name.
     */
    private void picture(String url) throws IOException {
        if (url.startsWith(FILE_URL)) {
            int[] pixels = new int[96 * 96];
            Arrays.fill(pixels, url.hashCode());
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 96, 96, pixels, 0, 96);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            files.put(url.substring(FILE_URL.length()), out.toByteArray());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(1);
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (call.startsWith("files/")) {
                out = files.get(call.substring(6));
                if (out == null) {
                    throw new Refusal(404, "文件不存在");
                }
                type = URLConnection.guessContentTypeFromName(call);
                type = type != null ? type : "application/octet-stream";
            } else if (call.equals("zmxy")) {
                out = "<html><body><h3>芝麻认证</h3></body></html>".getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                byte[] body = read(exchange.getRequestBody());
                String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                Map<String, List<Multipart.Part>> parts = Collections.emptyMap();
                String json = new String(body, StandardCharsets.UTF_8);
                if (contentType.startsWith("multipart/")) {
                    parts = Multipart.parse(contentType, body);
                    json = parts.containsKey("body_params") ? parts.get("body_params").get(0).text() : "";
                }
                checkSign(exchange.getRequestHeaders());
                JsonObject params = json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("status", 1);
                reply.put("message", "success");
                reply.put("data", answer(call, params, parts, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"));
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = e instanceof Refusal ? ((Refusal) e).code : 500;
            type = "text/plain; charset=utf-8";
            out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /**
     * A request with header params must carry their MD5 with the sign key as its sign.
     */
    private void checkSign(Headers headers) {
        String headerParams = headers.getFirst("headerparams");
        if (headerParams != null && !md5(headerParams + settings.get("signKey").getAsString()).equals(headers.getFirst("sign"))) {
            throw refused("签名错误");
        }
    }

    private Object answer(String call, JsonObject p, Map<String, List<Multipart.Part>> parts, String base) {
        switch (call) {
            case "getServiceTime":
                return (int) (System.currentTimeMillis() / 1000);
            case "checkApkUpdate": {
                JsonObject update = settings.getAsJsonObject("update");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("type", newer(update.get("version").getAsString(), text(p, "version")) ? update.get("type").getAsInt() : 0);
                data.put("duration", update.get("duration").getAsInt());
                data.put("remark", update.get("remark").getAsString());
                data.put("url", base + "files/" + update.get("apk").getAsString());
                return data;
            }
            case "getCategoryList":
                return Collections.singletonMap("list", categories);
            case "getProductList": {
                int cid = number(p, "cid");
                int type = number(p, "type");
                List<Product> found = new ArrayList<>();
                for (Product product : products.descendingMap().values()) {
                    if (product.status == 1 && (cid == 0 || product.cid == cid) && (type == 0 || product.type == type)
                            && product.area.contains(text(p, "area")) && (number(p, "zhima") == 0 || users.get(product.user_id).usercheck == 1)) {
                        found.add(product);
                    }
                }
                return productPage(found, number(p, "lastid"));
            }
            case "searchProduct": {
                List<Product> found = new ArrayList<>();
                for (Product product : products.descendingMap().values()) {
                    if (product.status == 1 && (product.title.contains(text(p, "keyword")) || product.introduction.contains(text(p, "keyword")))) {
                        found.add(product);
                    }
                }
                return productPage(found, number(p, "lastid"));
            }
            case "getProductDetail": {
                Product product = product(number(p, "id"));
                User seller = users.get(product.user_id);
                JsonObject data = view(product);
                data.addProperty("description", seller.description);
                data.addProperty("weixin", seller.weixin);
                data.addProperty("qq", seller.qq);
                return data;
            }
            case "checkFavorite":
                return Collections.singletonMap("isfavorite", favorite(user(p), number(p, "id")) != null ? "true" : "false");
            case "changeFavorite": {
                User user = user(p);
                Favorite favorite = favorite(user, product(number(p, "id")).id);
                if (favorite != null) {
                    favorites.remove(favorite.id);
                    return Collections.singletonMap("isfavorite", "0");
                }
                favorite = new Favorite();
                favorite.id = nextId++;
                favorite.user_id = user.id;
                favorite.shop_id = number(p, "id");
                favorites.put(favorite.id, favorite);
                return Collections.singletonMap("isfavorite", "1");
            }
            case "cancelFavorite": {
                Favorite favorite = favorite(user(p), number(p, "id"));
                if (favorite != null) {
                    favorites.remove(favorite.id);
                }
                return Collections.singletonMap("isfavorite", "0");
            }
            case "getFavoriteList": {
                User user = user(p);
                List<Favorite> mine = new ArrayList<>();
                for (Favorite favorite : favorites.descendingMap().values()) {
                    if (favorite.user_id == user.id) {
                        mine.add(favorite);
                    }
                }
                List<JsonObject> rows = new ArrayList<>();
                for (Favorite favorite : page(mine, number(p, "lastid"))) {
                    Product product = products.get(favorite.shop_id);
                    JsonObject row = view(product);
                    row.addProperty("id", favorite.id);
                    row.addProperty("user_id", favorite.user_id);
                    row.addProperty("shop_id", product.id);
                    row.addProperty("shop_user_id", product.user_id);
                    rows.add(row);
                }
                return Collections.singletonMap("list", rows);
            }
            case "sendVerifyCode": {
                String mobile = text(p, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw refused("手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                sms.send(mobile, code);
                return null;
            }
            case "login": {
                String mobile = text(p, "mobile");
                if (!text(p, "code").equals(codes.get(mobile))) {
                    throw refused("验证码错误");
                }
                codes.remove(mobile);
                User user = null;
                for (User known : users.values()) {
                    if (known.mobile.equals(mobile)) {
                        user = known;
                    }
                }
                if (user == null) {
                    user = new User();
                    user.id = nextId++;
                    user.mobile = mobile;
                    user.username = "用户" + mobile.substring(7);
                    users.put(user.id, user);
                }
                // One session per user: a login elsewhere makes the older token stale.
                tokens.values().remove(user.id);
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user.id);
                JsonObject data = view(user);
                data.addProperty("token", token);
                return data;
            }
            case "getUserInfo":
                return view(user(p));
            case "uploadDeviceToken": {
                User user = users.get(number(p, "userid"));
                if (user == null) {
                    throw refused("用户不存在");
                }
                user.deviceToken = text(p, "device_token");
                return null;
            }
            case "modifyUserInfo": {
                User user = user(p);
                String url = text(p, "url");
                if (!url.isEmpty()) {
                    if (!url.matches("https?://[\\w-]+(\\.[\\w-]+)+(/\\S*)?")) {
                        throw refused("url格式不正确");
                    }
                    // One address per shop: jd, taobao (tmall too), alibaba (1688) or other.
                    String host = url.replaceAll("https?://([^/]+).*", "$1");
                    String shop = host.endsWith("jd.com") ? "jd" : host.endsWith("taobao.com") || host.endsWith("tmall.com") ? "taobao"
                            : host.endsWith("1688.com") || host.endsWith("alibaba.com") ? "alibaba" : "other";
                    ShopUrl entry = null;
                    for (ShopUrl known : user.url) {
                        if (known.type.equals(shop)) {
                            entry = known;
                        }
                    }
                    if (entry == null) {
                        entry = new ShopUrl();
                        entry.type = shop;
                        user.url.add(entry);
                    }
                    entry.url = url;
                }
                user.username = or(text(p, "username"), user.username);
                user.description = or(text(p, "description"), user.description);
                user.weixin = or(text(p, "weixin"), user.weixin);
                user.qq = or(text(p, "qq"), user.qq);
                return view(user);
            }
            case "uploadAvatar": {
                User user = user(p);
                if (!parts.containsKey("avatar")) {
                    throw refused("请上传头像");
                }
                user.avatar = store(parts.get("avatar").get(0));
                return Collections.singletonMap("avatar", user.avatar);
            }
            case "publishProduct": {
                User user = user(p);
                Product product = number(p, "id") == 0 ? new Product() : own(user, p);
                if (text(p, "title").isEmpty() || text(p, "introduction").isEmpty()) {
                    throw refused("请填写商品标题和描述");
                }
                if (categoryName(number(p, "cid")).isEmpty()) {
                    throw refused("请选择商品分类");
                }
                List<String> photos = new ArrayList<>();
                for (Multipart.Part kept : parts.getOrDefault("photos[]", Collections.<Multipart.Part>emptyList())) {
                    if (kept.text().startsWith(FILE_URL) && files.containsKey(kept.text().substring(FILE_URL.length()))) {
                        photos.add(kept.text());
                    }
                }
                for (Multipart.Part file : parts.getOrDefault("photo[]", Collections.<Multipart.Part>emptyList())) {
                    photos.add(store(file));
                }
                if (photos.isEmpty()) {
                    throw refused("请上传商品图片");
                }
                if (product.id == 0) {
                    product.id = nextId++;
                    product.user_id = user.id;
                    product.status = 1;
                    products.put(product.id, product);
                }
                product.cid = number(p, "cid");
                product.type = number(p, "type");
                product.title = text(p, "title");
                product.introduction = text(p, "introduction");
                product.price = text(p, "price");
                product.url = text(p, "url");
                product.area = text(p, "area");
                product.latitude = decimal(p, "latitude");
                product.longitude = decimal(p, "longitude");
                product.photo = photos;
                return null;
            }
            case "getUserProductList": {
                User user = user(p);
                List<Product> mine = new ArrayList<>();
                for (Product product : products.descendingMap().values()) {
                    if (product.user_id == user.id) {
                        mine.add(product);
                    }
                }
                return productPage(mine, number(p, "lastid"));
            }
            case "changeProductStatus": {
                Product product = own(user(p), p);
                if (product.status == 1) {
                    product.status = 3;
                } else if (product.status == 3) {
                    product.status = 1;
                }
                return Collections.singletonMap("status", product.status);
            }
            case "deleteProduct": {
                Product product = own(user(p), p);
                products.remove(product.id);
                favorites.values().removeIf(favorite -> favorite.shop_id == product.id);
                return null;
            }
            default:
                throw new Refusal(404, "没有这个接口: " + call);
        }
    }

    /**
     * The user the token belongs to; a token replaced by a later login, or unknown, is refused.
     */
    private User user(JsonObject p) {
        Integer id = tokens.get(text(p, "token"));
        if (id == null || id != number(p, "userid")) {
            throw refused("登录已过期，请重新登录");
        }
        return users.get(id);
    }

    private Product product(int id) {
        if (!products.containsKey(id)) {
            throw refused("商品不存在");
        }
        return products.get(id);
    }

    private Product own(User user, JsonObject p) {
        Product product = product(number(p, "id"));
        if (product.user_id != user.id) {
            throw refused("不是您发布的商品");
        }
        return product;
    }

    private Favorite favorite(User user, int productId) {
        for (Favorite favorite : favorites.values()) {
            if (favorite.user_id == user.id && favorite.shop_id == productId) {
                return favorite;
            }
        }
        return null;
    }

    private String categoryName(int cid) {
        for (Category category : categories) {
            if (category.id == cid) {
                return category.name;
            }
        }
        return "";
    }

    /**
     * A product as the lists show it: with its thumb, category name and seller.
     */
    private JsonObject view(Product product) {
        User seller = users.get(product.user_id);
        JsonObject row = gson.toJsonTree(product).getAsJsonObject();
        row.addProperty("thumb", product.photo.isEmpty() ? "" : product.photo.get(0));
        row.addProperty("catname", categoryName(product.cid));
        row.addProperty("username", seller.username);
        row.addProperty("avatar", seller.avatar);
        row.addProperty("usercheck", seller.usercheck);
        return row;
    }

    private JsonObject view(User user) {
        JsonObject data = gson.toJsonTree(user).getAsJsonObject();
        data.addProperty("userid", user.id);
        return data;
    }

    private Map<String, Object> productPage(List<Product> newestFirst, int lastId) {
        List<JsonObject> rows = new ArrayList<>();
        for (Product product : page(newestFirst, lastId)) {
            rows.add(view(product));
        }
        return Collections.singletonMap("list", rows);
    }

    /**
     * lastId 0 gives the first page; otherwise lastId is the first id of the page before, and the
     * page after that one is given.
     */
    private static <T extends Row> List<T> page(Collection<T> newestFirst, int lastId) {
        List<T> rows = new ArrayList<>(newestFirst);
        int from = 0;
        if (lastId > 0) {
            while (from < rows.size() && rows.get(from).id > lastId) {
                from++;
            }
            from += PAGE_SIZE;
        }
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
    }

    private String store(Multipart.Part file) {
        String name = nextId++ + "-" + String.valueOf(file.filename).replaceAll(".*[/\\\\]", "").replaceAll("[^\\w.-]", "_");
        files.put(name, file.data);
        return FILE_URL + name;
    }

    /**
     * Whether version a is above b, comparing their numbers one by one: 1.10 is above 1.9.
     */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int order = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (order != 0) {
                return order > 0;
            }
        }
        return false;
    }

    private static int versionPart(String[] parts, int i) {
        return i < parts.length ? Integer.parseInt("0" + parts[i].replaceAll("\\D", "")) : 0;
    }

    private static String text(JsonObject p, String key) {
        JsonElement value = p.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static int number(JsonObject p, String key) {
        return (int) decimal(p, key);
    }

    private static double decimal(JsonObject p, String key) {
        return text(p, key).isEmpty() ? 0 : Double.parseDouble(text(p, key));
    }

    private static String or(String value, String old) {
        return value.isEmpty() ? old : value;
    }

    private static Refusal refused(String message) {
        return new Refusal(400, message);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
