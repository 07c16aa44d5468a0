/*
 * Binds CRM customer rows to the item_crm layout. Each row shows the customer name, a nested list
 * of label/value pairs, a coloured status bar with status text, and a bar of six action buttons.
 * The hosting screen first supplies page context through the setters: role, type, project,
 * building and room identifiers, partner details and isHandle. These values then steer everything
 * else. showStatus picks the status look and the button labels and visibility from one of two
 * processors, chosen by type. A button tap is routed by its visible label to a follow-up screen,
 * and a row tap opens a detail screen chosen by type, with both passing row data and page context
 * in a Bundle.
 */
package com.selvovel.shang.dai.adpater;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.dialog.AlertDialog;
import com.android.app.page.BaseActivity;
import com.android.view.MeasureListView;
import com.android.view.ShapeButton;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.body.CrmBody;
import com.selvovel.shang.dai.body.HouseResChildBody;
import com.selvovel.shang.dai.crm.AddEditCustomerAty;
import com.selvovel.shang.dai.crm.ContractTerminationAty;
import com.selvovel.shang.dai.crm.CustomerDetailAty;
import com.selvovel.shang.dai.crm.DealCustomerAty;
import com.selvovel.shang.dai.crm.DealCustomerDetailAty;
import com.selvovel.shang.dai.crm.FollowAty;
import com.selvovel.shang.dai.crm.PayAty;
import com.selvovel.shang.dai.crm.SignAty;
import com.selvovel.shang.dai.crm.SmallDepositAty;
import com.selvovel.shang.dai.crm.SubscribeAty;
import com.selvovel.shang.dai.processor.CustomerRentPayStatusPcr;
import com.selvovel.shang.dai.processor.CustomerStatusPcr;

public class CRMAdapter extends Adapter<CrmBody, CRMAdapter.ViewHolder> {

    /**
     * Page context held for the whole list rather than per row. Setting it after rows are bound
     * only affects later binds and later taps, because showStatus and the click handlers read
     * these fields when they run.
     */
    private String roomNo;
    private String tungNo;
    private String projectNo;
    private String role;
    /**
     * Selects the status processor in showStatus (7 uses the rent-payment one) and the detail
     * screen in onItemViewClick (2, 5, 6, 7).
     */
    private int type;
    private HouseResChildBody houseResChildBody;
    private String roomNumber;
    private String partnerNo;
    private String partnerName;
    /**
     * Compared as the string "false" in showStatus, so it must be set whenever role is "1".
     */
    private String isHandle;

