/*
 * Binds each subscription row. The property type, prices and minimum deposit are shown as
 * formatted text from the row's body. The deal price and payment method boxes copy every edit back
 * into that body, and the subscription date is chosen through a DateSelector. Each row also has
 * its own ImageAdapter for the picture grid and a close button calling removeItem with the row
 * position. Once the host SubscribeAty has a project, its room number field tells the room
 * listener which row asked and starts HouseResSelectAty with request code 4.
 */
package com.selvovel.shang.dai.adpater;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.selvovel.shang.dai.body.SubscribeBody;
import com.selvovel.shang.dai.crm.HouseResSelectAty;
import com.selvovel.shang.dai.crm.SubscribeAty;
import com.selvovel.shang.dai.listener.OnHouseResSelectRoomNumberListener;
import com.selvovel.shang.dai.listener.OnImageClickListener;

import java.util.List;

public class SubscribeAdapter extends Adapter<SubscribeBody, SubscribeAdapter.ViewHolder> {

    private OnImageClickListener onImageClickListener; // 图片点击的回调方法
    private OnHouseResSelectRoomNumberListener onHouseResSelectRoomNumberListener; // 选择房号
    /**
     * Sent as "projectNo" to the room picker; it stays null until setProjectNo is called.
     */
    private String projectNo;
    /**
     * Sent as "roomNo"; one shared value for all rows rather than each row's own room.
     */
    private String roomNo;

    /**
     * 构造初始化
     *
     * @param activity 初始化上下文
     */
    public SubscribeAdapter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 设置图片点击的回调方法
     *
     * @param onImageClickListener
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    /**
     * 选择房号的监听事件
     *
     * @param onHouseResSelectRoomNumberListener
     */
    public void setOnHouseResSelectRoomNumberListener(OnHouseResSelectRoomNumberListener onHouseResSelectRoomNumberListener) {
        this.onHouseResSelectRoomNumberListener = onHouseResSelectRoomNumberListener;
    }

