// Stand-in for the LanLanLife product API server (the server behind http://www.lanlanlife.com/
// that the app calls), for the taobao short-link pages (https://s.click.taobao.com/<code>; a link
// whose data is an address redirects there) and for the image host of the products' cover images
// (each answered with the one placeholder cover.png).
// Runs and tests reach it as the JVM's HTTP and HTTPS proxy (see useAsProxy()); its data is
// products.json, its cover image cover.png and its TLS key server.p12, all beside this file on
// the classpath.
package lanlanlife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.*;

public final class LanLanLifeServer implements Closeable {
    private static final String[] PROXY_PROPERTIES =
            {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private static final char[] PASSWORD = "lanlanlife".toCharArray();
    private static final String JSON = "application/json; charset=utf-8";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<JsonObject> products = new ArrayList<>();
    private final Map<String, String> shortLinks = new HashMap<>();
    private final Set<String> coverPaths = new HashSet<>();
    private final byte[] cover;
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Set<Socket> openSockets = ConcurrentHashMap.newKeySet();
    private final Map<String, String> savedProperties = new HashMap<>();
    private final KeyStore keyStore;
    private final SSLContext serverContext;
    private final ServerSocket serverSocket;
    private SSLSocketFactory savedSocketFactory;
    private boolean proxying;
    private volatile boolean closed;

    private LanLanLifeServer(JsonObject data, byte[] cover, KeyStore keyStore) throws IOException, GeneralSecurityException {
        for (JsonElement product : data.getAsJsonArray("products")) {
            products.add(product.getAsJsonObject());
            coverPaths.add(new URL(product.getAsJsonObject().get("coverImage").getAsString()).getPath());
        }
        this.cover = cover;
        for (Map.Entry<String, JsonElement> link : data.getAsJsonObject("shortLinks").entrySet()) {
            shortLinks.put(link.getKey(), link.getValue().getAsString());
        }
        this.keyStore = keyStore;
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static LanLanLifeServer start() throws IOException {
        try (InputStream json = LanLanLifeServer.class.getResourceAsStream("products.json");
             InputStream png = LanLanLifeServer.class.getResourceAsStream("cover.png");
             InputStream p12 = LanLanLifeServer.class.getResourceAsStream("server.p12")) {
            if (json == null || png == null || p12 == null) {
                throw new IOException("lanlanlife/products.json, cover.png or server.p12 is not on the classpath");
            }
            JsonObject data = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(p12, PASSWORD);
            LanLanLifeServer server = new LanLanLifeServer(data, png.readAllBytes(), keyStore);
            startDaemon("lanlanlife-accept", server::acceptLoop);
            return server;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public int requestCount(String path) {
        AtomicInteger count = counts.get(path);
        return count == null ? 0 : count.get();
    }

    public synchronized void useAsProxy() {
        if (!proxying) {
            for (String name : PROXY_PROPERTIES) {
                savedProperties.put(name, System.getProperty(name));
            }
            savedSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            proxying = true;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        try {
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("lanlanlife", keyStore.getCertificate("lanlanlife"));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            SSLContext clientContext = SSLContext.getInstance("TLS");
            clientContext.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void close() {
        closed = true;
        closeQuietly(serverSocket);
        for (Socket socket : openSockets) {
            closeQuietly(socket);
        }
        if (proxying) {
            for (String name : PROXY_PROPERTIES) {
                String old = savedProperties.get(name);
                if (old == null) {
                    System.clearProperty(name);
                } else {
                    System.setProperty(name, old);
                }
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(savedSocketFactory);
            proxying = false;
        }
    }

    private void acceptLoop() {
        try {
            while (!closed) {
                Socket socket = serverSocket.accept();
                openSockets.add(socket);
                startDaemon("lanlanlife-connection", () -> serve(socket));
            }
        } catch (IOException e) {
            // The server socket was closed.
        }
    }

    // Serves requests on one connection (plain, or the TLS tunnel after CONNECT) until it closes.
    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String requestLine;
            while ((requestLine = readLine(in)) != null) {
                if (requestLine.isEmpty()) {
                    continue;
                }
                String[] parts = requestLine.split(" ");
                int contentLength = 0;
                boolean keepAlive = !requestLine.endsWith("HTTP/1.0");
                String header;
                while ((header = readLine(in)) != null && !header.isEmpty()) {
                    String lower = header.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-length:")) {
                        contentLength = Integer.parseInt(header.substring(15).trim());
                    } else if (lower.startsWith("connection:") || lower.startsWith("proxy-connection:")) {
                        keepAlive = !lower.contains("close");
                    }
                }
                for (int i = 0; i < contentLength && in.read() != -1; i++) {
                    // The routes take no request body; it is skipped.
                }
                if ("CONNECT".equals(parts[0])) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    int colon = parts[1].lastIndexOf(':');
                    String host = colon < 0 ? parts[1] : parts[1].substring(0, colon);
                    int port = colon < 0 ? 443 : Integer.parseInt(parts[1].substring(colon + 1));
                    SSLSocket tunnel = (SSLSocket) serverContext.getSocketFactory().createSocket(socket, host, port, true);
                    tunnel.setUseClientMode(false);
                    openSockets.add(tunnel);
                    serve(tunnel);
                    return;
                }
                respond(out, parts[1]);
                if (!keepAlive) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // The client went away or sent something unreadable; the connection is dropped.
        } finally {
            openSockets.remove(socket);
            closeQuietly(socket);
        }
    }

    private void respond(OutputStream out, String target) throws IOException {
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int question = target.indexOf('?');
        String path = question < 0 ? target : target.substring(0, question);
        Map<String, String> query = parseQuery(question < 0 ? "" : target.substring(question + 1));
        counts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();

        JsonObject body = new JsonObject();
        JsonObject status = new JsonObject();
        body.add("status", status);
        status.addProperty("code", 0);
        status.addProperty("msg", "ok");
        if (path.equals("/product/itemList") || path.equals("/product/column")) {
            boolean byColumn = path.equals("/product/column");
            int wanted = intParam(query, byColumn ? "type" : "cid", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : products) {
                if (byColumn ? p.get("columnType").getAsInt() == wanted
                        : wanted == 0 || String.valueOf(wanted).equals(p.get("category").getAsString())) {
                    found.add(p);
                }
            }
            int sort = intParam(query, "sort", 0);
            if (sort == 1) {
                found.sort(Comparator.comparingLong((JsonObject p) -> p.get("monthSales").getAsLong()).reversed());
            } else if (sort == 2 || sort == 3) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("nowPrice").getAsDouble());
                found.sort(sort == 2 ? byPrice : byPrice.reversed());
            }
            int pageSize = intParam(query, "pageSize", 20);
            pageSize = pageSize > 0 ? pageSize : 20;
            int from = Math.max(0, intParam(query, "page", 1) - 1) * pageSize;
            JsonArray result = new JsonArray();
            for (int i = from; i < found.size() && i < from + pageSize; i++) {
                result.add(found.get(i));
            }
            body.add("result", result);
        } else if (path.equals("/product/item")) {
            String itemId = query.get("itemId");
            for (JsonObject p : products) {
                if (p.get("itemId").getAsString().equals(itemId)) {
                    body.add("result", p);
                    break;
                }
            }
            if (!body.has("result")) {
                status.addProperty("code", 404);
                status.addProperty("msg", "item not found");
            }
        } else if (shortLinks.getOrDefault(path.substring(1), "").startsWith("https:")) {
            String head = "HTTP/1.1 302 Found\r\nLocation: " + shortLinks.get(path.substring(1)) + "\r\nContent-Length: 0\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            return;
        } else if (shortLinks.containsKey(path.substring(1))) {
            String page = "<html><head><script>\n"
                    + "var url = 'https://item.taobao.com/item.htm?id=" + shortLinks.get(path.substring(1)) + "';\n"
                    + "window.location.replace(url);\n"
                    + "</script></head><body></body></html>\n";
            send(out, 200, "OK", "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        } else if (coverPaths.contains(path)) {
            send(out, 200, "OK", "image/png", cover);
            return;
        } else {
            // Any other path gets this 404 whatever host it was meant for, since proxied requests
            // end here instead of being forwarded to the real site.
            send(out, 404, "Not Found", "text/plain; charset=utf-8", ("Not found: " + path + "\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(out, 200, "OK", JSON, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int code, String reason, String type, byte[] bytes) throws IOException {
        String head = "HTTP/1.1 " + code + " " + reason + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + bytes.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // Reads one CRLF- or LF-terminated line; null at end of stream.
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void startDaemon(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }
}
