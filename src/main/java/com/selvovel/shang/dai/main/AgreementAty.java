/*
 * Shows the user agreement fetched from the server in a web view and returns the user's accept or
 * decline as the "isAgree" result. When opened with "isFistUse", the back icon is hidden, and
 * declining or pressing back also asks ActivityManager to remove LoginAty. Accepting stores
 * isFistUse as false, so LoginAty skips this screen on later starts.
 */
package com.selvovel.shang.dai.main;

import android.content.Intent;
import android.view.View;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.app.manager.ActivityManager;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.DataStorage;
import com.android.utils.WebLoader;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.IndexApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.widget.CompatWebView;

public class AgreementAty extends BaseAty {

    @ViewInject(R.id.web_content)
    private CompatWebView web_content;

    private Intent intent;
    private IndexApi indexApi;
    private boolean isFistUse;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("用户隐私协议");
        indexApi = new IndexApi();
        isFistUse = getIntent().getBooleanExtra("isFistUse", false);
        if (isFistUse) {
            // Disabled and hidden, so the only ways out are the two buttons or the system back
            // key.
            getNavigationImage().setEnabled(false);
            getNavigationImage().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_agreement;
    }


    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                intent = new Intent();
                intent.putExtra("isAgree", false);
                setResult(RESULT_OK, intent);
                if (isFistUse) {
                    ActivityManager.getInstance().removeActivity(LoginAty.class);
                }
                finish();
                break;

            case R.id.btn_ok:
                intent = new Intent();
                intent.putExtra("isAgree", true);
                setResult(RESULT_OK, intent);
                // Written only on accept. Declining leaves the stored flag unset, so LoginAty
                // reads its default of true and opens the agreement again on the next start.
                DataStorage.with(this).put("isFistUse", false);
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFistUse) {
            ActivityManager.getInstance().removeActivity(LoginAty.class);
        }

    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // The agreement text is loaded from the server whenever the screen requests data.
        indexApi.agreement(this);

    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body.getCode().equals("0")) {
            // Code "0" means the data field holds the agreement content, rendered into web_content
            // with images fitted; otherwise the server message is toasted.
            WebLoader.Builder builder = new WebLoader.Builder(web_content);
            builder.data(body.getData());
            builder.imageFit(true);
            builder.build();
        } else {
            showToast(body.getMsg());
        }

    }
}
