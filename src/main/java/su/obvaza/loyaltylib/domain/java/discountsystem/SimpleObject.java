package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Простой объект скидки.
 */
public class SimpleObject extends DiscountObject {
}
