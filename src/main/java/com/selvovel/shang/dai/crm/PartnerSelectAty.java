/*
 * Lets the user pick a partner from the list returned by CRMApi.checkPartner, optionally filtered
 * by a name typed into the search box. A partner number passed in the intent marks matching
 * entries as checked, so a previous choice shows as selected. Searching, clearing the box and the
 * initial load each only set the refresh layout refreshing. onSwipeRefresh is the single place
 * that sends the request, using reqMessage as it stands at that moment.
 */
package com.selvovel.shang.dai.crm;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.android.view.ClearEditText;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.PartnerSelectAdapter;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.PartnerBody;

import java.util.ArrayList;
import java.util.List;

public class PartnerSelectAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener, TextWatcher {
    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    @ViewInject(R.id.et_search)
    private ClearEditText et_search;

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;

    @ViewInject(R.id.lv_content)
    private ListView lv_content;

    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    private PartnerSelectAdapter adapter;
    private CRMApi crmApi;
    private List<PartnerBody> bodies;
    /**
     * Search term sent with each checkPartner call. It is "" until a search is submitted, and
     * again after the box is cleared.
     */
    private String reqMessage = "";
    /**
     * Partner number of the existing selection, compared in onHttpSucceed against each returned
     * entry to decide which ones start checked.
     */
    private String partnerNo = "";

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("选择合作商");
        et_search.setHint("合作商名称");

        partnerNo = Null.value(getIntent().getStringExtra("partnerNo"));

        srl.setOnSwipeRefreshListener(this);

        crmApi = new CRMApi();
        bodies = new ArrayList<>();
        adapter = new PartnerSelectAdapter(this);
        adapter.setEmptyView(tv_empty);

        lv_content.setAdapter(adapter);

        et_search.addTextChangedListener(this);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_partner_select;
    }

    @OnClick(R.id.tv_search)
    private void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            // The text is stored before validation. With an empty box only a toast appears, and
            // reqMessage keeps that empty value.
            reqMessage = et_search.getText().toString();
            if (TextUtils.isEmpty(reqMessage)) {
                showToast("请输入合作商名称/合作商类别");
                return;
            }
            srl.setRefreshing(true);
        }
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // Starts the initial load while reqMessage is still "", so the first request carries no
        // name filter.
        srl.setRefreshing(true);
    }

    @Override
    public void onSwipeRefresh() {
        crmApi.checkPartner(reqMessage, this);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            if (response.url().contains("checkPartner")) {
                bodies = JsonParser.parseJSONArray(PartnerBody.class, body.getData());
                // 是否需要回显
                for (int i = 0; i < ListUtils.getSize(bodies); i++) {
                    // Every entry whose partnerNo equals the passed number is checked. For
                    // example, passing "P01" checks each returned item with partnerNo "P01",
                    // including repeats.
                    if (partnerNo.equals(bodies.get(i).getPartnerNo())) {
                        bodies.get(i).setCheck(true);
                    }
                }
                adapter.setItems(bodies);
            }

        } else {
            showToast(body.getMsg());
        }
        // Clears the refresh state for both the success and the error-code branch.
        srl.setRefreshing(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box resets reqMessage and refreshes with an empty term, so the list no
        // longer reflects the earlier search.
        if (s.length() == 0) {
            reqMessage = "";
            srl.setRefreshing(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
