/*
 * Builds the grid of application types the user can start and shows a badge with the number of
 * items waiting for the user. Five parallel arrays describe each grid entry by index. onPrepare
 * swaps in shorter arrays without the salary-adjustment entry when the user's type is not "4",
 * then turns each index into an ApprovalBody for the adapter. The waiting count is fetched in
 * onHttpRequest and again 500 ms after onRelive through HttpHandler, and onHttpSucceed turns it
 * into the badge text. The four list views open MineApplyAty with a type code and title, and the
 * pending list also gets the approval flag.
 */
package com.selvovel.shang.dai.approval;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.Null;
import com.android.utils.Number;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ApprovalAdapter;
import com.selvovel.shang.dai.api.ApplyApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.ApprovalBody;
import com.selvovel.shang.dai.body.Body;

import java.util.ArrayList;
import java.util.List;

//申请审批
public class ApprovalAty extends BaseAty {
    @ViewInject(R.id.gv_content)
    private GridView gv_content;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;
    private ApprovalAdapter adapter;
    private List<ApprovalBody> list;

    /**
     * Index i of icons, names, titles, types and classNames describes one entry; the loop runs
     * over icons.length, so the other arrays must be at least as long.
     */
    private int[] icons = {
            R.mipmap.ic_regular,
            R.mipmap.ic_departure,
            R.mipmap.ic_job_transfer,
            R.mipmap.ic_project_transfer,
            R.mipmap.ic_salary_adjustment,
            R.mipmap.ic_promotion,
            R.mipmap.ic_for_record,
            R.mipmap.ic_reimbursement,
            R.mipmap.ic_seal,
            R.mipmap.ic_invoice,
            R.mipmap.ic_leave
    };

    private String[] names = {
            "转正",
            "离职",
            "转岗",
            "转项目",
            "调薪",
            "晋升",
            "备案",
            "报销",
            "用印",
            "发票",
            "请假"
    };
    private String[] titles = {
            "转正申请",
            "离职申请",
            "转岗申请",
            "转项目申请",
            "调薪申请",
            "晋升申请",
            "备案申请",
            "报销申请",
            "用印申请",
            "发票申请",
            "请假申请"
    };
    /**
     * Codes follow display order: "5" (调薪) comes before "6" (晋升), matching names and titles.
     */
    private String[] types = {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
    };

    /**
     * All entries open XApplyAty; they differ only by type, icon and text.
     */
    private Class[] classNames = {
            XApplyAty.class,
            XApplyAty.class,
            XApplyAty.class,
            XApplyAty.class,

            XApplyAty.class,
            XApplyAty.class,
            XApplyAty.class,
            XApplyAty.class,

            XApplyAty.class,
            XApplyAty.class,
            XApplyAty.class
    };

    /**
     * Recreated on each click, so extras from one list never carry over to another.
     */
    private ApplyApi applyApi;
    private Bundle bundle;

    private HttpHandler handler;

    @Override
    protected void onPrepare() {
        super.onPrepare();

        setNavigationTitle("申请审批");

        applyApi = new ApplyApi();
        handler = new HttpHandler();

        // The badge stays hidden until a count arrives.
        tv_num.setVisibility(View.GONE);

        list = new ArrayList<>();
        adapter = new ApprovalAdapter(this);

        // For any user type other than "4", the entries are rebuilt without 调薪 (type "5"). That
        // leaves 10 entries, so index 4 becomes 晋升 with type "6"; type "4" users keep all 11.
        if (!User.body().getType().equals("4")) {
            icons = new int[]{
                    R.mipmap.ic_regular,
                    R.mipmap.ic_departure,
                    R.mipmap.ic_job_transfer,
                    R.mipmap.ic_project_transfer,
                    R.mipmap.ic_promotion,
                    R.mipmap.ic_for_record,
                    R.mipmap.ic_reimbursement,
                    R.mipmap.ic_seal,
                    R.mipmap.ic_invoice,
                    R.mipmap.ic_leave,
            };
            names = new String[]{
                    "转正",
                    "离职",
                    "转岗",
                    "转项目",
                    "晋升",
                    "备案",
                    "报销",
                    "用印",
                    "发票",
                    "请假"
            };
            titles = new String[]{
                    "转正申请",
                    "离职申请",
                    "转岗申请",
                    "转项目申请",
                    "晋升申请",
                    "备案申请",
                    "报销申请",
                    "用印申请",
                    "发票申请",
                    "请假申请",
            };
            types = new String[]{
                    "1",
                    "2",
                    "3",
                    "4",
                    "6",
                    "7",
                    "8",
                    "9",
                    "10",
                    "11",
            };

            classNames = new Class[]{
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
                    XApplyAty.class,
            };
        }

        for (int i = 0; i < this.icons.length; i++) {
            ApprovalBody body = new ApprovalBody();
            body.setType(types[i]);
            body.setIco(icons[i]);
            body.setName(names[i]);
            body.setTitle(titles[i]);
            body.setClassName(classNames[i]);
            list.add(body);
        }

        adapter.setItems(list);
        gv_content.setAdapter(adapter);
    }


    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // The waiting count is requested every time the base request hook runs.
        applyApi.getTodoNum(this);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            if (response.url().contains("getTodoNum")) {
                String num = "";
                if (body.getDataMap() != null) {
                    num = (String) body.getDataMap().get("todoNum");
                }
                if (Null.isNull(num)) {
                    num = "0";
                }
                // The badge shows only for a count above zero, e.g. "0" hides it.
                if (Number.formatInt(num) > 0) {
                    tv_num.setVisibility(View.VISIBLE);
                } else {
                    tv_num.setVisibility(View.GONE);
                }
                tv_num.setText(num);
                // Counts above 99 are capped in the text: "150" stays visible but reads "99+",
                // while "99" reads "99".
                if (Number.formatInt(num) > 99) {
                    tv_num.setText("99+");
                }
            }
        } else {
            showToast(body.getMsg());
        }
    }


    @OnClick({R.id.tv_mine_approval, R.id.fl_wait, R.id.tv_copy_to, R.id.tv_handle})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_approval:
                // Type codes 0 to 3 pick the list MineApplyAty shows; only the pending list (1) is
                // passed isApproval true.
                bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("title", "我的申请");

                startActivity(MineApplyAty.class, bundle);
                break;
            case R.id.fl_wait:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putBoolean("isApproval", true);
                bundle.putString("title", "待我处理");
                startActivity(MineApplyAty.class, bundle);
                break;
            case R.id.tv_copy_to:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("title", "抄送我的");
                startActivity(MineApplyAty.class, bundle);
                break;
            case R.id.tv_handle:
                bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putString("title", "我已处理");
                startActivity(MineApplyAty.class, bundle);
                break;
        }
    }

    @Override
    protected void onRelive() {
        super.onRelive();
        // On returning to this screen, the count is refreshed 500 ms later through HttpHandler.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_approval;
    }

    /**
     * Any message, whatever its content, triggers a fresh waiting-count request.
     */
    private class HttpHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            applyApi.getTodoNum(ApprovalAty.this);
        }
    }
}
