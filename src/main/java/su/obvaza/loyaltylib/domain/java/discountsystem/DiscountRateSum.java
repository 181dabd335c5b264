/*
 * Sum rate that holds the given BigDecimal as its value; the type string stays null until set.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.math.BigDecimal;

/**
 * Скидка суммой.
 */
public class DiscountRateSum extends DiscountRate {

    public DiscountRateSum(BigDecimal value) {
        setDiscountValue(value);
    }
}
