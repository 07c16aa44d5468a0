/*
 * Shows each DealHouseResBody as a read-only card: a label/value list of its sale figures and two
 * image grids for the subscription and sales contracts. onBindView builds the list rows with
 * buildHouseResBodies and creates fresh nested adapters on every bind. Nothing is written back to
 * the bodies.
 */
package com.selvovel.shang.dai.adpater;

import android.view.View;
import android.view.ViewGroup;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseFragment;
import com.android.utils.Decimal;
import com.android.utils.Null;
import com.android.view.MeasureGridView;
import com.android.view.MeasureListView;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.DealHouseResBody;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.utils.DateFormat;
import com.selvovel.shang.dai.utils.LabelValue;

import java.util.List;

public class DealCustomerHouseResAdapter extends Adapter<DealHouseResBody, DealCustomerHouseResAdapter.ViewHolder> {

    public DealCustomerHouseResAdapter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_deal_customer_house_res, parent));
    }

    @Override
    public void onBindView(final ViewHolder holder, int position) {
        List<LabelValueBody> mlvData = buildHouseResBodies(getItem(position));
        LabelValueAdapter mlvAdapter = new LabelValueAdapter(getFragment());
        holder.mlv_house_res.setAdapter(mlvAdapter);
        mlvAdapter.setItems(mlvData);
        // Both contract grids use ImageAdapter type 1 and take the body's subscriptionContract and
        // salesContract lists as their items.
        ImageAdapter adapter = new ImageAdapter(getFragment());
        adapter.setType(1);
        adapter.setItems(getItem(position).getSubscriptionContract());
        holder.mgv_subscribe.setAdapter(adapter);
        ImageAdapter adapter2 = new ImageAdapter(getFragment());
        adapter2.setType(1);
        adapter2.setItems(getItem(position).getSalesContract());
        holder.mgv_contract.setAdapter(adapter2);
    }

    /**
     * Pairs 13 labels with 13 values by index, so a new row must be added to both arrays at the
     * same place. Money fields are empty when Null.isNull holds, otherwise "¥" plus Decimal.format
     * of the value. Commission income is shown unformatted with a "%" suffix, so "3" becomes "3%".
     * The two dates go through DateFormat.format, and the R.dimen.x400 pixel offset is passed on
     * to LabelValue.buildLabelValues.
     */
    private List<LabelValueBody> buildHouseResBodies(DealHouseResBody propertyType) {
        return LabelValue.buildLabelValues(new String[]{"房号：", "物业类型：", "销售低价：", "销售底单价：", "合同单价：",
                        "成交价格：", "认购日期：", "付款方式：", "全款交齐或者按揭首付款交齐日期：", "分销佣金：", "现金奖励：", "佣金收入：", "佣金提成："},
                new String[]{propertyType.getRoomNumber(),
                        propertyType.getPropertyType(),
                        Null.isNull(propertyType.getLowPrice()) ? "" : "¥" + Decimal.format(propertyType.getLowPrice()),
                        Null.isNull(propertyType.getLowPriceUnit()) ? "" : "¥" + Decimal.format(propertyType.getLowPriceUnit()),
                        Null.isNull(propertyType.getContractUnit()) ? "" : "¥" + Decimal.format(propertyType.getContractUnit()),
                        Null.isNull(propertyType.getTransactionPrice()) ? "" : "¥" + Decimal.format(propertyType.getTransactionPrice()),
                        DateFormat.format(propertyType.getSubscriptionDate()),
                        propertyType.getPayWay(),
                        DateFormat.format(propertyType.getDeliveryDate()),
                        Null.isNull(propertyType.getDistributionCommission()) ? "" : "¥" + Decimal.format(propertyType.getDistributionCommission()),
                        Null.isNull(propertyType.getCashAward()) ? "" : "¥" + Decimal.format(propertyType.getCashAward()),
                        Null.isNull(propertyType.getCommissionIncome()) ? "" : propertyType.getCommissionIncome() + "%",
                        Null.isNull(propertyType.getCommissionCommission()) ? "" : "¥" + Decimal.format(propertyType.getCommissionCommission())
                },
                getContext().getResources().getDimensionPixelOffset(R.dimen.x400));
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.mlv_house_res)
        private MeasureListView mlv_house_res;
        @ViewInject(R.id.mgv_subscribe)
        private MeasureGridView mgv_subscribe;
        @ViewInject(R.id.mgv_contract)
        private MeasureGridView mgv_contract;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
