/*
 * Shows the user's messages in a pull-to-refresh list. A swipe requests myAffairList, and a
 * successful response replaces the adapter's items. The clear button asks for confirmation in a
 * dialog and then calls clearAffairList. Tapping an item opens a notice detail for type "1" or an
 * apply detail for type "5"; other types do nothing.
 */
package com.selvovel.shang.dai.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.widget.Adapter;
import com.android.widget.SwipeRequestLayout;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.adpater.MessageAdapter;
import com.selvovel.shang.dai.api.MessageApi;
import com.selvovel.shang.dai.app.BaseFgt;
import com.selvovel.shang.dai.approval.ApplyDetailAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.MessageBody;
import com.selvovel.shang.dai.index.NoticeDetailAty;
import com.selvovel.shang.dai.listener.OnMessageDialogListener;
import com.selvovel.shang.dai.utils.XSDDialog;

import java.util.ArrayList;
import java.util.List;

public class MessageFgt extends BaseFgt implements SwipeRequestLayout.OnSwipeRefreshListener, Adapter.OnItemClickListener<MessageBody> {

    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    @OnClick(R.id.tv_clear)
    private void onClick(View v) {
        // This handler is bound to tv_clear only, so the id check passes only for that view.
        if (v.getId() == R.id.tv_clear) {
            XSDDialog.with(getContext())
                    .message("温馨提示", "您确定要清空消息吗？",
                            new OnMessageDialogListener() {
                                @Override
                                public void onMessageDialog(int opt) {
                                    // Only option 1 from the dialog starts clearing. Any other
                                    // option just closes the dialog.
                                    if (opt == 1) {
                                        showLoadingDialog(LoadingMode.DIALOG);
                                        messageApi.clearAffairList(MessageFgt.this);
                                    }
                                }
                            });
        }
    }

    @ViewInject(R.id.lv_content)
    private ListView lv_content;

    private MessageAdapter adapter;
    private List<MessageBody> messageBodies;
    private MessageApi messageApi;
    private String msgId;

    @ViewInject(R.id.srl)
    private SwipeRequestLayout srl;

    @Override
    protected int setContentLayoutById() {
        return R.layout.fgt_message;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        messageApi = new MessageApi();
        adapter = new MessageAdapter(this);
        messageBodies = new ArrayList<>();
        // The adapter starts with an empty list, so tv_empty shows until the first response
        // arrives.
        adapter.setItems(messageBodies);
        adapter.setEmptyView(tv_empty);
        adapter.setOnItemClickListener(this);
        lv_content.setAdapter(adapter);
        srl.setOnSwipeRefreshListener(this);
    }

    @Override
    public void onRelive() {
        super.onRelive();
        // Turns the refresh indicator on whenever the fragment is revived.
        srl.setRefreshing(true);
    }


    @Override
    public void onSwipeRefresh() {
        // In this class, myAffairList is requested only here.
        messageApi.myAffairList(MessageFgt.this);
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        if (srl != null) {
            srl.setRefreshing(true);
        }
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            if (response.url().contains("myAffairList")) {
                // The list is replaced wholesale rather than appended, and the field is reassigned
                // so that it stays the adapter's current list.
                messageBodies = JsonParser.parseJSONArray(MessageBody.class, body.getData());
                adapter.setItems(messageBodies);
            }
            if (response.url().contains("clearAffairList")) {
                // The flag set here is cleared again by the setRefreshing(false) at the end of
                // this same call.
                srl.setRefreshing(true);
            }
        } else {
            showToast(body.getMsg());
        }
        // Runs after both success and error codes, so the indicator stops either way.
        srl.setRefreshing(false);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        srl.setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, List<MessageBody> data, int position) {
        // Compares msgType by calling equals on it, and keeps msgId in a field.
        String msgType = data.get(position).getMsgType();
        msgId = data.get(position).getMsgId();
        // Type "1" is a notice: the message id is passed as noticeNo, together with the whole
        // item.
        if (msgType.equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("noticeNo", msgId);
            bundle.putSerializable("item", data.get(position));
            startActivity(NoticeDetailAty.class, bundle);
        }
        // Type "5" is an approval: the message id is passed as procInsId, with applyStatus fixed
        // at "2".
        if (msgType.equals("5")) {
            Bundle bundle = new Bundle();
            bundle.putString("procInsId", msgId);
            bundle.putString("applyStatus", "2");
            startActivity(ApplyDetailAty.class, bundle);
        }
    }
}
