package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Объект скидки: основа всех объектов.
 */
public abstract class DiscountObject {
}
