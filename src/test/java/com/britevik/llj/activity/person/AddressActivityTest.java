/*
 * Drives the address-book screens under Robolectric against the test server's store. Each test
 * logs in, builds the activity, waits for the list adapter to fill, then clicks views inside
 * adapter-built rows and checks both the list and the "addresses" table. The first test is one
 * long sequence (set default, add, edit, delete) in which each step relies on the row order the
 * step before it left. The second opens the list in choose mode and checks that the picked row
 * comes back as the activity result. The third seeds enough rows to need a second page and checks
 * that a failed page load is retried.
 */
package com.britevik.llj.activity.person;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.britevik.llj.R;
import com.britevik.llj.model.AddressModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressActivityTest extends MineTest {

    /**
     * Reads the model from the adapter rather than from laid-out child views, so it works whether
     * or not the ListView has drawn that row.
     */
    private static AddressModel row(ListView list, int i) {
        return (AddressModel) list.getAdapter().getItem(i);
    }

    /**
     * Builds a fresh row view for position i and clicks a child in it. This works because the
     * row's click handlers are attached when getView builds the row, not when it appears on
     * screen.
     */
    private static void clickInRow(ListView list, int i, int id) {
        View v = list.getAdapter().getView(i, null, list);
        v.findViewById(id).performClick();
    }

    @Test
    public void listsSetsDefaultAddsEditsAndDeletes() throws Exception {
        loginAs("13510000007", "123456");
        final AddressActivity_ a = Robolectric.buildActivity(AddressActivity_.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_addr);
        // This member owns two addresses, and the default one, ID 500, must come first.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(500, row(list, 0).getID());
        assertEquals(1, row(list, 0).getIsDefault());
        // Each reload below starts again at page 1, even after a pull-up reached page 2.
        loadMore((TwinklingRefreshLayout) a.findViewById(R.id.layout_refresh));

        // Makes the second row the default. The await expects that row to move to position 0, and
        // the store check confirms the old default 500 was reset to 0, so two defaults never
        // remain.
        clickInRow(list, 1, R.id.btn_default);
        await(() -> row(list, 0).getID() == 501 && row(list, 0).getIsDefault() == 1);
        assertEquals(0, server.store.find("addresses", "ID", 500).getIntValue("IsDefault"));

        a.findViewById(R.id.btn_right).performClick();
        // next(a) supplies the intent the list screen started, so the add screen is built with the
        // same extras the app would give it.
        final AddAddrActivity_ add = Robolectric.buildActivity(AddAddrActivity_.class, next(a)).setup().get();
        // The province data (three entries in the seed) must be loaded before the province picker
        // can be opened.
        await(() -> add.provinceModels.size() == 3);
        ((EditText) add.findViewById(R.id.edit_name)).setText("冯伟家");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13510000077");
        ((EditText) add.findViewById(R.id.edit_addr)).setText("友谊路5号");
        add.findViewById(R.id.layout_province).performClick();
        // Confirming the picker without changing it yields the first province, city and county,
        // which are checked on the next line.
        confirmDialog();
        assertEquals("天津市天津市和平区", text(add, R.id.edit_province));
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        await(() -> list.getAdapter().getCount() == 3);
        JSONObject made = server.store.find("addresses", "Name", "冯伟家");
        assertEquals("和平区", made.getString("CountyName"));
        // MemberID was not typed on the form, so it must come from the logged-in account, 5007.
        assertEquals(5007, made.getIntValue("MemberID"));

        // Row 1 is edited after the add. Marking it default makes it jump to position 0, which is
        // what the await below waits for.
        clickInRow(list, 1, R.id.btn_edit);
        final AddAddrActivity_ edit = Robolectric.buildActivity(AddAddrActivity_.class, next(a)).setup().get();
        await(() -> text(edit, R.id.edit_name).length() > 0);
        assertEquals(row(list, 1).getName(), text(edit, R.id.edit_name));
        ((EditText) edit.findViewById(R.id.edit_addr)).setText("新地址1号");
        ((Switch) edit.findViewById(R.id.sw_default)).setChecked(true);
        edit.findViewById(R.id.btn_confirm).performClick();
        await(() -> "新地址1号".equals(row(list, 0).getAddress()) && row(list, 0).getIsDefault() == 1);

        // The ID is read before the click because the row is gone afterwards, and the store lookup
        // for it must then return null.
        int doomed = row(list, 2).getID();
        clickInRow(list, 2, R.id.btn_delete);
        await(() -> list.getAdapter().getCount() == 2);
        assertNull(server.store.find("addresses", "ID", doomed));
    }

    @Test
    public void checkoutPicksAnAddress() throws Exception {
        loginAs("13510000007", "123456");
        // canChoose(true) puts the screen into picking mode, where an item click returns the
        // address instead of opening it.
        final AddressActivity_ a = Robolectric.buildActivity(AddressActivity_.class,
                AddressActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).canChoose(true).get()).setup().get();
        final ListView list = a.findViewById(R.id.lv_addr);
        await(() -> list.getAdapter().getCount() > 1);
        AddressModel second = row(list, 1);
        shadowOf(list).performItemClick(1);
        // Finishing, the result code and the serialized extra are all checked without waiting, so
        // the item click sets the result and finishes in the same call.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(second.getID(), ((AddressModel) shadowOf(a).getResultIntent().getSerializableExtra("addressModel")).getID());
    }

    @Test
    public void aFailedPageOfAddressesIsAskedForAgain() throws Exception {
        // Eleven copies of the first stored address go to member 5009, each with a fresh ID and
        // IsDefault 0, so the list needs one page of ten plus one more row. The table is changed
        // while holding the store's monitor.
        synchronized (server.store) {
            for (int i = 0; i < 11; i++) {
                JSONObject o = (JSONObject) server.store.table("addresses").get(0).clone();
                o.put("ID", server.store.nextId("addresses"));
                o.put("MemberID", 5009);
                o.put("IsDefault", 0);
                server.store.table("addresses").add(o);
            }
        }
        loginAs("13510000009", "123456");
        final AddressActivity_ a = Robolectric.buildActivity(AddressActivity_.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_addr);
        final TwinklingRefreshLayout layout = a.findViewById(R.id.layout_refresh);
        await(() -> list.getAdapter().getCount() == 10);
        // The first load-more fails on the list endpoint. The plain loadMore after it must request
        // that same page again, so the count reaches 11 and no rows are skipped.
        whileFailing("api/MemberAddress/List", () -> loadMore(layout));
        loadMore(layout);
        assertEquals(11, list.getAdapter().getCount());
    }
}
