/*
 * Lists the FAQ entries. The adapter is bound to faqs before loading, and tool_faq's result
 * replaces the list's contents in place and notifies the adapter. A tap opens WebActivity with no
 * URL, the entry's ID as type and its title.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.llj.adapter.FaqAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.FAQModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 常见问题: the FAQ titles; a tap opens the question's page.
 */
@EActivity(R.layout.activity_faq)
public class FAQActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    ListView listView;

    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    List<FAQModel> faqs = new ArrayList<>();
    FaqAdapter adapter;

    @AfterViews
    void init() {
        tv_title.setText("常见问题");
        adapter = new FaqAdapter(this, faqs, R.layout.item_faq);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes faqs directly because this class adds no header views.
                FAQModel faq = faqs.get(position);
                WebActivity_.intent(FAQActivity.this).url(null).type(faq.getID()).title(faq.getTitle()).start();
            }
        });
        showDialogLoading();
        APIManager.getInstance().tool_faq(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List datas, PageInfo pageInfo) {
                hideProgressDialog();
                faqs.clear();
                // A null result leaves the list empty instead of failing.
                if (datas != null) faqs.addAll(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject object) {
                // On failure the list keeps what it had, which is empty on the first load.
                hideProgressDialog();
            }
        });
    }

    @Click
    void btn_left() {
        finish();
    }
}
