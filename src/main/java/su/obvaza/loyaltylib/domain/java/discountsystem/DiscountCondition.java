/*
 * Holds one condition string fixed at construction, an editable description and an optional
 * template; the coupon and card subclasses pass a null description, so callers should expect null
 * there.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Условие РНК.
 */
public class DiscountCondition {

    private String condition;
    private String description;
    /**
     * Null until setTemplate is called; the constructor does not take it.
     */
    private DiscountConditionTemplate template;

    public DiscountCondition(String condition, String description) {
        this.condition = condition;
        this.description = description;
    }

    public String getCondition() {
        return condition;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DiscountConditionTemplate getTemplate() {
        return template;
    }

    public void setTemplate(DiscountConditionTemplate template) {
        this.template = template;
    }
}
