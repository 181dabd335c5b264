/*
 * Root of the model, holding one top campaign group that is null until set; a system with no group
 * can still be built and written.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import su.obvaza.loyaltylib.domain.java.observable.AbstractDiscountModel;

/**
 * Система скидок: корневая группа скидочных мероприятий.
 */
public class DiscountSystem extends AbstractDiscountModel {

    private DiscountCampaignGroup campaignGroup;

    public DiscountCampaignGroup getCampaignGroup() {
        return campaignGroup;
    }

    public void setCampaignGroup(DiscountCampaignGroup campaignGroup) {
        this.campaignGroup = campaignGroup;
    }
}
