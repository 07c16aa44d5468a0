/*
 * Binds message rows. The title and icon come from the message type code, and the content is HTML
 * turned into plain text. Only types "2", "3" and "4" show the full content, while other types are
 * cut to two lines. Row clicks are wired through the base class's addItemClick.
 */
package com.selvovel.shang.dai.adpater;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseFragment;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.MessageBody;

public class MessageAdapter extends Adapter<MessageBody, MessageAdapter.ViewHolder> {

    public MessageAdapter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_message,parent));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        showTitle(holder,position);
        // Html.fromHtml parses tags and entities, and toString drops the spans. For example,
        // "<b>Hi</b> &amp; bye" is shown as "Hi & bye".
        holder.tv_content.setText(Html.fromHtml(getItem(position).getContent()).toString());
        String type = getItem(position).getMsgType();
        // Max lines are set in both branches because holders are reused. A recycled row would
        // otherwise keep the limit of the item it last showed.
        if(type.equals("2")||type.equals("3")||type.equals("4")){
            holder.tv_content.setMaxLines(Integer.MAX_VALUE);
        } else{
            holder.tv_content.setMaxLines(2);
        }
        addItemClick(holder.itemView, position);
    }

    /**
     * Type "1" uses the message's own title, while "2" to "5" use fixed titles: customer
     * follow-up, rent payment, payment and approval result. Codes are compared as exact strings,
     * so "01" matches none of them.
     */
    private void showTitle(ViewHolder holder, int position) {
        String type = getItem(position).getMsgType();
        if (type.equals("1")) {
            holder.tv_title.setText(getItem(position).getTitle());
            holder.iv_ico.setImageResource(R.mipmap.ic_msg_notice);
        }
        if (type.equals("2")) {
            holder.tv_title.setText("客户跟进");
            holder.iv_ico.setImageResource(R.mipmap.ic_msg_customer);
        }
        if (type.equals("3")) {
            holder.tv_title.setText("交租");
            holder.iv_ico.setImageResource(R.mipmap.ic_msg_rent_pay);
        }
        if(type.equals("4")){
            holder.tv_title.setText("支付");
            holder.iv_ico.setImageResource(R.mipmap.ic_msg_pay);
        }
        if(type.equals("5")){
            holder.tv_title.setText("审批结果");
            holder.iv_ico.setImageResource(R.mipmap.ic_msg_apply_result);
        }
    }

    public class ViewHolder extends Adapter.ViewHolder{

        @ViewInject(R.id.iv_ico)
        private ImageView iv_ico;

        @ViewInject(R.id.tv_title)
        private TextView tv_title;

        @ViewInject(R.id.tv_content)
        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
