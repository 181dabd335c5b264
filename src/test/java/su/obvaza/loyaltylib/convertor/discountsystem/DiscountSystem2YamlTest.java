/*
 * Tests the YAML writer against the reader: the system is loaded once from a fixture, written,
 * read back, and compared field by field through reflection over public getters. The test also
 * checks that writing from the intermediate tree gives the same text as writing from the model. It
 * further checks that a list of models converts only when all its elements share one class.
 */
package su.obvaza.loyaltylib.convertor.discountsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCampaign;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountObjectKit;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateKit;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountSystem;
import su.obvaza.loyaltylib.domain.java.observable.AbstractDiscountModel;

public class DiscountSystem2YamlTest {

    private static DiscountSystem system;

    @BeforeClass
    public static void readSystem() throws Exception {
        // Registers stubs first, in the same setup the reader's own test uses, and then parses
        // that test's fixture YAML.
        DiscountSystemFromYamlTest.addStubs();
        system = DiscountSystemFromYaml.getDiscountSystem(DiscountSystemFromYamlTest.systemYaml());
    }

    /**
     * Compares every value that the getters of the model give, down the tree (a group's parent aside).
     */
    private static void assertSameValues(String path, Object expected, Object actual) throws Exception {
        // Lists are compared by size, then element by element with the index added to the path, so
        // a failure names a path such as system.getCampaignGroup.getDiscountCampaigns[0].
        if (expected instanceof List) {
            assertEquals(path, ((List<?>) expected).size(), ((List<?>) actual).size());
            for (int i = 0; i < ((List<?>) expected).size(); i++) {
                assertSameValues(path + "[" + i + "]", ((List<?>) expected).get(i), ((List<?>) actual).get(i));
            }
        } else if (expected != null && expected.getClass().getName().startsWith("su.obvaza.loyaltylib.domain")) {
            // Model objects must share the exact class. Then each public no-argument getter named
            // get or is followed by a capital is called on both objects and compared recursively.
            // getClass is excluded, and so is getParent, because following it back up the group
            // tree would recurse without end.
            assertEquals(path, expected.getClass(), actual.getClass());
            for (Method getter : expected.getClass().getMethods()) {
                if (getter.getParameterCount() == 0 && getter.getName().matches("(get|is)[A-Z].*")
                        && !getter.getName().equals("getClass") && !getter.getName().equals("getParent")) {
                    assertSameValues(path + "." + getter.getName(), getter.invoke(expected), getter.invoke(actual));
                }
            }
        } else {
            // Everything else, including null and BigDecimal values, is compared with equals, so
            // BigDecimal 1.0 and 1.00 count as different.
            assertEquals(path, expected, actual);
        }
    }

    @Test
    public void writesSystemThatReadsBackTheSame() throws Exception {
        String yaml = DiscountSystem2Yaml.getDiscountSystemYaml(system);
        DiscountSystem again = DiscountSystemFromYaml.getDiscountSystem(yaml);
        assertSameValues("system", system, again);
        DiscountCampaign campaign = again.getCampaignGroup().getDiscountCampaigns().get(0);
        // The fifth discount is expected to carry a kit rate, and its first rate item must be the
        // very same object as the kit's second item; this shows that reading restores references
        // rather than copies.
        DiscountRateKit kitRate = (DiscountRateKit) campaign.getDiscounts().get(4).getDiscountRate();
        assertSame(((DiscountObjectKit) campaign.getDiscounts().get(4).getDiscountObject()).getListKitItems().get(1),
                kitRate.getKitItems().get(0).getDiscountObjectKitItem());

        // Writing through getPyDiscountSystemTree must give the same text, which ties the tree
        // step to the direct writer.
        assertEquals(yaml, DiscountSystem2Yaml.getDiscountSystemYaml(DiscountSystem2Yaml.getPyDiscountSystemTree(system)));
        assertEquals("", DiscountSystem2Yaml.getDiscountSystemYaml(new DiscountSystem()));
    }

    @Test
    public void writesListsOfOneKindOnly() throws Exception {
        DiscountCampaign campaign = system.getCampaignGroup().getDiscountCampaigns().get(0);
        List<AbstractDiscountModel> campaigns = Arrays.<AbstractDiscountModel>asList(campaign, campaign);
        List<AbstractDiscountModel> discounts = new ArrayList<AbstractDiscountModel>(campaign.getDiscounts());
        assertSameValues("campaigns", campaigns, DiscountSystemFromYaml.getDiscountModel(DiscountSystem2Yaml.getPyDiscountObject(campaigns)));
        assertSameValues("discounts", discounts, DiscountSystemFromYaml.getDiscountModel(DiscountSystem2Yaml.getPyDiscountObject(discounts)));
        try {
            // A list mixing a campaign and a discount must throw with exactly this message.
            DiscountSystem2Yaml.getPyDiscountObject(Arrays.<AbstractDiscountModel>asList(campaign, campaign.getDiscounts().get(0)));
            fail();
        } catch (Exception e) {
            assertEquals("Exported elements has different types!", e.getMessage());
        }
    }
}
