package com.renmelio.study.yanstar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StarServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in (stubs/server), started once per JVM
 * unless yanstar.api already points at a server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final AtomicInteger names = new AtomicInteger();
    private static final OkHttpClient http = new OkHttpClient();
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        synchronized (System.class) {
            if (System.getProperty("yanstar.api") == null) {
                System.setProperty("yanstar.api", "https://127.0.0.1:" + StarServer.start(0) + "/smallvideo");
            }
        }
    }

    /**
     * Destroys this test's screens, so that a server answer arriving after the test lays out no
     * detached list (and loads no image) in the next test's main looper.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : launched) screen.close();
        launched.clear();
    }

    /** Runs the main looper until cond holds (answers come back on OkHttp's threads). */
    public static void waitUntil(String what, Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** Fails if one of OkHttp's workers is held in Looper.loop, as one that a result callback never gives back is. */
    public static void assertNoThreadHeldInLoop() throws InterruptedException {
        Thread.sleep(300);
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey().getName().startsWith("OkHttp") && frame.getClassName().equals("android.os.Looper")
                        && frame.getMethodName().equals("loop")) {
                    fail(thread.getKey().getName() + " is held in Looper.loop");
                }
            }
        }
    }

    /** A callback of the given type that records each call as "method:[arguments]" in calls. */
    public static <T> T recorder(Class<T> type, BlockingQueue<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    calls.add(method.getName() + ":" + Arrays.toString(args));
                    return null;
                }));
    }

    /** The next recorded call, waiting for it. */
    public static String nextCall(BlockingQueue<String> calls) throws InterruptedException {
        String call = calls.poll(15, TimeUnit.SECONDS);
        assertNotNull("no callback came", call);
        return call;
    }

    public static void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity that a started, waiting for it. */
    public static Intent nextStarted(final Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil("a started activity", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Whether some TextView on the screen shows this text (the KSnack messages, for one). */
    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Whether the view shows the server's picture of that name (its centre pixel), not a placeholder or error image. */
    public static boolean showsServerImage(ImageView view, String file) throws IOException {
        Drawable shown = view.getDrawable();
        if (!(shown instanceof BitmapDrawable)) return false;
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        BufferedImage served = ImageIO.read(new File("stubs/server/images/" + file));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)
                == served.getRGB(served.getWidth() / 2, served.getHeight() / 2);
    }

    /** A real PNG of random pixels (so it compresses badly), as a gallery would hand it over. */
    public static File pngFile(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, random.nextInt());
        }
        File file = File.createTempFile("picked", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** A call on the server stand-in itself, for setting up and checking data. */
    public static String api(String path, String... form) throws IOException {
        Request.Builder request = new Request.Builder().url(System.getProperty("yanstar.api") + "/" + path);
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
            request.post(body.build());
        }
        return http.newCall(request.build()).execute().body().string();
    }

    /** A question with a picture asked on the server by userId; returns its id. */
    public static String askQuestion(String userId, String scopeId) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", userId).addFormDataPart("scope", scopeId)
                .addFormDataPart("file", "q.png", RequestBody.create(MediaType.parse("image/png"), pngFile(8, 8)))
                .build();
        http.newCall(new Request.Builder().url(System.getProperty("yanstar.api") + "/api/question/upload2.php").post(body).build()).execute().close();
        return api("api/question/user.php?uid=" + userId).replaceAll("^.*?\"question_id\":\"([^\"]*)\".*", "$1");
    }

    /** The row at position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A new account on the server; returns its id. */
    public static String newUser(String name) throws IOException {
        api("api/user/account/create.php", "name", name, "pass", "pw");
        String login = api("api/user/account/login.php", "name", name, "pass", "pw");
        return login.replaceAll(".*\"user_id\":\"([^\"]*)\".*", "$1");
    }

    public static String uniqueName(String prefix) {
        return prefix + names.incrementAndGet() + "_" + System.nanoTime() % 100000;
    }

    /** Stores the login the way UserLoginActivity does. */
    public static void signIn(String userId) {
        SharedPreferencesHelper user = new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "userinfo");
        user.put("user_id", userId);
        user.put("is_login", true);
    }
}
