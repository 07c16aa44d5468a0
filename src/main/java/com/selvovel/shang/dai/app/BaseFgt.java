/*
 * Base fragment for the app's pages: it hides the navigation bar and applies the same reply
 * handling as BaseAty, logging out on code -1 and toasting failure messages.
 */
package com.selvovel.shang.dai.app;

import android.view.View;

import com.android.app.manager.ActivityManager;
import com.android.app.page.BaseFragment;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.main.LoginAty;

public class BaseFgt extends BaseFragment {

    @Override
    protected int setContentLayoutById() {
        return 0;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationBarVisibility(View.GONE);
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();

    }

    @Override
    public void onRelive() {
        super.onRelive();
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        // Both HTTP callbacks stop here once the host activity is finishing, so no logout or toast
        // is started from a screen that is closing.
        if (getActivity().isFinishing()) {
            return;
        }

        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        if (body != null && body.getCode().equals("-1")) {
            setLogin(false);
            ActivityManager.getInstance().removeAllActivity();
            startActivity(LoginAty.class);
        }
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        if (getActivity().isFinishing()) {
            return;
        }

        if (response.body() != null) {
            Body body = JsonParser.parseJSONObject(Body.class, response.body());
            // As in BaseAty, this fixed message text or an unparsed body produces no toast.
            if (body != null && !body.getMsg().equals("联网失败"))
                showToast(body.getMsg());
        }
    }
}
