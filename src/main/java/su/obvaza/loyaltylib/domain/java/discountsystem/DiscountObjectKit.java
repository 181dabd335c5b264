/*
 * Discount object for a goods kit: a name, an int maximum-times with a separate not-specified
 * flag, a kit type string and an ordered item list. DiscountRateKitItem entries point into that
 * list by reference.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Объект скидки: комплект товаров.
 */
public class DiscountObjectKit extends DiscountObject {

    private String name;
    private boolean maxTimesNotSpecified;
    /**
     * Primitive int defaulting to 0, so it cannot be null; only the flag above can set it apart
     * from a real value.
     */
    private int maxtimes;
    private String kittype;
    private final List<DiscountObjectKitItem> listKitItems = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMaxTimesNotSpecified() {
        return maxTimesNotSpecified;
    }

    public void setMaxTimesNotSpecified(boolean maxTimesNotSpecified) {
        this.maxTimesNotSpecified = maxTimesNotSpecified;
    }

    public int getMaxtimes() {
        return maxtimes;
    }

    public void setMaxtimes(int maxtimes) {
        this.maxtimes = maxtimes;
    }

    public String getKittype() {
        return kittype;
    }

    public void setKittype(String kittype) {
        this.kittype = kittype;
    }

    public List<DiscountObjectKitItem> getListKitItems() {
        return listKitItems;
    }
}
