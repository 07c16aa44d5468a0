/*
 * Shows a customer's rent payments, one row per record. Each row has the paid amount with a ¥
 * prefix, the payment date, the usage end date and a status label. Only records whose sure status
 * is "0" show the label, which then reads 待确认; other records hide it.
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
import com.selvovel.shang.dai.body.CustomerPayInfoBody;
import com.selvovel.shang.dai.utils.DateFormat;

/**
 * 客户缴费信息Adapter
 */
public class CustomerPayInfoAdapter extends Adapter<CustomerPayInfoBody, CustomerPayInfoAdapter.ViewHolder>{

    public CustomerPayInfoAdapter(BaseFragment fragment){
        super(fragment);
    }

    @Override
    public CustomerPayInfoAdapter.ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new CustomerPayInfoAdapter.ViewHolder(createView(R.layout.item_customer_pay_info, parent));
    }

    @Override
    public void onBindView(CustomerPayInfoAdapter.ViewHolder holder, int position) {
        // The amount goes through Decimal.format before the ¥ prefix is added.
        holder.tv_rent_price.setText("¥" + Decimal.format(getItem(position).getRentPay()));
        holder.tv_rent_pay_date.setText(DateFormat.format(getItem(position).getRentDate()));
        holder.tv_use_end_date.setText(DateFormat.format(getItem(position).getRentEnd()));
        // Any status other than "0" counts as confirmed. Its text is set, but the next line hides
        // the view in that same case.
        holder.tv_status.setText(getItem(position).getSureStatus().equals("0")?"待确认":"已确认");
        holder.tv_status.setVisibility(getItem(position).getSureStatus().equals("0")?View.VISIBLE:View.GONE);
    }

    public class ViewHolder extends Adapter.ViewHolder{
        /** 租金*/
        @ViewInject(R.id.tv_rent_price)
        private TextView tv_rent_price;
        /** 状态*/
        @ViewInject(R.id.tv_status)
        private TextView tv_status;
        /** 租金支付日期*/
        @ViewInject(R.id.tv_rent_pay_date)
        private TextView tv_rent_pay_date;
        /** 使用截至日期*/
        @ViewInject(R.id.tv_use_end_date)
        private TextView tv_use_end_date;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
