package su.obvaza.loyaltylib.domain.java.observable;

/**
 * Общий тип моделей системы скидок: системы, группы, мероприятия и скидки.
 */
public abstract class AbstractDiscountModel {
}