    /**
     * Time in milliseconds of the last row tap that got through onItemViewClick; zero lets the
     * very first tap pass.
     */
    private long clickTime = 0;

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setTungNo(String tungNo) {
        this.tungNo = tungNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setHouseResChildBody(HouseResChildBody houseResChildBody) {
        this.houseResChildBody = houseResChildBody;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setIsHandle(String isHandle) {
        this.isHandle = isHandle;
    }

    /**
     * showStatus reaches the buttons by walking ll_button's children rather than through btn_1 to
     * btn_6. Every child of ll_button must therefore be a ShapeButton, or the cast fails.
     */
    public class ViewHolder extends Adapter.ViewHolder {
        @ViewInject(R.id.v_left_line)
        private View v_left_line;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_status)
        private TextView tv_status;
        @ViewInject(R.id.mlv_content)
        private MeasureListView mlv_content;
        @ViewInject(R.id.ll_button)
        private LinearLayout ll_button;
        @ViewInject(R.id.btn_1)
        private ShapeButton btn_1;
        @ViewInject(R.id.btn_2)
        private ShapeButton btn_2;
        @ViewInject(R.id.btn_3)
        private ShapeButton btn_3;
        @ViewInject(R.id.btn_4)
        private ShapeButton btn_4;
        @ViewInject(R.id.btn_5)
        private ShapeButton btn_5;
        @ViewInject(R.id.btn_6)
        private ShapeButton btn_6;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public CRMAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View root, ViewGroup parent, int type) {
        return new ViewHolder(createView(R.layout.item_crm, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.tv_name.setText(getItem(position).getCustomerName());
        // A fresh LabelValueAdapter is built on every bind, so a recycled holder never keeps the
        // previous row's label/value pairs.
        final LabelValueAdapter adapter = new LabelValueAdapter(getActivity());
        adapter.setItems(getItem(position).getLabelValueBodyList());
        holder.mlv_content.setAdapter(adapter);

        showStatus(holder, getItem(position).getStatus());

        // Listeners capture position and call getItem only when tapped, so they act on whatever
        // item sits at that position at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemViewClick(getItem(position).getStatus(), position);
            }
        });

        // The inner list would otherwise consume taps on its rows. Forwarding them here gives the
        // same result as tapping anywhere else on the row; the inner pos is ignored.
        holder.mlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                onItemViewClick(getItem(position).getStatus(), position);
            }
        });

        // All six buttons get the same kind of listener. What a tap does is decided by the
        // button's label, which showStatus sets from the row status.
        setOnButtonClickListener(holder.btn_1, position);
        setOnButtonClickListener(holder.btn_2, position);
        setOnButtonClickListener(holder.btn_3, position);
        setOnButtonClickListener(holder.btn_4, position);
        setOnButtonClickListener(holder.btn_5, position);
        setOnButtonClickListener(holder.btn_6, position);
    }

    /**
     * Styles the status bar, status text and buttons for one status, then decides whether the
     * whole button bar is shown. The two branches differ only in the processor class they query.
     */
    private void showStatus(ViewHolder holder, String status) {
        Log.i("RRL", "->showStatus type = " + type);
        // Publishes this adapter's role to the shared static XSD.userType on every bind.
        XSD.userType = role;
        int visibleCount = 0;

        if (type == 7) {
            holder.v_left_line.setBackground(CustomerRentPayStatusPcr.drawable(status));
            holder.tv_status.setText(CustomerRentPayStatusPcr.value(status));
            holder.tv_status.setTextColor(CustomerRentPayStatusPcr.color(status));
            final String[] text = CustomerRentPayStatusPcr.buttonText(status);
            final int[] visible = CustomerRentPayStatusPcr.buttonVisible(status);
            final int childCount = holder.ll_button.getChildCount();
            // The loop indexes text and visible with the child index. Both arrays from the
            // processor need at least as many entries as ll_button has children.
            for (int i = 0; i < childCount; i++) {
                ShapeButton button = (ShapeButton) holder.ll_button.getChildAt(i);
                button.setText(text[i]);
                button.setVisibility(visible[i]);
                // Counts shown buttons; for example, visibility flags of VISIBLE, GONE, VISIBLE,
                // GONE, GONE, GONE give 2, so the bar stays visible.
                if (visible[i] == View.VISIBLE) visibleCount++;
            }
        } else {
            holder.v_left_line.setBackground(CustomerStatusPcr.drawable(status));
            holder.tv_status.setText(CustomerStatusPcr.value(status));
            holder.tv_status.setTextColor(CustomerStatusPcr.color(status));
            final String[] text = CustomerStatusPcr.buttonText(status);
            final int[] visible = CustomerStatusPcr.buttonVisible(status);
            final int childCount = holder.ll_button.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ShapeButton button = (ShapeButton) holder.ll_button.getChildAt(i);
                button.setText(text[i]);
                button.setVisibility(visible[i]);
                if (visible[i] == View.VISIBLE) visibleCount++;
            }
        }

        // Hide the button bar when no button is shown
        holder.ll_button.setVisibility(visibleCount == 0 ? View.GONE : View.VISIBLE);

        // These role checks run after the count and override it. For role "1" the bar follows
        // isHandle alone: "false" hides it even with buttons shown, and any other value shows it.
        // role must be non-null here because equals is called on it.
        if (role.equals("1")) {
            holder.ll_button.setVisibility(isHandle.equals("false") ? View.GONE : View.VISIBLE);
        }

        // Checked last so it wins over every earlier decision: roles "0" and "4" never see the
        // button bar.
        if (role.equals("0") || role.equals("4")) {
            holder.ll_button.setVisibility(View.GONE);
        }

    }

    /**
     * Attaches the handler that turns a button's current label into an action. It builds one
     * Bundle of page context and row fields, then adds action-specific keys.
     */
    public void setOnButtonClickListener(final ShapeButton button, final int position) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is read at tap time, so it reflects the latest showStatus call for
                // this holder.
                final String text = button.getText().toString();
                final Bundle bundle = new Bundle();
                bundle.putString("role", role);
                bundle.putInt("type", type);
                bundle.putString("tungNo", tungNo);
                bundle.putString("roomNo", roomNo);
                bundle.putString("roomNumber", roomNumber);
                bundle.putString("partnerNo", partnerNo);
                bundle.putString("partnerName", partnerName);
                bundle.putString("isHandle", isHandle);
                bundle.putString("customerNo", getItem(position).getCustomerNo());
                bundle.putString("customerName", getItem(position).getCustomerName());
                bundle.putString("projectNo", projectNo);
                bundle.putString("projectName", getItem(position).getProjectName());
                bundle.putString("status", getItem(position).getStatus());
                bundle.putString("phone", getItem(position).getPhone());
                bundle.putString("position", getItem(position).getPosition());
                bundle.putString("comeWays", getItem(position).getComeWays());
                bundle.putString("smallOrderPrice", getItem(position).getSmallOrderPrice());
                bundle.putString("hpNo", getItem(position).getHpNo());
                // The checks are separate ifs, but each compares against a different label, so at
                // most one runs. A label matching none of them does nothing.
                if (text.equals("编辑")) {
                    bundle.putBoolean("edit", true);
                    bundle.putSerializable("houseResChildBody", houseResChildBody);
                    startActivity(AddEditCustomerAty.class, bundle);
                }
                if (text.equals("跟进")) {
                    startActivity(FollowAty.class, bundle);
                }
                if (text.equals("电话")) {

                    // Number chosen by fallback: phone, then ownerPhone, then customerPhone, each
                    // used only when the previous one is null or empty.
                    String phone = getItem(position).getPhone();
                    if (TextUtils.isEmpty(phone)) {
                        phone = getItem(position).getOwnerPhone();
                    }
                    if (TextUtils.isEmpty(phone)) {
                        phone = getItem(position).getCustomerPhone();
                    }
                    final String dialPhone = phone;

                    // Asks for confirmation before dialling; cancel only dismisses the dialog.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.msg("拨打" + phone + "号码?");
                    builder.cancel("取消");
                    builder.confirm("确定");
                    builder.translucent(true);
                    builder.listener(new AlertDialog.OnAlertDialogListener() {
                        @Override
                        public void onAlertDialogCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onAlertDialogConfirm(Dialog dialog) {
                            dialog.dismiss();
                            Uri mUri = Uri.parse("tel:" + dialPhone);
                            Intent mIntent = new Intent(Intent.ACTION_CALL, mUri);
                            // ACTION_CALL needs the CALL_PHONE permission and throws
                            // SecurityException without it. In that case ACTION_DIAL opens the
                            // dialer with the number filled in, leaving the call to the user.
                            try {
                                getContext().startActivity(mIntent);
                            } catch (SecurityException e) {
                                getContext().startActivity(new Intent(Intent.ACTION_DIAL, mUri));
                            }
                        }
                    });
                    builder.build();
                }
                if (text.equals("成交")) {
                    bundle.putSerializable("houseResChildBody", houseResChildBody);
                    startActivity(DealCustomerAty.class, bundle);
                }
                // Replaces the type put earlier, since putInt overwrites an existing key; PayAty
                // receives 8 here and 7 for the other payment label.
                if (text.equals("租金缴纳")) {
                    bundle.putInt("type", 8);
                    startActivity(PayAty.class, bundle);
                }
                if (text.equals("支付")) {
                    bundle.putInt("type", 7);
                    startActivity(PayAty.class, bundle);
                }
                if (text.equals("合同终止")) {
                    startActivity(ContractTerminationAty.class, bundle);
                }
                if (text.equals("小订")) {
                    // With no room on the item, the price and property keys are simply absent from
                    // the bundle, and the target screen must handle that.
                    if (getItem(position).getRoom() != null) {
                        bundle.putString("sellingPrice", getItem(position).getRoom().getSellingPrice()); // 出售单价
                        bundle.putString("lowPriceUnit", getItem(position).getRoom().getLowPriceUnit()); // 底价单价
                        bundle.putString("contractUnit", getItem(position).getRoom().getContractUnit()); // 合同单价
                        bundle.putString("propertyType", getItem(position).getRoom().getType()); // 户型
                    }
                    bundle.putString("smallOrderPrice", getItem(position).getSmallOrderPrice());
                    startActivity(SmallDepositAty.class, bundle);
                }
                if (text.equals("认购")) {
                    if (getItem(position).getRoom() != null) {
                        bundle.putString("sellingPrice", getItem(position).getRoom().getSellingPrice()); // 出售单价
                        bundle.putString("lowPriceUnit", getItem(position).getRoom().getLowPriceUnit()); // 底价单价
                        bundle.putString("contractUnit", getItem(position).getRoom().getContractUnit()); // 合同单价
                        bundle.putString("propertyType", getItem(position).getRoom().getType()); // 户型
                    }
                    bundle.putString("smallOrderPrice", getItem(position).getSmallOrderPrice());
                    startActivity(SubscribeAty.class, bundle);
                }
                if (text.equals("签约")) {
                    if (getItem(position).getRoom() != null) {
                        bundle.putString("sellingPrice", getItem(position).getRoom().getSellingPrice()); // 出售单价
                        bundle.putString("lowPriceUnit", getItem(position).getRoom().getLowPriceUnit()); // 底价单价
                        bundle.putString("contractUnit", getItem(position).getRoom().getContractUnit()); // 合同单价
                        bundle.putString("propertyType", getItem(position).getRoom().getType()); // 户型
                    }
                    bundle.putString("smallOrderPrice", getItem(position).getSmallOrderPrice());
                    startActivity(SignAty.class, bundle);
                }
            }
        });
    }

    /**
     * Opens the detail screen for a tapped row. Taps less than 1000 ms after the last accepted one
     * are dropped.
     */
    public void onItemViewClick(String status, int position) {
        // Debounce example: an accepted tap at 5000 ms sets clickTime. A tap at 5600 ms gives 600
        // < 1000 and returns; one at 6200 ms gives 1200 and passes.
        if ((System.currentTimeMillis() - clickTime) < 1000) {
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("tungNo", tungNo);
        bundle.putString("roomNo", roomNo);
        bundle.putString("projectNo", projectNo);
        bundle.putString("customerNo", getItem(position).getCustomerNo());
        bundle.putString("projectName", getItem(position).getProjectName());
        bundle.putString("phone", getItem(position).getPhone());
        bundle.putString("comeWays", getItem(position).getComeWays());
        bundle.putString("customerName", getItem(position).getCustomerName());
        bundle.putString("status", getItem(position).getStatus());
        bundle.putString("hpNo", getItem(position).getHpNo());

        bundle.putSerializable("item", getItem(position));
        bundle.putString("role", role);
        bundle.putInt("type", type);

        // Types 2 and 7 open CustomerDetailAty, 5 and 6 open DealCustomerDetailAty, and any other
        // type starts nothing.
        if (type == 2) {
            startActivity(CustomerDetailAty.class, bundle);
        }

        if (type == 6) {
            startActivity(DealCustomerDetailAty.class, bundle);
        }
        if (type == 5) {
            startActivity(DealCustomerDetailAty.class, bundle);
        }

        if (type == 7) {
            startActivity(CustomerDetailAty.class, bundle);
        }

        // Recorded even when no type matched, so a tap that opened nothing still blocks the next
        // second.
        clickTime = System.currentTimeMillis();
    }
}
