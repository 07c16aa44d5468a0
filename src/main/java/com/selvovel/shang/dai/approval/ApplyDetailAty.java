/*
 * Shows one application's details and, when opened for approval, lets the user agree or disagree
 * with it. onPrepare reads the process instance id, the approval flag and the apply type from the
 * intent. It also sets up the three adapters and hands them, with the header views, to an
 * ApplyDetailPrc processor that fills the screen. onSwipeRefresh requests the detail, and
 * onHttpSucceed parses it, resets the type from the server's apply type and lets the processor
 * fill the views. The agree and disagree buttons check the effect date and opinion, confirm in a
 * dialog, then post commitApprove, and a successful commit closes the screen.
 */
package com.selvovel.shang.dai.approval;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.Null;
import com.android.view.MeasureGridView;
import com.android.view.MeasureListView;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ApprovePeopleAdapter;
import com.selvovel.shang.dai.adpater.CopyPeopleAdapter;
import com.selvovel.shang.dai.adpater.LabelValueAdapter;
import com.selvovel.shang.dai.api.ApplyApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.ApplyDetailBody;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.listener.OnDialogApproveListener;
import com.selvovel.shang.dai.processor.ApplyDetailPrc;
import com.selvovel.shang.dai.utils.ApplyType;
import com.selvovel.shang.dai.utils.XSDDialog;

