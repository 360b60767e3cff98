// Stand-in for the Matomo Android SDK (org.matomo.sdk.tools): minor units to a price text.
package org.matomo.sdk.tools;

import java.math.BigDecimal;

public class CurrencyFormatter {
    /** 1234 gives "12.34"; null gives null. */
    public static String priceString(Integer cents) {
        if (cents == null) {
            return null;
        }
        return new BigDecimal(cents).movePointLeft(2).toPlainString();
    }
}
