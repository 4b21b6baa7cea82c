package com.selvino.underworld;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvino.underworld.utils.Storge;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.ShopServer;

/** Test helpers: a fresh backend stand-in on the api_server port, waiting, texts and screenshots. */
public final class Backend {
    private Backend() {
    }

    public static final File SAMPLE = new File("stubs/backend/sample-data.json");

    /** Restarts the stand-in on its sample data (fresh state) and forgets the app's saved login. */
    public static void restart() throws Exception {
        restart(SAMPLE);
    }

    public static void restart(File data) throws Exception {
        stop();
        System.getProperties().put("backend.server", ShopServer.start(data, 8686));
    }

    /** Stops the stand-in and forgets the app's saved login. */
    public static void stop() throws Exception {
        // kept in the system properties, which every Robolectric class loader shares
        HttpServer old = (HttpServer) System.getProperties().remove("backend.server");
        if (old != null) old.stop(0);
        Field instanced = Storge.class.getDeclaredField("instanced");
        instanced.setAccessible(true);
        instanced.set(null, null);
    }

    /** Runs the main looper until done says so (network answers arrive on other threads), 10 s at most. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Lets requests in flight finish. */
    public static void settle() {
        long end = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** With the stand-in stopped, a pull-to-refresh of screen (whose views are under root) must end. */
    public static void refreshFails(View root, SwipeRefreshLayout.OnRefreshListener screen) throws Exception {
        stop();
        SwipeRefreshLayout ptr = first(root, SwipeRefreshLayout.class);
        ptr.setRefreshing(true);
        screen.onRefresh();
        assertTrue("refresh ends", waitFor(() -> !ptr.isRefreshing()));
    }

    /** With the stand-in stopped, list's load-more must end on a footer that offers a retry; then the stand-in restarts and the footer is tapped. */
    public static void loadMoreFailsThenRetry(RecyclerView list) throws Exception {
        stop();
        int footer = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(footer);
        assertTrue("load-more ends", waitFor(() -> texts(list).endsWith("加载失败，点击重试\n")));
        restart();
        list.findViewHolderForAdapterPosition(footer).itemView.performClick();
    }

    private static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Every text shown in the view tree, in order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots", name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
