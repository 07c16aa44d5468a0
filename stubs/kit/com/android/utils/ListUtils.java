/* Stand-in for the outside kit's ListUtils: null-safe list size. */
package com.android.utils;

import java.util.List;

public class ListUtils {
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
