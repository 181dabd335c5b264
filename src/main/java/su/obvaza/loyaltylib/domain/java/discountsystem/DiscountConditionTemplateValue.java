/*
 * Cannot change after construction: it holds a label, a type and a default value, each a string
 * set once with no setters, and serves as one entry of a condition template's value list.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Значение шаблона условия РНК.
 */
public class DiscountConditionTemplateValue {

    private String label;
    private String type;
    private String defaultValue;

    public DiscountConditionTemplateValue(String label, String type, String defaultValue) {
        this.label = label;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
