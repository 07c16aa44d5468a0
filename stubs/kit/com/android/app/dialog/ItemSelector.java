/* Stand-in for the outside kit's ItemSelector: a titled single-choice list of strings, shown by build(). */
package com.android.app.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class ItemSelector {

    public static class Builder {

        private final Context context;
        private String[] items = new String[0];
        private String titleText;
        private OnItemSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder items(String[] items) {
            this.items = items == null ? new String[0] : items;
            return this;
        }

        public Builder titleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder listener(OnItemSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds and shows the list; a tap on an item closes it and reports the item. */
        public ItemSelector build() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            d.dismiss();
                            if (listener != null) listener.onItemSelect(items[which], which);
                        }
                    });
            if (titleText != null) builder.setTitle(titleText);
            builder.show();
            return new ItemSelector();
        }
    }
}
