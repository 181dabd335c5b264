package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Скидка по индексу цены.
 */
public class DiscountRateIndex extends DiscountRate {
}
