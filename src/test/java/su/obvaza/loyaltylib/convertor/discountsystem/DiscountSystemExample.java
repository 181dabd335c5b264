/*
 * Reads the discount system from the YAML file at the path in args[0] and prints its
 * campaign-group tree, indented by depth. It then prints the YAML produced by converting the same
 * object back. The stub bundle location is added before any conversion runs, and the file is
 * decoded as UTF-8.
 */
package su.obvaza.loyaltylib.convertor.discountsystem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import su.obvaza.loyaltylib.domain.java.discountsystem.Discount;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCampaign;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCampaignGroup;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountSystem;

/**
 * The README's example: reads the discount system of the YAML file named on the command line, prints its
 * groups, campaigns and discounts with their rates, then the YAML that it writes back.
 */
public class DiscountSystemExample {

    public static void main(String[] args) throws Exception {
        PythonInterpreterFactory.addBundleLocations(Collections.singletonList(new File("stubs/python").getAbsolutePath()));
        String yaml = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        DiscountSystem system = DiscountSystemFromYaml.getDiscountSystem(yaml);
        // An empty document gives a null root group, so printing is skipped, but the write-back
        // below still runs.
        if (system.getCampaignGroup() != null) {
            print(system.getCampaignGroup(), "");
        }
        System.out.println("--- YAML written back ---");
        System.out.println(DiscountSystem2Yaml.getDiscountSystemYaml(system));
    }

    /**
     * Recursive: subgroups are printed before the group's own campaigns, and each level adds two
     * spaces, so a root campaign sits at "  " and its discounts at "    ".
     */
    private static void print(DiscountCampaignGroup group, String indent) {
        System.out.println(indent + "group " + group.getName());
        for (DiscountCampaignGroup subGroup : group.getSubGroups()) {
            print(subGroup, indent + "  ");
        }
        for (DiscountCampaign campaign : group.getDiscountCampaigns()) {
            System.out.println(indent + "  campaign " + campaign.getId() + " " + campaign.getName());
            for (Discount discount : campaign.getDiscounts()) {
                // Shows the rate's class simple name and its value, e.g. "DiscountRatePercent
                // 10.5".
                System.out.println(indent + "    discount " + discount.getId() + " " + discount.getName() + ": "
                        + discount.getDiscountRate().getClass().getSimpleName() + " " + discount.getDiscountRate().getDiscountValue());
            }
        }
    }
}
