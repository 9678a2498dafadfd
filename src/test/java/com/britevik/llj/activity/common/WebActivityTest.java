/*
 * Opens the web page screen three ways: from the login screen's about link, with an unknown page
 * type, and with a direct URL and title. Content pages arrive in a server reply and are passed to
 * loadDataWithBaseURL, which ShadowWebView records. A URL given in the intent is loaded during
 * setup.
 */
package com.britevik.llj.activity.common;

import android.content.Intent;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTest {

    /**
     * Runs the screen through setup with the given intent, so any page request has already been
     * sent when it returns.
     */
    private static WebActivity_ start(Intent i) {
        return Robolectric.buildActivity(WebActivity_.class, i).setup().get();
    }

    @Test
    public void aboutPageFromLoginLoadsItsContent() throws Exception {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(R.id.tv_about).performClick();
        final WebActivity_ a = start(shadowOf(login).getNextStartedActivity());
        final ShadowWebView web = shadowOf(a.webView);
        // The about content arrives by reply, so the test waits until the shadow has recorded a
        // loadDataWithBaseURL call, then checks its data and the title.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("蓝领津是面向蓝领的购物与商家服务平台"));
        assertEquals("关于我们", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void unknownPageIsReported() throws Exception {
        // Type 999 must end in a failure toast once the reply lands.
        start(WebActivity_.intent(RuntimeEnvironment.getApplication()).type(999).get());
        await(() -> ShadowToast.showedToast("请求失败"));
    }

    @Test
    public void urlIsLoadedAndAShareLinkGoesToTheShareStandIn() throws Exception {
        WebActivity_ a = start(WebActivity_.intent(RuntimeEnvironment.getApplication())
                .url("http://127.0.0.1:18765/app/share/").title("赚积分").get());
        ShadowWebView web = shadowOf(a.webView);
        // No await is needed: the URL from the intent is already loaded.
        assertEquals("http://127.0.0.1:18765/app/share/", web.getLastLoadedUrl());
        String json = "{\"URL\":\"http://127.0.0.1/s\",\"Title\":\"蓝领津\",\"SharePic\":\"http://127.0.0.1/p.png\",\"ShareContent\":\"来赚积分\"}";
        web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "llj://share?type=1&sjs=" + java.net.URLEncoder.encode(json, "utf-8"));
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
