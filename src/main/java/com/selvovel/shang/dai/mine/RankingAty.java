/*
 * Ranking screen that hosts three ranking pages in a ViewPager and links them to three menu text
 * views through a RankPcr processor. onPrepare builds the pages, attaches them to the pager and
 * selects page 0. onHttpRequest then asks MineApi for the ranking list. onHttpSucceed parses it
 * into a RankBody and hands the merchants and sales lists to their pages. Later swipes are
 * forwarded to the processor, and menu clicks redraw the matching page from the cached RankBody,
 * while the task page fetches its own data.
 */
package com.selvovel.shang.dai.mine;

import android.graphics.Color;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.FragmentAdapter;
import com.selvovel.shang.dai.api.MineApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.RankBody;
import com.selvovel.shang.dai.listener.OnRankMenuClickListener;
import com.selvovel.shang.dai.processor.RankPcr;

import java.util.ArrayList;
import java.util.List;

public class RankingAty extends BaseAty implements ViewPager.OnPageChangeListener, OnRankMenuClickListener {
    private MineApi mineApi;

    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.tvRankingMerchants)
    private TextView tvRankingMerchants;
    @ViewInject(R.id.tvRankingSales)
    private TextView tvRankingSales;
    @ViewInject(R.id.tvRankingTask)
    private TextView tvRankingTask;

    private RankPcr processor;
    private List<BaseFgt> fgtList;
    /**
     * Cached result of the last successful rankingList response; it stays null until that response
     * arrives, which is why onRankMenuClick checks it before use.
     */
    private RankBody rankBody;
    private RankingMerchantsFgt merchantsFgt;
    private RankingSalesFgt salesFgt;
    private RankingTaskFgt taskFgt;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mineApi = new MineApi();
        getBaseContainerView().setBackgroundColor(Color.TRANSPARENT);
        setNavigationColor(R.color.colorTransparent);
        setStatusBarColor(R.color.colorTransparent);
        setNavigationTitle("排行榜");
        setNavigationIco(R.mipmap.ic_arrow_white);
        getNavigationTitle().setTextColor(Color.WHITE);

        // Page order here fixes the indexes used elsewhere: merchants is 0, sales is 1, task is 2.
        fgtList = new ArrayList<>();
        merchantsFgt = new RankingMerchantsFgt();
        salesFgt = new RankingSalesFgt();
        taskFgt = new RankingTaskFgt();
        fgtList.add(merchantsFgt);
        fgtList.add(salesFgt);
        fgtList.add(taskFgt);
        // A limit equal to the page count (3) keeps every page alive while another is shown, so
        // data already pushed in by show is not lost on swipe.
        viewPager.setOffscreenPageLimit(fgtList.size());
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fgtList));
        // The processor receives the pager and the three menu views; its click listener is set
        // before the initial selection of page 0, which passes false where swipes pass true.
        processor = new RankPcr(getRootView(), viewPager, tvRankingMerchants, tvRankingSales, tvRankingTask);
        processor.setOnRankMenuClickListener(this);
        processor.setCurrentItem(false, 0);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_ranking;
    }


    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // The reply comes back through onHttpSucceed, where it is recognised by the rankingList
        // part of its URL.
        mineApi.rankingList(this);//排行榜榜单
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // A code of "0" means success; any other code only shows the server message and leaves
        // rankBody unchanged.
        if (body.getCode().equals("0")) {
            if (response.url().contains("rankingList")) {
                rankBody = JsonParser.parseJSONObject(RankBody.class, body.getData());
                // Both the merchants and sales lists are drawn on load, and redrawn when their
                // menu position is clicked.
                merchantsFgt.show(rankBody.getAttractInvestment());
                salesFgt.show(rankBody.getSale());
            }

        } else {
            showToast(body.getMsg());
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Forwards the newly selected index to the processor, with true rather than the false used
        // at startup.
        processor.setCurrentItem(true, i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onRankMenuClick(int position) {
        // Only positions 0 and 1 are handled; the task page at index 2 loads its own figures.
        if (position == 0) {//招商排行榜
            if (merchantsFgt != null && rankBody != null){
                merchantsFgt.show(rankBody.getAttractInvestment());
            }
        }
        if (position == 1) {//销售排行榜
            if (salesFgt != null && rankBody != null){
                salesFgt.show(rankBody.getSale());
            }
        }
    }


}
