/*
 * Plain mutable holder for a coupon's number, report, type and prefix, all strings that start as
 * null; Discount collects these in its coupon list through addCoupon, and no field is checked
 * here.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Купон на скидку.
 */
public class Coupon {

    private String number;
    private String report;
    private String type;
    private String prefix;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
