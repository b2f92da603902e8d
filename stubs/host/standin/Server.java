// Stand-in for every server the app talks to (school-bus tracking server, configuration server at 203.0.113.10,
// feedback form script, Google's web APIs), none of which can be reached here. It listens on a loopback port as the
// JVM's HTTP and HTTPS proxy: plain requests carry the whole URL; CONNECT is answered 200 and ended in TLS with its own
// certificate (a key store made once by the JDK's keytool, trusted through javax.net.ssl.trustStore). No request
// leaves the machine. Answers computes the replies; this class carries them and records what was asked.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class Server {
    /** JVM-wide: the port of the running stand-in (Robolectric may load this class again in another class loader). */
    static final String PORT = "standin.port";
    /** An interned literal, so one lock for every class loader in the JVM. */
    private static final String LOCK = "standin.Server.start";
    private static final String PASSWORD = "standin";
    private static final String NAMES = "dns:api.example,dns:tracking.example,dns:school.example,"
            + "dns:school.gps.example,dns:script.google.com,dns:maps.googleapis.com,ip:203.0.113.10,ip:127.0.0.1";

    /** The server this class loader started, if it did. */
    private static Server running;

    private final ServerSocket socket;
    private final SSLSocketFactory tls;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private Answers answers = new Answers();

    private Server(Path keyStore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        // the first provider's TLS: under Robolectric that is Conscrypt, and the JDK's own TLS would then fail to set up
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        tls = ctx.getSocketFactory();
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "standin-server");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Starts the stand-in unless this JVM already runs one, and points the JVM's proxy and trust-store settings at it.
     * Call before the first HTTPS request of the JVM (its default SSL context reads the trust store once). Returns the
     * port.
     */
    public static int start() {
        synchronized (LOCK) {
            Path store = Paths.get(System.getProperty("build.dir", "target"), "standin.p12").toAbsolutePath();
            String port = System.getProperty(PORT);
            if (port == null) {
                try {
                    makeKeyStore(store);
                    running = new Server(store);
                } catch (Exception e) {
                    throw new IllegalStateException("stand-in server did not start", e);
                }
                port = String.valueOf(running.socket.getLocalPort());
                System.setProperty(PORT, port);
                System.out.println("standin: serving on 127.0.0.1:" + port + " from " + Data.FILE);
            }
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", port);
            }
            System.setProperty("javax.net.ssl.trustStore", store.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return Integer.parseInt(port);
        }
    }

    /** Every request answered so far: method, url, body. */
    public static List<Map<String, String>> requests() {
        return list(record().getAsJsonArray("requests"));
    }

    /** What the app posted, by kind: feedback, device, forget, alertCreate, alertDelete (fields as texts). */
    public static List<Map<String, String>> posted(String kind) {
        JsonObject posted = record().getAsJsonObject("posted");
        return posted.has(kind) ? list(posted.getAsJsonArray(kind)) : new ArrayList<>();
    }

    /** Forgets the requests and what was posted, and goes back to the data file's alert points. */
    public static void reset() {
        control("POST", "/standin/reset");
    }

    /** The vehicle's tracker falls silent: the server keeps its packet of that many minutes ago (0 or reset() ends it). */
    public static void silence(String vehicleId, int minutes) {
        control("POST", "/standin/silence/" + vehicleId + "/" + minutes);
    }

    private static JsonObject record() {
        return new Gson().fromJson(control("GET", "/standin/record"), JsonObject.class);
    }

    private static List<Map<String, String>> list(JsonArray a) {
        return new Gson().fromJson(a, new TypeToken<List<Map<String, String>>>() { }.getType());
    }

    /** Asks the running stand-in directly, or over loopback when another class loader started it. */
    private static String control(String method, String path) {
        int port = start();
        if (running != null) {
            return running.controlReply(method, path);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection(Proxy.NO_PROXY);
            c.setRequestMethod(method);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String controlReply(String method, String path) {
        synchronized (this) {
            if (method.equals("POST") && path.equals("/standin/reset")) {
                requests.clear();
                answers = new Answers();
                return "{\"reset\":true}";
            }
            if (method.equals("POST") && path.startsWith("/standin/silence/")) {
                String[] p = path.split("/");
                synchronized (answers) {
                    answers.silent.put(p[3], Integer.parseInt(p[4]));
                }
                return "{\"silent\":" + p[4] + "}";
            }
            Gson gson = new Gson();
            JsonObject o = new JsonObject();
            o.add("requests", gson.toJsonTree(requests));
            synchronized (answers) {
                o.add("posted", gson.toJsonTree(answers.posted));
            }
            return o.toString();
        }
    }

    /** Makes the key store with keytool unless it exists; never replaces one another JVM may already trust. */
    private static void makeKeyStore(Path store) throws Exception {
        if (Files.exists(store)) {
            return;
        }
        Files.createDirectories(store.getParent());
        Path tmp = store.resolveSibling("standin-" + ProcessHandle.current().pid() + ".p12");
        Files.deleteIfExists(tmp);
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=standin", "-ext", "SAN=" + NAMES, "-storetype", "PKCS12", "-keystore", tmp.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool: " + out);
        }
        try {
            Files.createLink(store, tmp);
        } catch (FileAlreadyExistsException e) {
            // another JVM made it first: use that one
        } finally {
            Files.delete(tmp);
        }
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "standin-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                System.out.println("standin: accept failed: " + e);
            }
        }
    }

    /** One connection: a proxied request, a CONNECT tunnel ended in TLS, or a control request. */
    private void serve(Socket s) {
        try (Socket c = s) {
            c.setSoTimeout(60000);
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            String[] line = requestLine(in);
            if (line == null) {
                return;
            }
            Map<String, String> headers = headers(in);
            if (line[0].equals("CONNECT")) {
                int colon = line[1].lastIndexOf(':');
                String host = line[1].substring(0, colon);
                int port = Integer.parseInt(line[1].substring(colon + 1));
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.createSocket(c, host, port, true);
                ssl.setUseClientMode(false);
                InputStream sin = ssl.getInputStream();
                String[] inner = requestLine(sin);
                if (inner != null) {
                    String url = "https://" + host + (port == 443 ? "" : ":" + port) + inner[1];
                    exchange(inner[0], url, headers(sin), sin, ssl.getOutputStream());
                }
                ssl.close();
            } else if (line[1].startsWith("/")) {
                body(headers, in);
                reply(out, 200, "application/json", controlReply(line[0], line[1]));
            } else {
                exchange(line[0], line[1], headers, in, out);
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("standin: connection failed: " + e);
        }
    }

    private void exchange(String method, String url, Map<String, String> headers, InputStream in, OutputStream out)
            throws IOException {
        String body = body(headers, in);
        Answers a;
        synchronized (this) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("method", method);
            r.put("url", url);
            r.put("body", body);
            requests.add(r);
            a = answers;
        }
        Answers.Reply reply;
        try {
            reply = a.answer(method, url, body);
        } catch (RuntimeException e) {
            reply = new Answers.Reply(500, "text/plain", "stand-in failed: " + e);
        }
        System.out.println("standin: " + method + " " + url + " -> " + reply.status);
        reply(out, reply.status, reply.type, reply.body);
    }

    private static void reply(OutputStream out, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Error") + "\r\n"
                + "Content-Type: " + type + "\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(b);
        out.flush();
    }

    private static String[] requestLine(InputStream in) throws IOException {
        String line = line(in);
        String[] p = line == null ? null : line.split(" ");
        return p == null || p.length < 2 ? null : p;
    }

    private static Map<String, String> headers(InputStream in) throws IOException {
        Map<String, String> h = new LinkedHashMap<>();
        for (String l = line(in); l != null && !l.isEmpty(); l = line(in)) {
            int colon = l.indexOf(':');
            if (colon > 0) {
                h.put(l.substring(0, colon).trim().toLowerCase(Locale.ROOT), l.substring(colon + 1).trim());
            }
        }
        return h;
    }

    /** The request body (Content-Length or chunked), as UTF-8 text. */
    private static String body(Map<String, String> h, InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            for (int n = Integer.parseInt(line(in).split(";")[0].trim(), 16); n > 0;
                    n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                b.write(in.readNBytes(n));
                line(in);
            }
            headers(in);
        } else if (h.containsKey("content-length")) {
            b.write(in.readNBytes(Integer.parseInt(h.get("content-length"))));
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    /** One CRLF-ended line, read byte by byte so nothing after it (a TLS handshake) is taken; null at the end. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }
}
