package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Объект скидки: позиция чека.
 */
public class DiscountObjectPosition extends DiscountObject {
}
