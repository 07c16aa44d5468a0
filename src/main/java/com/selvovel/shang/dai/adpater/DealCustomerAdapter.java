/*
 * Binds each DealCustomerBody to an editable card: room details, text fields and date pickers
 * whose edits are written straight back into that body, plus nested adapters for the row's
 * participants and pictures. onBindView drives everything by calling addEditTextListener and
 * addDateTimeSelector per field. Each helper first fills its view from the body and then attaches
 * a watcher or click handler that updates the body on change. Monthly rent times commission
 * standard is kept as the total commission, both on bind and on each edit. dealRatioTotalRight,
 * isExist and checkDate are public checks over the current items.
 */
package com.selvovel.shang.dai.adpater;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.android.utils.ListUtils;
import com.android.utils.Number;
import com.android.view.MeasureGridView;
import com.android.view.MeasureListView;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.DealCustomerBody;
import com.selvovel.shang.dai.body.DealWhoBody;
import com.selvovel.shang.dai.body.HouseResInfoBody;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.listener.OnDealCustomerListener;
import com.selvovel.shang.dai.listener.OnImageClickListener;
import com.selvovel.shang.dai.processor.Dictionary;

import java.util.List;

public class DealCustomerAdapter extends Adapter<DealCustomerBody, DealCustomerAdapter.ViewHolder> {

    /**
     * Receives the add-participant tap with this adapter and the row position; while it is null
     * the tap does nothing.
     */
    private OnDealCustomerListener onDealCustomerListener;

    /**
     * Handed to each nested ImageAdapter created in onBindView, so rows bound before a later
     * setter call keep the earlier listener.
     */
    private OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setOnDealCustomerListener(OnDealCustomerListener onDealCustomerListener) {
        this.onDealCustomerListener = onDealCustomerListener;
    }

