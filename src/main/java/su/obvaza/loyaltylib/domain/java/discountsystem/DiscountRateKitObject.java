package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Скидка на комплект объектов: вид скидки для каждого элемента комплекта.
 */
public class DiscountRateKitObject extends DiscountRate {

    /**
     * Pairs with DiscountKitObject, not DiscountObjectKit. Its items refer to
     * DiscountKitObjectItem entries.
     */
    private final List<DiscountRateKitObjectItem> kitItems = new ArrayList<>();

    public List<DiscountRateKitObjectItem> getKitItems() {
        return kitItems;
    }
}
