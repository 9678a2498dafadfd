package com.britevik.llj;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.common.network.MyAsyncHttpClient;
import com.britevik.llj.utils.PrefsUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.robolectric.Robolectric;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in runs in-process, and replies land on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    /**
     * A fresh event bus and no session cookie for each test: Robolectric keeps earlier tests'
     * screens, still subscribed, and the cookie store lives as long as the JVM.
     */
    @After
    public void reset() throws Exception {
        if (CookieHandler.getDefault() instanceof CookieManager) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs in through the real login screen, as a user does; the session lands in the prefs. */
    protected static void loginAs(String phone, String pwd) throws Exception {
        final LoginActivity_ a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.edt_pwd)).setText(pwd);
        a.findViewById(R.id.login_btn).performClick();
        await(a::isFinishing);
        if (PrefsUtil.getString(a, "token") == null) fail("login failed for " + phone);
    }

    /** Test steps that may throw. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the server refuses the path (result 0), as a failed request; then serves it again. */
    protected static void whileFailing(String path, Steps steps) throws Exception {
        StubServer.Handler served = server.on(path, r -> StubServer.fail("服务器繁忙"));
        try {
            steps.run();
        } finally {
            server.on(path, served);
        }
    }

    /** Runs the main looper until the condition holds (a reply has landed), or fails after 10 s. */
    protected static void await(Callable<Boolean> done) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the server's reply");
    }

    /**
     * Waits until no request has been in flight for a while and every reply has landed: replies may
     * land in any order, and a request's thread may not have started running yet.
     */
    protected static void settle() throws Exception {
        final int[] quiet = {0};
        await(() -> {
            boolean busy = Thread.getAllStackTraces().values().stream().anyMatch(t -> java.util.Arrays.stream(t)
                    .anyMatch(f -> f.getClassName().startsWith(MyAsyncHttpClient.class.getName())));
            quiet[0] = busy ? 0 : quiet[0] + 1;
            return quiet[0] > 5;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the layout shows its refresh or load-more spinner. */
    protected static boolean spinning(TwinklingRefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof ProgressBar && layout.getChildAt(i).getVisibility() == View.VISIBLE) return true;
        return false;
    }
}
