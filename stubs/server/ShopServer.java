// Stand-in for the shop's servers (https://api.example, https://shop.example,
// https://store.example): serves the app's Retrofit calls (ApiService, UserApi, OrderService,
// OrdersApi, NotesApi, ProductsApi) from the data in shop.json, kept in memory while it runs;
// /user shows the tests a stored user (as registration or login left it). It also stands in for
// the SMS gateway: /sms prints the sign-in code that it made for the phone in its output.
// Started by start.sh from the project's root: HTTPS on 443 with target/server/keystore.p12.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {
    static Map<String, Object> settings;
    static Map<String, Object> places;
    static List<Object> users;
    static List<Object> products;
    static List<Object> orders;
    static List<Object> notes;
    /** The sign-in code last sent to each phone, until a login uses it. */
    static Map<String, String> codes = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Map<String, Object> data = (Map<String, Object>) new Json(Files.readString(Path.of("stubs/server/shop.json"))).value();
        settings = (Map<String, Object>) data.get("settings");
        places = (Map<String, Object>) data.get("places");
        users = (List<Object>) data.get("users");
        products = (List<Object>) data.get("products");
        orders = (List<Object>) data.get("orders");
        notes = (List<Object>) data.get("notes");

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/server/keystore.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", ShopServer::handle);
        https.start();
        System.out.println("ShopServer listening on 443");
    }

    static void handle(HttpExchange exchange) {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", image(path));
                return;
            }
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object reply;
            synchronized (ShopServer.class) {
                reply = reply(path, form);
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Object reply(String path, Map<String, String> form) {
        switch (path) {
            case "/places": return places;
            case "/register": return user(form.get("phone"), form);
            case "/login": return login(form);
            case "/user": return find(users, "phone", form.get("phone"));
            case "/products": return Map.of("products", products);
            case "/order": return Map.of("response", placeOrder(form));
            case "/orders": return orders(form.get("phone"), false);
            case "/orders/shipping": return orders(form.get("phone"), true);
            case "/orders/delete": return deleteOrder(form.get("phone"), form.get("id"));
            case "/notes": return notes(form.get("phone"));
            case "/sms": return sms(form.get("phone"));
            default: return null;
        }
    }

    /**
     * Registration and login both find the user by phone, adding a new one for an unknown phone.
     * A user's own required app version and update mode, where given, replace the settings'.
     */
    static Map<String, Object> user(String phone, Map<String, String> form) {
        Map<String, Object> user = find(users, "phone", phone);
        if (user == null && phone != null && !phone.isEmpty()) {
            user = new LinkedHashMap<>();
            user.put("id", String.valueOf(nextId(users)));
            user.put("phone", phone);
            user.put("admin", "false");
            user.put("balance", "0");
            user.put("points", "0");
            users.add(user);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (user != null) {
            user.put("player_id", form.getOrDefault("player_id", ""));
            user.put("ref", form.getOrDefault("ref", ""));
        }
        reply.put("admin", user == null ? "" : user.get("admin"));
        reply.put("balance", user == null ? "" : user.get("balance"));
        reply.put("points", user == null ? "" : user.get("points"));
        reply.put("charge", settings.get("charge"));
        reply.put("success", String.valueOf(user != null));
        reply.put("user_id", user == null ? "" : user.get("id"));
        Map<String, Object> app = user != null && user.containsKey("app") ? user : settings;
        reply.put("app", app.get("app"));
        reply.put("update", app.get("update"));
        return reply;
    }

    /** Signs in with the code last sent to the phone, once; another code gets success "false". */
    static Map<String, Object> login(Map<String, String> form) {
        String code = codes.get(form.get("phone"));
        if (code == null || !code.equals(form.get("code"))) {
            return Map.of("success", "false");
        }
        codes.remove(form.get("phone"));
        return user(form.get("phone"), form);
    }

    /**
     * Answers "failed" for an unknown user or an unreadable or empty cart, "finished" when a line's
     * product is gone, "price" when a line's price is not the product's, else stores the order and
     * answers "done".
     */
    static String placeOrder(Map<String, String> form) {
        Map<String, Object> user = find(users, "id", form.get("user_id"));
        List<Map<String, Object>> lines = new ArrayList<>();
        try {
            collectMaps(new Json(form.getOrDefault("cart", "")).value(), lines);
        } catch (RuntimeException e) {
            return "failed";
        }
        if (user == null || lines.isEmpty()) {
            return "failed";
        }
        StringBuilder names = new StringBuilder();
        long total = "special".equals(form.get("type")) ? 0 : Long.parseLong((String) settings.get("charge"));
        for (Map<String, Object> line : lines) {
            Map<String, Object> product = find(products, "id", String.valueOf(line.get("id")));
            if (product == null) {
                return "finished";
            }
            if (!String.valueOf(product.get("price")).equals(String.valueOf(line.get("price")))) {
                return "price";
            }
            int quantity;
            try {
                quantity = Integer.parseInt(String.valueOf(line.get("q")));
            } catch (NumberFormatException e) {
                return "failed";
            }
            total += quantity * Long.parseLong((String) product.get("price"));
            names.append(names.length() == 0 ? "" : "، ").append(product.get("name")).append(" × ").append(quantity);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", String.valueOf(nextId(orders)));
        order.put("phone", user.get("phone"));
        order.put("name", form.get("name"));
        order.put("product", names.toString());
        order.put("price", String.valueOf(total));
        order.put("phone1", form.get("phone"));
        order.put("phone2", form.get("phone2"));
        order.put("status", "قيد المراجعة");
        order.put("notes", "");
        order.put("shipping", false);
        order.put("delivery", false);
        for (String key : new String[]{"desc", "lat", "lng", "type", "location"}) {
            order.put(key, form.get(key));
        }
        orders.add(order);
        return "done";
    }

    /** All orders of the phone, or only those out for delivery. */
    static Map<String, Object> orders(String phone, boolean shipping) {
        List<Object> list = new ArrayList<>();
        for (Object o : orders) {
            Map<?, ?> order = (Map<?, ?>) o;
            if (order.get("phone").equals(phone) && (!shipping || Boolean.TRUE.equals(order.get("shipping")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"status", "product", "name", "phone2", "price", "phone1", "delivery", "notes", "id"}) {
                    row.put(key, order.get(key));
                }
                list.add(row);
            }
        }
        return Map.of("success", "true", "products", list);
    }

    /** An order out for delivery or delivered stays, with a result that contains "fail". */
    static Map<String, Object> deleteOrder(String phone, String id) {
        Map<String, Object> order = find(orders, "id", id);
        if (order == null || !order.get("phone").equals(phone)) {
            return Map.of("success", "false", "result", "not found");
        }
        if (Boolean.TRUE.equals(order.get("shipping")) || Boolean.TRUE.equals(order.get("delivery"))) {
            return Map.of("success", "true", "result", "fail: out for delivery");
        }
        orders.remove(order);
        return Map.of("success", "true", "result", "deleted");
    }

    static Map<String, Object> notes(String phone) {
        List<Object> list = new ArrayList<>();
        for (Object o : notes) {
            Map<?, ?> note = (Map<?, ?>) o;
            if (note.get("phone").equals(phone)) {
                list.add(Map.of("header", note.get("header"), "text", note.get("text")));
            }
        }
        return Map.of("success", "true", "notes", list);
    }

    /**
     * Makes a six-digit sign-in code for the phone and, standing in for an SMS gateway, delivers it
     * as the phone would show it to a person: a line in this server's output naming the phone and
     * the text.
     */
    static Map<String, Object> sms(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": رمز التحقق الخاص بك: " + code);
        return Map.of("success", "true");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> find(List<Object> list, String key, String value) {
        for (Object o : list) {
            if (String.valueOf(((Map<?, ?>) o).get(key)).equals(value)) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }

    static long nextId(List<Object> list) {
        long max = 0;
        for (Object o : list) {
            max = Math.max(max, Long.parseLong(String.valueOf(((Map<?, ?>) o).get("id"))));
        }
        return max + 1;
    }

    /** The cart comes as a list of lists of {id, price, q}: every map at any depth is a line. */
    @SuppressWarnings("unchecked")
    static void collectMaps(Object value, List<Map<String, Object>> out) {
        if (value instanceof Map) {
            out.add((Map<String, Object>) value);
        } else if (value instanceof List) {
            for (Object item : (List<Object>) value) {
                collectMaps(item, out);
            }
        } else {
            throw new IllegalArgumentException("not a cart");
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** A plain square of one colour, picked from the image's path. */
    static byte[] image(String path) throws Exception {
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0xff000000 | (path.hashCode() & 0x7f7f7f));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads and writes JSON text: objects as maps, arrays as lists, numbers as BigDecimal. */
    static class Json {
        final String text;
        int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                if (next('}')) {
                    return map;
                }
                do {
                    skipSpace();
                    String key = (String) value();
                    skipSpace();
                    at++;
                    map.put(key, value());
                    skipSpace();
                } while (text.charAt(at++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                if (next(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (text.charAt(at++) == ',');
                return list;
            }
            if (c == '"') {
                StringBuilder s = new StringBuilder();
                at++;
                while ((c = text.charAt(at++)) != '"') {
                    if (c == '\\') {
                        c = text.charAt(at++);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
                            at += 4;
                        } else {
                            c = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(c));
                        }
                    }
                    s.append(c);
                }
                return s.toString();
            }
            int start = at;
            while (at < text.length() && ",]} \t\r\n".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return new BigDecimal(word);
            }
        }

        boolean next(char close) {
            at++;
            skipSpace();
            if (text.charAt(at) == close) {
                at++;
                return true;
            }
            return false;
        }

        void skipSpace() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }

        static String write(Object value) {
            StringBuilder s = new StringBuilder();
            if (value instanceof Map) {
                s.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    s.append(s.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return s.append('}').toString();
            }
            if (value instanceof List) {
                s.append('[');
                for (Object item : (List<?>) value) {
                    s.append(s.length() > 1 ? "," : "").append(write(item));
                }
                return s.append(']').toString();
            }
            if (value instanceof String) {
                s.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        s.append('\\').append(c);
                    } else if (c < 0x20) {
                        s.append(String.format("\\u%04x", (int) c));
                    } else {
                        s.append(c);
                    }
                }
                return s.append('"').toString();
            }
            return String.valueOf(value);
        }
    }
}
