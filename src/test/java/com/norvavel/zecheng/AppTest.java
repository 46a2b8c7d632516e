/*
 * Base of every test: it runs the app under Robolectric against a BackendServer started once per
 * JVM, resets the preferences singleton for each test, and gives helpers that type, click, pull
 * and wait on the paused main looper. Waiting for the network means idling the main looper while
 * OkHttp threads answer, which settle and waitFor do in two ways. intercept swaps the app's OkHttp
 * client so held and offline can stall or fail chosen paths, while post, register and signIn reach
 * the backend with a separate client, as another device would.
 */
package com.norvavel.zecheng;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stand-in backend, started once on the port that the
 * server_url setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so the server and its accounts outlive each test and only the first test starts it.
     */
    protected static BackendServer server;
    /**
     * Counter behind newMobile; static so numbers stay distinct across all tests in one JVM.
     */
    private static int mobiles;
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server listens on the port named in the app's own server_url, so the app's requests
        // reach it unchanged.
        String url = app.getString(R.string.server_url);
        if (server == null) {
            server = new BackendServer(URI.create(url).getPort());
            server.start();
        }
        // the preferences singleton outlives one test's application: point it at this one
        Field field = DBSharedPreferences.class.getDeclaredField("preferences");
        field.setAccessible(true);
        // Nulling the field first makes getPreferences build a fresh instance, which init then
        // binds to this test's application.
        field.set(null, null);
        DBSharedPreferences.getPreferences().init(app);
    }

    /** Lets this test's requests, and those their answers start, land here and not in the next test's screens. */
    @After
    public void finishRequests() throws Exception {
        settle();
    }

    /** Waits until every request the app has sent, and every one their answers start, has been answered and handled. */
    protected static void settle() throws Exception {
        Field field = RequestManager.class.getDeclaredField("client");
        field.setAccessible(true);
        okhttp3.Dispatcher dispatcher = ((OkHttpClient) field.get(RequestManager.getInstance(RuntimeEnvironment.getApplication()))).dispatcher();
        // Handling one answer on the main looper can send another request, so the loop idles and
        // waits again until no call is running after an idle.
        do {
            waitFor(() -> dispatcher.runningCallsCount() == 0);
            shadowOf(getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0);
    }

    /** Until closed, the app's requests pass through the interceptor, as a network between it and the servers would take them. */
    protected static AutoCloseable intercept(okhttp3.Interceptor interceptor) throws Exception {
        Field field = RequestManager.class.getDeclaredField("client");
        field.setAccessible(true);
        RequestManager manager = RequestManager.getInstance(RuntimeEnvironment.getApplication());
        OkHttpClient client = (OkHttpClient) field.get(manager);
        // newBuilder keeps the old client's dispatcher, so settle still sees calls made through
        // the wrapped client; closing puts back the exact original client object.
        field.set(manager, client.newBuilder().addInterceptor(interceptor).build());
        return () -> field.set(manager, client);
    }

    /** Until closed, the app's requests to paths ending in this one ("" is any path) wait for the gate to open. */
    protected static AutoCloseable held(java.util.concurrent.CountDownLatch gate, String path) throws Exception {
        return intercept(chain -> {
            // The wait blocks the OkHttp worker thread, not the main looper, so the test can keep
            // idling and count down the gate later.
            if (chain.request().url().encodedPath().endsWith(path)) com.google.common.util.concurrent.Uninterruptibles.awaitUninterruptibly(gate);
            return chain.proceed(chain.request());
        });
    }

    /** Until closed, the app's requests to these backend paths fail as they fail with no network. */
    protected static AutoCloseable offline(String... paths) throws Exception {
        return intercept(chain -> {
            // Throwing IOException ends the call through the same failure callback a missing
            // network would reach.
            for (String path : paths) if (chain.request().url().encodedPath().endsWith(path)) throw new java.io.IOException("offline");
            return chain.proceed(chain.request());
        });
    }

    /** Pulls the view by dy while the app's requests to these paths fail, and lets the failures land. */
    protected static void pullOffline(View view, float dy, String... paths) throws Exception {
        try (AutoCloseable offline = offline(paths)) {
            pull(view, dy);
            // Two seconds of looper time let any delayed work the pull posted run; settle then
            // lands the failures before try-with-resources removes the interceptor.
            idleFor(2000);
            settle();
        }
    }

    protected static DBSharedPreferences prefs() {
        return DBSharedPreferences.getPreferences();
    }

    /** A mobile number no test has used yet. */
    protected static String newMobile() {
        // Eleven digits: 139, the last four digits of the process id, then the counter padded to
        // four. For example, pid 123456 on the first call gives 13934560001; past 9999 calls the
        // number grows longer.
        return String.format("139%04d%04d", ProcessHandle.current().pid() % 10000, ++mobiles);
    }

    /** Runs the main looper until the condition holds, letting network answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second budget. Each round idles the looper first, so callbacks posted from network
        // threads run before the condition is checked, then sleeps 20 ms to let those threads
        // work.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        // Advances the paused looper's clock, running messages posted with delays up to that long.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the listener posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    /** A finger drawn over the view by dy pixels: down pulls to refresh, up loads more. */
    protected static void pull(View view, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // All three events share one down time and start at (100, 300); a positive dy moves the
        // finger down.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Taps row i of a list, in a row that its adapter makes and binds. */
    @SuppressWarnings("unchecked")
    protected static void clickItem(android.support.v7.widget.RecyclerView list, int i) {
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is made and bound instead of finding a laid-out row, so this works
        // whether or not the list has laid out. The second of looper time afterwards lets delayed
        // work from the click run.
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        click(clickable(holder.itemView));
        idleFor(1000);
    }

    /** The view itself or the first view in it that takes clicks. */
    private static View clickable(View view) {
        // Depth first: a view with listeners, or a leaf, is returned as is. In a group, the first
        // child subtree that yields a view with listeners wins; with none, the group itself is
        // returned.
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) return view;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) return child;
        }
        return view;
    }

    protected static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** The answer screens' counter row as it reads, its current, separator and total side by side. */
    protected static String counter(Activity activity) {
        ViewGroup row = (ViewGroup) activity.findViewById(R.id.tv_answer_current).getParent();
        StringBuilder shown = new StringBuilder();
        // Every child must be a TextView; for example, texts 1, / and 5 give 1/5.
        for (int i = 0; i < row.getChildCount(); i++) shown.append(((android.widget.TextView) row.getChildAt(i)).getText());
        return shown.toString();
    }

    protected static String toast() {
        // Only the latest toast is read and older ones are not cleared, so after a request, tests
        // wait until it equals the expected text.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist and are
        // bound.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next activity the app started, checked to be of the class. */
    protected Intent nextStarted(Class<? extends Activity> cls) {
        // Takes the intent off Robolectric's queue of started activities, so successive calls
        // check starts in order; null or another class fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("expected " + cls.getSimpleName() + ", got " + intent, intent != null && cls.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** What the app asks of the WeChat app from now on, caught where it would be sent; its answers still come in. */
    protected static java.util.List<com.tencent.mm.opensdk.modelbase.BaseReq> toWeixin() {
        java.util.List<com.tencent.mm.opensdk.modelbase.BaseReq> sent = new java.util.ArrayList<>();
        com.tencent.mm.opensdk.openapi.IWXAPI api = com.norvavel.zecheng.application.AppApplication.iwxapi;
        // sendReq calls are recorded, and the boolean from the list add (true) is returned, so the
        // app sees each as sent. Every other method is invoked on the api that was there before.
        com.norvavel.zecheng.application.AppApplication.iwxapi = (com.tencent.mm.opensdk.openapi.IWXAPI) java.lang.reflect.Proxy.newProxyInstance(
                com.tencent.mm.opensdk.openapi.IWXAPI.class.getClassLoader(), new Class[]{com.tencent.mm.opensdk.openapi.IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? sent.add((com.tencent.mm.opensdk.modelbase.BaseReq) args[0]) : method.invoke(api, args));
        return sent;
    }

    /** WeChat's answer handed to the app's entry screen for it, as the WeChat app hands it. */
    protected <T extends Activity> T fromWeixin(Class<T> entry, com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        // The bundle and Args carry what MMessageActV2 sends, so send starts the entry activity
        // with an intent its handleIntent accepts. That started intent is then taken off the queue
        // and the activity built from it.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + com.norvavel.zecheng.db.Constants.WX_APP_ID;
        args.bundle = bundle;
        assertTrue(com.tencent.mm.opensdk.channel.MMessageActV2.send(app, args));
        return start(entry, nextStarted(entry));
    }

    /** A request to the stand-in backend, as another client would send it. */
    protected static JSONObject post(String path, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url) + path;
        // A new OkHttpClient for each call, apart from the app's client, so intercept, held and
        // offline never touch it and settle does not wait on it; execute is synchronous.
        return JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute().body().string());
    }

    /** Registers an account with the mobile and password. */
    protected static void register(String mobile, String password) throws Exception {
        // sendSms comes first so the backend holds a code that server.smsCode can read for
        // register.
        post("index/sendSms", "mobile", mobile);
        post("index/register", "mobile", mobile, "code", server.smsCode(mobile), "password", password);
    }

    /** A new account, signed in as the login screen leaves it. */
    protected JSONObject signIn() throws Exception {
        String mobile = newMobile();
        register(mobile, "secret1");
        JSONObject user = post("index/login", "type", "0", "mobile", mobile, "password", "secret1").getJSONObject("data");
        prefs().saveResultString("uid", user.getString("id"));
        prefs().saveResultString("token", user.getString("token"));
        prefs().saveResultString("mobile", mobile);
        prefs().saveResultString("pwd", "secret1");
        prefs().saveResultString("true_name", "");
        prefs().saveResultBoolean("is_login", true);
        return user;
    }

    /** Fills the register or reset form, with the code the server texted, and sends it. */
    protected static void sendForm(com.norvavel.zecheng.activity.RegisterActivity form, String mobile, String password) {
        type(form, R.id.et_register_mobile, mobile);
        android.widget.Button getCode = form.findViewById(R.id.btn_register_getcode);
        click(getCode);
        // The sent toast follows the sendSms answer; one more second of looper time lets the
        // button's countdown label appear.
        waitFor(() -> "验证码已发送".equals(toast()));
        idleFor(1000);
        assertTrue(getCode.getText().toString().startsWith("获取验证码("));
        type(form, R.id.et_register_code, server.smsCode(mobile));
        type(form, R.id.et_register_pwd, password);
        type(form, R.id.et_register_repwd, password);
        click(form.findViewById(R.id.btn_register));
        waitFor(form::isFinishing);
    }

    /** Saves what the activity shows as target/NAME.png (in NATIVE graphics mode). */
    protected static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects a zero size, as an
        // unlaid-out view has. The target directory must already exist.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
