/*
 * Shows a paged list of apply or approval records that can be filtered or searched. The intent's
 * "type" picks the query kind and whether the adapter runs in approval mode, and its "title" sets
 * the screen title. The filter dialog and the search bar both write the shared filter fields, and
 * each change ends by putting srl into its refreshing state. onSwipeRefresh restarts at page 1 and
 * onSwipeLoad moves to the next page, both sending every filter field. onHttpSucceed then replaces
 * or extends the list depending on page, and a failed response steps page back.
 */
package com.selvovel.shang.dai.approval;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.dialog.Dialog;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.SoftKeyboard;
import com.android.utils.StatusBar;
import com.android.view.ClearEditText;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.MineApplyAdapter;
import com.selvovel.shang.dai.api.ApplyApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.MineApplyBody;
import com.selvovel.shang.dai.listener.OnDialogMineApplySelectListener;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.util.ArrayList;
import java.util.List;

public class MineApplyAty extends BaseAty implements SwipeRequestLayout.OnSwipeRefreshListener, SwipeRequestLayout.OnSwipeLoadListener,TextWatcher{
    /**
     * These five filter fields start empty, and each search action resets them to empty. Every
     * refresh and load passes them as they stand to applyApproveList.
     */
    private String applyStatus = "";        // 申请状态
    private String applyType = "";          // 申请类型
    private String launchStartDate = "";    // 发起日期(起始)
    private String launchEndDate = "";      // 发起日期(截止)
    private String condition = "";          // 搜索条件

    private ApplyApi applyApi;
    private List<MineApplyBody> bodies;
    private MineApplyAdapter adapter;
    private Dialog dialog;
    /**
     * Derived once in onPrepare from type by parseQueryKind and reused for every list request.
     */
    private String queryKind;
    private int type;
    private String title;

    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    @ViewInject(R.id.lv_content)
    private ListView lv_content;

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;

    @ViewInject(R.id.tv_select)
    private TextView tv_select;

    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;

    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    @ViewInject(R.id.ll_search)
    private LinearLayout ll_search;

    @ViewInject(R.id.et_search)
    private ClearEditText et_search;

    @ViewInject(R.id.tv_search_cancel)
    private TextView tv_search_cancel;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        setNavigationTitle(title);
        initRightMenu();
        // type must be read before this line, and before setApproval below, because both depend on
        // it.
        queryKind = parseQueryKind(type);
        applyApi = new ApplyApi();
        bodies = new ArrayList<>();
        adapter = new MineApplyAdapter(this);
        // Only type 1 puts the adapter in approval mode.
        adapter.setApproval(type == 1);
        lv_content.setAdapter(adapter);
        srl.setOnSwipeRefreshListener(this);
        srl.setOnSwipeLoadListener(this);
        adapter.setEmptyView(tv_empty);

