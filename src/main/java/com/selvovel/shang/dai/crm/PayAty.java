/*
 * Collects a rent amount and dates, then submits a payment through CRMApi; the intent's "type"
 * extra chooses between two forms. Type 8, also used when the extra is absent, is rent collection:
 * one deadline date, picked through the pay-date row, is sent with the customer and room numbers
 * to rentPayment. Type 7 takes a pay date and an end date, checks their order, and sends them with
 * the room number to rentPay. On success, either endpoint's message is shown and the screen
 * closes.
 */
package com.selvovel.shang.dai.crm;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.DateUtils;
import com.android.utils.Decimal;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.utils.XSDDialog;

/**
 * 支付选项
 */
public class PayAty extends BaseAty {

    private CRMApi crmApi;

    @ViewInject(R.id.tv_pay_label)
    private TextView tv_pay_label;
    @ViewInject(R.id.tv_end_label)
    private TextView tv_end_label;

    @ViewInject(R.id.tv_pay_date)
    private TextView tv_pay_date;
    @ViewInject(R.id.tv_end)
    private TextView tv_end;
    @ViewInject(R.id.ll_pay)
    private LinearLayout ll_pay;
    @ViewInject(R.id.ll_end)
    private LinearLayout ll_end;
    @ViewInject(R.id.et_price)
    private EditText et_price;

    /* 租金 */
    private String rent = "";
    /* 收租截止日期 */
    private String leaseCollectionDeadline = "";
    /**
     * Read from the intent in onPrepare. customerNo is sent only with the type 8 request; roomNo
     * is sent with both.
     */
    private String customerNo;
    private String roomNo;

    /* 支付类型 */
    private int type;
    /* 租金支付日期 */
    private String rentDate = "";
    /* 截止日期 */
    private String rentEnd = "";

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("支付");
        crmApi = new CRMApi();

        Decimal.format(et_price, 2, 10);

        // Defaults to 8 when no type extra is given. For values other than 7 and 8, save reads the
        // price and then does nothing else.
        type = this.getIntent().getIntExtra("type", 8);
        customerNo = this.getIntent().getStringExtra("customerNo");
        roomNo = this.getIntent().getStringExtra("roomNo");

        // For type 8 the pay-date row is relabelled as the collection deadline and the end-date
        // row is hidden, since that form needs only one date.
        if (type == 8) {
            setNavigationTitle("租金缴纳");
            tv_pay_label.setText("收租截止日期");
            tv_pay_date.setHint("请选择收租截止日期");
            ll_end.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_pay;
    }

    @Override
    public void onNavigationImageClick(ImageView v) {
        // The navigation icon asks for confirmation before closing, using the same dialog as the
        // cancel button.
        XSDDialog.with(this).showConfirmFinish(this);
    }

    @OnClick({R.id.tv_pay_date, // 支付日期
            R.id.tv_end, // 截止日期
            R.id.tv_end,
            R.id.btn_cancel, // 取消按钮
            R.id.btn_save // 保存按钮
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // 取消.
                XSDDialog.with(PayAty.this).showConfirmFinish(PayAty.this);
                break;

            case R.id.btn_save:
                // 保存
                rent = et_price.getText().toString();
                if (type == 8) {
                    if (TextUtils.isEmpty(rent)) {
                        showToast("请输入租金");
                        return;
                    }

                    // leaseCollectionDeadline is filled only by the pay-date picker, and only when
                    // type is 8.
                    if (TextUtils.isEmpty(leaseCollectionDeadline)) {
                        showToast("请选择收租截止日期");
                        return;
                    }
                    showLoadingDialog(LoadingMode.DIALOG);
                    crmApi.rentPayment(customerNo, roomNo, rent, leaseCollectionDeadline, this);
                }
                if (type == 7) {
                    if (TextUtils.isEmpty(rent)) {
                        showToast("请输入租金");
                        return;
                    }
                    if (TextUtils.isEmpty(rentDate)) {
                        showToast("请选择租金支付日期");
                        return;
                    }
                    if (TextUtils.isEmpty(rentEnd)) {
                        showToast("请选择截止日期");
                        return;
                    }
                    // A negative difference between the two yyyy-MM-dd dates means the end date
                    // comes before the pay date, so the request is refused. Equal dates give zero
                    // and pass.
                    if (DateUtils.timeDiff(rentDate, rentEnd, "yyyy-MM-dd") < 0) {
                        showToast("使用截止日期不能小于租金支付日期");
                        return;
                    }

                    showLoadingDialog(LoadingMode.DIALOG);
                    // Unlike rentPayment, this call carries no customer number, only the room,
                    // amount and both dates.
                    crmApi.rentPay(roomNo, rent, rentDate, rentEnd, this);
                }
                break;

            case R.id.tv_pay_date:
                // 支付日期
                DateSelector.Builder builder = new DateSelector.Builder(PayAty.this);
                // The chosen string is shown in the row and stored in rentDate for type 7 or in
                // leaseCollectionDeadline for type 8. Those are the fields the save checks then
                // read.
                builder.type(1).listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String time) {
                        tv_pay_date.setText(time);
                        if (type == 7) {
                            rentDate = time;
                        }
                        if (type == 8) {
                            leaseCollectionDeadline = time;
                        }
                    }
                }).build();
                break;

            case R.id.tv_end:
                // 截止日期
                DateSelector.Builder end_builder = new DateSelector.Builder(PayAty.this);
                end_builder.type(1).listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String time) {
                        // Only type 7 keeps the end date. For type 8 the end row is hidden in
                        // onPrepare, so this picker cannot be opened there.
                        tv_end.setText(time);
                        if (type == 7) {
                            rentEnd = time;
                        }
                    }
                }).build();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // Each URL check matches one of the two submit endpoints. A non-"0" code shows the server
        // message and keeps the form open, with its entered values, for another try.
        if (body.getCode().equals("0")) {

            // 租金缴纳
            if (response.url().contains("/app/workbench/CRM/rentPayment")) {
                showToast(body.getMsg());
                finish();
            }

            // 项目-支付
            if (response.url().contains("/app/workbench/project/rentPay")) {
                showToast(body.getMsg());
                finish();
            }

        } else {
            showToast(body.getMsg());
        }
    }
}