//申请详情
public class ApplyDetailAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener {
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.iv_status)
    private ImageView iv_status;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_apply_sn)
    private TextView tv_apply_sn;
    @ViewInject(R.id.fl_content)
    private FrameLayout fl_content;
    @ViewInject(R.id.mlv_who)
    private MeasureListView mlv_who;
    @ViewInject(R.id.mlv_info)
    private MeasureListView mlv_info;
    @ViewInject(R.id.mgv_copy)
    private MeasureGridView mgv_copy;
    @ViewInject(R.id.tv_approval_date)
    private TextView tv_approval_date;
    @ViewInject(R.id.ll_approval)
    private LinearLayout ll_approval;
    @ViewInject(R.id.ll_effect_date)
    private LinearLayout ll_effect_date;
    @ViewInject(R.id.et_approval_opinions)
    private EditText et_approval_opinions;
    @ViewInject(R.id.ll_bottom_buttons)
    private LinearLayout ll_bottom_buttons;
    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    @ViewInject(R.id.sv)
    private ScrollView sv;
    @ViewInject(R.id.v_top_line)
    private View v_top_line;

    /**
     * Receives the header views and adapters in onPrepare; its type is set again once the detail
     * response arrives.
     */
    private ApplyDetailPrc processor;
    private String procInsId;
    private boolean isApproval;
    private ApplyApi applyApi;
    private String type;
    /**
     * Stays null until the detail response is parsed; both decision buttons return early while it
     * is null, so no decision can be sent before the detail loads.
     */
    private ApplyDetailBody detailBody;
    /**
     * Kept as fields at tap time so the dialog callback, which runs later on confirmation, sends
     * the values that passed the checks.
     */
    private String effectDate, approveMsg;
    private LabelValueAdapter labelValueAdapter;
    private ApprovePeopleAdapter approvePeopleAdapter;
    private CopyPeopleAdapter copyPeopleAdapter;
    /**
     * Its only message scrolls the page back to the top after the detail content has been
     * inserted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sv.smoothScrollTo(0, 0);
        }
    };

    @Override
    protected void onPrepare() {
        super.onPrepare();

        applyApi = new ApplyApi();

        procInsId = getIntent().getStringExtra("procInsId");

        // Defaults to false, so without the extra the screen is read-only: the top line, the
        // opinion section and the buttons stay hidden.
        isApproval = getIntent().getBooleanExtra("isApproval", false);
        v_top_line.setVisibility(isApproval ? View.VISIBLE : View.GONE);

        setNavigationTitle(isApproval ? "审批" : "申请详情");

        //申请类型
        type = Null.value(getIntent().getStringExtra("applyType"));

        // First decided from the intent's type; recomputed in onHttpSucceed once the server's type
        // is known.
        ll_effect_date.setVisibility(effectiveDateVisibility() ? View.VISIBLE : View.GONE);

        labelValueAdapter = new LabelValueAdapter(this);
        mlv_info.setAdapter(labelValueAdapter);

        //审批人
        approvePeopleAdapter = new ApprovePeopleAdapter(this);
        approvePeopleAdapter.setType(2);
        mlv_who.setAdapter(approvePeopleAdapter);

        //抄送人
        copyPeopleAdapter = new CopyPeopleAdapter(this);
        copyPeopleAdapter.setType(1);
        mgv_copy.setAdapter(copyPeopleAdapter);

        ll_approval.setVisibility(isApproval ? View.VISIBLE : View.GONE);
        ll_bottom_buttons.setVisibility(isApproval ? View.VISIBLE : View.GONE);

        // The processor must be fully configured here, because onHttpSucceed only fills the views
        // when it is non-null.
        processor = new ApplyDetailPrc(this);
        processor.setType(type);
        processor.setIvHead(iv_head);
        processor.setTvName(tv_name);
        processor.setTvApplySn(tv_apply_sn);
        processor.setIvStatus(iv_status);
        processor.setApproval(isApproval);
        processor.setApplyContainer(fl_content);
        processor.setLabelValueAdapter(labelValueAdapter);
        processor.setApprovePeopleAdapter(approvePeopleAdapter);
        processor.setCopyPeopleAdapter(copyPeopleAdapter);

        // Pulling down calls onSwipeRefresh, which issues the detail request.
        srl.setOnSwipeRefreshListener(this);
    }

    /**
     * Only toggles the label-value list's visibility; the adapter's content is left as it is.
     */
    public void setStaffInfoVisibility(int visibility) {
        mlv_info.setVisibility(visibility);
    }

    @OnClick({R.id.btn_save, R.id.btn_cancel, R.id.tv_approval_date})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_approval_date:
                // The picked date is only written into the text view; both decision buttons read
                // it back from there, so the displayed text is what gets sent.
                new DateSelector.Builder(this).type(1).listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        tv_approval_date.setText(date);
                    }
                }).build();
                break;
            case R.id.btn_save: //同意
                if (detailBody == null) {
                    return;
                }
                // Dialog title is the part of the name before the first "-" when the name is
                // longer than four characters, e.g. "abcde-fg" gives "abcde"; a name of four
                // characters or fewer leaves the title empty.
                String applyTitle = tv_name.getText().toString();
                String title = "";
                if (applyTitle.length() > 4) {
                    title = applyTitle.split("-")[0];
                }
                effectDate = tv_approval_date.getText().toString();
                // The date is required only when the effect date row applies to this type;
                // otherwise an empty string is sent.
                if (TextUtils.isEmpty(effectDate) && effectiveDateVisibility()) {
                    showToast("请选择生效时间");
                    return;
                }
                approveMsg = et_approval_opinions.getText().toString();
                // An agreeing opinion is optional but limited to 200 characters; 201 characters
                // stops here with a toast.
                if (approveMsg.length() > 200) {
                    showToast("请最多输入200字的审批意见");
                    return;
                }
                // Nothing is sent until the user confirms; the listener then posts the procInsId
                // taken from the loaded detail, not from the intent, with "true".
                XSDDialog.with(this).approve("你确定同意 " + detailBody.getStaffName() + " 的" + title + "吗？", null, new OnDialogApproveListener() {
                    @Override
                    public void onDialogApprove(int id) {
                        applyApi.commitApprove(detailBody.getProcInsId(), effectDate, approveMsg, "true", ApplyDetailAty.this);
                    }
                });
                break;
            case R.id.btn_cancel: //不同意
                if (detailBody == null) {
                    return;
                }
                String applyTitle2 = tv_name.getText().toString();
                String title2 = "";
                if (applyTitle2.length() > 4) {
                    title2 = applyTitle2.split("-")[0];
                }
                effectDate = tv_approval_date.getText().toString();
                if (TextUtils.isEmpty(effectDate) && effectiveDateVisibility()) {
                    showToast("请选择生效时间");
                    return;
                }
                approveMsg = et_approval_opinions.getText().toString();
                // Unlike agreeing, disagreeing needs a non-empty opinion, checked before the
                // length limit.
                if (TextUtils.isEmpty(approveMsg)) {
                    showToast("请输入审批意见");
                    return;
                }
                if (approveMsg.length() > 200) {
                    showToast("请最多输入200字的审批意见");
                    return;
                }
                // The dialog's second line warns that disagreeing ends the application outright;
                // the decision is posted as "false".
                XSDDialog.with(this).approve("你确定不同意 " + detailBody.getStaffName() + " 的" + title2 + "吗？", "注：不同意后，该申请将直接结束", new OnDialogApproveListener() {
                    @Override
                    public void onDialogApprove(int id) {
                        applyApi.commitApprove(detailBody.getProcInsId(), effectDate, approveMsg, "false", ApplyDetailAty.this);
                    }
                });
                break;
        }
    }


    @Override
    public void onSwipeRefresh() {
        // Uses the procInsId from the intent.
        applyApi.applyApproveDetail(procInsId, this);
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // Shows the refresh indicator while a request runs; both onHttpSucceed and onHttpFailure
        // clear it.
        srl.setRefreshing(true);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        // Every response is first parsed into a generic Body; code "0" means success, and any
        // other code just shows the server's message.
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            // Both the detail and the commit responses arrive here, so the URL substring picks the
            // branch.
            if (response.url().contains("applyApproveDetail")) {
                detailBody = JsonParser.parseJSONObject(ApplyDetailBody.class, body.getData());

                if (processor != null) {
                    // Prefills the effect date the server already holds, passed through Null.value
                    // before display.
                    if (tv_approval_date != null) {//生效时间
                        tv_approval_date.setText(Null.value(detailBody.getEffectDate()));
                    }

                    approvePeopleAdapter.setTitle(detailBody.getTitle());
                    Log.i("RRL", "->" + getClass().getSimpleName() + " onHttpSucceed" + " applyType=" + detailBody.getApplyType());
                    // The server's applyType, mapped by ApplyType.constantType, replaces the
                    // intent's type, so the processor and the effect-date rule follow the server.
                    processor.setType(ApplyType.constantType(detailBody.getApplyType()));

                    type = ApplyType.constantType(detailBody.getApplyType());
                    ll_effect_date.setVisibility(effectiveDateVisibility() ? View.VISIBLE : View.GONE);

                    processor.onHttpDetail(detailBody);

                    // The scroll to the top runs 50 ms later, after this callback returns and the
                    // processor's new content is in place.
                    handler.sendEmptyMessageDelayed(0, 50);
                }

            }

            // A successful commit shows the server's message and closes the screen.
            if (response.url().contains("commitApprove")) {
                showToast(body.getMsg());
                finish();
            }
        } else {
            showToast(body.getMsg());
        }

        // After every response the indicator stops and pull-to-refresh is turned off, so pulling
        // again does not reload the detail.
        srl.setRefreshing(false);
        srl.setRefreshEnable(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // Same on failure, so the screen offers no pull-to-retry.
        srl.setRefreshing(false);
        srl.setRefreshEnable(false);
    }


    /**
     * True only for type codes "1" to "6" as labelled; for any other code, e.g. "7", the effect
     * date row is hidden and no date is required.
     */
    public boolean effectiveDateVisibility() {
        return type.equals("1") || //转正
                type.equals("2") || //离职
                type.equals("3") || //转岗
                type.equals("4") || //转项目
                type.equals("6") || //晋升
                type.equals("5");   //调薪
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed scroll so it cannot touch the views after destruction, then
        // releases the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_apply_detail;
    }

}
