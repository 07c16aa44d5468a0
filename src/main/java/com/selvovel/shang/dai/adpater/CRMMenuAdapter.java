/*
 * Binds CRM menu tiles, each showing only an icon, and turns a tile tap into a launch of
 * HouseResAty. The role string from setRole is mapped to a menu index, and that index together
 * with the tapped position picks a title and a type code. Roles therefore see different sets of
 * entries, and the same position can mean a different entry for each role. Every launch sends the
 * title, the type, isCRM "1", and a role taken from User.body().getType() rather than from this
 * adapter's field.
 */
package com.selvovel.shang.dai.adpater;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseFragment;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.body.CRMMenuBody;
import com.selvovel.shang.dai.index.HouseResAty;

public class CRMMenuAdapter extends Adapter<CRMMenuBody, CRMMenuAdapter.ViewHolder> {

    /**
     * Must be set before any tap: switching on a null String throws NullPointerException.
     */
    private String role;

    public void setRole(String role) {
        this.role = role;
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.iv_ico)
        private ImageView iv_ico;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public CRMMenuAdapter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public ViewHolder onCreateHolder(View root, ViewGroup parent, int type) {
        return new ViewHolder(createView(R.layout.item_crm_menu, parent));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        // getIco supplies a drawable resource id that is used directly as the image.
        holder.iv_ico.setImageResource(getItem(position).getIco());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Maps role to a menu index: "0"→3, "1"→2, "2"→1, "3"→0, "4"→4. Any other role
                // leaves -1, no case below matches, and the tap is ignored.
                int i = -1;
                switch (role) {
                    case "0":
                        i = 3;
                        break;
                    case "1":
                        i = 2;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 0;
                        break;
                    case "4":
                        i = 4;
                        break;
                }

                switch (i) {
                    // Roles "0" and "4" share the full menu: positions 0 to 3 open types 2, 6, 5
                    // and 7. These are the codes CRMAdapter uses to choose its detail screens.
                    case 3:
                    case 4:
                        if (position == 0) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("title", "客户管理");
                            bundle.putInt("type", 2);
                            // The role comes from the logged-in user's type, not from the role
                            // field that drove the switch.
                            bundle.putString("role", User.body().getType());
                            bundle.putString("isCRM", "1");
                            startActivity(HouseResAty.class, bundle);
                        }
                        if (position == 1) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("title", "成交客户");
                            bundle.putInt("type", 6);
                            bundle.putString("role", User.body().getType());
                            bundle.putString("isCRM", "1");
                            startActivity(HouseResAty.class, bundle);
                        }
                        if (position == 2) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("title", "商户管理");
                            bundle.putInt("type", 5);
                            bundle.putString("role", User.body().getType());
                            bundle.putString("isCRM", "1");
                            startActivity(HouseResAty.class, bundle);
                        }
                        if (position == 3) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("title", "租金支付");
                            bundle.putInt("type", 7);
                            bundle.putString("role", User.body().getType());
                            bundle.putString("isCRM", "1");
                            startActivity(HouseResAty.class, bundle);
                        }
                        break;
                    // Role "2" has three entries, and position 1 here is type 5, not 6. For
                    // example, tapping the second tile opens type 5 for role "2" but type 6 for
                    // role "0".
                    case 1:
                        if (position == 0) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("title", "客户管理");
                            bundle.putInt("type", 2);
                            bundle.putString("role", User.body().getType());
                            bundle.putString("isCRM", "1");
                            startActivity(HouseResAty.class, bundle);
                        }
                        if (position == 1) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("title", "商户管理");
                            bundle.putInt("type", 5);
                            bundle.putString("role", User.body().getType());
                            bundle.putString("isCRM", "1");
                            startActivity(HouseResAty.class, bundle);
                        }
                        if (position == 2) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("title", "租金支付");
                            bundle.putInt("type", 7);
                            bundle.putString("role", User.body().getType());
                            bundle.putString("isCRM", "1");
                            startActivity(HouseResAty.class, bundle);
                        }
                        break;
                    // Role "1" has a single entry; taps on any other position do nothing.
                    case 2:
                        if (position == 0) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("title", "客户管理");
                            bundle.putInt("type", 2);
                            bundle.putString("role", User.body().getType());
                            bundle.putString("isCRM", "1");
                            startActivity(HouseResAty.class, bundle);
                        }
                        break;
                    // Role "3" has two entries, customers and closed deals; positions from 2 on do
                    // nothing.
                    case 0:
                        if (position == 0) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("title", "客户管理");
                            bundle.putInt("type", 2);
                            bundle.putString("role", User.body().getType());
                            bundle.putString("isCRM", "1");
                            startActivity(HouseResAty.class, bundle);
                        }
                        if (position == 1) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("title", "成交客户");
                            bundle.putInt("type", 6);
                            bundle.putString("role", User.body().getType());
                            bundle.putString("isCRM", "1");
                            startActivity(HouseResAty.class, bundle);
                        }
                        break;
                }
            }
        });
    }
}
