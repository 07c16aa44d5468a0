/*
 * Lists the payments collected for a deal. Each row shows the collected amount with a ¥ prefix and
 * the collection date.
 */
package com.selvovel.shang.dai.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseFragment;
import com.android.utils.Decimal;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.DealBackMoneyBody;

/**
 * 成交回款Adapter
 */
public class DealBackMoneyAdapter extends Adapter<DealBackMoneyBody, DealBackMoneyAdapter.ViewHolder> {

    public DealBackMoneyAdapter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public DealBackMoneyAdapter.ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new DealBackMoneyAdapter.ViewHolder(createView(R.layout.item_deal_back_money, parent));
    }

    @Override
    public void onBindView(DealBackMoneyAdapter.ViewHolder holder, int position) {
        // Formats the amount with Decimal.format, then prefixes ¥.
        holder.tv_money.setText("¥" + Decimal.format(getItem(position).getCollectionCount()));
        // The date string is shown exactly as the body holds it. It does not go through DateFormat
        // as in the other adapters here.
        holder.tv_date.setText(getItem(position).getCollectionDate());
    }

    public class ViewHolder extends Adapter.ViewHolder {
        /** 回款金额*/
        @ViewInject(R.id.tv_money)
        private TextView tv_money;
        /** 日期*/
        @ViewInject(R.id.tv_date)
        private TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
