package com.evdanix.integral.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money as text with two decimals ("3" gives "3.00"); text that is no number stays as it is. */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    public static String format(String money) {
        if (money == null || money.trim().isEmpty()) {
            return "0.00";
        }
        try {
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
