/*
 * Describes a condition template by a specification string, a definition string and an ordered
 * list of values, each with a label, a type and a default; the list is final and grows only by
 * appending.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Шаблон условия РНК.
 */
public class DiscountConditionTemplate {

    private String specification;
    private String definition;
    private final List<DiscountConditionTemplateValue> values = new ArrayList<>();

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public List<DiscountConditionTemplateValue> getValues() {
        return values;
    }

    /**
     * Appends a single value; duplicates and null are kept.
     */
    public void addValues(DiscountConditionTemplateValue value) {
        values.add(value);
    }
}
