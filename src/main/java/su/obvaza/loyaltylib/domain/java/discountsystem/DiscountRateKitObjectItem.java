/*
 * Same pairing as DiscountRateKitItem, but for items of a DiscountKitObject; the item reference is
 * set separately, and nothing here checks that it belongs to any kit object's list.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Вид скидки для элемента комплекта {@link DiscountKitObject}.
 */
public class DiscountRateKitObjectItem {

    private DiscountRate discountRate;
    private DiscountKitObjectItem discountKitObjectItem;

    public DiscountRate getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(DiscountRate discountRate) {
        this.discountRate = discountRate;
    }

    public DiscountKitObjectItem getDiscountKitObjectItem() {
        return discountKitObjectItem;
    }

    public void setDiscountKitObjectItem(DiscountKitObjectItem discountKitObjectItem) {
        this.discountKitObjectItem = discountKitObjectItem;
    }
}
