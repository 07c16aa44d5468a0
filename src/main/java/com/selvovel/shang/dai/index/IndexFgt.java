/*
 * Drives the work tab. Each swipe refresh fires up to three requests (banners, to-do count, latest
 * notice) with this fragment as the shared callback, and onHttpSucceed tells the replies apart by
 * a substring of the request URL. The noticeShowing flag is shared by the refresh, the reply
 * handler and the dialog callback, so no notice is requested or opened while it is set. A
 * broadcast receiver, registered in onPrepare and removed in onDestroy, re-reads the stored user
 * and re-fetches the to-do count. The work entries open screens, and two of them receive the
 * user's type as the role.
 */
package com.selvovel.shang.dai.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.ListUtils;
import com.android.utils.Null;
import com.android.utils.Number;
import com.android.view.BannerPager;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ImageBannerAdapter;
import com.selvovel.shang.dai.api.ApplyApi;
import com.selvovel.shang.dai.api.IndexApi;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.approval.ApprovalAty;
import com.selvovel.shang.dai.attendance.AttendanceAty;
import com.selvovel.shang.dai.body.BannerBody;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.NoticeBody;
import com.selvovel.shang.dai.body.UserBody;
import com.selvovel.shang.dai.listener.OnDialogNoticeClickListener;
import com.selvovel.shang.dai.schedule.ScheduleAty;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Work tab: banner, the user's name, the to-do badge and the work entries. The latest unread
 * notice pops up in a dialog whose "I know" marks it read. ACTION_MAIN_MSG (isGotUserInfo) means
 * the stored user changed, so the name and the to-do count are reloaded.
 */
