/*
 * Lists a customer's rent entries, each with the ¥-prefixed rent, the collection deadline and a
 * status label. The label is visible only when the status is "0".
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
import com.selvovel.shang.dai.body.CustomerRentMoneyBody;
import com.selvovel.shang.dai.utils.DateFormat;

/**
 * 客户租金Adapter
 */
public class CustomerRentMoneyAdapter extends Adapter<CustomerRentMoneyBody, CustomerRentMoneyAdapter.ViewHolder>{

    public CustomerRentMoneyAdapter(BaseFragment fragment){
        super(fragment);
    }

    @Override
    public CustomerRentMoneyAdapter.ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new CustomerRentMoneyAdapter.ViewHolder(createView(R.layout.item_customer_rent_money, parent));
    }

    @Override
    public void onBindView(CustomerRentMoneyAdapter.ViewHolder holder, int position) {
        // Formats the rent with Decimal.format, then prefixes ¥.
        holder.tv_rent_price.setText("¥" + Decimal.format(getItem(position).getRent()));
        holder.tv_rent_date.setText(DateFormat.format(getItem(position).getLeaseCollectionDeadline()));
        // Any status other than "0" counts as confirmed, and the next line hides the view for it.
        // As a result only pending rows show a label.
        holder.tv_status.setText(getItem(position).getStatus().equals("0")?"待确认":"已确认");
        holder.tv_status.setVisibility(getItem(position).getStatus().equals("0")?View.VISIBLE:View.GONE);
    }

    public class ViewHolder extends Adapter.ViewHolder{
        /** 租金*/
        @ViewInject(R.id.tv_rent_price)
        private TextView tv_rent_price;
        /** 状态*/
        @ViewInject(R.id.tv_status)
        private TextView tv_status;
        /** 租金收款日期*/
        @ViewInject(R.id.tv_rent_date)
        private TextView tv_rent_date;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
