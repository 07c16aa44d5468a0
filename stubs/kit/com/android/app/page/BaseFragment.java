/* Stand-in for the outside kit's BaseFragment: the fragment page life cycle (onPrepare, onHttpRequest,
   onRelive) with the content layout below its own navigation bar, and the page helpers fragments call. */
package com.android.app.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.annotation.ViewUtils;
import com.android.app.mode.LoadingMode;
import com.android.net.HttpResponse;
import com.android.net.OnHttpListener;
import com.android.utils.DataStorage;

public class BaseFragment extends Fragment implements OnHttpListener {

    private PageLayout page;
    private boolean resumedOnce;

    /** The layout put below the navigation bar; 0 for none. */
    protected int setContentLayoutById() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new PageLayout(inflater.getContext(), setContentLayoutById());
        return page.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resumedOnce = false;
        onPrepare();
        PageLayout.afterFirstLayout(view, new Runnable() {
            @Override
            public void run() {
                onHttpRequest();
            }
        });
    }

    /** Binds @ViewInject/@OnClick; subclasses use their views after super.onPrepare(). */
    protected void onPrepare() {
        ViewUtils.inject(this, page.root);
    }

    /** Called once after onPrepare, when the fragment's view has been laid out; fragments start their requests here. */
    public void onHttpRequest() {
    }

    /** Called when the user comes back to this fragment (every resume after the first). */
    public void onRelive() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedOnce) onRelive();
        resumedOnce = true;
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        dismissLoadingDialog();
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        dismissLoadingDialog();
    }

    public View getRootView() {
        return page.root;
    }

    public View getBaseContainerView() {
        return page.container;
    }

    public void setNavigationBarVisibility(int visibility) {
        page.bar.setVisibility(visibility);
    }

    public void showToast(String msg) {
        if (getContext() != null && msg != null && msg.length() > 0) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** The host activity shows the loading dialog. */
    public void showLoadingDialog(LoadingMode mode) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).showLoadingDialog(mode);
    }

    private void dismissLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).dismissLoadingDialog();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /** Starts cls with the bundle as the intent's extras. */
    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(BaseActivity.intent(requireContext(), cls, bundle));
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.intent(requireContext(), cls, bundle), requestCode);
    }

    public void setLogin(boolean login) {
        DataStorage.with(requireContext()).put(BaseActivity.KEY_LOGIN, login);
    }

    public boolean isLogin() {
        return DataStorage.with(requireContext()).getBoolean(BaseActivity.KEY_LOGIN, false);
    }
}
