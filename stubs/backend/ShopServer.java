// Stand-in for the app's backend (which can't be had): starts the server.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * java backend.ShopServer DATA_FILE [PORT]
 * Loads DATA_FILE (JSON) into a Store, answers the app's API on http://127.0.0.1:PORT (default
 * 8686) and serves DATA_FILE's folder's img/ at /img/. Each area's routes are a class named in
 * {@link #AREAS} with a (Store) constructor; the ones present are registered.
 */
public class ShopServer {
    static final String[] AREAS = {"HomeRoutes", "ShopRoutes", "UserRoutes", "MineRoutes", "GangRoutes", "CollegeRoutes"};

    private final Store store;
    private final Router router = new Router();
    private final File imgDir;

    public ShopServer(Store store) throws Exception {
        this.store = store;
        this.imgDir = new File(store.dataDir, "img").getCanonicalFile();
        for (String name : AREAS) {
            Class<?> cls;
            try {
                cls = Class.forName("backend." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Route route = (Route) cls.getConstructor(Store.class).newInstance(store);
            router.setOwner(name);
            route.register(router);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java backend.ShopServer DATA_FILE [PORT]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8686;
        start(new File(args[0]), port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }

    /** Loads dataFile and starts answering on 127.0.0.1:port; stop it with server.stop(0). */
    public static HttpServer start(File dataFile, int port) throws Exception {
        File file = dataFile.getAbsoluteFile();
        JsonObject data;
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        ShopServer shop = new ShopServer(new Store(data, file.getParentFile()));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", shop::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                serveFile(ex, path.substring(5));
                return;
            }
            Request req = new Request(ex);
            Route.Handler handler = router.find(req);
            JsonObject answer;
            int status = 200;
            if (handler == null) {
                status = 404;
                answer = store.fail("接口不存在");
            } else {
                try {
                    synchronized (store) {
                        answer = handler.handle(req);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = null;
                }
                if (answer == null) {
                    status = 500;
                    answer = store.fail("服务器出错");
                }
            }
            System.out.println(req.method() + " " + ex.getRequestURI() + " -> " + status
                    + " code " + answer.get("code"));
            send(ex, status, "application/json; charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            throw e;
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(imgDir, name).getCanonicalFile();
        if (!f.getPath().startsWith(imgDir.getPath() + File.separator) || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getName().toLowerCase();
        String type = n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif"
                : n.endsWith(".webp") ? "image/webp" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
