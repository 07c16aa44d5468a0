/*
 * Shows a contact list in which each row has a round avatar, a name, a position in brackets and a
 * phone number. Tapping a row opens a confirm dialog, and confirming places a call through the
 * platform phone intents. The adapter holds no state of its own: every value is read from the item
 * at the bound position.
 */
package com.selvovel.shang.dai.adpater;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.dialog.AlertDialog;
import com.android.app.page.BaseActivity;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.AddressBookBody;
import com.selvovel.shang.dai.utils.ImageLoader;

public class AddressBookAdapter extends Adapter<AddressBookBody, AddressBookAdapter.ViewHolder> {

    public AddressBookAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateHolder(View v, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_book, parent));
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        // The avatar path from the item is appended to the shared image base URL. The default head
        // icon is passed along with it for use when no image can be shown.
        ImageLoader.showCircle(getContext(), Constants.IMAGE_URL + getItem(position).getHeadUrl(), holder.ev_book_icon, R.mipmap.ic_head_default);
        holder.tv_name.setText(getItem(position).getName());
        holder.tv_position.setText("(" + getItem(position).getPosition() + ")");
        holder.tv_phone.setText("联系电话：" + getItem(position).getPhone());
        // The divider is hidden only under the last row. For example, with 5 items, position 4
        // gets GONE and positions 0 to 3 keep the line.
        holder.v_line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so the dialog and the call both
                // read the item at that index.
                onItemClick(position);
            }
        });
    }

    /**
     * Asks "Dial <phone>?" with OK and Cancel buttons. Cancel only closes the dialog; confirm
     * closes it and then dials directly.
     */
    private void onItemClick(final int position) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.msg("拨打"+getItem(position).getPhone()+"号码?");
        builder.confirm("确定");
        builder.cancel("取消");
        builder.translucent(true);
        builder.listener(new AlertDialog.OnAlertDialogListener() {
            @Override
            public void onAlertDialogCancel(Dialog d) {
                d.dismiss();
            }

            @Override
            public void onAlertDialogConfirm(Dialog d) {
                d.dismiss();
                // Passing false requests a direct call rather than the dialer screen.
                dialTel(getContext(), getItem(position).getPhone(), false);
            }
        });
        builder.build();
    }

    /**
     * showDialogView picks ACTION_DIAL, which opens the dialer with the number filled in, or
     * ACTION_CALL, which places the call at once.
     */
    private void dialTel(Context context, String number, boolean showDialogView) {
        Uri uri = Uri.parse("tel:" + number);
        Intent intent;
        if (showDialogView) {
            intent = new Intent(Intent.ACTION_DIAL, uri);
        } else {
            intent = new Intent(Intent.ACTION_CALL, uri);
        }

        try {
            context.startActivity(intent);
        } catch (SecurityException e) {
            context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
        }
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.ev_book_icon)
        private ImageView ev_book_icon;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_position)
        private TextView tv_position;

        @ViewInject(R.id.tv_phone)
        private TextView tv_phone;

        @ViewInject(R.id.v_line)
        private View v_line;

        public ViewHolder(View v) {
            super(v);
        }
    }

}