    public DealCustomerAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_deal_customer, parent));
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        // Heading numbers rows from 1, so position 0 shows "房源信息 1".
        holder.tv_house_res_index.setText("房源信息 " + (position + 1));
        holder.tv_room_num.setText(getItem(position).getRoomNumber());
        holder.et_area.setText(getItem(position).getArea() + "m²");
        holder.et_property_type.setText(Dictionary.value(1, getItem(position).getPropertyType()));
        // The property block is hidden for users whose type is "1" or "2".
        if (User.body().getType().equals("1") || User.body().getType().equals("2")) {
            holder.ll_property.setVisibility(View.GONE);
        }
        // Order matters for the total: month rent and commission standard are bound before
        // et_rent_price_total, so the total field shows the product those two calls just stored.
        addEditTextListener(holder, holder.et_store, position);
        addDateTimeSelector(holder.tv_open_time, position);
        addEditTextListener(holder, holder.et_decorate_duration, position);
        addEditTextListener(holder, holder.et_free_rent_duration, position);
        addDateTimeSelector(holder.tv_rent_pay_time, position);
        addEditTextListener(holder, holder.et_rent_price, position);
        addEditTextListener(holder, holder.et_month_rent_price, position);
        addEditTextListener(holder, holder.et_rent_price_standard, position);
        addEditTextListener(holder, holder.et_rent_price_total, position);
        addEditTextListener(holder, holder.et_contract_no, position);
        addDateTimeSelector(holder.tv_contract_date, position);
        addDateTimeSelector(holder.tv_contract_start, position);
        addDateTimeSelector(holder.tv_contract_end, position);
        // The listener gets this adapter and the position captured at bind time.
        holder.iv_deal_who.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDealCustomerListener != null) onDealCustomerListener.onDealCustomerAddWho(DealCustomerAdapter.this, position);
            }
        });
        // Fresh nested adapters are created on every bind; the participant adapter gets the whole
        // parent list and this row's index, and its items are the row's own who list.
        DealWhoAdapter dealWhoAdapter = new DealWhoAdapter(getActivity());
        dealWhoAdapter.setParent(getItems());
        dealWhoAdapter.setParentPosition(position);
        dealWhoAdapter.setItems(getItem(position).getWho());
        holder.mlv_deal_who.setAdapter(dealWhoAdapter);
        // The image grid shows the row's pictures and carries the row index and the shared image
        // click listener.
        ImageAdapter imageAdapter = new ImageAdapter(getActivity());
        imageAdapter.setOnImageClickListener(onImageClickListener);
        imageAdapter.setParentPosition(position);
        imageAdapter.setItems(getItem(position).getPictures());
        holder.mgv_image.setAdapter(imageAdapter);
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the position captured when this view was bound.
                removeItem(position);
            }
        });
    }

    /**
     * Checks the who list of the item at position. It sums the transaction proportions as integers
     * and accepts a total from 0 to 100 inclusive: 30 + 50 = 80 passes, 60 + 50 = 110 fails. A
     * position past the end returns false.
     */
    public boolean dealRatioTotalRight(int position) {
        if (position < getCount()) {
            List<DealWhoBody> who = getItem(position).getWho();
            int total = 0;
            for (int i = 0; i < ListUtils.getSize(who); i++)
                total += Number.formatInt(who.get(i).getTransactionsProportion());
            return total >= 0 && total <= 100;
        }
        return false;
    }

    /**
     * Returns true when some row has the same room number as the given house, by a linear equals
     * check on getRoomNo; a null argument gives false.
     */
    public boolean isExist(HouseResInfoBody bindHouseResInfo) {
        if (bindHouseResInfo == null) return false;
        for (int i = 0; i < getCount(); i++) {
            if (bindHouseResInfo.getRoomNo().equals(getItem(i).getRoomNo()))
                return true;
        }
        return false;
    }

    /**
     * 文字框输入监听
     */
    private void addEditTextListener(ViewHolder holder, EditText editText, int position) {
        // Positions past the end are ignored, for example a bind arriving after rows were removed.
        if (position >= getCount()) return;
        // The plain tag records which row this field currently shows; EditTextListener compares it
        // with its own position before writing.
        editText.setTag(position);
        // The previous watcher is kept under a keyed tag (the field's own id) so it can be removed
        // here; otherwise setText below would fire it and write this row's text into the row the
        // view showed before.
        Object oldListener = editText.getTag(editText.getId());
        if (oldListener instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldListener);
        }
        if (editText.getId() == R.id.et_store) {
            editText.setText(getItem(position).getShopName());
        }
        if (editText.getId() == R.id.et_decorate_duration) {
            // Decimal.format configures the field's input before its value is set.
            Decimal.format(editText, 1, 1);
            editText.setText(getItem(position).getDecorationPeriod());
        }
        if (editText.getId() == R.id.et_free_rent_duration) {
            Decimal.format(editText, 1, 1);
            editText.setText(getItem(position).getFreePeriod());
        }
        if (editText.getId() == R.id.et_rent_price) {
            Decimal.format(editText, 2, 10);
            editText.setText(getItem(position).getRentPrice());
        }
        if (editText.getId() == R.id.et_month_rent_price) {
            Decimal.format(editText, 2, 10);
            editText.setText(getItem(position).getMonthRent());
            // Total commission is commission standard times monthly rent, each parsed with
            // Number.formatDouble; "0.5" and "2000" give 1000.0, which Decimal.format turns into
            // the stored string.
            double s = Number.formatDouble(getItem(position).getCommissionStandard()) * Number.formatDouble(getItem(position).getMonthRent());
            getItem(position).setTotalCommission(Decimal.format("" + s));
        }
        if (editText.getId() == R.id.et_rent_price_standard) {
            editText.setText(getItem(position).getCommissionStandard());
            // Same product as in the month rent branch, recomputed so the stored total matches the
            // two stored inputs whichever field binds first.
            double s = Number.formatDouble(getItem(position).getCommissionStandard()) * Number.formatDouble(getItem(position).getMonthRent());
            getItem(position).setTotalCommission(Decimal.format("" + s));
        }
        if (editText.getId() == R.id.et_rent_price_total) {
            Decimal.format(editText, 2, 10);
            editText.setText(getItem(position).getTotalCommission());
        }
        if (editText.getId() == R.id.et_contract_no) {
            editText.setText(getItem(position).getContractNo());
        }
        // The watcher is attached only after setText, so prefilling never writes back, and it is
        // stored under the id tag so the next bind can remove it.
        EditTextListener listener = new EditTextListener(holder, position, editText);
        editText.setTag(editText.getId(), listener);
        editText.addTextChangedListener(listener);
    }

    /**
     * Writes each change of one field back into the body at the position it was created for; a new
     * instance is made for every field on every bind.
     */
    private class EditTextListener implements TextWatcher {

        private int position;
        private EditText editText;
        private ViewHolder holder;

        public EditTextListener(ViewHolder holder, int position, EditText editText) {
            this.position = position;
            this.editText = editText;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
            // Guards against edits arriving after the row count shrank below this position.
            if (position >= getCount()) return;
            // Writes only if the field still shows this watcher's row, since the plain tag is
            // reset on every bind.
            if ((int) editText.getTag() == position) {
                if (editText.getId() == R.id.et_store) {
                    getItem(position).setShopName(charSequence.toString());
                }
                if (editText.getId() == R.id.et_decorate_duration) {
                    getItem(position).setDecorationPeriod(charSequence.toString());
                }
                if (editText.getId() == R.id.et_free_rent_duration) {
                    getItem(position).setFreePeriod(charSequence.toString());
                }
                if (editText.getId() == R.id.et_rent_price) {
                    getItem(position).setRentPrice(charSequence.toString());
                }
                if (editText.getId() == R.id.et_month_rent_price) {
                    getItem(position).setMonthRent(editText.getText().toString());
                    // Recomputes the total from the new rent: "2000" with a standard of "0.5"
                    // gives 1000.0; setting et_rent_price_total fires that field's own watcher,
                    // which stores the same formatted string again.
                    double s = Number.formatDouble(getItem(position).getCommissionStandard()) * Number.formatDouble(getItem(position).getMonthRent());
                    getItem(position).setTotalCommission(Decimal.format("" + s));
                    holder.et_rent_price_total.setText(Decimal.format("" + s));
                }
                if (editText.getId() == R.id.et_rent_price_standard) {
                    // Mirrors the month rent branch with the commission standard as the changed
                    // input.
                    getItem(position).setCommissionStandard(editText.getText().toString());
                    double s = Number.formatDouble(getItem(position).getCommissionStandard()) * Number.formatDouble(getItem(position).getMonthRent());
                    getItem(position).setTotalCommission(Decimal.format("" + s));
                    holder.et_rent_price_total.setText(Decimal.format("" + s));
                }
                if (editText.getId() == R.id.et_rent_price_total) {
                    // A hand-typed total is stored as typed until the next edit of rent or
                    // standard overwrites it.
                    getItem(position).setTotalCommission(charSequence.toString());
                }
                if (editText.getId() == R.id.et_contract_no) {
                    getItem(position).setContractNo(charSequence.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * 时间选择器监听
     */
    private void addDateTimeSelector(final TextView textView, final int position) {
        // Uses the same out-of-range guard and fill-then-listen order as addEditTextListener; a
        // new DateSelector is built on every tap.
        if (position >= getCount()) return;
        if (textView.getId() == R.id.tv_open_time) {
            textView.setText(getItem(position).getOpenTime());
        }
        if (textView.getId() == R.id.tv_rent_pay_time) {
            textView.setText(getItem(position).getRentPaymentTime());
        }
        if (textView.getId() == R.id.tv_contract_date) {
            textView.setText(getItem(position).getContractSigningDate());
        }
        if (textView.getId() == R.id.tv_contract_start) {
            textView.setText(getItem(position).getContractStartDate());
        }
        if (textView.getId() == R.id.tv_contract_end) {
            textView.setText(getItem(position).getContractDeadline());
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateSelector.Builder builder = new DateSelector.Builder(getContext());
                builder.type(1);
                builder.listener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        // The chosen date is shown and stored first, and only the contract start
                        // and end fields are then validated.
                        textView.setText(date);
                        if (textView.getId() == R.id.tv_open_time) {
                            getItem(position).setOpenTime(date);
                        }
                        if (textView.getId() == R.id.tv_rent_pay_time) {
                            getItem(position).setRentPaymentTime(date);
                        }
                        if (textView.getId() == R.id.tv_contract_date) {
                            getItem(position).setContractSigningDate(date);
                        }
                        if (textView.getId() == R.id.tv_contract_start) {
                            getItem(position).setContractStartDate(date);
                            // If the new start fails checkDate against the stored deadline, only
                            // the just-picked start is cleared and a toast says the end date must
                            // be later than the start; the deadline stays.
                            if (!checkDate(getItem(position).getContractStartDate(), getItem(position).getContractDeadline())) {
                                getItem(position).setContractStartDate("");
                                textView.setText("");
                                getActivity().showToast("合同截止日期需大于合同开始日期");
                            }
                        }
                        if (textView.getId() == R.id.tv_contract_end) {
                            getItem(position).setContractDeadline(date);
                            // Same check from the other side: a failing deadline is cleared and
                            // the stored start is kept.
                            if (!checkDate(getItem(position).getContractStartDate(), getItem(position).getContractDeadline())) {
                                getItem(position).setContractDeadline("");
                                textView.setText("");
                                getActivity().showToast("合同截止日期需大于合同开始日期");
                            }
                        }
                    }
                });
                builder.build();
            }
        });
    }

    /**
     * An empty start or end passes, so either date can be picked alone; with both set it passes
     * only when DateUtils.timeDiff with pattern yyyy-MM-dd is positive.
     */
    public boolean checkDate(String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) return true;
        return DateUtils.timeDiff(start, end, "yyyy-MM-dd") > 0;
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.tv_house_res_index)
        private TextView tv_house_res_index;
        @ViewInject(R.id.tv_room_num)
        private TextView tv_room_num;
        @ViewInject(R.id.et_store)
        private EditText et_store;
        @ViewInject(R.id.tv_open_time)
        private TextView tv_open_time;
        @ViewInject(R.id.et_decorate_duration)
        private EditText et_decorate_duration;
        @ViewInject(R.id.et_free_rent_duration)
        private EditText et_free_rent_duration;
        @ViewInject(R.id.et_rent_price)
        private EditText et_rent_price;
        @ViewInject(R.id.et_month_rent_price)
        private EditText et_month_rent_price;
        @ViewInject(R.id.et_rent_price_standard)
        private EditText et_rent_price_standard;
        @ViewInject(R.id.et_rent_price_total)
        private EditText et_rent_price_total;
        @ViewInject(R.id.et_contract_no)
        private EditText et_contract_no;
        @ViewInject(R.id.tv_rent_pay_time)
        private TextView tv_rent_pay_time;
        @ViewInject(R.id.iv_deal_who)
        private ImageView iv_deal_who;
        @ViewInject(R.id.mlv_deal_who)
        private MeasureListView mlv_deal_who;
        @ViewInject(R.id.mgv_image)
        private MeasureGridView mgv_image;
        @ViewInject(R.id.iv_delete)
        private ImageView iv_delete;
        @ViewInject(R.id.tv_contract_date)
        private TextView tv_contract_date;
        @ViewInject(R.id.tv_contract_start)
        private TextView tv_contract_start;
        @ViewInject(R.id.tv_contract_end)
        private TextView tv_contract_end;
        @ViewInject(R.id.et_area)
        private EditText et_area;
        @ViewInject(R.id.et_property_type)
        private EditText et_property_type;
        @ViewInject(R.id.ll_property)
        private LinearLayout ll_property;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