public class IndexFgt extends BaseFgt implements SwipeRequestLayout.OnSwipeRefreshListener {

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;
    @ViewInject(R.id.banner)
    private BannerPager banner;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_position)
    private TextView tv_position;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;

    private IndexApi indexApi;
    private ApplyApi applyApi;
    private ImageBannerAdapter bannerAdapter;
    /**
     * True from the moment a notice dialog opens until its button is tapped; while true, it blocks
     * both the lastNotice request and a second dialog.
     */
    private boolean noticeShowing;
    /**
     * Kept so onDestroy unregisters the exact receiver onPrepare registered.
     */
    private BroadcastReceiver receiver;

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_index;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Both API objects must exist before the receiver or onSwipeRefresh can run, because both
        // use them.
        indexApi = new IndexApi();
        applyApi = new ApplyApi();
        srl.setOnSwipeRefreshListener(this);
        banner.setOnPageClickListener(new BannerPager.OnBannerPagerClickListener() {
            @Override
            public void onBannerPagerClick(int i, int i1) {
                // Only a banner tied to a notice opens anything.
                String noticeNo = bannerAdapter.getItem(i).getNoticeNo();
                // Opens the detail screen with the same "noticeNo" extra that NoticeDetailAty
                // reads. When Null.isNull reports the number missing, the tap does nothing.
                if (!Null.isNull(noticeNo)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("noticeNo", noticeNo);
                    startActivity(NoticeDetailAty.class, bundle);
                }
            }
        });
        // Fills name and position from the stored user at once, before any request returns.
        showUser();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Other broadcasts on ACTION_MAIN_MSG are ignored. On a match, name and position
                // are redrawn now, and the badge is updated later when the getTodoNum reply
                // reaches onHttpSucceed.
                if (intent.getBooleanExtra("isGotUserInfo", false)) {
                    showUser();
                    applyApi.getTodoNum(IndexFgt.this);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Constants.ACTION_MAIN_MSG);
        // The flag argument exists from API 33 (TIRAMISU); RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out. Older versions register without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // field is cleared after the first unregister.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHttpRequest() {
        // Only turns the refresh indicator on. The banner, to-do and notice requests in this class
        // are sent from onSwipeRefresh and the receiver.
        super.onHttpRequest();
        srl.setRefreshing(true);
    }

    @Override
    public void onRelive() {
        super.onRelive();
        srl.setRefreshing(true);
    }

    @Override
    public void onSwipeRefresh() {
        // These are independent requests, and every reply turns the spinner off, so it can stop
        // before the slower replies arrive.
        indexApi.banner(this);
        applyApi.getTodoNum(this);
        // Skipped while a notice dialog is open, so the same notice is not popped up again on top.
        if (!noticeShowing) {
            indexApi.lastNotice(this);
        }
    }

    private void showUser() {
        UserBody user = User.body();
        // With no stored user, nothing changes and the previous text stays; name and position go
        // through Null.value before display.
        if (user != null) {
            tv_name.setText(Null.value(user.getName()));
            tv_position.setText(Null.value(user.getPosition()));
        }
    }

    @OnClick({R.id.tv_house_res, R.id.tv_project_mgr, R.id.fl_approval, R.id.tv_attendance, R.id.tv_schedule})
    private void onClick(View v) {
        UserBody user = User.body();
        // A missing user gives "" as the role.
        String type = user == null ? "" : Null.value(user.getType());
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // House listing and project management receive the type as "role"; approval,
            // attendance and schedule open with no extras.
            case R.id.tv_house_res:
                bundle.putString("title", "房源");
                bundle.putInt("type", 1);
                bundle.putString("role", type);
                startActivity(HouseResAty.class, bundle);
                break;
            case R.id.tv_project_mgr:
                bundle.putString("role", type);
                startActivity(ProjectMgrAty.class, bundle);
                break;
            case R.id.fl_approval:
                startActivity(ApprovalAty.class);
                break;
            case R.id.tv_attendance:
                startActivity(AttendanceAty.class);
                break;
            case R.id.tv_schedule:
                startActivity(ScheduleAty.class);
                break;
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        // Every reply shares one envelope: code "0" means success, and any other code shows msg as
        // a toast.
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            // Replies are routed by URL substring, so a URL containing more than one of these
            // words would run every matching branch.
            if (response.url().contains("banner")) {
                List<BannerBody> list = JsonParser.parseJSONArray(BannerBody.class, body.getData());
                // No banner: one "#" item shows the default picture.
                if (ListUtils.getSize(list) == 0) {
                    BannerBody item = new BannerBody();
                    item.setPictureUri("#");
                    list = new ArrayList<>();
                    list.add(item);
                }
                // Each banner reply builds a fresh adapter, replacing the one the banner click
                // listener reads from.
                bannerAdapter = new ImageBannerAdapter(getContext());
                bannerAdapter.setItems(list);
                banner.setAdapter(bannerAdapter);
            }
            if (response.url().contains("getTodoNum")) {
                String num = body.getDataMap() == null ? null : (String) body.getDataMap().get("todoNum");
                if (Null.isNull(num)) {
                    num = "0";
                }
                // Examples: "0" hides the badge, "5" shows 5, "150" shows 99+.
                tv_num.setVisibility(Number.formatInt(num) > 0 ? View.VISIBLE : View.GONE);
                tv_num.setText(Number.formatInt(num) > 99 ? "99+" : num);
            }
            // data is null when every notice has been read.
            if (response.url().contains("lastNotice") && body.getDataMap() != null) {
                // The number comes from the data map, while the dialog gets the same data parsed
                // as a NoticeBody.
                final String noticeNo = (String) body.getDataMap().get("noticeNo");
                if (!Null.isNull(noticeNo) && !noticeShowing) {
                    // Set before the dialog opens, so a reply arriving meanwhile cannot open a
                    // second one.
                    noticeShowing = true;
                    NoticeBody notice = JsonParser.parseJSONObject(NoticeBody.class, body.getData());
                    XSDDialog.with(getActivity()).notice(notice, new OnDialogNoticeClickListener() {
                        @Override
                        public void onDialogNoticeClick(NoticeBody noticeBody) {
                            // Clears the flag and marks the notice read with the captured
                            // noticeNo. The iKnow reply also comes back through onHttpSucceed and
                            // turns the spinner off.
                            noticeShowing = false;
                            indexApi.iKnow(noticeNo, IndexFgt.this);
                        }
                    });
                }
            }
        } else {
            showToast(body.getMsg());
        }
        // Runs for every reply, success or error code, so one refresh stops the spinner at its
        // first reply.
        srl.setRefreshing(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        // A failed request stops the spinner too; the other requests of the same refresh are not
        // cancelled.
        srl.setRefreshing(false);
    }
}
