/*
 * Tests the product detail screen: its price and name fields, the four tabs in its view pager, the
 * picture banner, and the cart, buy, favourite and service actions. Each action is checked against
 * the launched intents, the toasts and the cart and collections rows in the server store. open
 * returns only once detailModel is set, so every assertion runs on loaded data. sheet, choose and
 * tab reach views that are not in the activity's content tree: the spec sheet is found from
 * iv_cover's root view, and each tab's view comes from the fragment manager.
 */
package com.britevik.llj.activity.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.AppTest;
import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.person.ShowImageActivity_;
import com.britevik.llj.fragment.detail.DetailFragment;
import com.britevik.llj.fragment.detail.EvaluateFragment;
import com.britevik.llj.fragment.detail.ParaFragment;
import com.britevik.llj.fragment.detail.RecommendFragment;
import com.britevik.llj.model.CartModel;
import com.hyphenate.helpdesk.easeui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailActivityTest extends AppTest {

    private static ProductDetailActivity_ open(int id) throws Exception {
        Intent i = ProductDetailActivity_.intent(RuntimeEnvironment.getApplication()).ID(id).get();
        final ProductDetailActivity_ a = Robolectric.buildActivity(ProductDetailActivity_.class, i).setup().get();
        // detailModel is filled when the product reply arrives; setup alone returns before that.
        await(() -> a.detailModel != null);
        return a;
    }

    private static String text(View v) {
        // The cast is unconditional, so the view passed must be a TextView.
        return ((TextView) v).getText().toString();
    }

    /** The spec sheet: a view in it. */
    private static View sheet(ProductDetailActivity a, int id) {
        // Searches from the root of iv_cover's view tree, which holds the spec sheet, instead of
        // the activity's own content.
        return a.iv_cover.getRootView().findViewById(id);
    }

    /** Taps value `value` of property `property` in the spec sheet. */
    private static void choose(ProductDetailActivity a, int property, int value) {
        ListView lv = (ListView) sheet(a, R.id.lv_attr);
        // The adapter is asked for a fresh row with no recycled view, so the click reaches the
        // listener the adapter attaches whether or not the list has laid that row out. property
        // and value are zero-based positions.
        ViewGroup row = (ViewGroup) a.standardAdapter.getView(property, null, lv);
        ((ViewGroup) row.findViewById(R.id.tfl_flowlayout)).getChildAt(value).performClick();
    }

    /** The view of the detail tab of that kind. */
    private static View tab(ProductDetailActivity a, Class<?> kind) {
        // Returns the view of the first fragment of that kind. The result is null when no such
        // fragment is attached, or when its view has not been created yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (kind.isInstance(f)) return f.getView();
        return null;
    }

    private static List<JSONObject> cartOf(int mid) {
        // All cart rows in the server store for the given member id.
        return server.store.where("cart", "MemberID", mid);
    }

    @Test
    public void detailShowsProductTabsAndPictures() throws Exception {
        final ProductDetailActivity_ a = open(101);
        assertEquals("129.00", text(a.tv_price));
        assertEquals("￥199.00", text(a.tv_origin_price));
        assertEquals("蓝领自营 工装夹克", text(a.tv_name));
        assertEquals("附属信息: 全国包邮", text(a.tv_other));
        // Four tabs: detail, parameters, evaluations and recommendations, at positions 0 to 3 as
        // the setCurrentItem calls below use them.
        assertEquals(4, a.viewpager.getAdapter().getCount());

        WebView html = (WebView) tab(a, DetailFragment.class).findViewById(R.id.webView);
        // The detail tab loads HTML into its WebView with a base URL, and the shadow keeps the
        // data of the last such load.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("加厚耐磨面料"));
        a.viewpager.setCurrentItem(1);
        assertEquals(2, ((ListView) tab(a, ParaFragment.class).findViewById(R.id.listview)).getCount());
        a.viewpager.setCurrentItem(3);
        assertEquals(6, ((GridView) tab(a, RecommendFragment.class).findViewById(R.id.gv_goods)).getCount());
        a.viewpager.setCurrentItem(2);
        // Evaluations come from a separate request, so their count of 4 is awaited before the 4.2
        // score and the visible more link are checked.
        await(() -> ((ListView) tab(a, EvaluateFragment.class).findViewById(R.id.lv_evaluate)).getCount() == 4);
        assertEquals("4.2分", text(tab(a, EvaluateFragment.class).findViewById(R.id.tv_score)));
        View more = tab(a, EvaluateFragment.class).findViewById(R.id.tv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(ProductCommentListActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The banner's first child holds the picture views; tapping the first one opens the image
        // viewer with both of the product's picture paths.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) a.product_banner).getChildAt(0);
        pictures.getChildAt(0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImageActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getStringArrayListExtra("paths").size());
    }

    @Test
    public void loggedOutUserIsAskedToLogInFirst() throws Exception {
        ProductDetailActivity_ a = open(101);
        // With no login, each of the four actions shows a dialog. Idling the main looper after the
        // positive button lets its posted handling run before the login intent is read.
        for (int id : new int[]{R.id.tv_cart, R.id.tv_buy, R.id.tv_collect, R.id.tv_service}) {
            a.findViewById(id).performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(LoginActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void collectAndServiceWaitForTheProductToLoad() throws Exception {
        loginAs("13510000001", "123456");
        Intent i = ProductDetailActivity_.intent(RuntimeEnvironment.getApplication()).ID(101).get();
        // A one-slot array lets the lambda hand the built activity out.
        final ProductDetailActivity_[] a = {null};
        // The product request fails for the whole setup, and the test waits for the loading dialog
        // to close so the failure has been handled.
        whileFailing("api/Commodity/getCommodity", () -> {
            a[0] = Robolectric.buildActivity(ProductDetailActivity_.class, i).setup().get();
            final android.app.Dialog loading = ShadowDialog.getLatestDialog();
            await(() -> !loading.isShowing());
        });
        // With no product loaded, favourite and service start nothing, even after the posted work
        // has run.
        a[0].tv_collect.performClick();
        a[0].tv_service.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(a[0]).getNextStartedActivity());
    }

    @Test
    public void chosenSpecIsPricedAddedToCartAndBoughtNow() throws Exception {
        loginAs("13700000003", "home2003");
        final ProductDetailActivity_ a = open(101);
        // Add-to-cart opens the spec sheet, and the visible cover shows the sheet is up.
        a.findViewById(R.id.tv_cart).performClick();
        assertTrue(a.iv_cover.isShown());
        choose(a, 0, 0); // 黑色
        // With only the colour chosen, confirm is refused, and the toast names the size property
        // still missing.
        sheet(a, R.id.btn_confirm).performClick();
        assertEquals("请选择 尺码", ShadowToast.getTextOfLatestToast());
        choose(a, 1, 1); // XL
        // Choosing the second size sets the sheet's price to that SKU's 139.0.
        await(() -> text(sheet(a, R.id.tv_attr_price)).equals("￥139.0"));
        sheet(a, R.id.btn_confirm).performClick();
        // The cart row and the success toast both come back after the server replies, so both are
        // awaited together.
        await(() -> !cartOf(2003).isEmpty() && "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cart row records SKU 2 with quantity 1.
        assertEquals(2, cartOf(2003).get(0).getIntValue("SKUID"));
        assertEquals(1, cartOf(2003).get(0).getIntValue("Quantity"));

        // Buy reuses the sheet with the earlier choice kept, and one tap on plus makes the
        // quantity 2. Confirm then goes to clearing with a one-item CartModel instead of adding to
        // the cart, whose row keeps quantity 1.
        a.findViewById(R.id.tv_buy).performClick();
        sheet(a, R.id.iv_add).performClick();
        sheet(a, R.id.btn_confirm).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ClearingActivity_.class.getName(), i.getComponent().getClassName());
        CartModel.SupplierCommodityModel item = ((CartModel) i.getSerializableExtra("cartModel")).getSupplierCommodity().get(0);
        assertEquals(2, item.getSKUID());
        assertEquals(2, item.getQuantity());
        assertEquals(139.0, item.getSalePrice(), 1e-6);
        assertEquals(1, cartOf(2003).get(0).getIntValue("Quantity"));
    }

    @Test
    public void zeroQuantityIsRefusedFavouriteTogglesAndChatOpens() throws Exception {
        loginAs("13700000001", "home2001");
        final ProductDetailActivity_ a = open(102);
        a.findViewById(R.id.tv_cart).performClick();
        ((EditText) sheet(a, R.id.et_num)).setText("0");
        // Confirming a quantity of 0 is refused with a toast; once posted work has run, the store
        // still has no cart row for product 102.
        sheet(a, R.id.btn_confirm).performClick();
        assertEquals("商品数量不能为0", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(server.store.where("cart", "CommodityID", 102).isEmpty());

        // The favourite button toggles: the first tap adds one collections row for member 2001,
        // and the second tap removes it.
        a.tv_collect.performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.where("collections", "MemberID", 2001).size());
        a.tv_collect.performClick();
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.where("collections", "MemberID", 2001).isEmpty());

        // Service starts the chat screen after an asynchronous step, passing the configured
        // service number in EXTRA_SERVICE.
        a.tv_service.performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("YOUR_SERVICE_IM_NUMBER", chat.getStringExtra(ChatActivity.EXTRA_SERVICE));
    }
}
