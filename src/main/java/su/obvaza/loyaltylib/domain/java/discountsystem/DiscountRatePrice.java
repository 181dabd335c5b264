/*
 * Price rate whose value is the BigDecimal passed to the constructor; the type string stays null
 * until set.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.math.BigDecimal;

/**
 * Скидка назначением цены.
 */
public class DiscountRatePrice extends DiscountRate {

    public DiscountRatePrice(BigDecimal value) {
        setDiscountValue(value);
    }
}