        ll_top.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);

        // The watcher keeps the label of tv_search_cancel in step with the search text. The cancel
        // branch of onClick relies on that label.
        et_search.addTextChangedListener(this);
    }


    @OnClick({R.id.tv_select,R.id.tv_search,R.id.tv_search_cancel})
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_select) {
            // initRightMenu builds the dialog in onPrepare. The status bar hidden here is shown
            // again by the dialog's dismiss callback.
            if (dialog != null){
                StatusBar.hide(this);
                dialog.show();
            }
        }else if (id == R.id.tv_search){
            ll_top.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
        }else if (id == R.id.tv_search_cancel){
            // One button does two jobs, chosen by its label. onTextChanged sets the label to 搜索
            // while the box holds text and to 取消 when it is empty.
            String text = tv_search_cancel.getText().toString();
            if (text.equals("搜索")){
                // A keyword search drops every dialog filter, so only the typed condition applies.
                applyStatus = "";        // 申请状态
                applyType = "";          // 申请类型
                launchStartDate = "";    // 发起日期(起始)
                launchEndDate = "";      // 发起日期(截止)
                condition = et_search.getText().toString();          // 搜索条件

                srl.setRefreshing(true);
                SoftKeyboard.with(this).hide(this,et_search);
            }
            if (text.equals("取消")){
                ll_top.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged, which turns the label back to 取消.
                et_search.setText("");

                applyStatus = "";        // 申请状态
                applyType = "";          // 申请类型
                launchStartDate = "";    // 发起日期(起始)
                launchEndDate = "";      // 发起日期(截止)
                condition = "";          // 搜索条件

                srl.setRefreshing(true);
                SoftKeyboard.with(this).hide(this,et_search);
            }
        }
    }

    /**
     * Builds the filter dialog only once, with an empty initial selection. A selection copies four
     * values but leaves condition alone, so any earlier keyword still applies together with the
     * new filters.
     */
    private void initRightMenu() {
        if (dialog == null) {
            dialog = XSDDialog.with(this).mineApplySelect(0, 0, "", "", new OnDialogMineApplySelectListener() {
                @Override
                public void onDialogMineApplySelect(String applyStatus, String applyType, String launchStartDate, String launchEndDate) {
                    MineApplyAty.this.applyStatus = applyStatus;        // 申请状态
                    MineApplyAty.this.applyType = applyType;          // 申请类型
                    MineApplyAty.this.launchStartDate = launchStartDate;    // 发起日期(起始)
                    MineApplyAty.this.launchEndDate = launchEndDate;      // 发起日期(截止)
                    srl.setRefreshing(true);
                }

                @Override
                public void onDialogMineApplySelectDismiss() {
                    // Puts back the status bar that was hidden when the dialog was shown.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) MineApplyAty.this.getNavigationBar().getLayoutParams();
                    layoutParams.topMargin = StatusBar.statusBarHeight(MineApplyAty.this);
                    layoutParams.topMargin = 0;
                    StatusBar.show(MineApplyAty.this);
                }
            });
        }
    }


    /**
     * Refreshes the list each time the screen is revived.
     */
    @Override
    protected void onRelive() {
        super.onRelive();
        srl.setRefreshing(true);
    }


    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_mine_apply;
    }

    @Override
    public void onSwipeRefresh() {
        // Resetting to page 1 makes onHttpSucceed replace the list instead of appending. limit and
        // page go out as strings, for example "10" and "1".
        page = 1;
        applyApi.applyApproveList(queryKind, applyStatus, applyType, launchStartDate, launchEndDate, condition, limit+"", page+"",this);
    }

    @Override
    public void onSwipeLoad() {
        // page is increased before the request. If the reply fails or returns a nonzero code, it
        // is stepped back, so a load from page 1 tries page 2 again next time.
        page++;
        applyApi.applyApproveList(queryKind, applyStatus, applyType, launchStartDate, launchEndDate, condition, limit+"", page+"",this);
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
        // Only code "0" counts as success. Any other code rolls page back and shows the server's
        // message.
        if (body.getCode().equals("0")) {
            if (response.url().contains("applyApproveList")) {
                // Page 1 replaces the list with the newly parsed one. Later pages append to the
                // current list, and the whole list is then passed to the adapter.
                if(page==1) {
                    bodies = JsonParser.parseJSONArray(MineApplyBody.class, body.getData());
                }else{
                    bodies.addAll(JsonParser.parseJSONArray(MineApplyBody.class, body.getData()));
                }
                adapter.setItems(bodies);
            }
        } else {
            if (page > 1) page--;
            showToast(body.getMsg());
        }
        // Both indicators are cleared after every reply, whether a refresh or a load started the
        // request.
        srl.setLoading(false);
        srl.setRefreshing(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        if (page > 1) page--;
        srl.setLoading(false);
        srl.setRefreshing(false);
    }

    /**
     * limit is the fixed page size and page is the 1-based page last requested.
     */
    private int limit = 10;
    private int page = 1;

    /**
     * Maps types 0 to 3 to "a" to "d" in order. Any other type yields an empty string.
     */
    private String parseQueryKind(int type) {
        String queryKind = "";
        if (type == 0) {
            queryKind = "a";
        } else if (type == 1) {
            queryKind = "b";
        } else if (type == 2) {
            queryKind = "c";
        } else if (type == 3) {
            queryKind = "d";
        }
        return queryKind;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typing "x" shows 搜索, and deleting it again shows 取消.
        tv_search_cancel.setText(s.length() > 0 ? "搜索":"取消");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
