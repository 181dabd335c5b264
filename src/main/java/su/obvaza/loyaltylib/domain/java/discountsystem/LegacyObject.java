package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Объект скидки прежнего формата.
 */
public class LegacyObject extends DiscountObject {
}
