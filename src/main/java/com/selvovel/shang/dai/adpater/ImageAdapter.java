/*
 * Shows a grid of ImageBody tiles in which items flagged isAdd act as an add tile and the rest are
 * chosen images or files. Tapping the add tile notifies the listener and then opens an image
 * selector or the system content chooser, depending on fileType. Tapping a real tile opens
 * ImageAty for png, jpg or jpeg URLs and AttachmentAty for anything else, each only if its browse
 * flag allows it. limit caps the number of real tiles: notifyDataSetChanged drops the last item
 * once the cap is reached, and removing a tile appends the add tile again. getPicUriList and
 * getFileUriList turn the real items' upload URLs into a bracketed, quoted, comma-separated list.
 */
package com.selvovel.shang.dai.adpater;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.annotation.ViewInject;
import com.android.app.page.BaseActivity;
import com.android.app.page.BaseFragment;
import com.android.utils.Null;
import com.android.widget.Adapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.approval.AttachmentAty;
import com.selvovel.shang.dai.body.ImageBody;
import com.selvovel.shang.dai.crm.ImageAty;
import com.selvovel.shang.dai.listener.OnImageClickListener;
import com.selvovel.shang.dai.utils.ImageLoader;

import java.util.List;

public class ImageAdapter extends Adapter<ImageBody, ImageAdapter.ViewHolder> {

    /**
     * TYPE_FILE and TYPE_IMAGE are the two values of fileType, and they decide what the add tile
     * opens.
     */
    private static final int TYPE_FILE = 1;
    private static final int TYPE_IMAGE = 2;
    private OnImageClickListener onImageClickListener;
    /**
     * Passed unchanged, together with itemType, to every OnImageClickListener callback, and -1
     * until setParentPosition is called.
     */
    private int parentPosition = -1;
    /**
     * Maximum number of real items, not counting the add tile.
     */
    private int limit = 10;
    private int fileType = TYPE_IMAGE;
    private int itemType;
    /**
     * When type equals TYPE_CLOSE, real tiles show their remove icon; any other value hides it.
     */
    private int type = TYPE_CLOSE;
    private boolean browseImage = true;
    private boolean browseAttachment = true;
    private static final int TYPE_CLOSE = 2;

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBrowseImage(boolean browseImage) {
        this.browseImage = browseImage;
    }

    public void setBrowseAttachment(boolean browseAttachment) {
        this.browseAttachment = browseAttachment;
    }

    public ImageAdapter(BaseActivity activity) {
        super(activity);
    }

    public ImageAdapter(BaseFragment fragment) {
        super(fragment);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // For example, with limit 3 and items [a, b, c, add], the real count is 3, so the item at
        // index 3 is removed.
        if (isExistAdd() && checkImageCount() == limit) {
            removeItem(getCount() - 1);
        }
    }

    @Override
    public void setItems(List<ImageBody> items) {
        super.setItems(items);
    }

