/*
 * Robolectric tests of the review screen for order 635, run as its buyer. The screen lists orders,
 * each order row holds a nested list of item reviews, and each review has a photo grid whose items
 * open an image viewer at the clicked position. open() logs in, starts the screen with the orderId
 * extra and waits for the one order row. The second case reuses a row view across reviews to check
 * that the photo grid's visibility and content are rebound.
 */
package com.britevik.llj.activity.person;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.llj.AppTest;
import com.britevik.llj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SeeEvaluationActivityTest extends AppTest {

    /** Opens the reviews of order 635 as its buyer, once they have loaded. */
    private static SeeEvaluationActivity_ open() throws Exception {
        loginAs("13611000006", "123456");
        // The generated intent builder puts orderId 635 into the extras.
        Intent i = SeeEvaluationActivity_.intent(RuntimeEnvironment.getApplication()).orderId(635).get();
        SeeEvaluationActivity_ a = Robolectric.buildActivity(SeeEvaluationActivity_.class, i).setup().get();
        // One order row in the adapter means the reviews have loaded.
        await(() -> ((ListView) a.findViewById(R.id.lv_message)).getAdapter().getCount() == 1);
        return a;
    }

    @Test
    public void showsTheOrdersReviewsAndOpensTheirPhotos() throws Exception {
        SeeEvaluationActivity_ a = open();
        ListView lv = a.findViewById(R.id.lv_message);
        assertEquals("查看评价", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Rows are built straight from the adapters with a null convertView, so the nested views
        // can be checked without a layout pass.
        View order = lv.getAdapter().getView(0, null, lv);
        assertEquals("LJ202404635", ((TextView) order.findViewById(R.id.tv_no)).getText().toString());
        ListView items = order.findViewById(R.id.lv_list);
        assertEquals(2, items.getAdapter().getCount());
        View review = items.getAdapter().getView(0, null, items);
        assertEquals("安全帽", ((TextView) review.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("帽子很结实，戴着舒服", ((TextView) review.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("商家回复: 感谢您的支持", ((TextView) review.findViewById(R.id.tv_huifu)).getText().toString());

        GridView photos = review.findViewById(R.id.gridview);
        assertEquals(2, photos.getAdapter().getCount());
        // Clicking position 1 starts ShowImageActivity with position 1, so the viewer opens at the
        // second photo.
        photos.performItemClick(null, 1, 1);
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImageActivity_.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("position", -1));
    }

    @Test
    public void aRowReusedFromAReviewWithoutPhotosShowsThePhotos() throws Exception {
        SeeEvaluationActivity_ a = open();
        ListView lv = a.findViewById(R.id.lv_message);
        ListView items = lv.getAdapter().getView(0, null, lv).findViewById(R.id.lv_list);
        View review = items.getAdapter().getView(1, null, items); // the review without photos
        // The review without photos hides its grid.
        assertEquals(View.GONE, review.findViewById(R.id.gridview).getVisibility());
        review = items.getAdapter().getView(0, review, items); // its row reused for the one with two
        // Reusing that row for the review with two photos must show the grid again and rebind both
        // photos; it would otherwise stay hidden from its previous use.
        assertEquals(View.VISIBLE, review.findViewById(R.id.gridview).getVisibility());
        assertEquals(2, ((GridView) review.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
