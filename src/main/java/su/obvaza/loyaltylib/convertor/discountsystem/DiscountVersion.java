/*
 * Holds a single version string constant and cannot be instantiated.
 */
package su.obvaza.loyaltylib.convertor.discountsystem;

public class DiscountVersion {

    private DiscountVersion(){}

    public static final String VERSION = "2.1";
}
