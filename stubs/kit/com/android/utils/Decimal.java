/* Stand-in for the outside kit's Decimal: number formatting with a fixed scale, and an input limit for amount fields. */
package com.android.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class Decimal {
    /** Limits typing to at most `integers` digits before the point and `decimals` after it. */
    public static void format(EditText editText, final int decimals, final int integers) {
        List<InputFilter> filters = new ArrayList<>();
        for (InputFilter f : editText.getFilters()) {
            if (!(f instanceof Limit)) filters.add(f);
        }
        filters.add(new Limit(decimals, integers));
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    /** Two decimals, half up: "12.5" gives "12.50"; null or empty gives "0.00"; text that is no number is returned as is. */
    public static String format(String value) {
        return format(value, 2);
    }

    public static String format(String value, int scale) {
        return format(value, scale, BigDecimal.ROUND_HALF_UP);
    }

    /** roundingMode is a java.math.BigDecimal ROUND_* constant (0 = ROUND_UP). */
    public static String format(String value, int scale, int roundingMode) {
        if (value == null || value.trim().isEmpty()) value = "0";
        try {
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.valueOf(roundingMode)).toPlainString();
        } catch (RuntimeException e) {
            return value;
        }
    }

    private static class Limit implements InputFilter {
        private final int decimals;
        private final int integers;

        Limit(int decimals, int integers) {
            this.decimals = decimals;
            this.integers = integers;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            String pattern = "\\d{0," + integers + "}" + (decimals > 0 ? "(\\.\\d{0," + decimals + "})?" : "");
            // Typed input that breaks the limit is refused; text set as a whole (a stored value) is kept.
            return result.matches(pattern) || end - start > 1 ? null : "";
        }
    }
}
