package com.lantaza.room;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantaza.room.myclass.Machine_perm;
import server.RoomServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in server behind the JVM's proxy setting, and waiting for the main looper. */
public class AppEnv {

    public static RoomServer server;
    public static File data;

    /** Starts the stand-in with a copy of stubs/data and points the app's HTTP requests at it. */
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("roomdata").toFile();
        for (File f : new File("stubs/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        server = RoomServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
    }

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    public static void write(String name, String text) throws Exception {
        Files.write(new File(data, name).toPath(), text.getBytes("UTF-8"));
    }

    /** Runs the main looper until the condition holds (background threads post their replies there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached; last toast: " + toast());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The extras that login hands to manage_main in local mode. */
    public static Intent loginIntent(Class<?> screen) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("UserInfo", new String[]{"demo", "14c864adaca57f42", "演示用户", "13800000001", "null", "正常",
                "level01", "2025-01-01", "null", "null", "null", "null", "null", "null", "null", "个人版", "false",
                "null", "null", "2026-06-30"});
        intent.putExtra("SystemInfo", new String[]{"http://www.app-service.example/", "null", "false", "false", "0", "0"});
        Bundle bundle = new Bundle();
        bundle.putSerializable("permission", new Machine_perm());
        intent.putExtras(bundle);
        return intent;
    }

    /** Texts of the shown TextViews (buttons, fields and labels) under a view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) out.add(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static List<String> screenTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** A tap, then the replies that the tap posted to the main looper. */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        return (T) start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the view under root whose text (or whose child's text) is the given word. */
    public static void click(View root, String word) {
        View view = find(root, word);
        if (view == null) throw new AssertionError("no " + word);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
    }

    public static View find(View view, String word) {
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses the button of the latest dialog. */
    public static void dialog(int which) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    /** Hands the result that child set back to parent, as the system does when child finishes. */
    public static void giveBack(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
