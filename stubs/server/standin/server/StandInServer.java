/*
 * Stand-in for the vendor's HTTPS server and the dream look-up API, which can't be had here: a small
 * JDK HTTP server that the tests and the start run in-process, on 127.0.0.1:8091 (the vendor's
 * paths, over TLS with the self-signed certificate in stubs/server/standin.p12, which the tests'
 * JVM trusts) and 127.0.0.1:80 (the dream API, plain HTTP, whose URL has no port). stubs/hosts
 * points the app's host names here. Each area answers its own paths: Accounts, Dreams, Shop.
 */
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    public static final String HOST = "https://www.vendor.example:8091";

    /** A handler of one path: the form fields in, the answer's body out. */
    public interface Endpoint {
        Object answer(Form form) throws IOException;
    }

    /** A post's fields, and its uploaded files by field name. */
    public static class Form {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            return fields.get(name);
        }
    }

    private static StandInServer instance;

    public final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Files served under /files/, by name. */
    public final File filesDir;
    public final Gson gson = new Gson();
    private final HttpServer[] servers = new HttpServer[2];

    private StandInServer() throws IOException {
        filesDir = Files.createTempDirectory("standin-files").toFile();
        Accounts.register(this);
        Dreams.register(this);
        Shop.register(this);
    }

    /**
     * Starts the server once per Robolectric sandbox; later calls return the running one. Each
     * sandbox loads its own copy of this class, so the ports are handed to the copy that asks last,
     * through a record that the whole JVM shares.
     */
    public static StandInServer start() throws IOException {
        synchronized (System.getProperties()) {
            if (instance == null) {
                instance = new StandInServer();
            }
            Object[] owner = (Object[]) System.getProperties().get("standin.server.owner");
            if (owner == null || owner[0] != instance) {
                for (int i = 0; owner != null && i < 2; i++) {
                    ((HttpServer[]) owner[1])[i].stop(0);
                }
                instance.listen(0, 8091);
                instance.listen(1, 80);
                System.getProperties().put("standin.server.owner", new Object[]{instance, instance.servers});
            }
            return instance;
        }
    }

    private void listen(int slot, int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        HttpServer server = port == 8091 ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
        if (server instanceof HttpsServer) {
            ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls()));
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        servers[slot] = server;
    }

    /**
     * The TLS context of the vendor's port, from the stand-in's own key and certificate. One engine is
     * made at once: started before Robolectric puts Conscrypt first among the providers, the JDK's TLS
     * classes must set themselves up while the JDK's own providers still serve.
     */
    private static SSLContext tls() throws IOException {
        char[] password = "standin".toCharArray();
        try (InputStream in = new FileInputStream("stubs/server/standin.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The common JSON answer of the vendor's paths. */
    public static Map<String, Object> reply(int err, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("err", err);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    public static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File file = new File(filesDir, path.substring("/files/".length()));
                if (!file.isFile()) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream",
                            Files.readAllBytes(file.toPath()));
                }
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Form form = readForm(exchange);
            log(path + " " + form.fields);
            Object answer = endpoint.answer(form);
            String body = answer instanceof String ? (String) answer : gson.toJson(answer);
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    private static Form readForm(HttpExchange exchange) throws IOException {
        Form form = new Form();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(form, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                text = text.isEmpty() ? query : text + "&" + query;
            }
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.fields.put(key, value);
            }
        }
        return form;
    }

    private static void readMultipart(Form form, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            int nameAt = headers.indexOf("name=\"");
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                form.files.put(name, bytes);
            } else {
                form.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
