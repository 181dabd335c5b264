/*
 * Discount object for a kit whose items carry their own conditions. It keeps a name, a
 * maximum-times value as a string with a separate not-specified flag, three nullable Boolean
 * options and the ordered item list. It differs from DiscountObjectKit, which stores the maximum
 * as an int and whose items carry goods codes, options and groups instead of conditions.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Объект скидки: комплект, элементы которого отбираются условиями.
 */
public class DiscountKitObject extends DiscountObject {

    private String name;
    private boolean maxTimesNotSpecified;
    /**
     * Stored as a string rather than a number, so no parsing or range check happens here.
     */
    private String maxtimes;
    private Boolean byTmc;
    private Boolean cartesian;
    private Boolean distributeByCheck;
    private final List<DiscountKitObjectItem> listKitItems = new ArrayList<>();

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

    public String getMaxtimes() {
        return maxtimes;
    }

    public void setMaxtimes(String maxtimes) {
        this.maxtimes = maxtimes;
    }

    public Boolean getByTmc() {
        return byTmc;
    }

    public void setByTmc(Boolean byTmc) {
        this.byTmc = byTmc;
    }

    public Boolean getCartesian() {
        return cartesian;
    }

    public void setCartesian(Boolean cartesian) {
        this.cartesian = cartesian;
    }

    public Boolean getDistributeByCheck() {
        return distributeByCheck;
    }

    public void setDistributeByCheck(Boolean distributeByCheck) {
        this.distributeByCheck = distributeByCheck;
    }

    public List<DiscountKitObjectItem> getListKitItems() {
        return listKitItems;
    }
}
