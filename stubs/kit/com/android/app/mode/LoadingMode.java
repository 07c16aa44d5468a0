/* Stand-in for the outside kit's LoadingMode: how a page shows that it is loading. */
package com.android.app.mode;

public enum LoadingMode {
    DIALOG
}
