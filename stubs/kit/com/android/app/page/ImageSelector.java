/* Stand-in for the outside kit's image selector (opened by Adapter.showImageSelector): a system picker for
   one image, whose Uri BaseActivity hands to onImageSelectSucceed. */
package com.android.app.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

public final class ImageSelector {

    static final int REQUEST_CODE = 0x7E2;

    private ImageSelector() {
    }

    public static class Builder {

        private final BaseActivity activity;

        public Builder(BaseActivity activity) {
            this.activity = activity;
        }

        /** Cropping is not offered: the picked image is delivered as it is. */
        public Builder crop(boolean crop) {
            return this;
        }

        /** Opens the picker; the result arrives in the activity's onImageSelectSucceed(Uri). */
        public void show() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                try {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE);
                } catch (ActivityNotFoundException none) {
                    Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
