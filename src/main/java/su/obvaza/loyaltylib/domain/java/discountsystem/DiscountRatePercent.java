package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Скидка процентом.
 */
public class DiscountRatePercent extends DiscountRate {
}
