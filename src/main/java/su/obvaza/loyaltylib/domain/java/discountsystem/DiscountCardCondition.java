package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Условие РНК по дисконтной карте.
 */
public class DiscountCardCondition extends DiscountCondition {

    public DiscountCardCondition(String condition) {
        // Passes a null description. setDescription on the base class may fill it later.
        super(condition, null);
    }
}
