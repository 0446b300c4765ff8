package com.prilevo.plantpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.DevicePosition;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.ui.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Drives the app as its host and its user would: starts the backend stand-in, points "Host" at it,
 * launches the launcher activity, follows the activities the app starts, and taps, types and picks
 * on screens and dialogs. The main looper is paused (Robolectric's default), so time only passes
 * through {@link #advance} and replies arrive through {@link #waitUntil}. Call {@link #stop} after
 * each test. NoDoubleClickListener ignores a second tap on the same listener within a real second, and a
 * screen often sets one listener on several of its views.
 */
public class AppDriver {

    /** The device position that the AMap stand-in reports: 西湖, 杭州市. */
    public static final String HANGZHOU = "30.258940,120.149540";

    public final BackendServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen opened, in order. stop() destroys them newest first, and rotate() looks here
     * for the current screen's controller.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** When each click listener (or, for a view without one, the view) was last tapped. */
    private final Map<Object, Long> lastTaps = new WeakHashMap<>();
    /** The screen reached last. */
    public Activity current;

    private AppDriver(BackendServer server) {
        this.server = server;
    }

    /** Starts the backend stand-in and points the app at it, with no stored user and every permission granted. */
    public static AppDriver start() {
        try {
            AppDriver driver = new AppDriver(BackendServer.start(0));
            // This must happen before launch() so the app's requests go to this server's host.
            DataStorageUtils.putObject("Host", driver.server.getHost());
            // The stored login and MainApp.isOpen are process-wide, so they are reset so each test
            // starts signed out and fresh.
            UserManager.getInstance().clearLoginResult();
            MainApp.isOpen = false;
            // AppStart relies on this being set here, and overwrites it after start() returns.
            System.setProperty(DevicePosition.PROPERTY, HANGZHOU);
            PackageInfo info = driver.app.getPackageManager().getPackageInfo(driver.app.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Grants every permission the manifest requests, so no permission prompt stands in the
            // way of a screen.
            shadowOf(driver.app).grantPermissions(info.requestedPermissions);
            return driver;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a signed-in user as a previous run of the app would have left it (seeded ids: 1 farmer, 2 specialist, 3 provider). */
    public AppDriver storedUser(String userId) {
        // Only the id is set. Returns this so it can be chained after start().
        LoginEntity user = new LoginEntity();
        user.setId(userId);
        UserManager.getInstance().saveLoginResult(user);
        return this;
    }

    /** Launches the launcher activity and lets the splash run until it hands on to the next screen, which is returned. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the manifest's launcher intent fails the test if none is declared. The intent
        // is then handed to SplashActivity.
        assertNotNull("the manifest names a launcher activity", launcher);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        controllers.add(splash);
        current = splash.get();
        // Moves 3.5 s of looper time, so splash timers due within that span fire. follow() then
        // waits for the activity the splash starts.
        advance(3500);
        return follow();
    }

    /** Opens an activity directly, as another app or the system would with this intent. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is made current.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        current = controller.get();
        settle();
        return controller.get();
    }

    /** Waits for the next activity the app starts, opens it and returns it. */
    public Activity follow() {
        Intent intent = nextStarted();
        try {
            // The intent must be explicit, because the class is taken from its component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts, checks its class, opens it and returns it. */
    public <T extends Activity> T follow(Class<T> expected) {
        Activity next = follow();
        assertEquals(expected, next.getClass());
        return expected.cast(next);
    }

    /** Turns the device: the current screen is made again from its saved state, as Android does on a rotation. */
    public Activity rotate() {
        // Only a screen opened through this driver is recreated. Otherwise current stays as it is
        // and is only settled.
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == current) {
                // The controller keeps its place in the list. get() now returns the new instance.
                current = controller.recreate().get();
                break;
            }
        }
        settle();
        return current;
    }

    /** Waits for the next intent the app starts an activity with, without opening it. */
    public Intent nextStarted() {
        Intent[] next = {null};
        // getNextStartedActivity consumes the intent, so each start is returned once. The array
        // carries it out of the boolean lambda.
        waitUntil("an activity to be started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Hands a result back to an activity that started another for a result. */
    public void deliverResult(Activity to, Intent started, int resultCode, Intent data) {
        shadowOf(to).receiveResult(started, resultCode, data);
        settle();
    }

    /** Runs the main looper, and waits (up to 15 s) for replies, until the condition holds. */
    public void waitUntil(String what, BooleanSupplier condition) {
        // The looper is idled before each check, so a condition that is already true returns at
        // once. Otherwise the check repeats for up to 15 real seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // Listing the shown texts tells which screen stalled and what it showed.
                fail("timed out waiting for " + what + " on " + (current == null ? "no screen" : current.getClass().getSimpleName())
                        + "; it shows: " + texts());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending work settle: runs the main looper over a short real pause, so replies already on their way arrive. */
    public void settle() {
        // About 300 ms of real time (30 rounds of 10 ms). The looper clock is not moved, so
        // delayed messages stay pending.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass on the main looper (timers, delayed messages). */
    public void advance(long millis) {
        // Moves only the looper clock; no real time passes, so replies from other threads do not
        // arrive here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // ---- the screen and its dialogs

    /** The dialog shown last that is still showing, or null. */
    public Dialog dialog() {
        // Dismissed dialogs stay in this list, so it is searched newest first for one still
        // showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The root that a user sees on top: the showing dialog, else the current screen. */
    public View top() {
        Dialog dialog = dialog();
        // With no dialog showing, current must already be set.
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /**
     * Searches the top dialog first, then the screen, so a screen view behind a dialog is still
     * found. Fails with the id's resource name.
     */
    public <V extends View> V view(int id) {
        V view = top().findViewById(id);
        if (view == null) {
            view = current.findViewById(id);
        }
        assertNotNull("no view " + current.getResources().getResourceEntryName(id) + " on " + current.getClass().getSimpleName(), view);
        return view;
    }

    /** The text of the shown view with this id. */
    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The text of the view with this id inside the view (a list row, a page). */
    public static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    public AppDriver click(int id) {
        tap(view(id));
        return this;
    }

    /**
     * Taps as a user would: a tap waits out NoDoubleClickListener's second since the last tap on the view's click
     * listener, whether that tap was on this view or on another view that the screen gave the same listener.
     */
    private void tap(View view) {
        // The key is the listener, so taps on different views that share one listener wait for
        // each other. A view without a listener is its own key.
        Object guard = shadowOf(view).getOnClickListener();
        if (guard == null) {
            guard = view;
        }
        Long last = lastTaps.get(guard);
        // 1100 ms leaves 100 ms beyond the one-second guard. For example, a last tap 300 ms ago
        // means a wait of 800 ms.
        long wait = last == null ? 0 : last + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        view.performClick();
        // The time is recorded after the click, so time spent in the click counts toward the next
        // wait.
        lastTaps.put(guard, System.currentTimeMillis());
        settle();
    }

    /** Taps the shown view whose text is exactly this (in the top dialog first, then the screen). */
    public AppDriver clickText(String text) {
        View view = findText(top(), text);
        if (view == null) {
            view = findText(current.getWindow().getDecorView(), text);
        }
        assertNotNull("no \"" + text + "\" shown; it shows: " + texts(), view);
        // Text usually sits in a clickable row, so this climbs to the first clickable ancestor. If
        // there is none, it taps the topmost view reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
        return this;
    }

    public AppDriver type(int id, String text) {
        EditText edit = view(id);
        // Sets the text directly, without focus or keystrokes.
        edit.setText(text);
        return this;
    }

    /** The row of the shown list (its child view) that shows exactly this text somewhere in it. */
    public View row(int listId, String text) {
        ViewGroup list = view(listId);
        // Only the list's direct children are searched, that is, the rows it has laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + "; it shows: " + texts());
    }

    /** Whether a shown view (dialogs included) has exactly this text. */
    public boolean shows(String text) {
        return findText(top(), text) != null || findText(current.getWindow().getDecorView(), text) != null;
    }

    /** The shown texts of the top dialog and the screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), out);
        }
        if (current != null) {
            collect(current.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** The first view under this one (itself included) that is shown and has exactly this text, or null. */
    public static View findText(View view, String text) {
        // A hidden or gone view hides its whole subtree. Because the walk starts at the root, each
        // result is visible all the way up.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against the shown CharSequence, spans included, and needs an
        // exact match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so the failure messages stay readable.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Closes the screens the test opened and stops the backend stand-in. */
    public void stop() {
        // Closes newest first, as the back stack would. A screen that already finished itself
        // throws here, and that is ignored.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished itself
            }
        }
        // Settles before the server stops, so requests still in flight get their replies.
        settle();
        server.stop();
        // Cleared so the next test or run does not inherit the position.
        System.clearProperty(DevicePosition.PROPERTY);
    }

    /**
     * Answers the album the app just opened (PicSelectUtils: Album.image(...).start()) with these image files.
     * There is no gallery under Robolectric, so this hands the result on as Album's own screen does when the
     * user confirms a pick: its result callback (AlbumActivity.sResult) gets the AlbumFiles with their paths.
     */
    public void pickFromAlbum(java.io.File... images) {
        Intent album = nextStarted();
        assertEquals(com.yanzhenjie.album.app.album.AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<com.yanzhenjie.album.AlbumFile> picked = new ArrayList<>();
        for (java.io.File image : images) {
            com.yanzhenjie.album.AlbumFile file = new com.yanzhenjie.album.AlbumFile();
            file.setPath(image.getAbsolutePath());
            file.setMediaType(com.yanzhenjie.album.AlbumFile.TYPE_IMAGE);
            picked.add(file);
        }
        // Calls the static callback that AlbumActivity.sResult holds once the album has been
        // started from PicSelectUtils.
        com.yanzhenjie.album.app.album.AlbumActivity.sResult.onAction(picked);
        settle();
    }

    /** Taps the add cell of the screen's photo grid (the cell showing iv_add), 相册 in the sheet it opens, and picks these images in the album. */
    public void addAlbumPhotos(int gridId, java.io.File... images) {
        ViewGroup grid = view(gridId);
        View add = null;
        // There is no break, so if several cells show iv_add, the last one is used.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.iv_add).getVisibility() == View.VISIBLE) {
                add = grid.getChildAt(i);
            }
        }
        assertNotNull("the photo grid offers no add cell", add);
        // Clicks iv_photo directly, outside tap(), so no double-tap wait applies.
        add.findViewById(R.id.iv_photo).performClick();
        settle();
        clickText("相册");
        pickFromAlbum(images);
    }

    /**
     * Answers the crop screen the app just started for a result (Durban: DurbanActivity). There is no
     * gesture cropping under Robolectric, so this does what that screen does when the user confirms:
     * each input image is cut to the asked aspect ratio around its centre, scaled into the asked
     * largest size, written as PNG into the asked output folder, and the paths go back to the screen
     * that asked (the current one) as Durban's result. Returns the cropped files.
     */
    public List<java.io.File> cropInDurban() {
        Intent crop = nextStarted();
        assertEquals(com.yanzhenjie.durban.DurbanActivity.class.getName(), crop.getComponent().getClassName());
        float[] ratio = crop.getFloatArrayExtra("AlbumCrop.KEY_INPUT_ASPECT_RATIO");
        int[] max = crop.getIntArrayExtra("AlbumCrop.KEY_INPUT_MAX_WIDTH_HEIGHT");
        java.io.File dir = new java.io.File(crop.getStringExtra("AlbumCrop.KEY_INPUT_DIRECTORY"));
        dir.mkdirs();
        List<java.io.File> out = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (String path : crop.getStringArrayListExtra("AlbumCrop.KEY_INPUT_PATH_ARRAY")) {
                java.awt.image.BufferedImage in = javax.imageio.ImageIO.read(new java.io.File(path));
                int w = in.getWidth();
                int h = in.getHeight();
                // A missing ratio, or one with a zero part, keeps the whole image. For example,
                // 1200 x 900 at 1:1 gives w = min(1200, 900) = 900 and h = 900, cut at x = 150.
                if (ratio != null && ratio[0] > 0 && ratio[1] > 0) {
                    w = Math.min(w, Math.round(in.getHeight() * ratio[0] / ratio[1]));
                    h = Math.min(h, Math.round(w * ratio[1] / ratio[0]));
                }
                // Never scales up. For example, a max of 500 x 500 on 900 x 900 gives scale 0.556
                // and an output of 500 x 500.
                float scale = max == null ? 1 : Math.min(1, Math.min((float) max[0] / w, (float) max[1] / h));
                java.awt.image.BufferedImage cut = new java.awt.image.BufferedImage(Math.round(w * scale), Math.round(h * scale),
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                cut.createGraphics().drawImage(in.getSubimage((in.getWidth() - w) / 2, (in.getHeight() - h) / 2, w, h),
                        0, 0, cut.getWidth(), cut.getHeight(), null);
                // nanoTime names keep several crops in one call from overwriting each other.
                java.io.File file = new java.io.File(dir, System.nanoTime() + ".png");
                javax.imageio.ImageIO.write(cut, "png", file);
                out.add(file);
                paths.add(file.getAbsolutePath());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The result goes to current, which must be the screen that started the crop.
        deliverResult(current, crop, Activity.RESULT_OK, new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", paths));
        return out;
    }

    /**
     * Posts a form (key, value, key, value, ...) straight to the backend stand-in, as another phone or user
     * would, and returns the envelope's data; a reply whose code is not 200 fails the test with its message.
     */
    public com.google.gson.JsonElement post(String path, String... fields) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        // Fields alternate key, value. An odd count throws on the last key.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return envelope(path, form.build());
    }

    /**
     * Uploads a picture to v1/tool/batch as the app does (multipart: the upload's type and the PNG file), as another
     * phone would, and returns its upload id; a reply whose code is not 200 fails the test with its message.
     */
    public String upload(String type, java.io.File picture) {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("type", type)
                .addFormDataPart("file", picture.getName(), okhttp3.RequestBody.create(picture, okhttp3.MediaType.get("image/png"))).build();
        // The reply's data must be an object holding uploadId.
        return envelope("/app/v1/tool/batch", body).getAsJsonObject().get("uploadId").getAsString();
    }

    /** Posts the body to the backend stand-in and returns the reply envelope's data, failing the test on a code other than 200. */
    private com.google.gson.JsonElement envelope(String path, okhttp3.RequestBody body) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.getHost() + path).post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // Every reply must be a JSON object with code, message and data.
            com.google.gson.JsonObject reply = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(path + ": " + reply.get("message"), 200, reply.get("code").getAsInt());
            return reply.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Fetches the page or file at the URL as a browser would (GET) and returns its body; a reply that is no success fails the test. */
    public String fetch(String url) {
        // A new client per call. try-with-resources closes the response on every path.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(url + ": " + response.code(), response.isSuccessful());
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
