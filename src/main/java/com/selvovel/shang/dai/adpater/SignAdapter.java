/*
 * Each row is an editable signing record for one room. Fixed price fields come from the item,
 * while the transaction price and payment method are edited in place. The subscription date is
 * picked from a dialog, and two image grids hold the subscription and sales contracts. Edits go
 * straight back into the row's SignBody through one TextWatcher per EditText, which is swapped on
 * every bind. Tapping the room number checks that SignAty has a project, tells
 * OnHouseResSelectRoomNumberListener the row, and opens HouseResSelectAty with projectNo and
 * roomNo.
 */
package com.selvovel.shang.dai.adpater;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.utils.Decimal;
import com.android.utils.ListUtils;
import com.android.view.MeasureGridView;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.body.SignBody;
import com.selvovel.shang.dai.crm.HouseResSelectAty;
import com.selvovel.shang.dai.crm.SignAty;
import com.selvovel.shang.dai.listener.OnHouseResSelectRoomNumberListener;
import com.selvovel.shang.dai.listener.OnImageClickListener;

import java.util.List;

public class SignAdapter extends Adapter<SignBody, SignAdapter.ViewHolder> {

    /**
     * Passed to both image grids of every row, so one listener receives image taps for all rows.
     */
    private OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    private String projectNo;//项目编号

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    /**
     * Sent to HouseResSelectAty together with projectNo. It is one value for the whole adapter,
     * not one per row.
     */
    private String roomNo;

    private OnHouseResSelectRoomNumberListener onHouseResSelectRoomNumberListener;

    public void setOnHouseResSelectRoomNumberListener(OnHouseResSelectRoomNumberListener onHouseResSelectRoomNumberListener) {
        this.onHouseResSelectRoomNumberListener = onHouseResSelectRoomNumberListener;
    }

    public SignAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_sign, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.et_property_type.setText(getItem(position).getPropertyType());
        // Read-only figures are formatted by Decimal.format and given the suffix 元 (yuan).
        holder.et_sale_price_low.setText(Decimal.format(getItem(position).getSellingPrice()) + "元");
        holder.et_sale_low_unit_price.setText(Decimal.format(getItem(position).getLowPriceUnit()) + "元");
        holder.et_contract_unit_price.setText(Decimal.format(getItem(position).getContractUnit()) + "元");
        holder.et_min_deposit_price.setText(Decimal.format(getItem(position).getSmallOrderPrice()) + "元");
        // Edit listeners and the date picker are rebound on every bind, because views are reused
        // for other rows.
        addEditTextListener(holder.et_deal_price, position);

        addDateTimeSelector(holder.tv_rent_pay_time, position);

        addEditTextListener(holder.et_paymethod, position);


        // New ImageAdapters are built on each bind. Each grid gets the row position and its own
        // item type: 3 for the subscription contract and 4 for the sales contract.
        ImageAdapter subscribeAdapter = new ImageAdapter(getActivity());
        subscribeAdapter.setParentPosition(position);
        subscribeAdapter.setItemType(3);
        subscribeAdapter.setItems(getItem(position).getSubscriptionContract());
        subscribeAdapter.setOnImageClickListener(onImageClickListener);
        holder.mgv_subscribe.setAdapter(subscribeAdapter);

