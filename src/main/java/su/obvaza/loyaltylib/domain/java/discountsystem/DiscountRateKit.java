package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Скидка на комплект: вид скидки для каждого элемента комплекта.
 */
public class DiscountRateKit extends DiscountRate {

    /**
     * The per-item rates live here. The inherited value and type stay null unless set.
     */
    private final List<DiscountRateKitItem> kitItems = new ArrayList<>();

    public List<DiscountRateKitItem> getKitItems() {
        return kitItems;
    }
}
