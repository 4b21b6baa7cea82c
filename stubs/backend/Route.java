// Stand-in for the app's backend (which can't be had): one area's routes.
package backend;

import com.google.gson.JsonObject;

/**
 * One area of the backend (home, user, gangs, …). ShopServer creates each area class with the
 * Store (constructor {@code (Store)}) and calls {@link #register(Router)}.
 */
public interface Route {

    void register(Router router);

    /** Answers one request; the returned object is sent as the JSON body. */
    interface Handler {
        JsonObject handle(Request req) throws Exception;
    }
}
