/* Stand-in for the outside kit's BaseActivity: the page life cycle (onPrepare, onHttpRequest, onRelive), a
   navigation bar built in code above the content layout, fragments, toasts, the loading dialog, the login
   flag, run-time permissions and the image selector's result. */
package com.android.app.page;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.annotation.ViewUtils;
import com.android.app.manager.ActivityManager;
import com.android.app.mode.LoadingMode;
import com.android.net.HttpResponse;
import com.android.net.OnHttpListener;
import com.android.utils.DataStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends FragmentActivity implements OnHttpListener {

    static final String KEY_LOGIN = "isLogin";
    private static final int PERMISSION_REQUEST = 0x7E1;

    private PageLayout page;
    private Dialog loadingDialog;
    private boolean resumedOnce;
    /** Permission groups asked one after another: Android handles one request at a time. */
    private final LinkedList<String[]> permissionQueue = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        onPrepare();
        PageLayout.afterFirstLayout(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) onHttpRequest();
            }
        });
    }

    /** The layout put below the navigation bar; 0 for none. */
    protected int setContentLayoutById() {
        return 0;
    }

    /** The id of the view addFragment puts fragments into. */
    protected int setFragmentContainerViewById() {
        return 0;
    }

    /** Builds the page and binds @ViewInject/@OnClick; subclasses use their views after super.onPrepare(). */
    protected void onPrepare() {
        page = new PageLayout(this, setContentLayoutById());
        setContentView(page.root);
        page.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationImageClick(page.image);
            }
        });
        page.menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationMenuImageClick(page.menuImage);
            }
        });
        page.menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationMenuTextClick(page.menuText);
            }
        });
        ViewUtils.inject(this, page.root);
    }

    /** Called once after onPrepare, when the page has been laid out (as a device draws its first frame
        before any answer arrives); pages start their requests here. */
    public void onHttpRequest() {
    }

    /** Called when the user comes back to this page (every resume after the first). */
    protected void onRelive() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce) onRelive();
        resumedOnce = true;
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        dismissLoadingDialog();
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        dismissLoadingDialog();
    }

    public void onNavigationImageClick(ImageView imageView) {
    }

    public void onNavigationMenuImageClick(ImageView imageView) {
    }

    public void onNavigationMenuTextClick(TextView textView) {
    }

    // ---- navigation bar and page views

    public View getRootView() {
        return page.root;
    }

    public View getBaseContainerView() {
        return page.container;
    }

    public View getNavigationBar() {
        return page.bar;
    }

    public TextView getNavigationTitle() {
        return page.title;
    }

    public ImageView getNavigationImage() {
        return page.image;
    }

    public void setNavigationBarVisibility(int visibility) {
        page.bar.setVisibility(visibility);
    }

    public void setNavigationTitle(String title, int color, int sizeSp) {
        page.title.setText(title);
        page.title.setTextColor(color);
        page.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** The back image, as an icon of sizeDp. */
    public void setNavigationImageRes(int res, int sizeDp) {
        page.setImage(res, sizeDp);
    }

    /** Shows the menu image, as an icon of widthDp x heightDp. */
    public void setNavigationMenuImage(int res, int widthDp, int heightDp) {
        page.setMenuImage(res, widthDp, heightDp);
    }

    /** Status bar colour from a colour resource id. */
    public void setStatusBarColor(int colorRes) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    // ---- fragments

    public void addFragment(Class<? extends BaseFragment> cls) {
        addFragment(cls, null);
    }

    /** Replaces the content of the fragment container with a new fragment of this class. */
    public void addFragment(Class<? extends BaseFragment> cls, Bundle bundle) {
        Fragment fragment;
        try {
            fragment = cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
        if (bundle != null) fragment.setArguments(bundle);
        int containerId = setFragmentContainerViewById();
        try {
            transaction(containerId, fragment).commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) {
            // Called while the fragment manager runs a transaction: run this one after it.
            transaction(containerId, fragment).commitAllowingStateLoss();
        }
    }

    private FragmentTransaction transaction(int containerId, Fragment fragment) {
        return getSupportFragmentManager().beginTransaction().replace(containerId, fragment);
    }

    // ---- helpers

    public void showToast(String msg) {
        if (msg != null && msg.length() > 0) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(LoadingMode mode) {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout frame = new FrameLayout(this);
            int pad = PageLayout.dp(this, 20);
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingDialog.setContentView(frame);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /** No exception page is ever shown, so there is nothing to hide. */
    public void dismissExceptionDialog() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /** Starts cls with the bundle as the intent's extras. */
    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(intent(this, cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(this, cls, bundle), requestCode);
    }

    static Intent intent(android.content.Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }

    // ---- login flag, kept in DataStorage

    public void setLogin(boolean login) {
        DataStorage.with(this).put(KEY_LOGIN, login);
    }

    public boolean isLogin() {
        return DataStorage.with(this).getBoolean(KEY_LOGIN, false);
    }

    // ---- run-time permissions

    /** Asks for the permissions not yet granted; onRequestPermissionsSucceed follows once all are granted. */
    public void checkRunTimePermissions(String[] permissions) {
        permissionQueue.add(permissions);
        if (permissionQueue.size() == 1) requestNextPermissions();
    }

    private void requestNextPermissions() {
        while (!permissionQueue.isEmpty()) {
            String[] permissions = permissionQueue.peek();
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
                return;
            }
            permissionQueue.poll();
            onRequestPermissionsSucceed(PERMISSION_REQUEST, permissions, granted(permissions.length));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionQueue.isEmpty()) return;
        String[] asked = permissionQueue.poll();
        boolean all = grantResults.length > 0;
        for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
        if (all) onRequestPermissionsSucceed(requestCode, asked, granted(asked.length));
        requestNextPermissions();
    }

    private static int[] granted(int n) {
        int[] results = new int[n];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        return results;
    }

    /** The permissions of one checkRunTimePermissions call are all granted. */
    public void onRequestPermissionsSucceed(int requestCode, String[] permissions, int[] grantResults) {
    }

    // ---- image selector (ImageSelector.Builder.show) result

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ImageSelector.REQUEST_CODE || resultCode != RESULT_OK || data == null) return;
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) onImageSelectSucceed(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            onImageSelectSucceed(data.getData());
        }
    }

    /** An image picked with the image selector. */
    public void onImageSelectSucceed(Uri uri) {
    }
}
