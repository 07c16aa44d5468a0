/*
 * Shows one room's details, with a photo header and a grid of label and value rows whose content
 * depends on the role and the room status passed in the intent. A pull to refresh sends two
 * requests for the same roomNo, banner and detail. onHttpSucceed handles each by matching a
 * substring of the response URL: banner builds the photo pager and its position counter, and
 * detail fills the grid through showDetail. Both requests share a single refresh indicator, which
 * is shown in onHttpRequest and cleared after any response.
 */
package com.selvovel.shang.dai.index;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.Decimal;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.android.view.BannerPager;
import com.android.view.MeasureGridView;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ImageBannerAdapter;
import com.selvovel.shang.dai.adpater.LabelValueAdapter;
import com.selvovel.shang.dai.api.HouseResApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.BannerBody;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.HouseResDetailBody;
import com.selvovel.shang.dai.body.LabelValueBody;
import com.selvovel.shang.dai.crm.ImageAty;
import com.selvovel.shang.dai.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HouseResDetailAty extends BaseAty implements BannerPager.OnBannerPagerClickListener, SwipeRequestLayout.OnSwipeRefreshListener{

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    /**
     * Single-image view used instead of the pager when there are at most one photo.
     */
    @ViewInject(R.id.iv_banner)
    private ImageView iv_banner;//banner1的时候的单图
    @ViewInject(R.id.banner)
    private BannerPager banner;
    @ViewInject(R.id.iv_status)
    private ImageView iv_status;
    @ViewInject(R.id.tv_room)
    private TextView tv_room;
    @ViewInject(R.id.tv_rent_who)
    private TextView tv_rent_who;//租赁人
    @ViewInject(R.id.tv_rent_who_label)
    private TextView tv_rent_who_label;//租赁人
    @ViewInject(R.id.tv_brand)
    private TextView tv_brand;
    @ViewInject(R.id.tv_brand_label)
    private TextView tv_brand_label;
    @ViewInject(R.id.tv_position)
    private TextView tv_position;
    @ViewInject(R.id.mgv_content)
    private MeasureGridView mgv_content;
    @ViewInject(R.id.tv_business_information)
    private TextView tv_business_information;
    @ViewInject(R.id.ll_business_information)
    private LinearLayout ll_business_information;
    @ViewInject(R.id.v_line)
    private View v_line;

    private LabelValueAdapter labelValueAdapter;
    private List<LabelValueBody> labelValueBodies;

    private HouseResApi houseResApi;

    private ImageBannerAdapter bannerAdapter;
    /**
     * Kept so the page listener is registered only once across repeated refreshes; without the
     * field each banner response would add another listener.
     */
    private BannerPager.OnPageChangeListener pageChangeListener;

    private List<BannerBody> bannerBodies;
    private String role;
    private String roomNo;
    /**
     * Status from the intent; "0" marks an unsold or unrented room and hides the business section.
     */
    private String roomStatus;


    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_house_res_detail;
    }

    @Override
    protected boolean setTranslucent() {
        return true;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        setNavigationBarVisibility(View.GONE);
        role = getIntent().getStringExtra("role");
        roomNo = getIntent().getStringExtra("roomNo");
        roomStatus = getIntent().getStringExtra("roomStatus");

        houseResApi = new HouseResApi();
        iv_banner.setVisibility(View.GONE);

        srl.setOnSwipeRefreshListener(this);
    }

    @OnClick({R.id.iv_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    public void onSwipeRefresh() {
        // Both requests share one roomNo and may return in either order, since each response is
        // handled on its own.
        houseResApi.banner(roomNo, this);
        houseResApi.detail(roomNo, this);
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);

        Body body = JsonParser.parseJSONObject(Body.class, response.body());

        if (body.getCode().equals("0")) {
            if (response.url().contains("banner")) {
                bannerBodies = JsonParser.parseJSONArray(BannerBody.class, body.getData());

                int size = ListUtils.getSize(bannerBodies);
                // An empty result gets one placeholder item so the pager has something to show;
                // size keeps the count from before it was added.
                if (size == 0) {
                    BannerBody item = new BannerBody();
                    item.setPictureUri("#");
                    bannerBodies.add(item);
                }
                // Trace by size: 0 shows iv_banner without loading an image, 1 shows iv_banner
                // with that photo, and 2 or more hides it in favour of the pager.
                iv_banner.setVisibility(size > 1 ? View.GONE : View.VISIBLE);
                if (size == 1) {
                    ImageLoader.show(this, Constants.IMAGE_URL + bannerBodies.get(0).getPictureUri(), iv_banner);
                }

                // Counter starts at the first photo; for the placeholder case it reads "1/1".
                tv_position.setText("1/" + ListUtils.getSize(bannerBodies));

                bannerAdapter = new ImageBannerAdapter(this);
                bannerAdapter.setRadius(0);
                bannerAdapter.setOnBannerPagerClickListener(this);
                bannerAdapter.setItems(bannerBodies);

                // The listener reads the bannerBodies field, not a copy, so it counts from the
                // newest banner response.
                if (pageChangeListener == null) banner.addOnPageChangeListener(pageChangeListener = new BannerPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        int cur_index = i + 1;
                        // Total is the list size minus two, and the current position is clamped to
                        // it; e.g. size 5 gives total 3, so page 3 shows "4" clamped to "3/3", and
                        // size 2 gives total 0, shown as "0/0".
                        int total_index = ListUtils.getSize(bannerBodies) - 2;
                        if (cur_index > total_index) cur_index = total_index;
                        tv_position.setText(cur_index + "/" + total_index);
                        if (total_index == 0) {
                            tv_position.setText("0/0");
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                banner.setAdapter(bannerAdapter);
                // Opens the full image viewer with the tapped item's picture URI, looked up by
                // position i in the adapter.
                banner.setOnPageClickListener(new BannerPager.OnBannerPagerClickListener() {
                    @Override
                    public void onBannerPagerClick(int i, int i1) {
                        Log.i("RRL", "->onBannerPagerClick i = " + i + " , i1 = " + i1);
                        Bundle bundle = new Bundle();
                        BannerBody item = (BannerBody)bannerAdapter.getItem(i);
                        bundle.putString("imageUrl", item.getPictureUri());
                        startActivity(ImageAty.class, bundle);
                    }
                });
                banner.setIndicatorVisibility(View.GONE);

            }
            if (response.url().contains("detail")) {
                HouseResDetailBody detailBody = JsonParser.parseJSONObject(HouseResDetailBody.class, body.getData());
                // role comes from the intent, not from the detail response, and picks which rows
                // are built.
                showDetail(detailBody.getRoomNumber(), role, detailBody);
            }

        } else {
            showToast(body.getMsg());
        }

        srl.setRefreshing(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
    }

    private void showDetail(String roomNumber, String role, HouseResDetailBody houseResDetailBody) {
        tv_room.setText(roomNumber);

        // A new list and adapter are made on each call, so a refresh replaces the rows instead of
        // adding to them.
        labelValueBodies = new ArrayList<>();
        labelValueAdapter = new LabelValueAdapter(this);

        String status = Null.value(roomStatus);

        // Tenant and brand are filled only when merchant data is present; otherwise the views keep
        // their earlier text.
        if (houseResDetailBody.getMerchantInformation() != null) {
            tv_rent_who.setText(houseResDetailBody.getMerchantInformation().getLessee());
            tv_brand.setText(houseResDetailBody.getMerchantInformation().getBrand());
        }

        // Status "0" hides the divider, heading and section together; any other value, including
        // empty, shows them.
        v_line.setVisibility(status.equals("0") ? View.GONE : View.VISIBLE);
        tv_business_information.setVisibility(status.equals("0") ? View.GONE : View.VISIBLE);
        ll_business_information.setVisibility(status.equals("0") ? View.GONE : View.VISIBLE);

        // Role "3" is the sale view, with a sold or unsold icon and 9 rows.
        if (role.equals("3")) {
            iv_status.setImageResource(status.equals("0") ? R.mipmap.ic_house_unsale : R.mipmap.ic_house_saled);


            // A sold room reuses the merchant section for owner data, with the labels changed to
            // owner and phone and the values taken from the detail body.
            if (status.equals("1")) {
                tv_business_information.setVisibility(View.VISIBLE);
                ll_business_information.setVisibility(View.VISIBLE);
                tv_business_information.setText("业主信息");
                tv_rent_who_label.setText("业主:");
                tv_rent_who.setText(houseResDetailBody.getCustname());

                tv_brand_label.setText("联系电话:");
                tv_brand.setText(houseResDetailBody.getPhone());

            }

            // label and value are matched by index, so both arrays must keep the same length and
            // order.
            String[] label = {"楼栋：",
                    "楼层：",
                    "房号：",
                    "面积：",
                    "物业类型：",
                    "面市单价：",
                    "面市总价：",
                    "租金单价：",
                    "月租金总价："};
            // Numeric fields are formatted with Decimal and given a unit, and a null number gives
            // an empty cell instead of a bare unit.
            String[] value = {
                    houseResDetailBody.getTung(),
                    houseResDetailBody.getFloor(),
                    houseResDetailBody.getRoomNumber(),
                    houseResDetailBody.getArea() == null ? "" : Decimal.format(houseResDetailBody.getArea()) + " m²",
                    Null.value(houseResDetailBody.getPropertyType()),
                    houseResDetailBody.getMarketPrice() == null ? "" : Decimal.format(houseResDetailBody.getMarketPrice()) + " 元/m²",
                    houseResDetailBody.getTotalMarketPrice() == null ? "" : Decimal.format(houseResDetailBody.getTotalMarketPrice()) + " 元",
                    houseResDetailBody.getUnitPrice() == null ? "" : Decimal.format(houseResDetailBody.getUnitPrice()) + " 元/m²",
                    houseResDetailBody.getTotalMonthlyRent() == null ? "" : Decimal.format(houseResDetailBody.getTotalMonthlyRent()) + " 元"
            };

            for (int i = 0; i < label.length; i++) {
                LabelValueBody labelValueBody = new LabelValueBody();
                // Every row uses the same label width and a 12 text size, so labels line up in the
                // grid.
                labelValueBody.setLabelWidth(getResources().getDimensionPixelOffset(R.dimen.x220));
                labelValueBody.setTextSize(12);
                labelValueBody.setLabel(label[i]);
                labelValueBody.setValue(value[i]);
                labelValueBodies.add(labelValueBody);
            }
        }


        // Roles "1" and "2" get the rent view with 11 rows; any other role adds no rows and leaves
        // the status icon unchanged.
        if (role.equals("2") || role.equals("1")) {
            iv_status.setImageResource(status.equals("0") ? R.mipmap.ic_house_unrent : R.mipmap.ic_house_rent);

            String[] label = {"楼栋：",
                    "楼层：",
                    "房号：",
                    "面积：",
                    "免租期：",
                    "租金单价：",
                    "递增率：",
                    "递增方式：",
                    "押付方式：",
                    "合同年限：",
                    "项目负责人："
            };
            String[] value = {
                    houseResDetailBody.getTung(),
                    houseResDetailBody.getFloor(),
                    houseResDetailBody.getRoomNumber(),
                    houseResDetailBody.getArea() == null ? "" : Decimal.format(houseResDetailBody.getArea()) + " m²",
                    houseResDetailBody.getFreePeriod() == null ? "" : houseResDetailBody.getFreePeriod() + "个月",
                    houseResDetailBody.getUnitPrice() == null ? "" : Decimal.format(houseResDetailBody.getUnitPrice()) + " 元/m²",
                    houseResDetailBody.getIncreasingRate() == null ? "" : houseResDetailBody.getIncreasingRate() + "%",
                    houseResDetailBody.getIncrementalMode(),
                    houseResDetailBody.getModeOfPledge(),
                    (Null.isNull(houseResDetailBody.getContractPeriod()) ?"" :houseResDetailBody.getContractPeriod() + "年"),
                    houseResDetailBody.getRrojectLeader()
            };

            for (int i = 0; i < label.length; i++) {
                LabelValueBody labelValueBody = new LabelValueBody();
                labelValueBody.setLabelWidth(getResources().getDimensionPixelOffset(R.dimen.x220));
                labelValueBody.setTextSize(12);
                labelValueBody.setLabel(label[i]);
                labelValueBody.setValue(value[i]);
                labelValueBodies.add(labelValueBody);
            }

        }

        // An empty list is still set, so a role with no rows clears the grid.
        labelValueAdapter.setItems(labelValueBodies);

        mgv_content.setAdapter(labelValueAdapter);
    }

    /**
     * Registered on the banner adapter; it opens the image viewer with "-1" instead of the tapped
     * photo's URI.
     */
    @Override
    public void onBannerPagerClick(int i, int i1) {
        bannerAdapter.getItem(i);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", "-1");
        startActivity(ImageAty.class, bundle);
    }
}
