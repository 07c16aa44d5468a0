/*
 * Lists the follow-up records of a customer. Each row shows the follower's photo, their name and
 * position, the follow date and the content, and the last row hides its divider line. Tapping a
 * row opens FollowDetailAty with the record's followNo and the customer fields copied from the
 * hosting fragment's arguments. The adapter must be built with a CustomerDynamicFgt whose
 * arguments are set, because the click handler casts to that type and reads them.
 */
package com.selvovel.shang.dai.adpater;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseFragment;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.CustomerDynamicBody;
import com.selvovel.shang.dai.crm.CustomerDynamicFgt;
import com.selvovel.shang.dai.crm.FollowDetailAty;
import com.selvovel.shang.dai.utils.DateFormat;
import com.selvovel.shang.dai.utils.ImageLoader;

/**
 * 客户动态Adapter
 */
public class CustomerDynamicAdapter extends Adapter<CustomerDynamicBody, CustomerDynamicAdapter.ViewHolder>{

    public CustomerDynamicAdapter(BaseFragment fragment){
        super(fragment);
    }

    @Override
    public CustomerDynamicAdapter.ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new CustomerDynamicAdapter.ViewHolder(createView(R.layout.item_customer_dynamic, parent));
    }

    @Override
    public void onBindView(CustomerDynamicAdapter.ViewHolder holder, final int position) {
        // Square image through ImageLoader.show, with ic_head_default as the fallback.
        ImageLoader.show(getContext(), Constants.IMAGE_URL + getItem(position).getPhoto(),holder.iv_head,R.mipmap.ic_head_default);
        // Shown as "name-position", joined by a hyphen.
        holder.tv_name.setText(getItem(position).getName() + "-" + getItem(position).getPosition());
        // The follow date is rendered in the yyyy.MM.dd pattern.
        holder.tv_date.setText(DateFormat.format(getItem(position).getFollowDate(), "yyyy.MM.dd"));
        holder.tv_content.setText(getItem(position).getFollowContent());
        // With 3 items only position 2 equals getCount()-1, so only the last row loses its
        // divider.
        holder.v_line.setVisibility(position == (getCount()-1)?View.GONE:View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException if the adapter was created with any other fragment
                // type.
                CustomerDynamicFgt fgt = (CustomerDynamicFgt)getFragment();
                Bundle bundle = new Bundle();
                bundle.putString("followNo",getItem(position).getFollowNo());
                //把当前页面的客户参数一并传给跟进详情
                bundle.putString("customerNo", fgt.getArguments().getString("customerNo"));
                bundle.putString("projectNo", fgt.getArguments().getString("projectNo"));
                bundle.putString("projectName", fgt.getArguments().getString("projectName"));
                bundle.putString("customerName", fgt.getArguments().getString("customerName"));
                bundle.putString("tungNo", fgt.getArguments().getString("tungNo"));
                bundle.putString("roomNo", fgt.getArguments().getString("roomNo"));
                bundle.putString("phone", fgt.getArguments().getString("phone"));
                startActivity(FollowDetailAty.class, bundle);
            }
        });
    }

    public class ViewHolder extends Adapter.ViewHolder{
        /** 头像*/
        @ViewInject(R.id.iv_head)
        private ImageView iv_head;
        /** 名称*/
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        /** 时间*/
        @ViewInject(R.id.tv_date)
        private TextView tv_date;
        /** 备注内容*/
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
        /** 线*/
        @ViewInject(R.id.v_line)
        private View v_line;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
