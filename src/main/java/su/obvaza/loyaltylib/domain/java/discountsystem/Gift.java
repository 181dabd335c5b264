/*
 * Describes a gift by a catalog code, a minimum count, a count and two nullable flags for
 * cancelling and for giving as goods.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Подарок.
 */
public class Gift {

    private Integer catalogCode;
    /**
     * The only primitive field here, so it defaults to 0 while count, its boxed neighbour,
     * defaults to null; no check keeps minCount at or below count.
     */
    private int minCount;
    private Integer count;
    private Boolean canCancel;
    private Boolean asGoods;

    public Integer getCatalogCode() {
        return catalogCode;
    }

    public void setCatalogCode(Integer catalogCode) {
        this.catalogCode = catalogCode;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Boolean getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(Boolean canCancel) {
        this.canCancel = canCancel;
    }

    public Boolean getAsGoods() {
        return asGoods;
    }

    public void setAsGoods(Boolean asGoods) {
        this.asGoods = asGoods;
    }
}
