// Stand-in for the app's backend (which can't be had): maps request paths to handlers.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Exact paths ("/tjh/home/startupad") and prefixes ("/tjh/category/detail/", the rest of the
 * path is then {@link Request#rest()}). The longest matching prefix wins; a path equal to a
 * prefix without its last "/" matches it with an empty rest. Any HTTP method matches.
 * Registering a path twice is an error (the server then refuses to start).
 */
public class Router {
    private final Map<String, Route.Handler> exact = new LinkedHashMap<>();
    private final Map<String, Route.Handler> prefixes = new LinkedHashMap<>();
    private final Map<String, String> owners = new LinkedHashMap<>();
    private String owner = "";

    void setOwner(String owner) {
        this.owner = owner;
    }

    public void path(String path, Route.Handler handler) {
        add(exact, path, handler);
    }

    public void prefix(String prefix, Route.Handler handler) {
        if (!prefix.endsWith("/")) prefix += "/";
        add(prefixes, prefix, handler);
    }

    private void add(Map<String, Route.Handler> map, String path, Route.Handler handler) {
        String key = (map == exact ? "= " : "* ") + path;
        if (owners.containsKey(key)) {
            throw new IllegalStateException("route " + path + " registered by both "
                    + owners.get(key) + " and " + owner);
        }
        owners.put(key, owner);
        map.put(path, handler);
    }

    /** Finds the handler for req's path and sets req's rest; null if none. */
    Route.Handler find(Request req) {
        String path = req.path();
        Route.Handler h = exact.get(path);
        if (h != null) {
            req.setRest("");
            return h;
        }
        String best = null;
        for (String p : prefixes.keySet()) {
            boolean match = path.startsWith(p) || path.equals(p.substring(0, p.length() - 1));
            if (match && (best == null || p.length() > best.length())) best = p;
        }
        if (best == null) return null;
        req.setRest(path.length() > best.length() ? path.substring(best.length()) : "");
        return prefixes.get(best);
    }
}
