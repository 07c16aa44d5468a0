/* Stand-in for the outside kit's AlertDialog: a message with confirm and cancel buttons, shown by build(). */
package com.android.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

public class AlertDialog {

    private android.app.Dialog dialog;

    public interface OnAlertDialogListener {
        void onAlertDialogCancel(android.app.Dialog dialog);

        void onAlertDialogConfirm(android.app.Dialog dialog);
    }

    public static class Builder {

        private final Context context;
        private String msg;
        private String confirm = "确定";
        private String cancel = "取消";
        private boolean translucent = true;
        private OnAlertDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder confirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder cancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        /** Whether the page behind stays visible through a dimmed backdrop (true) or is not dimmed. */
        public Builder translucent(boolean translucent) {
            this.translucent = translucent;
            return this;
        }

        public Builder listener(OnAlertDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds and shows the dialog. */
        public AlertDialog build() {
            final AlertDialog result = new AlertDialog();
            result.dialog = new android.app.AlertDialog.Builder(context)
                    .setMessage(msg)
                    .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (listener != null) listener.onAlertDialogConfirm(result.dialog);
                        }
                    })
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (listener != null) listener.onAlertDialogCancel(result.dialog);
                        }
                    })
                    .create();
            if (!translucent) result.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            result.dialog.show();
            return result;
        }
    }
}
