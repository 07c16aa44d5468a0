/*
 * Shows one image full screen in a zoomable PhotoView, with no title or navigation bar; a close
 * button finishes the activity. The IMAGE_URL extra selects the source: "#" loads a bundled
 * default picture, and local storage paths and http(s) URLs load as given. Anything else is
 * treated as a path relative to Constants.IMAGE_URL.
 */
package com.selvovel.shang.dai.crm;

import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.annotation.OnClick;
import com.android.annotation.ViewInject;
import com.android.view.PhotoView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.utils.ImageLoader;

public class ImageAty extends BaseAty {
    @ViewInject(R.id.photo_view)
    private PhotoView photo_view;

    private String imageUrl;

    public static final String IMAGE_URL = "imageUrl";

    @Override
    protected void onPrepare() {
        // These window calls come before super.onPrepare because Android accepts
        // requestWindowFeature only before the window content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onPrepare();
        setNavigationBarVisibility(View.GONE);

        photo_view.setMaxScale(5.0F);//最大放大倍数
        photo_view.enable();

        // The extra must be present; a null value would make the equals check below throw.
        imageUrl = getIntent().getStringExtra(IMAGE_URL);
        if (imageUrl.equals("#")) {
            ImageLoader.show(this, R.mipmap.ic_bannner_default, photo_view, R.mipmap.ic_image_default);
        } else {
            if (imageUrl.contains("/storage/") || imageUrl.startsWith("http")) {
                ImageLoader.show(this, imageUrl, photo_view, R.mipmap.ic_image_default);
            } else {
                // For example, "upload/a.jpg" becomes Constants.IMAGE_URL + "upload/a.jpg". This
                // combined string is also what gets logged below.
                imageUrl = Constants.IMAGE_URL + imageUrl;
                ImageLoader.show(this, imageUrl, photo_view, R.mipmap.ic_image_default);
            }
        }

        Log.i("RRL", "->onPrepare imageUrl = " + imageUrl);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_image;
    }

    @OnClick(R.id.iv_close)
    private void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }
}
