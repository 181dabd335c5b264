/*
 * One item of a condition-based kit: a name, a nullable goods count, and two live lists of goods
 * codes and conditions that are filled through their getters, since no add methods exist.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Элемент комплекта {@link DiscountKitObject}.
 */
public class DiscountKitObjectItem {

    private String name;
    /**
     * A Double, so fractional counts such as 0.5 fit; it is null until set.
     */
    private Double goodsCount;
    private final List<String> goodsCode = new ArrayList<>();
    private final List<DiscountCondition> conditions = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Double goodsCount) {
        this.goodsCount = goodsCount;
    }

    public List<String> getGoodsCode() {
        return goodsCode;
    }

    public List<DiscountCondition> getConditions() {
        return conditions;
    }
}
