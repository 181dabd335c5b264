/*
 * Base for all rate kinds: one untyped value and a type string, both mutable. Subclasses set the
 * value in their constructors, for example a BigDecimal for sum and price rates or a String for
 * calculated rates.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Вид скидки: основа всех видов, хранит одно значение скидки.
 */
public abstract class DiscountRate {

    private Object discountValue;
    private String discountRateType;

    public Object getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(Object discountValue) {
        this.discountValue = discountValue;
    }

    public String getDiscountRateType() {
        return discountRateType;
    }

    public void setDiscountRateType(String discountRateType) {
        this.discountRateType = discountRateType;
    }
}
