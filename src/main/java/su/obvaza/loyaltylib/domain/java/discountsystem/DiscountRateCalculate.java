package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Вычисляемая скидка: выражение и его тип.
 */
public class DiscountRateCalculate extends DiscountRate {

    /**
     * Stores the expression as a String value. Readers cast getDiscountValue back to String.
     */
    public DiscountRateCalculate(String value, String type) {
        setDiscountValue(value);
        setDiscountRateType(type);
    }
}
