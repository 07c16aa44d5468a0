/*
 * Collects a contract termination date, an optional reason, an arrears choice and, when arrears
 * apply, an amount, then submits them for one customer and room. Launch extras set the customer,
 * the room and the mode: type 2 calls contractTermination, and type 7 calls rentPayContractEnd.
 * The date and the arrears choice come from picker dialogs that store their results in fields, and
 * the save button checks these fields before sending. A success code shows the server message and
 * closes the screen; cancel and back first ask for confirmation.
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
import com.android.app.dialog.ItemSelector;
import com.android.app.dialog.OnItemSelectListener;
import com.android.app.mode.LoadingMode;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.CRMApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.processor.Dictionary;
import com.selvovel.shang.dai.utils.XSDDialog;

/**
 * 合同终止
 */
public class ContractTerminationAty extends BaseAty {

    @ViewInject(R.id.tv_expiry_date)
    private TextView tv_expiry_date;
    @ViewInject(R.id.et_expiry_reason)
    private EditText et_expiry_reason;
    @ViewInject(R.id.tv_is_owe)
    private TextView tv_is_owe;
    @ViewInject(R.id.ll_owe_money)
    private LinearLayout ll_owe_money;
    @ViewInject(R.id.et_owe_money)
    private EditText et_owe_money;

    private int type;
    /**
     * Termination date text from the date picker; it stays null until a date is chosen, which
     * blocks saving.
     */
    private String contractTermination;
    private String terminationCase = "";
    /**
     * Index of the chosen arrears option as a string; "1" requires an amount.
     */
    private String isArrears;
    /**
     * Read from the amount field on every save and sent whatever the arrears choice; it is
     * required only when isArrears is "1".
     */
    private String arrearsNum;
    private CRMApi crmApi;
    private String customerNo;
    private String roomNo;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("合同终止");
        // Mode defaults to 2, the customer-contract endpoint, when the extra is absent.
        type = getIntent().getIntExtra("type", 2);
        crmApi = new CRMApi();
        customerNo = getIntent().getStringExtra("customerNo");
        roomNo = getIntent().getStringExtra("roomNo");
        // The amount row starts hidden until the arrears picker selects index 1.
        ll_owe_money.setVisibility(View.GONE);
    }

    /**
     * The navigation icon and the cancel button behave the same way, both asking before the screen
     * closes.
     */
    @Override
    public void onNavigationImageClick(ImageView view) {
        XSDDialog.with(this).showConfirmFinish(this);
    }

    @OnClick({
            R.id.btn_cancel,
            R.id.btn_save,
            R.id.tv_expiry_date,
            R.id.tv_is_owe
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                XSDDialog.with(this).showConfirmFinish(this);
                break;
            case R.id.btn_save:
                // Checks run in order (date, arrears choice, then amount), and the first failure
                // shows a message and stops the save.
                if (TextUtils.isEmpty(contractTermination)) {
                    showToast("请选择终止日期");
                    return;
                }
                // The reason is optional; an empty string is sent when nothing is typed.
                terminationCase = et_expiry_reason.getText().toString();

                if (TextUtils.isEmpty(isArrears)) {
                    showToast("请选择是否欠缴");
                    return;
                }
                arrearsNum = et_owe_money.getText().toString();
                // For example, if index 1 is picked and the amount is blank, saving stops; if
                // index 0 is picked, a blank amount is allowed.
                if (isArrears.equals("1")&&TextUtils.isEmpty(arrearsNum)) {
                    showToast("请输入欠缴金额");
                    return;
                }
                showLoadingDialog(LoadingMode.DIALOG);
                // The same values go to both endpoints, and only the mode decides which one is
                // called.
                if (type == 2) {
                    crmApi.contractTermination(customerNo,
                            roomNo,
                            contractTermination,
                            terminationCase,
                            isArrears,
                            arrearsNum,this);//合同终止
                }
                if (type == 7) {
                    crmApi.rentPayContractEnd(customerNo,
                            roomNo,
                            contractTermination,
                            terminationCase,
                            isArrears,
                            arrearsNum,this);//合同终止(租金)
                }

                break;
            case R.id.tv_expiry_date:
                // Picker type 1; the chosen text is shown and stored as the date that gets sent.
                new DateSelector.Builder(this)
                        .type(1)
                        .listener(new OnDateSelectListener() {
                            @Override
                            public void onDateSelected(String text) {
                                tv_expiry_date.setText(text);
                                contractTermination = text;
                            }
                        })
                        .build();
                break;
            case R.id.tv_is_owe:
                new ItemSelector.Builder(this)
                        .items(Dictionary.valueArray(14))
                        .listener(new OnItemSelectListener() {
                            @Override
                            public void onItemSelect(String text, int position) {
                                tv_is_owe.setText(text);
                                // The stored value is the list position, not the label; for
                                // example, the second item gives "1".
                                isArrears = position+"";
                                // Shows the amount row only for position 1, matching the rule that
                                // requires an amount.
                                ll_owe_money.setVisibility(position==1?View.VISIBLE:View.GONE);
                            }
                        }).build();
                break;
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body b = JsonParser.parseJSONObject(Body.class, response.body());
        if (b.getCode().equals("0")) {
            // Closes the screen only for the two termination endpoints; other URLs with a success
            // code are ignored.
            if (response.url().contains("contractTermination")||response.url().contains("rentPayContractEnd")) { //合同终止
                showToast(b.getMsg());
                //返回
                finish();
            }
        } else {
            showToast(b.getMsg());
        }
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_contract_termenation;
    }

}
