package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Объект скидки: чек.
 */
public class DiscountObjectCheck extends DiscountObject {
}
