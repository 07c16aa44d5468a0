/*
 * Lists company regulations. A refresh swipe calls mineApi.standardList with this screen as the
 * callback. A successful standardList reply is parsed into CompanyInstitutionBody items, which
 * replace both the bodies field and the adapter's items. A code other than "0" shows the server's
 * message. The spinner is turned on in onHttpRequest and turned off after success or failure.
 */
package com.selvovel.shang.dai.mine;

import android.widget.ListView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.SystemAdapter;
import com.selvovel.shang.dai.api.MineApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.CompanyInstitutionBody;

import java.util.List;

/**
 * 公司制度
 */
public class CompanyInstitutionAty extends BaseAty implements
        SwipeRequestLayout.OnSwipeRefreshListener {
    @ViewInject(R.id.srl)             private SwipeRequestLayout srl;
    @ViewInject(R.id.tv_empty)        private TextView tv_empty;
    @ViewInject(R.id.lv_content)      private ListView lv_content;
    private SystemAdapter adapter;
    private MineApi mineApi;

    private List<CompanyInstitutionBody> bodies;

    @Override protected int setContentLayoutById() {
        return R.layout.aty_company_institution;
    }

    @Override protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("公司制度");
        mineApi=new MineApi();
        adapter=new SystemAdapter(CompanyInstitutionAty.this);
        lv_content.setAdapter(adapter);
        // The adapter shows tv_empty whenever it holds no items.
        adapter.setEmptyView(tv_empty);
        srl.setOnSwipeRefreshListener(this);

    }

    @Override public void onHttpRequest() {
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    @Override public void onSwipeRefresh() {
        mineApi.standardList(this);
    }

    @Override public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body=JsonParser.parseJSONObject(Body.class,response.body());
        if (body.getCode().equals("0")){
            // The data is used only when the request URL contains "standardList". Any other
            // successful reply leaves the list unchanged but still stops the spinner below.
            if (response.url().contains("standardList")){
               List<CompanyInstitutionBody> bodies = JsonParser.parseJSONArray(CompanyInstitutionBody.class,body.getData());
               // The outer-class prefix is needed because the local list of the same name shadows
               // the field.
               CompanyInstitutionAty.this.bodies=bodies;
               adapter.setItems(bodies);
            }

        }else {
            showToast(body.getMsg());
        }
        srl.setRefreshing(false);
    }

    @Override public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
        srl.setRefreshing(false);
    }
}
