/*
 * Builds and shows the app's pop-up dialogs from one shared instance that with(Context) returns.
 * Each dialog method sets up a Dialog.Builder: gravity, size as a fraction of Screen width or
 * height, theme, layout, cancel behaviour and animation. It then builds the dialog, fills the
 * @ViewInject fields of a matching inner holder class from dialog.contentView, sets the views, and
 * wires clicks that usually dismiss first and then report to a listener. The only shared state is
 * the singleton and its current Context, which with() replaces on every call. customerSelect,
 * mineApplySelect and bottomMultiItems cast that context to BaseAty, so it must be one there.
 */
package com.selvovel.shang.dai.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.annotation.ViewUtils;
import com.android.app.dialog.Dialog;
import com.android.app.dialog.Dialog.Builder;
import com.android.date.DateSelector;
import com.android.date.OnDateSelectListener;
import com.android.utils.Null;
import com.android.utils.Screen;
import com.android.utils.WebLoader;
import com.android.view.ClearEditText;
import com.android.view.CompatWebView;
import com.android.view.LoopView;
import com.android.view.ShapeButton;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.ButtonAdapter;
import com.selvovel.shang.dai.adpater.DialogMultiItemAdapter;
import com.selvovel.shang.dai.adpater.FlowButtonAdapter;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.ButtonBody;
import com.selvovel.shang.dai.body.CustomerSelectBody;
import com.selvovel.shang.dai.body.DialogMultiItemBody;
import com.selvovel.shang.dai.body.NoticeBody;
import com.selvovel.shang.dai.listener.OnDialogApproveListener;
import com.selvovel.shang.dai.listener.OnDialogBottomItemListener;
import com.selvovel.shang.dai.listener.OnDialogBottomMultiItemClickListener;
import com.selvovel.shang.dai.listener.OnDialogCustomerSelectListener;
import com.selvovel.shang.dai.listener.OnDialogMineApplySelectListener;
import com.selvovel.shang.dai.listener.OnDialogNoticeClickListener;
import com.selvovel.shang.dai.listener.OnMessageDialogListener;
import com.selvovel.shang.dai.widget.FlowListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class XSDDialog {

    /**
     * Single shared instance, created lazily by with(). Because it keeps a reference to the last
     * Context passed, that context stays reachable until the next with() call replaces it.
     */
    private static XSDDialog dialog;
    /**
     * Context used to build every dialog, and cast to BaseAty where toasts or adapters need an
     * activity. setContext and with() overwrite it, so all holders of the shared instance see the
     * latest value.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Public, so callers may also create private instances whose context is not changed by with().
     */
    public XSDDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the singleton once, using a check, a lock on the class, and a second check. It then
     * always rebinds the context, so the returned object builds dialogs on the caller's screen.
     * Any earlier caller still holding the same instance now builds on this context too.
     */
    public static XSDDialog with(Context context) {
        if (dialog == null) {
            synchronized (XSDDialog.class) {
                if (dialog == null) {
                    dialog = new XSDDialog(context);
                }
            }
        }
        // Runs even when the instance already existed; without it, dialogs would open on whichever
        // context first created the singleton.
        dialog.setContext(context);
        return dialog;
    }

    /**
     * 首页公告
     *
     * @param body
     * @param listener
     */
    public void notice(final NoticeBody body, final OnDialogNoticeClickListener listener) {
        // Centered panel, 85% of the screen width and 50% of its height. Back and outside touches
        // are both disabled, so tv_get is the only way to close it.
        final Dialog.Builder builder = new Builder(context);
        builder.gravity(Gravity.CENTER);
        builder.width((int) (Screen.width() * 0.85f));
        builder.height((int) (Screen.height() * 0.5f));
        builder.themeResId(Dialog.THEME_TRANSLUCENT);
        builder.layoutResId(R.layout.dialog_index_notice);
        builder.canceledOnTouchOutside(false);
        builder.cancelable(false);
        builder.animResId(Dialog.ANIM_ZOOM);
        // The holder is filled only after build(), because contentView exists only once the dialog
        // is built.
        final NoticeViewHolder holder = new NoticeViewHolder();
        final Dialog dialog = builder.build();
        ViewUtils.inject(holder, dialog.contentView);
        holder.tv_title.setText(body.getTitle());
        // Subtitle line: a fixed label, the publisher and the push date formatted as yyyy-MM-dd,
        // separated by runs of spaces.
        holder.tv_describe.setText("公司公告" + " " + " " + body.getPushBy() + " " + " "
                + DateFormat.format(body.getPushDate(), "yyyy-MM-dd"));
        String content = body.getContent();
        if (!Null.isNull(content)) {
            // Prefixes every double-quoted img src not starting with http with Constants.IMAGE_URL
            // so relative image paths load. For example, <img src="a.png" becomes <img src=" +
            // IMAGE_URL + a.png". Single-quoted or unquoted src values are left unchanged.
            content = content.replaceAll("<img src=\"(?!http)", Matcher.quoteReplacement("<img src=\"" + Constants.IMAGE_URL));
        }
        // The web view loads HTML only when there is content; for null or empty content it is left
        // blank.
        if (content != null && content.length() > 0) {
            new WebLoader.Builder(holder.web_content).data(content).build();
        }
        holder.tv_get.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener receives the
                // same NoticeBody with the dialog already gone.
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogNoticeClick(body);
                }
            }
        });
        dialog.show();
    }

    /**
     * 客户选择
     *
     * @param body     body
     * @param listener listener
     */
    public void customerSelect(CustomerSelectBody body, final OnDialogCustomerSelectListener listener) {

        // Centered panel, 90% of the screen width and sized to its content. Back and outside
        // touches both close it without calling the listener.
        Builder builder = new Builder(context);
        builder.gravity(Gravity.CENTER);
        builder.width((int) (Screen.width() * 0.9f));
        builder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.themeResId(Dialog.THEME_TRANSLUCENT);
        builder.layoutResId(R.layout.dialog_customer_select);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.animResId(Dialog.ANIM_ZOOM);
        final CustomerSelectViewHolder holder = new CustomerSelectViewHolder();
        final Dialog dialog = builder.build();
        ViewUtils.inject(holder, dialog.contentView);
        // Prefills the search box with the keywords from the previous selection.
        holder.et_search.setText(body.getKeywords());

        // Throws ClassCastException unless context is a BaseAty, so the null check below only
        // matters when context itself is null.
        final BaseAty aty = (BaseAty) context;
        final ButtonAdapter buttonAdapter = new ButtonAdapter(aty);
        buttonAdapter.setItems(body.getButton());
        holder.gv_content.setAdapter(buttonAdapter);
        // Reset clears the adapter's selection and the keyword but keeps the dialog open.
        holder.btn_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAdapter.reset();
                holder.et_search.setText("");
            }
        });
        holder.btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String editText = holder.et_search.getText().toString();
                // At least a keyword or a checked status button is required. With neither, the
                // toast reuses the field's hint text and the dialog stays open.
                ButtonBody buttonBody = buttonAdapter.checkItem();
                if (TextUtils.isEmpty(editText) && buttonBody == null) {
                    if (aty != null) {
                        aty.showToast(holder.et_search.getHint().toString() + "或选择" + "客户状态");
                    }
                    return;
                }
                dialog.dismiss();
                if (listener != null) {
                    // Passes the raw keyword text and the checked button. The button may be null
                    // when only a keyword was entered, so the listener must handle a null
                    // ButtonBody.
                    listener.onDialogCustomerSelect(holder.et_search.getText().toString(), buttonAdapter.checkItem());
                }
            }
        });
        dialog.show();
    }

    /**
     * Fields are filled by ViewUtils.inject from dialog_customer_select using the annotated ids;
     * they stay null if the layout lacks an id.
     */
    public class CustomerSelectViewHolder {

        @ViewInject(R.id.et_search)
        private ClearEditText et_search;
        @ViewInject(R.id.gv_content)
        private GridView gv_content;
        @ViewInject(R.id.btn_reset)
        private ShapeButton btn_reset;
        @ViewInject(R.id.btn_ok)
        private ShapeButton btn_ok;
    }

    /**
     * 表单未保存时确认退出
     */
    public void showConfirmFinish(final BaseAty aty) {

        // which is 1 only for the confirm button, which finishes the activity. Cancel, back or an
        // outside touch leaves the form open.
        message("温馨提醒", "当前表单暂未保存，是否确定取消？", "取消", "确定", new OnMessageDialogListener() {
            @Override
            public void onMessageDialog(int which) {
                if (which == 1) {
                    aty.finish();
                }
            }
        });
    }

    /**
     * 未到打卡时间提示
     */
    public void showAttendanceHint(final BaseAty aty, OnMessageDialogListener listener) {

        // The listener gets 1 for the continue button and 0 for cancel. Dismissing by back or an
        // outside touch reports nothing.
        message("温馨提醒", "未到打卡时间", "取消", "继续打卡", listener);
    }

    /**
     * 消息弹出框
     *
     * @param title    标题
     * @param msg      内容
     * @param listener 监听器
     */
    public void message(String title, String msg, OnMessageDialogListener listener) {

        // Shortcut that uses the default cancel and confirm labels.
        message(title, msg, "取消", "确定", listener);
    }

    /**
     * 消息弹出框
     *
     * @param title       标题
     * @param msg         内容
     * @param cancelText  取消文本
     * @param confirmText 确定文本
     * @param listener    监听器
     */
    public void message(String title, String msg, String cancelText, String confirmText,
                        final OnMessageDialogListener listener) {

        // Both buttons dismiss and then report 0 for cancel or 1 for confirm. Closing by back or
        // an outside touch calls neither, so callers cannot tell that from no answer.
        Builder builder = new Builder(context);
        builder.gravity(Gravity.CENTER);
        builder.width((int) (Screen.width() * 0.85f));
        builder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.themeResId(Dialog.THEME_TRANSLUCENT);
        builder.layoutResId(R.layout.dialog_message);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.animResId(Dialog.ANIM_ZOOM);
        final MessageViewHolder holder = new MessageViewHolder();
        final Dialog dialog = builder.build();
        ViewUtils.inject(holder, dialog.contentView);
        holder.tv_title.setText(title);
        holder.tv_msg.setText(msg);
        holder.tv_cancel.setText(cancelText);
        holder.tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onMessageDialog(0);
                }
            }
        });
        holder.tv_confirm.setText(confirmText);
        holder.tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onMessageDialog(1);
                }
            }
        });
        dialog.show();
    }

    public class MessageViewHolder {

        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_msg)
        private TextView tv_msg;
        @ViewInject(R.id.tv_cancel)
        private TextView tv_cancel;
        @ViewInject(R.id.tv_confirm)
        private TextView tv_confirm;
    }

    /**
     * 我的申请筛选
     *
     * @param type     筛选状态
     * @param filter   申请类型
     * @param listener listener
     */
    public Dialog mineApplySelect(int type, int filter, String startTime, String endTime,
                                  final OnDialogMineApplySelectListener listener) {
        // Right-edge side panel at 76% of the screen width and full height, using the
        // ApprovalDialog style. Unlike the other dialogs it is returned without show(), so the
        // caller must show it.
        Builder builder = new Builder(context);
        builder.gravity(Gravity.RIGHT);
        builder.width((int) (Screen.width() * 0.76f));
        builder.height(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.themeResId(R.style.ApprovalDialog);
        builder.layoutResId(R.layout.dialog_mine_apply);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.animResId(Dialog.ANIM_BOTTOM);
        final MineApplySelectViewHolder holder = new MineApplySelectViewHolder();
        final Dialog dialog = builder.build();
        ViewUtils.inject(holder, dialog.contentView);

        // type indexes these parallel arrays. For example, type 2 pre-checks the third label,
        // whose status is "2", and index 0 maps to the empty status. An index outside 0 to 3
        // checks nothing.
        String[] typeArr = {"全部", "审批中", "已通过", "未通过"};
        final String[] typeArrId = {"", "1", "2", "3"};
        final List<ButtonBody> types = new ArrayList<>();
        for (int i = 0; i < typeArr.length; i++) {
            ButtonBody body = new ButtonBody();
            body.setStatus(typeArrId[i]);
            if (type == i) {
                body.setCheck(true);
            }
            body.setText(typeArr[i]);
            types.add(body);
        }
        final ButtonAdapter typeAdapter = new ButtonAdapter((BaseAty) context);
        typeAdapter.setItems(types);
        holder.mgv_status.setAdapter(typeAdapter);

        String[] filterArr = {"全部", "转正", "离职", "转岗", "转项目", "晋升", "调薪", "备案", "员工佣金发放",
                "佣金支付", "付款", "备用金支付", "退款", "因公外出", "发票", "用印", "事假", "病假", "调休", "婚假",
                "陪产假", "年假", "产假", "丧假"};
        // Parallel to filterArr, both holding 24 entries: label i goes with id i. The ids are not
        // in label order, so any added entry needs a matching id at the same position. The loop
        // walks filterArr, so a shorter id array would throw.
        String[] filterArrId = {"", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "f", "d",
                "e", "g", "h", "i", "j", "k", "l", "m", "n"};
        List<ButtonBody> filters = new ArrayList<>();
        for (int i = 0; i < filterArr.length; i++) {
            ButtonBody body = new ButtonBody();
            body.setStatus(filterArrId[i]);
            if (filter == i) {
                body.setCheck(true);
            }
            body.setText(filterArr[i]);
            filters.add(body);
        }
        // Only non-empty incoming times replace the layout's default text, which keeps a previous
        // filter's range visible.
        if (!Null.isNull(startTime)) {
            holder.tv_start_time.setText(startTime);
        }
        if (!Null.isNull(endTime)) {
            holder.tv_end_time.setText(endTime);
        }
        final FlowButtonAdapter filterAdapter = new FlowButtonAdapter((BaseAty) context);
        holder.flv_apply.setAdapter(filterAdapter);
        filterAdapter.setItems(filters);

        // dialog.dialog is the platform dialog underneath. Its dismiss listener fires on every
        // close (save, back or outside touch), so onDialogMineApplySelectDismiss also follows a
        // successful save.
        dialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDialogMineApplySelectDismiss();
                }
            }
        });
        // A picked start date is kept only if isNeedTime accepts it against the current end. A
        // rejected pick leaves the old text, and isNeedTime shows the toast.
        holder.tv_start_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateSelector.Builder(context).type(1)
                        .listener(new OnDateSelectListener() {

                            @Override
                            public void onDateSelected(String date) {
                                if (isNeedTime(date, holder.tv_end_time.getText().toString())) {
                                    holder.tv_start_time.setText(date);
                                }
                            }
                        }).build();

            }
        });

        // Same check in reverse: the picked end date is validated against the current start before
        // it is shown.
        holder.tv_end_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateSelector.Builder(context).type(1)
                        .listener(new OnDateSelectListener() {

                            @Override
                            public void onDateSelected(String date) {
                                if (isNeedTime(holder.tv_start_time.getText().toString(), date)) {
                                    holder.tv_end_time.setText(date);
                                }
                            }
                        }).build();
            }
        });

        holder.btn_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the dialog closes. An incomplete or reversed date range
                // therefore keeps it open with a toast and no onDialogMineApplySelect call.

                String startTime = holder.tv_start_time.getText().toString();
                String endTime = holder.tv_end_time.getText().toString();
                BaseAty aty = (BaseAty) context;
                // 开始时间与结束时间必须同时存在或者同时不存在
                if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    aty.showToast("请选择结束时间");
                    return;
                }
                if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    aty.showToast("请选择开始时间");
                    return;
                }
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    if (DateFormat.time(startTime) > DateFormat.time(endTime)) {
                        aty.showToast("开始时间应小于结束时间");
                        return;
                    }
                }
                dialog.dismiss();
                if (listener != null) {
                    // Reports status ids rather than labels, for example "" for the first "all"
                    // entry in each list, plus the two date strings, which may both be empty.
                    listener.onDialogMineApplySelect(typeAdapter.checkItem().getStatus(),
                            filterAdapter.checkItem().getStatus(), startTime, endTime);
                }
            }
        });
        // Clears both button groups and both dates but does not close the panel; the user must
        // still press save or dismiss it.
        holder.btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeAdapter.reset();
                filterAdapter.reset();
                holder.tv_start_time.setText("");
                holder.tv_end_time.setText("");
            }
        });
        return dialog;
    }

    /**
     * 校验截止时间是否不早于开始时间
     */
    public boolean isNeedTime(String startTime, String endTime) {
        //任一时间为空时不做校验
        if (Null.isNull(startTime) || Null.isNull(endTime)) {
            // Either time being empty counts as valid, so a half-filled range passes here;
            // btn_save enforces the pair rule later.
            return true;
        }
        if (Null.isNull(startTime)) {
            return false;
        }
        if (Null.isNull(endTime)) {
            return false;
        }
        //判断截止时间需不能小于开始时间
        long start = DateFormat.time(startTime);
        long end = DateFormat.time(endTime);
        if (start > end) {
            // The toast needs a BaseAty. With any other context the method still returns false,
            // just without a message.
            if (context != null && context instanceof BaseAty) {
                ((BaseAty) context).showToast("截止日期需不能小于开始日期");
            }
        }
        if (start > end) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Views of dialog_mine_apply, injected by id after build().
     */
    public class MineApplySelectViewHolder {

        @ViewInject(R.id.mgv_status)
        private GridView mgv_status;
        @ViewInject(R.id.flv_apply)
        private FlowListView flv_apply;
        @ViewInject(R.id.tv_start_time)
        private TextView tv_start_time;
        @ViewInject(R.id.tv_end_time)
        private TextView tv_end_time;
        @ViewInject(R.id.btn_cancel)
        private ShapeButton btn_cancel;
        @ViewInject(R.id.btn_save)
        private ShapeButton btn_save;
    }

    /**
     * 打卡提示
     */
    public void attendance(String type, String time) {

        // Centered, 75% of the screen width, sized to its content, and dismissible. It has no
        // listener, so the caller learns nothing when it closes.
        Builder builder = new Builder(context);
        builder.gravity(Gravity.CENTER);
        builder.width((int) (Screen.width() * 0.75f));
        builder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.themeResId(Dialog.THEME_TRANSLUCENT);
        builder.layoutResId(R.layout.dialog_attendance);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.animResId(Dialog.ANIM_ZOOM);
        final AttendanceViewHolder holder = new AttendanceViewHolder();
        final Dialog dialog = builder.build();
        ViewUtils.inject(holder, dialog.contentView);
        holder.tv_time.setText(time);
        // type must be non-null: "1" selects the clock-in success text, and every other value
        // selects clock-out.
        holder.tv_type.setText(type.equals("1") ? "上班打卡成功" : "下班打卡成功");
        holder.tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Views of dialog_attendance, filled by ViewUtils.inject.
     */
    public class AttendanceViewHolder {

        @ViewInject(R.id.tv_type)
        private TextView tv_type;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_ok)
        private TextView tv_ok;
    }

    /**
     * 审批选择
     *
     * @param msg
     * @param listener
     */
    public void approve(String msg, String remark, final OnDialogApproveListener listener) {
        // Centered, 85% of the screen width, sized to its content. Only the OK button reaches the
        // listener.
        Builder builder = new Builder(context);
        builder.gravity(Gravity.CENTER);
        builder.width((int) (Screen.width() * 0.85f));
        builder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.themeResId(Dialog.THEME_TRANSLUCENT);
        builder.layoutResId(R.layout.dialog_approval);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.animResId(Dialog.ANIM_ZOOM);
        final ApproveViewHolder holder = new ApproveViewHolder();
        final Dialog dialog = builder.build();
        ViewUtils.inject(holder, dialog.contentView);

        holder.tv_msg.setText(msg);
        holder.tv_remark.setText(remark);
        // An empty or null remark hides its line entirely instead of leaving a blank gap.
        if (TextUtils.isEmpty(remark)) {
            holder.tv_remark.setVisibility(View.GONE);
        }
        // Cancel only dismisses; the listener never hears about it and is never passed anything
        // other than 1.
        holder.cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        holder.tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogApprove(1);
                }
            }
        });
        dialog.show();
    }

    /**
     * Views of dialog_approval, injected by id after build().
     */
    public class ApproveViewHolder {

        @ViewInject(R.id.tv_msg)
        private TextView tv_msg;
        @ViewInject(R.id.cancel)
        private TextView cancel;
        @ViewInject(R.id.tv_ok)
        private TextView tv_ok;
        @ViewInject(R.id.tv_remark)
        private TextView tv_remark;
    }

    /**
     * 单条目对话框(Bottom)
     *
     * @param title
     * @param items
     * @param listener
     */
    public void bottomItems(String title, String[] items, int position, final OnDialogBottomItemListener listener) {
        // Full-width bottom sheet that slides up and holds a LoopView wheel picker.
        Builder builder = new Builder(context);
        builder.gravity(Gravity.BOTTOM);
        builder.width(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.themeResId(Dialog.THEME_TRANSLUCENT);
        builder.layoutResId(R.layout.dialog_bottom_item);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.animResId(Dialog.ANIM_BOTTOM);
        final BottomItemsViewHolder holder = new BottomItemsViewHolder();
        final Dialog dialog = builder.build();
        ViewUtils.inject(holder, dialog.contentView);
        holder.tv_title.setText(title);
        // The array is copied into a list because LoopView takes a List. The click handler keeps
        // this list to turn the selected index back into text.
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
        holder.lv_item.setItems(list);
        // position sets the wheel's initial selection, and setNotLoop stops the wheel from
        // wrapping around past either end.
        holder.lv_item.setCurrentPosition(position);
        holder.lv_item.setNotLoop();
        holder.tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The selected index is read after dismiss. The listener gets both the text and
                // its index, for example index 1 of {"a","b"} gives "b", 1.
                int currentItem = holder.lv_item.getSelectedItem();
                if (listener != null) {
                    listener.onDialogBottomItemClick(list.get(currentItem), currentItem);
                }
            }
        });
        dialog.show();
    }

    /**
     * Views of dialog_bottom_item, injected by id after build().
     */
    public class BottomItemsViewHolder {

        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.lv_item)
        private LoopView lv_item;
        @ViewInject(R.id.tv_ok)
        private TextView tv_ok;
    }

    /**
     * 多条目对话框(Bottom)
     *
     * @param title
     * @param items
     * @param checkedIds
     * @param listener
     */
    public void bottomMultiItems(String title, String[] items, String checkedIds,
                                 final OnDialogBottomMultiItemClickListener listener) {

        // Full-width bottom sheet with a checkable list, a confirm button that reports and a
        // cancel button that only closes.
        Builder builder = new Builder(context);
        builder.gravity(Gravity.BOTTOM);
        builder.width(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.themeResId(Dialog.THEME_TRANSLUCENT);
        builder.layoutResId(R.layout.dialog_bottom_multi_item);
        builder.canceledOnTouchOutside(true);
        builder.cancelable(true);
        builder.animResId(Dialog.ANIM_BOTTOM);
        final BottomMultiItemsViewHolder holder = new BottomMultiItemsViewHolder();
        final Dialog dialog = builder.build();
        ViewUtils.inject(holder, dialog.contentView);
        holder.tv_title.setText(title);

        List<DialogMultiItemBody> list = new ArrayList<>();
        String[] ids = null;
        // checkedIds holds comma-separated 1-based positions. For example, "1,3" checks items 0
        // and 2. Numbers beyond the array match nothing, and non-numeric parts or spaces make
        // parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(checkedIds)) {
            ids = checkedIds.split(",");
        }
        for (int i = 0; i < items.length; i++) {
            DialogMultiItemBody body = new DialogMultiItemBody();
            if (ids != null) {
                for (int j = 0; j < ids.length; j++) {
                    // Every id is re-parsed for every item, so the work grows with items times
                    // ids. Duplicate ids just set the same check twice.
                    int id = Integer.parseInt(ids[j]);
                    if (i == id - 1) { // 勾选对应项
                        body.setCheck(true);
                    }
                }
            }
            body.setName(items[i]);
            list.add(body);
        }

        // Needs a BaseAty context; any other type throws here.
        BaseAty aty = (BaseAty) context;
        final DialogMultiItemAdapter adapter = new DialogMultiItemAdapter(aty);
        holder.lv_item.setAdapter(adapter);
        adapter.setItems(list);
        holder.tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Reports three views of the current checks, all computed by the adapter at
                    // click time, so toggles made in the list after opening are included.
                    listener.onDialogBottomMultiItemClick(adapter.checkItems(), adapter.checkItemNames(), adapter.checkItemIds());
                }
            }
        });
        holder.tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Views of dialog_bottom_multi_item, injected by id; tv_ok is looked up but bottomMultiItems
     * wires only confirm and cancel.
     */
    public class BottomMultiItemsViewHolder {

        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.lv_item)
        private ListView lv_item;
        @ViewInject(R.id.tv_confirm)
        private TextView tv_confirm;
        @ViewInject(R.id.tv_cancel)
        private TextView tv_cancel;
        @ViewInject(R.id.tv_ok)
        private TextView tv_ok;
    }

    /**
     * Views of dialog_index_notice used by notice(); web_content receives the rewritten HTML.
     */
    public class NoticeViewHolder {

        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_describe)
        private TextView tv_describe;
        @ViewInject(R.id.web_content)
        private CompatWebView web_content;
        @ViewInject(R.id.tv_get)
        private TextView tv_get;
    }

}
