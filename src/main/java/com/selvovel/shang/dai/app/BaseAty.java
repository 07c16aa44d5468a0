/*
 * Base activity for the app's screens. onPrepare sets a back icon and then either a translucent
 * status bar or white bars. The HTTP callbacks inspect each reply's Body: a code of -1 in a
 * successful reply logs the user out, closes every activity and opens LoginAty, and a failed reply
 * shows its msg as a toast.
 */
package com.selvovel.shang.dai.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.android.app.manager.ActivityManager;
import com.android.app.page.BaseActivity;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.utils.StatusBar;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.main.LoginAty;

public class BaseAty extends BaseActivity {

    @Override
    protected int setContentLayoutById() {
        return 0;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationIco(R.mipmap.ic_back);
        // Subclasses return true from setTranslucent to get the translucent status bar; the
        // default false gives white navigation and status bars.
        if (setTranslucent()) {
            StatusBar.setTranslucent(this, null);
        } else {
            setNavigationColor(R.color.color_white);
            setStatusBarColor(R.color.color_white);
        }
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
    }

    protected boolean setTranslucent() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen is paused, but only if some view holds focus,
        // since the window token comes from that view.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    @Override
    protected void onRelive() {
        super.onRelive();
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        Body body = JsonParser.parseJSONObject(Body.class, response.body());
        // These checks run after the parent handler, and clearing all activities before starting
        // LoginAty leaves the login screen as the only page.
        if (body != null && body.getCode().equals("-1")) {
            setLogin(false);
            ActivityManager.getInstance().removeAllActivity();
            startActivity(LoginAty.class);
        }
    }

    public void setNavigationTitle(String title) {
        setNavigationTitle(title, getResources().getColor(R.color.colorBlack1A), 16);
    }

    @Override
    public void onNavigationImageClick(ImageView imageView) {
        super.onNavigationImageClick(imageView);
        finish();
    }

    public void setNavigationColor(int res) {
        getNavigationBar().setBackgroundColor(getResources().getColor(res));
    }

    public void setNavigationIco(int res) {
        setNavigationImageRes(res, 20);
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);

        if (response.body() != null) {
            Body body = JsonParser.parseJSONObject(Body.class, response.body());
            // Failures whose msg equals this fixed text are not toasted, nor are replies whose
            // body is missing or does not parse.
            if (body != null && !body.getMsg().equals("联网失败")){
                showToast(body.getMsg());
            }


        }
    }
}
