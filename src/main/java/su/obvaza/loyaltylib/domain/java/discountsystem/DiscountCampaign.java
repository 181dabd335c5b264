/*
 * Models a discount campaign: a name, dates and date ranges, time-of-day bounds, days of week,
 * priority and weight, bonus interval settings held as strings and integers, labels and
 * qualifiers, and the discounts it holds. The discounts and checkedTags lists are final and
 * created empty. By contrast, daysOfWeek, labels and qualifiers start null and are replaced whole
 * through their setters, so readers must handle null for those three. Every getter returns the
 * stored reference itself, so a change made through a returned collection changes the campaign.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import su.obvaza.loyaltylib.domain.java.observable.AbstractDiscountModel;

/**
 * Скидочное мероприятие.
 */
public class DiscountCampaign extends AbstractDiscountModel {

    private String name;
    private String discountInteraction;
    private Date beginDate;
    private Date endDate;
    private Long id;
    /**
     * Boxed Boolean with three states: true, false, or null when never set. Discount uses a
     * primitive for its own flag instead.
     */
    private Boolean active;
    /**
     * Null until set; this class applies no default and no comparison.
     */
    private Integer priority;
    private Boolean tagsIsAllowed;
    /**
     * Weight is a primitive int that defaults to 0 and cannot be null, so this separate flag is
     * the only place the class can record anything about it beyond the number. The two setters are
     * independent, and neither one updates the other.
     */
    private boolean weightNotSet;
    private int weight;
    /**
     * The begin and end bonus interval fields come in parallel pairs (condition, value, metric,
     * date calculation). They are stored as given, with no check that a begin comes before its end
     * or that a pair is complete.
     */
    private String beginBonusesIntervalCondition;
    private String endBonusesIntervalCondition;
    /**
     * These range dates are separate from beginDate and endDate, and nothing here copies or
     * compares between them. The mutable Date is stored by reference, so a caller who later
     * changes that Date also changes the campaign.
     */
    private Date beginRangeDate;
    private Date endRangeDate;
    private Integer beginBonusesIntervalValue;
    private Integer endBonusesIntervalValue;
    private String beginDateWithBeginNextMetric;
    private String beginBonusesIntervalMetric;
    private String endBonusesIntervalMetric;
    private String beginDateWithBeginCurrentMetric;
    private String beginBonusesDateCalculate;
    private String endBonusesDateCalculate;
    private Boolean manualActivate;
    /**
     * Times of day are kept as unparsed strings, so their format is whatever the writer supplied.
     */
    private String beginTime;
    private String endTime;
    /**
     * Nullable and replaced whole by setDaysOfWeek; the integers are not range-checked.
     */
    private List<Integer> daysOfWeek;
    /**
     * These are sets, so a duplicate label or qualifier is held only once; the caller chooses the
     * Set implementation and so also the iteration order.
     */
    private Set<String> labels;
    private Set<String> qualifiers;
    /**
     * A list of tag lists with no setter; callers fill it through the returned reference, and
     * nothing here ties it to tagsIsAllowed.
     */
    private final List<List<String>> checkedTags = new ArrayList<>();
    /**
     * Kept in the order added; code that reads a discount by index, such as the test taking the
     * fifth, depends on this order.
     */
    private final List<Discount> discounts = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscountInteraction() {
        return discountInteraction;
    }

    public void setDiscountInteraction(String discountInteraction) {
        this.discountInteraction = discountInteraction;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Boolean getTagsIsAllowed() {
        return tagsIsAllowed;
    }

    public void setTagsIsAllowed(Boolean tagsIsAllowed) {
        this.tagsIsAllowed = tagsIsAllowed;
    }

    public boolean isWeightNotSet() {
        return weightNotSet;
    }

    public void setWeightNotSet(boolean weightNotSet) {
        this.weightNotSet = weightNotSet;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBeginBonusesIntervalCondition() {
        return beginBonusesIntervalCondition;
    }

    public void setBeginBonusesIntervalCondition(String beginBonusesIntervalCondition) {
        this.beginBonusesIntervalCondition = beginBonusesIntervalCondition;
    }

    public String getEndBonusesIntervalCondition() {
        return endBonusesIntervalCondition;
    }

    public void setEndBonusesIntervalCondition(String endBonusesIntervalCondition) {
        this.endBonusesIntervalCondition = endBonusesIntervalCondition;
    }

    public Date getBeginRangeDate() {
        return beginRangeDate;
    }

    public void setBeginRangeDate(Date beginRangeDate) {
        this.beginRangeDate = beginRangeDate;
    }

    public Date getEndRangeDate() {
        return endRangeDate;
    }

    public void setEndRangeDate(Date endRangeDate) {
        this.endRangeDate = endRangeDate;
    }

    public Integer getBeginBonusesIntervalValue() {
        return beginBonusesIntervalValue;
    }

    public void setBeginBonusesIntervalValue(Integer beginBonusesIntervalValue) {
        this.beginBonusesIntervalValue = beginBonusesIntervalValue;
    }

    public Integer getEndBonusesIntervalValue() {
        return endBonusesIntervalValue;
    }

    public void setEndBonusesIntervalValue(Integer endBonusesIntervalValue) {
        this.endBonusesIntervalValue = endBonusesIntervalValue;
    }

    public String getBeginDateWithBeginNextMetric() {
        return beginDateWithBeginNextMetric;
    }

    public void setBeginDateWithBeginNextMetric(String beginDateWithBeginNextMetric) {
        this.beginDateWithBeginNextMetric = beginDateWithBeginNextMetric;
    }

    public String getBeginBonusesIntervalMetric() {
        return beginBonusesIntervalMetric;
    }

    public void setBeginBonusesIntervalMetric(String beginBonusesIntervalMetric) {
        this.beginBonusesIntervalMetric = beginBonusesIntervalMetric;
    }

    public String getEndBonusesIntervalMetric() {
        return endBonusesIntervalMetric;
    }

    public void setEndBonusesIntervalMetric(String endBonusesIntervalMetric) {
        this.endBonusesIntervalMetric = endBonusesIntervalMetric;
    }

    public String getBeginDateWithBeginCurrentMetric() {
        return beginDateWithBeginCurrentMetric;
    }

    public void setBeginDateWithBeginCurrentMetric(String beginDateWithBeginCurrentMetric) {
        this.beginDateWithBeginCurrentMetric = beginDateWithBeginCurrentMetric;
    }

    public String getBeginBonusesDateCalculate() {
        return beginBonusesDateCalculate;
    }

    public void setBeginBonusesDateCalculate(String beginBonusesDateCalculate) {
        this.beginBonusesDateCalculate = beginBonusesDateCalculate;
    }

    public String getEndBonusesDateCalculate() {
        return endBonusesDateCalculate;
    }

    public void setEndBonusesDateCalculate(String endBonusesDateCalculate) {
        this.endBonusesDateCalculate = endBonusesDateCalculate;
    }

    public Boolean getManualActivate() {
        return manualActivate;
    }

    public void setManualActivate(Boolean manualActivate) {
        this.manualActivate = manualActivate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Integer> getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(List<Integer> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public Set<String> getLabels() {
        return labels;
    }

    public void setLabels(Set<String> labels) {
        this.labels = labels;
    }

    public Set<String> getQualifiers() {
        return qualifiers;
    }

    public void setQualifiers(Set<String> qualifiers) {
        this.qualifiers = qualifiers;
    }

    public List<List<String>> getCheckedTags() {
        return checkedTags;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }

    /**
     * Appends without checking for duplicates or null, so a discount added twice appears twice.
     */
    public void addDiscount(Discount discount) {
        discounts.add(discount);
    }
}
