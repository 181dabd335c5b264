/*
 * A condition built from its string alone, which leaves the description null until it is set.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Условие РНК по купону.
 */
public class DiscountCouponCondition extends DiscountCondition {

    public DiscountCouponCondition(String condition) {
        super(condition, null);
    }
}
