/*
 * Pairs a rate with the kit item it applies to; the item is held by reference to an entry of a
 * DiscountObjectKit list, so writers and readers must keep that identity rather than build a copy.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Вид скидки для элемента комплекта {@link DiscountObjectKit}.
 */
public class DiscountRateKitItem {

    private DiscountRate discountRate;
    private DiscountObjectKitItem discountObjectKitItem;

    public DiscountRate getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(DiscountRate discountRate) {
        this.discountRate = discountRate;
    }

    public DiscountObjectKitItem getDiscountObjectKitItem() {
        return discountObjectKitItem;
    }

    public void setDiscountObjectKitItem(DiscountObjectKitItem discountObjectKitItem) {
        this.discountObjectKitItem = discountObjectKitItem;
    }
}