    @Override
    public ViewHolder onCreateHolder(View itemView, ViewGroup parent, int viewType) {
        return new ViewHolder(createView(R.layout.item_image, parent));
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        // The add tile never shows a remove icon and stretches its placeholder icon with FIT_XY.
        if (getItem(position).isAdd()) {
            holder.iv_close.setVisibility(View.GONE);
            holder.iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.show(getContext(), R.mipmap.ic_img_add, holder.iv_img);
            holder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onImageClickListener) {
                        // The listener is called first, and the selector or chooser then opens
                        // whether or not a listener is set.
                        onImageClickListener.onImageAddClick(itemType, parentPosition, getItems(), position);
                    }
                    if (fileType == TYPE_IMAGE) {
                        showImageSelector(buildImageSelector().crop(false));
                    }
                    if (fileType == TYPE_FILE) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");//无类型限制
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // The chosen file comes back through the activity's onActivityResult under
                        // request code 752.
                        getActivity().startActivityForResult(intent, 752);
                    }
                }
            });
        } else {
            holder.iv_close.setVisibility(type == TYPE_CLOSE ? View.VISIBLE : View.GONE);
            holder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onImageClickListener) {
                        onImageClickListener.onImageRemoveClick(itemType, parentPosition, getItems(), position);
                    }
                    // Counted before removal. When there were exactly limit real items,
                    // notifyDataSetChanged had removed the add tile, so it is appended again
                    // below.
                    boolean isAdd = checkImageCount() == limit;
                    // The position was captured at bind time, so this guard skips the removal once
                    // the list has shrunk below it.
                    if (position < getCount()) {
                        removeItem(position);
                    }
                    // For a single-file adapter, removing the file adds a fresh add tile at once.
                    // Before the removal the real count equalled limit 1, and after addItem
                    // isExistAdd is true, so the block below is skipped.
                    if (fileType == TYPE_FILE && limit == 1) {
                        ImageBody body = new ImageBody();
                        body.setAdd(true);
                        addItem(body);
                    }
                    if (isAdd && !isExistAdd()) {
                        ImageBody body = new ImageBody();
                        body.setAdd(true);
                        body.setUrl("");
                        // The add tile is appended to the list returned by getItems, and setItems
                        // is then called with that same list to refresh the adapter.
                        getItems().add(body);
                        setItems(getItems());
                    }
                }
            });
            holder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("imageUrl", getItem(position).getUrl());
                    // The extension test is case-insensitive: "photo.jpg" becomes "PHOTO.JPG" and
                    // opens ImageAty, while "doc.pdf" opens AttachmentAty.
                    String path = Null.value(getItem(position).getUrl()).toUpperCase();
                    if (path.endsWith("PNG") || path.endsWith("JPG") || path.endsWith("JPEG")) {
                        if (browseImage) startActivity(ImageAty.class, bundle);
                    } else if (browseAttachment) {
                        startActivity(AttachmentAty.class, bundle);
                    }
                }
            });
            holder.iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // imgUrl must be non-null here, because contains is called on it.
            String imgUrl = getItem(position).getUrl();
            // URLs that neither contain "/storage/" nor start with "http" get Constants.IMAGE_URL
            // prepended.
            if (!imgUrl.contains("/storage/") && !imgUrl.startsWith("http")) {
                imgUrl = Constants.IMAGE_URL + imgUrl;
            }
            String path = imgUrl.toUpperCase();
            if (path.endsWith("PNG") || path.endsWith("JPG") || path.endsWith("JPEG")) {
                // Images load with corner radius 10 and a default placeholder. Any other file type
                // shows a file icon with radius 5.
                ImageLoader.showRadius(getContext(), imgUrl, holder.iv_img, 10, R.mipmap.ic_image_default);
            } else {
                ImageLoader.showRadius(getContext(), R.mipmap.ic_file_default_tag, holder.iv_img, 5);
            }
        }
    }

    /**
     * Counts only items that are not add tiles, so the result can be compared directly with limit.
     */
    public int checkImageCount() {
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isAdd()) continue;
            count++;
        }
        return count;
    }

    public boolean isExistAdd() {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isAdd()) {
                return true;
            }
        }
        return false;
    }

    public int getLimit() {
        return limit;
    }

    public class ViewHolder extends Adapter.ViewHolder {

        @ViewInject(R.id.iv_img)
        private ImageView iv_img;
        @ViewInject(R.id.iv_close)
        private ImageView iv_close;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Two real items with upload URLs u1 and u2 give ["u1","u2"], and with no real items the
     * result is "[]".
     */
    public String getPicUriList() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (int i = 0; i < getCount(); i++) {
            if (!getItem(i).isAdd()) {
                stringBuffer.append("\"" + getItem(i).getUploadUrl() + "\"");
                stringBuffer.append(",");
            }
        }
        // The trailing comma is the last one in the buffer, so lastIndexOf always removes it and
        // never a comma inside a URL.
        if (stringBuffer.toString().contains(",")) {
            stringBuffer.deleteCharAt(stringBuffer.lastIndexOf(","));
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }

    /**
     * Builds exactly the same string as getPicUriList from the same upload URLs.
     */
    public String getFileUriList() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (int i = 0; i < getCount(); i++) {
            if (!getItem(i).isAdd()) {
                stringBuffer.append("\"" + getItem(i).getUploadUrl() + "\"");
                stringBuffer.append(",");
            }
        }
        if (stringBuffer.toString().contains(",")) {
            stringBuffer.deleteCharAt(stringBuffer.lastIndexOf(","));
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }

}
