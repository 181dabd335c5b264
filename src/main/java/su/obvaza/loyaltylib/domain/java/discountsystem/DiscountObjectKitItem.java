/*
 * One item of a goods kit: a name, a nullable count, and three live string lists (goods codes,
 * extended options, inventGroups) filled through the getters. Rate items refer to these objects by
 * identity, so the test checks that a rate's item is the very object in the kit's list.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Элемент комплекта {@link DiscountObjectKit}.
 */
public class DiscountObjectKitItem {

    private String name;
    private Double goodsCount;
    private final List<String> goodsCode = new ArrayList<>();
    private final List<String> extendedOptions = new ArrayList<>();
    private final List<String> inventGroups = new ArrayList<>();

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

    public List<String> getExtendedOptions() {
        return extendedOptions;
    }

    public List<String> getInventGroups() {
        return inventGroups;
    }
}
