package com.britevik.llj.activity.common;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.customview.ProgressWebView;
import com.britevik.llj.utils.MyToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_web)
public class WebActivity extends BaseActivity {

    @ViewById
    protected ProgressWebView webView;

    @Extra
    protected String url;

    @Extra
    String title;

    @Extra
    int type;

    @Extra
    int loanID;

    @Extra
    PagePolicyCode pagePolicyCode;

    /**
     * HT: the loan contract of loanID; Liability: the legal statement page (single page 4);
     * Pay: the payment page at url.
     */
    public enum PagePolicyCode { HT, Liability, Pay }

    @ViewById
    TextView tv_title;


    @AfterViews
    protected final void initWebActivity() {
        tv_title.setText(title);
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new ShareLinkWebViewClient());
        // Source is chosen in fixed precedence: HT loads the contract even when url is set, and
        // Liability only matters when url is null, where it overwrites any type extra with 4
        // before the single-page request.
        if (pagePolicyCode == PagePolicyCode.HT) {
            loadContract();
        } else if (url != null) {
            webView.loadUrl(url);
        } else {
            if (pagePolicyCode == PagePolicyCode.Liability) type = 4;
            loadNoUrlByType();
        }
    }


    /**
     * Expects a JSON object with keys URL, Title, SharePic and ShareContent; if any key is
     * missing, getString throws, the exception is only printed and no share panel opens.
     */
    void shareApp(String shuju) {
        try {
            JSONObject jsonObject = new JSONObject(shuju);
            UMWeb web = new UMWeb(jsonObject.getString("URL"));
            web.setTitle(jsonObject.getString("Title"));//标题
            web.setThumb(new UMImage(this,  jsonObject.getString("SharePic")));  //缩略图
            web.setDescription(jsonObject.getString("ShareContent"));//描述

            new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                    .withMedia(web)
                    .setCallback(umShareListener).open();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so it can handle what the platform app it launched
        // returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a toast for success, failure and cancel; starting a share does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showMiddleToast("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showMiddleToast("分享失败");
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showMiddleToast("取消分享");
        }
    };

    void loadNoUrlByType() {
        showDialogLoading();
        // The response's "data" field holds a JSON string that is parsed a second time to get the
        // "Contents" HTML and the "Title".
        APIManager.getInstance().getSinglePage(WebActivity.this, type, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    String data = response.getString("data");
                    JSONObject dataJson = new JSONObject(data);
                    // A null base URL means the HTML is loaded with no page address to resolve
                    // relative links against.
                    webView.loadDataWithBaseURL(null, dataJson.getString("Contents"), "text/html", "utf-8", null);
                    // A title passed as an extra takes priority over the server's Title.
                    tv_title.setText(title!=null?title: dataJson.getString("Title"));
                } catch (JSONException e) {
                    MyToast.showToast(WebActivity.this, "请求失败");
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
                MyToast.showToast(WebActivity.this, "请求失败");
            }
        });
    }

    void loadContract() {
        showDialogLoading();
        // Unlike the single-page call, "data" here is the HTML itself; optString yields an empty
        // string when it is absent, so the view shows a blank page instead of failing.
        APIManager.getInstance().getLoanContract(this, loanID, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                // tv_title already got the title extra in initWebActivity, so the default contract
                // title is only put in when no extra was given.
                if (title == null) tv_title.setText("借款合同");
                webView.loadDataWithBaseURL(null, response.optString("data"), "text/html", "utf-8", null);
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
                MyToast.showToast(WebActivity.this, "请求失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Goes back one page in WebView history when there is one, so links followed inside the
        // view are unwound before the activity closes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            finish();
    }

    @Click
    void btn_left() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            super.finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown and the field is cleared
        // afterwards.
        webView.destroy();
        webView=null;
        super.onDestroy();
    }

    private class ShareLinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("llj://")) {
                try {
                    String s = URLDecoder.decode(url, "utf-8");
                    String[] str = s.split("&");


                    // 第二个参数去掉前 4 个字符后是分享用的 JSON
                    String shuju = str[1].substring(4,str[1].length());
                    android.util.Log.e("jsonObject",str[1].substring(4,str[1].length()));
                    android.util.Log.e("url",s);
                    shareApp(shuju);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else {
                view.loadUrl(url);
            }
            // Returning true for every URL means this client handles all loads itself: ordinary
            // links are reloaded in this same WebView and never go to an outside browser.
            return true;
        }
    }
}
