/*
 * Binds transaction participants into rows with a name, a ratio field and a commission field, and
 * writes each edit back into the row's item. setParent and setParentPosition must be called before
 * rows are bound, because the ratio path reads the total commission from
 * parent.get(parentPosition). Each EditText carries its current row position as its plain tag and
 * its active watcher under a tag keyed by its own view id. On rebind the old watcher is dropped
 * before a new one is attached. Editing a ratio recomputes that item's commission, and
 * dealRatioTotal sums the ratios of all rows.
 */
package com.selvovel.shang.dai.adpater;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.utils.Decimal;
import com.android.utils.Number;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.DealCustomerBody;
import com.selvovel.shang.dai.body.DealWhoBody;

import java.util.List;

public class DealWhoAdapter extends com.android.widget.Adapter<DealWhoBody, DealWhoAdapter.ViewHolder> {
    /**
     * Only the element at parentPosition is read, for its total commission.
     */
    private List<DealCustomerBody> parent;
    private int parentPosition;

    public void setParentPosition(int parentPosition) {this.parentPosition = parentPosition;}

    public void setParent(List<DealCustomerBody> parent) {this.parent = parent;}

    public DealWhoAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_deal_who, parent));
    }

    @Override public void onBindView(ViewHolder holder, int position) {
        // The row label is 1-based: position 0 shows "成交人1".
        holder.tv_deal_who_index.setText("成交人" + (position + 1));
        holder.tv_deal_who.setText(getItem(position).getStaffName());//设置姓名
        // The ratio field is bound first because binding it recomputes the item's commission,
        // which the commission field bound next then displays.
        addEditTextListener(holder.et_deal_ratio, position);//设置比例
        addEditTextListener(holder.et_deal_commission, position);//设置金额
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View view) {
                // Removes by the position captured when this row was bound.
                removeItem(position);//移除
            }
        });
    }

    /**
     * 添加 editText OnTextChangeListener
     */
    private void addEditTextListener(EditText editText, int position) {
        // The plain tag records which row this view now shows, and the watcher ignores changes
        // when it no longer matches its own position.
        editText.setTag(position);
        // The watcher is kept under a tag keyed by the view id so a recycled view can remove it,
        // which stops a watcher left over from another row from writing into the wrong item.
        Object oldListener = editText.getTag(editText.getId());
        if (oldListener instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldListener);
        }
        if (editText.getId() == R.id.et_deal_ratio) {//比例
            // The text is set while no watcher is attached, since the old one was removed and the
            // new one is added later, so filling the field writes nothing back.
            editText.setText(getItem(position).getTransactionsProportion());
            // The commission is the ratio, a percentage, of the parent's total commission. For
            // example, ratio "30" and total "1000" give 300.0, which is then passed through
            // Decimal.format.
            double calculationRatio = Number.formatDouble(getItem(position).getTransactionsProportion()) * Number.formatDouble(parent.get(parentPosition).getTotalCommission()) / 100;
            getItem(position).setCommission(Decimal.format(calculationRatio + ""));
        }
        if (editText.getId() == R.id.et_deal_commission) {//金额
            editText.setText(getItem(position).getCommission());
        }
        EditTextListener listener = new EditTextListener(position, editText);
        editText.setTag(editText.getId(), listener);
        editText.addTextChangedListener(listener);
    }

    /**
     * Parses each ratio with Number.formatInt and adds them, so "30" and "70" give 100.
     */
    public int dealRatioTotal() {
        int total = 0;
        for (int i = 0; i < getCount(); i++) {
            total += Number.formatInt(getItem(i).getTransactionsProportion());
        }
        return total;
    }

    private class EditTextListener implements TextWatcher
    {
        private int position;
        private EditText editText;

        public EditTextListener(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Acts only while the view still shows the row this watcher was made for.
            if ((int) editText.getTag() == position) {
                if (editText.getId() == R.id.et_deal_ratio) {//比例
                    // The commission is recomputed in the model, but the commission field on
                    // screen is not updated here.
                    getItem(position).setTransactionsProportion(charSequence.toString());
                    double calculationRatio = Number.formatDouble(getItem(position).getTransactionsProportion()) * Number.formatDouble(parent.get(parentPosition).getTotalCommission()) / 100;
                    getItem(position).setCommission(Decimal.format(calculationRatio + ""));
                }
                if (editText.getId() == R.id.et_deal_commission) {//金额
                    // A typed commission overwrites the derived value and leaves the ratio
                    // unchanged.
                    getItem(position).setCommission(charSequence.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    public class ViewHolder extends com.android.widget.Adapter.ViewHolder {

        @ViewInject(R.id.tv_deal_who_index)
        private TextView tv_deal_who_index;
        @ViewInject(R.id.tv_deal_who)
        private TextView tv_deal_who;
        @ViewInject(R.id.et_deal_ratio)
        private EditText et_deal_ratio;//比例
        @ViewInject(R.id.et_deal_commission)
        private EditText et_deal_commission;//金额
        @ViewInject(R.id.iv_delete)
        private ImageView iv_delete;//删除

        public ViewHolder(View itemView) {                   super(itemView); }
    }
}
