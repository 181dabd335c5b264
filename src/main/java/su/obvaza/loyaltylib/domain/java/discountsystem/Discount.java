/*
 * Models one discount inside a campaign: a name fixed at construction, an optional id, a single
 * rate, client and cashier texts, a few flags, and seven ordered lists of parts (objects,
 * conditions, reports, coupons, counters, gifts and position marks). Each list is created empty
 * with the object and never replaced, so the getters hand out the live list and callers may add
 * either through the add methods or through the returned list. The first discount object added has
 * a special role and is read back by getDiscountObject.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.loyaltylib.domain.java.observable.AbstractDiscountModel;

/**
 * Скидка скидочного мероприятия.
 */
public class Discount extends AbstractDiscountModel {

    private String name;
    /**
     * Boxed, so it stays null until setId is called; a discount built only from its name has no
     * id.
     */
    private Long id;
    private DiscountRate discountRate;
    private String clientText;
    private String clientDisplayText;
    private String cashText;
    private Boolean showCashTextToConsultant;
    private Boolean minPriceIgnored;
    /**
     * Primitive, so unlike the Boolean flags above it defaults to false rather than null.
     */
    private boolean active;
    /**
     * Final and filled only by appending, so the order callers see is insertion order;
     * getDiscountObject relies on index 0 being the first object added.
     */
    private final List<DiscountObject> discountObjects = new ArrayList<>();
    private final List<DiscountCondition> discountConditions = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Counter> counters = new ArrayList<>();
    private final List<Gift> gifts = new ArrayList<>();
    private final List<PositionMark> discountMarks = new ArrayList<>();

    /**
     * The name has no setter, so it is fixed for the life of the object; null is accepted as
     * given.
     */
    public Discount(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DiscountRate getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(DiscountRate discountRate) {
        this.discountRate = discountRate;
    }

    public String getClientText() {
        return clientText;
    }

    public void setClientText(String clientText) {
        this.clientText = clientText;
    }

    public String getClientDisplayText() {
        return clientDisplayText;
    }

    public void setClientDisplayText(String clientDisplayText) {
        this.clientDisplayText = clientDisplayText;
    }

    public String getCashText() {
        return cashText;
    }

    public void setCashText(String cashText) {
        this.cashText = cashText;
    }

    public Boolean getShowCashTextToConsultant() {
        return showCashTextToConsultant;
    }

    public void setShowCashTextToConsultant(Boolean showCashTextToConsultant) {
        this.showCashTextToConsultant = showCashTextToConsultant;
    }

    public Boolean getMinPriceIgnored() {
        return minPriceIgnored;
    }

    public void setMinPriceIgnored(Boolean minPriceIgnored) {
        this.minPriceIgnored = minPriceIgnored;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<DiscountObject> getDiscountObjects() {
        return discountObjects;
    }

    public void addDiscountObject(DiscountObject discountObject) {
        discountObjects.add(discountObject);
    }

    /**
     * Первый добавленный объект скидки: для скидки на комплект это сам комплект.
     */
    public DiscountObject getDiscountObject() {
        // Returns null rather than throwing when the list is empty; after adding a kit and then a
        // check, for example, this returns the kit.
        return discountObjects.isEmpty() ? null : discountObjects.get(0);
    }

    public List<DiscountCondition> getDiscountConditions() {
        return discountConditions;
    }

    public void addDiscountCondition(DiscountCondition discountCondition) {
        discountConditions.add(discountCondition);
    }

    public List<Report> getReports() {
        return reports;
    }

    public void addReport(Report report) {
        reports.add(report);
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void addCoupon(Coupon coupon) {
        coupons.add(coupon);
    }

    public List<Counter> getCounters() {
        return counters;
    }

    public void addCounter(Counter counter) {
        counters.add(counter);
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void addGift(Gift gift) {
        gifts.add(gift);
    }

    public List<PositionMark> getDiscountMarks() {
        return discountMarks;
    }

    public void addDiscountMark(PositionMark discountMark) {
        discountMarks.add(discountMark);
    }
}