        ImageAdapter contractAdapter = new ImageAdapter(getActivity());
        contractAdapter.setParentPosition(position);
        contractAdapter.setItemType(4);
        contractAdapter.setItems(getItem(position).getSalesContract());
        contractAdapter.setOnImageClickListener(onImageClickListener);
        holder.mgv_contract.setAdapter(contractAdapter);

        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row at the position captured when this view was last bound.
                removeItem(position);
            }
        });

        holder.tv_room_num.setText(getItem(position).getRoomNumber());
        holder.tv_room_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast relies on the adapter being hosted by SignAty. A null project name
                // stops here with the prompt 请选择项目 (select a project).
                SignAty activity = (SignAty) getActivity();
                if (activity.getProjectName() == null) {
                    getActivity().showToast("请选择项目");
                    return;
                }
                // The listener receives this adapter and the row position before HouseResSelectAty
                // starts with request code 4.
                if (onHouseResSelectRoomNumberListener != null) {
                    onHouseResSelectRoomNumberListener.onHouseResSelectRoomNumber(SignAdapter.this, position);
                }
                Bundle bundle = new Bundle();
                bundle.putString("projectNo", projectNo);
                bundle.putString("roomNo", roomNo);
                startActivityForResult(HouseResSelectAty.class, bundle, 4);
            }
        });
    }

    /**
     * et_deal_price
     * <p>
     * et_paymethod
     * <p>
     * et_min_deposit_price
     */
    private void addEditTextListener(EditText editText, int position) {
        // The default tag records which row the field now belongs to. The tag keyed by the view's
        // own id holds the TextWatcher added on the previous bind. It is removed before setText,
        // so filling in this row's value does not write into the old row's item.
        editText.setTag(position);
        Object oldListener = editText.getTag(editText.getId());
        if (oldListener instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldListener);
        }

        // Only the deal price field gets Decimal.format's input setup, applied before its text is
        // set.
        if (editText.getId() == R.id.et_deal_price) {
            Decimal.format(editText, 2, 10);
            editText.setText(getItem(position).getTransactionPrice());
        }

        if (editText.getId() == R.id.et_paymethod) {
            editText.setText(getItem(position).getPayWay());
        }

        if (editText.getId() == R.id.et_min_deposit_price) {
            editText.setText(getItem(position).getSmallOrderPrice());
        }
        // Added after setText, so the initial fill does not trigger the watcher. The keyed tag
        // lets the next bind find this watcher and remove it.
        EditTextListener listener = new EditTextListener(position, editText);
        editText.setTag(editText.getId(), listener);
        editText.addTextChangedListener(listener);
    }

    /**
     * tv_rent_pay_time
     */
    private void addDateTimeSelector(TextView textView, int position) {
        // Shows the item's stored subscription date until a new one is picked.
        textView.setText(getItem(position).getSubscriptionDate());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateSelector.Builder builder = new DateSelector.Builder(getContext());
                builder.type(1);
                builder.listener(new OnDateSelectListener() {

                    @Override
                    public void onDateSelected(String date) {
                        textView.setText(date);
                        // Only tv_rent_pay_time writes the date back to the item. Any other
                        // TextView passed here would show the date without saving it.
                        if (textView.getId() == R.id.tv_rent_pay_time) {
                            getItem(position).setSubscriptionDate(date);
                        }

                    }
                });
                builder.build();
            }
        });
    }

    /**
     * 判断房源是否已经存在
     */
    public boolean isExist(HouseResInfoBody body) {
        // Matches on room number. Returns true at the first row with the same roomNo, and false
        // for an empty list; body.getRoomNo() must be non-null.
        for (int i = 0; i < getCount(); i++) {
            if (body.getRoomNo().equals(getItem(i).getRoomNo())) {
                return true;
            }
        }
        return false;

    }

    /**
     * Writes typed text into the SignBody of the row it was created for, choosing the setter by
     * the EditText's id.
     */
    private class EditTextListener implements TextWatcher {

        private int position;
        private EditText editText;

        public EditTextListener(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Writes only while the view's default tag still equals this watcher's row, so a
            // watcher left on a view now bound to another row stays silent. For example, a watcher
            // made for row 3 on a view tagged 5 ignores the change.
            if ((Integer) editText.getTag() == position) {
                if (editText.getId() == R.id.et_deal_price) {
                    getItem(position).setTransactionPrice(s.toString());
                }

                if (editText.getId() == R.id.et_paymethod) {
                    getItem(position).setPayWay(s.toString());
                }

                if (editText.getId() == R.id.et_min_deposit_price) {
                    getItem(position).setSmallOrderPrice(s.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Each field carries the id of its view in item_sign.
     */
    public class ViewHolder extends Adapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @ViewInject(R.id.et_property_type)
        private EditText et_property_type;
        @ViewInject(R.id.et_sale_price_low)
        private EditText et_sale_price_low;
        @ViewInject(R.id.et_sale_low_unit_price)
        private EditText et_sale_low_unit_price;
        @ViewInject(R.id.et_contract_unit_price)
        private EditText et_contract_unit_price;

        @ViewInject(R.id.et_deal_price)
        private EditText et_deal_price;
        @ViewInject(R.id.tv_rent_pay_time)
        private TextView tv_rent_pay_time;
        @ViewInject(R.id.et_paymethod)
        private EditText et_paymethod;
        @ViewInject(R.id.et_min_deposit_price)
        private EditText et_min_deposit_price;

        @ViewInject(R.id.mgv_subscribe)
        private MeasureGridView mgv_subscribe;

        @ViewInject(R.id.mgv_contract)
        private MeasureGridView mgv_contract;
        @ViewInject(R.id.iv_close)
        private ImageView iv_close;
        @ViewInject(R.id.tv_room_num)
        private TextView tv_room_num;

    }
}