    @Override
    public ViewHolder onCreateHolder(View parent, ViewGroup parentView, int viewType) {
        return new ViewHolder(createView(R.layout.item_subscribe, parentView));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.et_property_type.setText(getItem(position).getPropertyType()); // 物业类型
        holder.et_sale_price_low.setText(Decimal.format(getItem(position).getSellingPrice()) + "元"); // 更新售价底价
        holder.et_sale_low_unit_price.setText(Decimal.format(getItem(position).getLowPriceUnit()) + "元"); // 更新售价底价单价
        holder.et_contract_unit_price.setText(Decimal.format(getItem(position).getContractUnit()) + "元"); // 合同单价
        // Unlike the editable deal price, the minimum deposit is only displayed here, formatted
        // and suffixed with 元.
        holder.et_min_deposit_price.setText(Decimal.format(getItem(position).getSmallOrderPrice()) + "元"); // 最低定金
        addEditTextListener(holder.et_deal_price, position); // 成交价格
        // The date text is loaded from the body on each bind; the date selector attached next is
        // the only path in this adapter that changes it.
        holder.tv_subscribe_date.setText(getItem(position).getSubscriptionDate());
        addDateTimeSelector(holder.tv_subscribe_date, position); // 认购日期
        addEditTextListener(holder.et_paymethod, position); // 付款方式

        // region 一堆图片
        ImageAdapter imageAdapter = new ImageAdapter(getActivity());
        imageAdapter.setParentPosition(position); // 父位置
        imageAdapter.setOnImageClickListener(onImageClickListener);
        imageAdapter.setItems(getItem(position).getPictures());
        holder.mgv_receipt.setAdapter(imageAdapter);
        // endregion

        // region 删除
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position);
            }
        });
        // endregion

        // region 房间号(选择)
        holder.tv_room_num.setText(getItem(position).getRoomNumber());
        holder.tv_room_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host activity to be a SubscribeAty; while its project name
                // is null only a toast is shown and no picker opens.
                if (((SubscribeAty) getActivity()).getProjectName() == null) {
                    getActivity().showToast("请选择项目");
                } else {
                    if (onHouseResSelectRoomNumberListener != null) {
                        // The listener hears which adapter and row asked before the picker starts,
                        // so the result of request code 4 can be matched to this row.
                        onHouseResSelectRoomNumberListener.onHouseResSelectRoomNumber(SubscribeAdapter.this, position);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("projectNo", projectNo);
                    bundle.putString("roomNo", roomNo);
                    // Logs the two values sent to the picker under the tag RRL.
                    Log.i("RRL", "->SubscribeAdapter projectNo = " + projectNo + " ,roomNo = " + roomNo);
                    startActivityForResult(HouseResSelectAty.class, bundle, 4);
                }
            }
        });
        // endregion
    }

    /**
     * 添加业务的编辑框事件
     *
     * @param editText
     */
    private void addEditTextListener(EditText editText, int position) {
        // The plain tag holds the bound position, so the watcher can tell whether the view still
        // shows its own row.
        editText.setTag(position);
        // Any earlier watcher, kept under the view id as key, is detached before setText;
        // otherwise loading this row's value would be written into the row the view showed before.
        Object oldListener = editText.getTag(editText.getId());
        if (oldListener instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldListener);
        }
        // Only the deal price gets Decimal's input format; the payment method box is left as free
        // text.
        if (editText.getId() == R.id.et_deal_price) {
            Decimal.format(editText, 2, 10); // 限制成交报价格式
            editText.setText(getItem(position).getTransactionPrice());
        }
        if (editText.getId() == R.id.et_paymethod) {
            editText.setText(getItem(position).getPayWay());
        }
        // Attached after the value is loaded so the load itself is not copied back, and remembered
        // under the id key for removal on the next bind.
        EditTextListener listener = new EditTextListener(position, editText);
        editText.setTag(editText.getId(), listener);
        editText.addTextChangedListener(listener);
    }

    /**
     * 编辑框的监听器
     */
    private class EditTextListener implements TextWatcher {

        private int position;
        private EditText editText;

        /**
         * 构造初始化
         *
         * @param position
         * @param editText
         */
        public EditTextListener(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Ignores the change unless the view's tag still matches this watcher's position; the
            // cast relies on addEditTextListener having set an Integer tag before creating the
            // watcher.
            if ((int) editText.getTag() == position) {
                // 成交报价
                if (editText.getId() == R.id.et_deal_price) {
                    // Each change stores the raw text, so a cleared box leaves an empty string in
                    // the body.
                    getItem(position).setTransactionPrice(s.toString());
                }
                // 付款方式
                if (editText.getId() == R.id.et_paymethod) {
                    getItem(position).setPayWay(s.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 添加业务日期选择器
     *
     * @param textView
     * @param position
     */
    private void addDateTimeSelector(final TextView textView, final int position) {
        // setOnClickListener replaces the previous handler, so each tap acts on the position of
        // the latest bind.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateSelector.Builder builder = new DateSelector.Builder(getContext());
                // The chosen date string is used as it arrives, both for the displayed text and
                // for the stored value.
                builder.type(1);
                builder.listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        textView.setText(date);

                        // 认购日期
                        if (textView.getId() == R.id.tv_subscribe_date) {
                            getItem(position).setSubscriptionDate(date);
                        }
                    }
                });
                // The builder is created and built inside the click, so each tap makes a new
                // selector.
                builder.build();
            }
        });
    }

    /**
     * 判断是否存在重复的房间号
     *
     * @param houseResInfoBody 房源信息
     * @return true:存在 false:不存在
     */
    public boolean isExist(HouseResInfoBody houseResInfoBody) {
        // Linear scan comparing the given room number with each row's. It returns true on the
        // first match and false for an empty list. The given body's room number must be non-null,
        // because equals is called on it.
        for (int i = 0; i < getCount(); i++) {
            if (houseResInfoBody.getRoomNo().equals(getItem(i).getRoomNo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 类属性
     */
    public class ViewHolder extends Adapter.ViewHolder {

        // 物业类型
        @ViewInject(R.id.et_property_type)
        private EditText et_property_type;

        // 售价底价
        @ViewInject(R.id.et_sale_price_low)
        private EditText et_sale_price_low;

        // 售价底价单价
        @ViewInject(R.id.et_sale_low_unit_price)
        private EditText et_sale_low_unit_price;

        // 合同单价
        @ViewInject(R.id.et_contract_unit_price)
        private EditText et_contract_unit_price;

        // 最低定金
        @ViewInject(R.id.et_min_deposit_price)
        private EditText et_min_deposit_price;

        // 成交价格
        @ViewInject(R.id.et_deal_price)
        private EditText et_deal_price;

        // 认购日期
        @ViewInject(R.id.tv_subscribe_date)
        private TextView tv_subscribe_date;

        // 支付方式
        @ViewInject(R.id.et_paymethod)
        private EditText et_paymethod;

        // 一堆图片
        @ViewInject(R.id.mgv_receipt)
        private MeasureGridView mgv_receipt;

        // 关闭
        @ViewInject(R.id.iv_close)
        private ImageView iv_close;

        // 房间号(选择)
        @ViewInject(R.id.tv_room_num)
        private TextView tv_room_num;

        /**
         * @param itemView 视图控件
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
