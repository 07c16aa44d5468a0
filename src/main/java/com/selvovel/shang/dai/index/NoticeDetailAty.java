/*
 * Shows one notice. onHttpRequest opens a loading dialog and asks for the detail by the number
 * read from the intent in onPrepare. onHttpSucceed fills the title, the author line and the HTML
 * body, then tells the server the notice was read. Replies whose URL lacks detailByNoticeNo, such
 * as that acknowledgement, return at once, so the read call does not start another round.
 */
package com.selvovel.shang.dai.index;

import android.widget.TextView;

import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.Null;
import com.android.utils.WebLoader;
import com.android.view.CompatWebView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.IndexApi;
import com.selvovel.shang.dai.api.MessageApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.MessageBody;
import com.selvovel.shang.dai.body.NoticeBody;
import com.selvovel.shang.dai.utils.DateFormat;

import java.util.regex.Matcher;

/**
 * 公告详情: one notice, by the "noticeNo" extra. Once shown it is marked read.
 */
public class NoticeDetailAty extends BaseAty {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_describe)
    private TextView tv_describe;
    @ViewInject(R.id.web_content)
    private CompatWebView web_content;

    /**
     * Taken from the "noticeNo" extra, the key IndexFgt also uses; a missing extra leaves it null,
     * and it is still sent.
     */
    private String noticeNo;
    private IndexApi indexApi;

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_notice_detail;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("公告详情");
        indexApi = new IndexApi();
        noticeNo = getIntent().getStringExtra("noticeNo");
        // The message row (if opened from the message list) gives the title until the detail comes.
        MessageBody item = (MessageBody) getIntent().getSerializableExtra("item");
        if (item != null) {
            tv_title.setText(item.getTitle());
        }
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        showLoadingDialog(LoadingMode.DIALOG);
        indexApi.detailByNoticeNo(noticeNo, this);
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        if (!response.url().contains("detailByNoticeNo")) {
            return;
        }
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // A non-zero code shows the message and stops, so the notice is not marked read.
        if (!body.getCode().equals("0")) {
            showToast(body.getMsg());
            return;
        }
        NoticeBody notice = JsonParser.parseJSONObject(NoticeBody.class, body.getData());
        tv_title.setText(notice.getTitle());
        // The author, two spaces, then 发布于： and the push date as yyyy-MM-dd; a null author goes
        // through Null.value first.
        tv_describe.setText(Null.value(notice.getPushBy()) + "  发布于：" + DateFormat.format(notice.getPushDate(), "yyyy-MM-dd"));
        String content = notice.getContent();
        // Example of the rewrite: <img src="a.png" becomes <img src=" followed by IMAGE_URL and
        // a.png. A src starting with http is left alone by the (?!http) lookahead, and
        // quoteReplacement keeps any $ or \ in IMAGE_URL literal.
        if (!Null.isNull(content)) {
            // relative image paths get the image host prepended
            content = content.replaceAll("<img src=\"(?!http)", Matcher.quoteReplacement("<img src=\"" + Constants.IMAGE_URL));
            // Loaded only when there is content; otherwise the web view keeps what it had.
            new WebLoader.Builder(web_content).data(content).build();
        }
        // Marked read through MessageApi rather than IndexApi, after every successful detail load,
        // even when the content was empty.
        new MessageApi().iKnow(noticeNo, this);
    }
}
