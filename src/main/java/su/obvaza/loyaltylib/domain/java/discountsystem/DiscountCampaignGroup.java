/*
 * Models one node in a tree of campaign groups: each group holds ordered sub-groups and campaigns,
 * a version given at construction, a name, an interaction string and a priority. The parent link
 * is a plain field set apart from addSubGroup. Adding a sub-group therefore does not set its
 * parent, and callers must keep both sides consistent.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.loyaltylib.domain.java.observable.AbstractDiscountModel;

/**
 * Группа скидочных мероприятий: вложенные группы и скидочные мероприятия.
 */
public class DiscountCampaignGroup extends AbstractDiscountModel {

    private String name;
    private String campaignInteraction;
    /**
     * Back-reference up the tree; together with subGroups it forms a cycle, which is why the model
     * comparison in the test skips getParent.
     */
    private DiscountCampaignGroup parent;
    private String version;
    private Integer priority;
    private final List<DiscountCampaignGroup> subGroups = new ArrayList<>();
    private final List<DiscountCampaign> discountCampaigns = new ArrayList<>();

    /**
     * The only constructor requires the version, but setVersion can replace it later.
     */
    public DiscountCampaignGroup(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCampaignInteraction() {
        return campaignInteraction;
    }

    public void setCampaignInteraction(String campaignInteraction) {
        this.campaignInteraction = campaignInteraction;
    }

    public DiscountCampaignGroup getParent() {
        return parent;
    }

    public void setParent(DiscountCampaignGroup parent) {
        this.parent = parent;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public List<DiscountCampaignGroup> getSubGroups() {
        return subGroups;
    }

    public void addSubGroup(DiscountCampaignGroup subGroup) {
        subGroups.add(subGroup);
    }

    public List<DiscountCampaign> getDiscountCampaigns() {
        return discountCampaigns;
    }

    public void addDiscountCampaign(DiscountCampaign discountCampaign) {
        discountCampaigns.add(discountCampaign);
    }
}
