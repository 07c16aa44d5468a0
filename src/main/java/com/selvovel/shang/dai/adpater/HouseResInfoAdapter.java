/*
 * Shows a list of HouseResInfoBody items as editable rows, with the layout and bound fields chosen
 * by the role string. For role "3" a row shows room, area and type, plus an editable intention
 * price. For role "2" a row shows rental terms, an editable contract number and three contract
 * date pickers. For role "1" a row shows room, area and property type, and any other role uses the
 * role "3" layout but binds only the delete icon. User edits are written straight back into the
 * item at the bound position: TextChange handles typed text, showDateSelector handles picked
 * dates, and isNormalDate checks the contract start against the deadline.
 */
package com.selvovel.shang.dai.adpater;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.utils.DateUtils;
import com.android.utils.Decimal;
import com.android.utils.Null;
import com.android.utils.Number;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.utils.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class HouseResInfoAdapter extends Adapter<HouseResInfoBody, HouseResInfoAdapter.ViewHolder> {
    /**
     * Must be set before any holder is created or bound, because onCreateHolder and onBindView
     * call role.equals, which throws NullPointerException when role is null.
     */
    private String role;
    private String status;

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRole() {
        return role;
    }

    public HouseResInfoAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        // Each role string maps to its own row layout, and any value other than "3", "2" or "1"
        // falls back to the role "3" layout.
        if(role.equals("3")) {
            return new ViewHolder(createView(R.layout.item_customer_hourse_res_sale, parent));
        } else if (role.equals("2")) {
            return new ViewHolder(createView(R.layout.item_customer_hourse_res_operat, parent));
        } else if (role.equals("1")) {
            return new ViewHolder(createView(R.layout.item_customer_hourse_res_investment, parent));
        }else
            return new ViewHolder(createView(R.layout.item_customer_hourse_res_sale, parent));
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        if(role.equals("3")) {
            holder.tv_room_num.setText(getItem(position).getRoom());
            // The "m²" suffix is added only when Null.isNull rejects the area, so an area of "85"
            // shows "85m²" and a null area shows an empty text.
            holder.tv_area.setText(Null.isNull(getItem(position).getArea()) ? "" : getItem(position).getArea() + "m²");
            holder.tv_property_type.setText(getItem(position).getType());
            Decimal.format(holder.et_price, 2, 10);
            // The tag is updated before setText while the previous watcher is still attached. That
            // watcher's position no longer matches the tag, so filling in this row's price does
            // not write into the item the view was last bound to.
            holder.et_price.setTag(position);
            holder.et_price.setText(getItem(position).getIntentionPrice());
            // The old watcher kept on the holder is detached before the new one is added, so a
            // recycled EditText carries only one watcher at a time.
            holder.et_price.removeTextChangedListener(holder.priceWatcher);
            holder.priceWatcher = new TextChange(holder.et_price, position);
            holder.et_price.addTextChangedListener(holder.priceWatcher);
        }
        if(role.equals("2")) {
            holder.tv_room_num.setText(getItem(position).getRoomNumber());
            Log.i("RRL", "->roomNumber = " + getItem(position).getRoomNumber());
            holder.tv_area.setText(getItem(position).getArea() + "m²");
            holder.tv_property_type.setText(getItem(position).getProperType());
            // The free-rent months get the suffix "个月" and the increase rate gets "%", so "3"
            // shows as "3个月" and "5" as "5%". A null value shows an empty text.
            holder.tv_rent_free_period.setText(Null.isNull(getItem(position).getFreeRentMonth()) ? "" : (getItem(position).getFreeRentMonth() + "个月"));
            holder.tv_increasing_rate.setText(Null.isNull(getItem(position).getRentIncreaseRete()) ? "" : (getItem(position).getRentIncreaseRete() + "%"));
            holder.tv_rent_free_date.setText(getItem(position).getFreeRange());
            // The contract number uses the same tag-then-swap sequence as the price field, so
            // refilling a recycled view never writes into another row's item.
            holder.et_contract_no.setTag(position);
            holder.et_contract_no.setText(getItem(position).getContractNo());
            holder.et_contract_no.removeTextChangedListener(holder.contractNoWatcher);
            holder.contractNoWatcher = new TextChange(holder.et_contract_no, position);
            holder.et_contract_no.addTextChangedListener(holder.contractNoWatcher);
            holder.tv_contract_sign_date.setText(DateFormat.format(getItem(position).getContractSigningDate()));
            // Each date view gets a new click listener on every bind, so the picker always writes
            // to the position this view is currently bound to.
            showDateSelector(holder.tv_contract_sign_date, position);
            holder.tv_contract_start_date.setText(DateFormat.format(getItem(position).getContractStartDate()));
            showDateSelector(holder.tv_contract_start_date, position);
            holder.tv_contract_end_date.setText(DateFormat.format(getItem(position).getContractDeadline()));
            showDateSelector(holder.tv_contract_end_date, position);
        }
        if(role.equals("1")) {
            holder.tv_room_num.setText(getItem(position).getRoom());
            holder.tv_area.setText(Null.isNull(getItem(position).getArea()) ? "" : getItem(position).getArea() + "m²");
            holder.tv_property_type.setText(getItem(position).getProperType());
        }
        // The delete icon is shown only when the item allows deletion. A click removes the item at
        // the position captured when the row was bound.
        holder.iv_close.setVisibility(getItem(position).isEnableDelete() ? View.VISIBLE : View.GONE);
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseResInfoAdapter.this.removeItem(position);
            }
        });
    }

    /**
     * Ties one EditText to the item position captured at bind time and, based on the view id,
     * copies each text change into either the intention price or the contract number.
     */
    private class TextChange implements TextWatcher {
        private EditText editText;
        private int position;

        public TextChange(EditText editText, int position) {
            this.editText = editText;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each bind replaces the watcher on the reused EditText. Only the watcher whose
            // position matches the current tag writes, so a stale watcher never overwrites another
            // row's item.
            int tag = (int) editText.getTag();
            if (position == tag) {
                // The view id decides which field is written, so one watcher class serves both
                // editable fields.
                if (editText.getId() == R.id.et_price) {
                    getItem(position).setIntentionPrice(s.toString());
                }
                if (editText.getId() == R.id.et_contract_no) {
                    getItem(position).setContractNo(s.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Sets a click listener that opens a date picker starting from the date shown in textView. The
     * chosen date is written to both the view and the item, and the field is picked from the view
     * id.
     */
    private void showDateSelector(final TextView textView, final int position) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputDate = textView.getText().toString();
                // Text made only of digits is not split; the picker starts from DateUtils.now()
                // instead.
                String endDate = TextUtils.isDigitsOnly(inputDate) ? DateUtils.now() : inputDate;
                // The code reads the result as year, month and day at indices 0, 1 and 2, so split
                // must return at least three values.
                int[] split = DateUtils.split(endDate);
                int year = split[0];
                int month = split[1];
                int day = split[2];
                DateSelector.Builder builder = new DateSelector.Builder(HouseResInfoAdapter.this.getContext());
                builder.type(1);
                builder.year(year);
                builder.month(month);
                builder.day(day);
                builder.listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        textView.setText(date);
                        if (textView.getId() == R.id.tv_contract_sign_date) {
                            HouseResInfoAdapter.this.getItem(position).setContractSigningDate(date);
                        }
                        if (textView.getId() == R.id.tv_contract_start_date) {
                            HouseResInfoAdapter.this.getItem(position).setContractStartDate(date);
                            // After the new start date is stored it is compared with the stored
                            // deadline. If they are out of order, the start is cleared in both the
                            // item and the view and a toast is shown.
                            if (!isNormalDate(HouseResInfoAdapter.this.getItem(position).getContractStartDate(),
                                    HouseResInfoAdapter.this.getItem(position).getContractDeadline())) {
                                HouseResInfoAdapter.this.getItem(position).setContractStartDate("");
                                textView.setText("");
                                getActivity().showToast("合同开始日期不能大于合同截止日期");
                                return;
                            }
                        }
                        if (textView.getId() == R.id.tv_contract_end_date) {
                            // This mirrors the start-date branch: a deadline that is not after the
                            // stored start date is cleared again and a toast is shown.
                            HouseResInfoAdapter.this.getItem(position).setContractDeadline(date);
                            if (!isNormalDate(HouseResInfoAdapter.this.getItem(position).getContractStartDate(),
                                    HouseResInfoAdapter.this.getItem(position).getContractDeadline())) {
                                HouseResInfoAdapter.this.getItem(position).setContractDeadline("");
                                textView.setText("");
                                getActivity().showToast("合同截止日期不能小于合同开始日期");
                            }
                        }
                    }
                });
                builder.build();
            }
        });
    }

    /**
     * 按照房间号去重
     */
    public boolean isExist(HouseResInfoBody body) {
        // Returns true on the first item whose room equals the body's room. body.getRoom() must be
        // non-null, because equals is called on it.
        if (body == null) return false;
        for (int i = 0; i < getCount(); i++) {
            if (body.getRoom().equals(getItem(i).getRoom())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断开始日期是否早于截止日期，任一为空时视为正常
     */
    public boolean isNormalDate(String startDate, String endDate) {
        Log.i("RRL", "->isNormalDate start = " + startDate + " , end = " + endDate);
        // If either date is missing per Null.isNull, the pair is accepted, so a single filled-in
        // date always passes.
        if (Null.isNull(startDate) || Null.isNull(endDate)) return true;
        // When neither value contains a dash, both are read as numbers through Number.formatLong,
        // and the end must be strictly greater. For example, start 1000 and end 1000 give a diff
        // of 0 and return false.
        if (!startDate.contains("-") && !endDate.contains("-")) {
            long diff = Number.formatLong(endDate) - Number.formatLong(startDate);
            if (diff <= 0) {
                return false;
            }
            return true;
        }
        if (!startDate.contains("-") && endDate.contains("-")) {
            // A numeric start paired with a dashed end: the end is parsed as yyyy-MM-dd into epoch
            // milliseconds at local midnight and compared with the start number. A parse failure
            // falls through to the timeDiff check.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long s = Number.formatLong(startDate);
            try {
                long e = sdf.parse(endDate).getTime();
                if ((e - s) <= 0) {
                    return false;
                }
                return true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Dashed start with numeric end: the start date is parsed as yyyy-MM-dd into milliseconds
        // and compared with the end number. A parse failure falls through to the timeDiff check.
        if (startDate.contains("-") && !endDate.contains("-")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long e = Number.formatLong(endDate);
            try {
                long s = sdf.parse(startDate).getTime();
                if ((e - s) <= 0) {
                    return false;
                }
                return true;
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        // Covers both dates dashed and the parse-failure cases above.
        long diff = DateUtils.timeDiff(startDate, endDate, "yyyy-MM-dd");
        // A result of zero or below rejects the pair, so a start date equal to the deadline is
        // treated as invalid.
        if (diff <= 0) {
            return false;
        }
        return true;
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.iv_close)
        private ImageView iv_close;

        @ViewInject(R.id.tv_room_num)
        private TextView tv_room_num;
        @ViewInject(R.id.tv_property_type)
        private TextView tv_property_type;
        @ViewInject(R.id.tv_area)
        private TextView tv_area;
        @ViewInject(R.id.et_price)
        private EditText et_price;
        /**
         * The watchers are kept here so the next onBindView can detach them. Without this, every
         * rebind would add another watcher to the recycled EditText.
         */
        private TextChange priceWatcher;
        private TextChange contractNoWatcher;

        @ViewInject(R.id.ll_1)
        private LinearLayout ll_1;
        @ViewInject(R.id.ll_2)
        private LinearLayout ll_2;
        @ViewInject(R.id.ll_0)
        private LinearLayout ll_0;
        @ViewInject(R.id.et_contract_no)
        private EditText et_contract_no;
        @ViewInject(R.id.ll_room)
        private LinearLayout ll_room;
        @ViewInject(R.id.tv_rent_free_period)
        private TextView tv_rent_free_period;
        @ViewInject(R.id.tv_increasing_rate)
        private TextView tv_increasing_rate;
        @ViewInject(R.id.tv_rent_free_date)
        private TextView tv_rent_free_date;
        @ViewInject(R.id.tv_contract_sign_date)
        private TextView tv_contract_sign_date;
        @ViewInject(R.id.tv_contract_start_date)
        private TextView tv_contract_start_date;
        @ViewInject(R.id.tv_contract_end_date)
        private TextView tv_contract_end_date;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
