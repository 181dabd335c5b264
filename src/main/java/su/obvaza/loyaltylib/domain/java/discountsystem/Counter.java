/*
 * Mutable bean pairing a counter identifier with a discount rate and a nullable position flag; it
 * has only getters and setters, and Discount keeps an ordered list of these.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Счетчик.
 */
public class Counter {

    private String counterId;
    private DiscountRate rate;
    private Boolean position;

    public String getCounterId() {
        return counterId;
    }

    public void setCounterId(String counterId) {
        this.counterId = counterId;
    }

    public DiscountRate getRate() {
        return rate;
    }

    public void setRate(DiscountRate rate) {
        this.rate = rate;
    }

    public Boolean getPosition() {
        return position;
    }

    public void setPosition(Boolean position) {
        this.position = position;
    }
}
