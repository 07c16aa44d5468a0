/*
 * Downloads an attachment and shows it in the screen with a TbsReaderView, or hands it to another
 * app when the reader cannot open that format. onPrepare adds the reader view. onHttpRequest
 * builds the full URL from Constants.IMAGE_URL plus the intent's imageUrl extra and starts a
 * Downloader with this activity as listener. onDownloadCompleted passes the saved file to
 * openFile, while onDownloadFailed only hides the loading dialog and shows a toast.
 */
package com.selvovel.shang.dai.approval;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;

import com.android.annotation.ViewInject;
import com.android.app.mode.LoadingMode;
import com.android.io.Downloader;
import com.android.io.IOUtils;
import com.android.io.OnDownloadListener;
import com.android.net.HttpResponse;
import com.tencent.smtt.sdk.TbsReaderView;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;

import java.io.File;

//附件
public class AttachmentAty extends BaseAty implements TbsReaderView.ReaderCallback, OnDownloadListener {
    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;

    private String url;
    private TbsReaderView readerView;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setNavigationTitle("附件");

        readerView = new TbsReaderView(this, this);
        // -1 for both sizes is MATCH_PARENT, so the reader fills the container.
        rl_content.addView(readerView, new RelativeLayout.LayoutParams(-1, -1));
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        url = getIntent().getStringExtra("imageUrl");
        // The extra is joined directly after the IMAGE_URL prefix.
        url = Constants.IMAGE_URL + url;
        Log.i("RRL", "->url:" + url);
        // The dialog stays up until onDownloadCompleted or onDownloadFailed dismisses it.
        showLoadingDialog(LoadingMode.DIALOG);
        Downloader.Builder builder = new Downloader.Builder();
        builder.url(url);
        builder.folder("ExampleApp");
        // The local file name comes from IOUtils.createName of the full URL, and the breakpoint
        // option is off.
        builder.name(IOUtils.createName(url));
        builder.listener(this);
        builder.isBreakpoint(false);
        builder.build().start();
    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
    }

    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_attachment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the reader when the screen is destroyed.
        readerView.onStop();
    }

    @Override
    public void onDownloadCompleted(File saveFile) {
        dismissLoadingDialog();
        Log.i("RRL", "->onDownloadCompleted");
        openFile(saveFile);
    }

    @Override
    public void onDownloading(long totalSize, long downloadSize, int progress) {
    }

    @Override
    public void onDownloadFailed(Exception e) {
        dismissLoadingDialog();
        Log.e("RRL", "->onDownloadFailed", e);
        showToast("附件下载失败");
    }

    private void openFile(File file) {
        Bundle bundle = new Bundle();
        String path = file.getAbsolutePath();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());//设置SD卡路径
        // preOpen decides by the extension from parseFormat; when it accepts, the file opens in
        // place with the filePath and tempPath bundle.
        if (readerView.preOpen(parseFormat(file.getName()), false)) {
            readerView.openFile(bundle);
        } else {
            // Otherwise an ACTION_VIEW intent with the MIME type guessed from the extension opens
            // the file elsewhere, and this screen finishes since it has nothing to show.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            intent.setDataAndType(Uri.fromFile(file), mimeTypeFromExtension);
            startActivity(intent);
            finish();
        }
    }


    /**
     * 获取文件类型
     */
    private String parseFormat(String name) {
        // Returns the text after the last dot, e.g. "report.pdf" gives "pdf"; with no dot
        // lastIndexOf is -1, so the whole name comes back.
        return name.substring(name.lastIndexOf(".") + 1);
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}
