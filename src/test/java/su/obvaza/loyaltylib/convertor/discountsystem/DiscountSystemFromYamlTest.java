/*
 * Exercises DiscountSystemFromYaml in three ways: converting a whole system into the Java domain
 * tree, converting a YAML list into campaign models, and converting one campaign taken from the
 * intermediate Python object. The stub Python bundle is registered once per class before any test,
 * and PythonInterpreterFactoryTest calls that same setup method. Assertions pick elements by list
 * position, so they depend on the order of groups, campaigns and discounts in the fixture file.
 */
package su.obvaza.loyaltylib.convertor.discountsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.python.core.PyObject;

import su.obvaza.loyaltylib.domain.java.discountsystem.Discount;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCampaign;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCampaignGroup;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCardCondition;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountConditionTemplateValue;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCouponCondition;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountKitObject;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountObjectCheck;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountObjectKit;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountObjectPosition;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateCalculate;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateIndex;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateKit;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateKitObject;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRatePercent;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRatePrice;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateSum;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountSystem;
import su.obvaza.loyaltylib.domain.java.discountsystem.LegacyObject;
import su.obvaza.loyaltylib.domain.java.discountsystem.SimpleObject;
import su.obvaza.loyaltylib.domain.java.observable.AbstractDiscountModel;

public class DiscountSystemFromYamlTest {

    /**
     * A one-line YAML flow mapping tagged as a Python DiscountCampaign with only id and name; the
     * tests put it into block lists and derive a second campaign by replacing the 7 with 8.
     */
    static final String CAMPAIGN = "!!python/object:artixds.domain.DiscountCampaign {id: 7, name: Old}";

    /**
     * Runs once before the class's tests, and is public static so PythonInterpreterFactoryTest can
     * call it as well.
     */
    @BeforeClass
    public static void addStubs() {
        PythonInterpreterFactory.addBundleLocations(Collections.singletonList(new File("stubs/python").getAbsolutePath()));
    }

    /**
     * The path is relative to the working directory, so the tests expect to run from the project
     * root; UTF-8 decoding keeps the Cyrillic names intact.
     */
    static String systemYaml() throws IOException {
        return new String(Files.readAllBytes(Paths.get("src/test/resources/discount-system.yaml")), StandardCharsets.UTF_8);
    }

    @Test
    public void readsWholeSystem() throws Exception {
        DiscountSystem system = DiscountSystemFromYaml.getDiscountSystem(systemYaml());
        DiscountCampaignGroup root = system.getCampaignGroup();
        assertEquals("Корневая группа", root.getName());
        // Root priority comes back null rather than a default number, and the child's parent link
        // is the very root instance, not an equal copy.
        assertNull(root.getPriority());
        DiscountCampaignGroup child = root.getSubGroups().get(0);
        assertSame(root, child.getParent());
        assertEquals(Integer.valueOf(2), child.getPriority());

        DiscountCampaign campaign = root.getDiscountCampaigns().get(0);
        assertEquals(Long.valueOf(100), campaign.getId());
        assertEquals("sum", campaign.getDiscountInteraction());
        // The expected date is midnight of that day in the JVM's default time zone, which is how
        // SimpleDateFormat parses it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-05-31"), campaign.getEndDate());
        // Checked tags are a list of lists with inner order kept; labels and qualifiers compare as
        // sets, so their order is not asserted.
        assertEquals(Arrays.asList(Arrays.asList("vip", "gold"), Arrays.asList("staff")), campaign.getCheckedTags());
        assertEquals(Arrays.asList(1, 5), campaign.getDaysOfWeek());
        assertEquals(new TreeSet<>(Arrays.asList("promo", "spring")), campaign.getLabels());
        assertEquals(Collections.singleton("loyal"), campaign.getQualifiers());
        assertTrue(campaign.getTagsIsAllowed());
        // The not-set flag is false because a weight is present; the older campaign at the end of
        // the last test shows the opposite case.
        assertFalse(campaign.isWeightNotSet());
        assertEquals(3, campaign.getWeight());
        assertNull(campaign.getEndBonusesIntervalValue());
        assertEquals(6, campaign.getDiscounts().size());

        // The six discounts are checked by index, one per rate type: percent, sum, price,
        // calculate, kit and kit object.
        Discount percent = campaign.getDiscounts().get(0);
        assertEquals(Long.valueOf(11), percent.getId());
        assertTrue(percent.getDiscountObject() instanceof DiscountObjectPosition);
        assertTrue(percent.getDiscountRate() instanceof DiscountRatePercent);
        assertEquals(new BigDecimal("10.5"), percent.getDiscountRate().getDiscountValue());
        assertTrue(percent.getDiscountConditions().get(0) instanceof DiscountCardCondition);
        assertEquals("Золотая карта", percent.getDiscountConditions().get(0).getDescription());
        // Template values hold label, type and default as strings, so the default 1000 is compared
        // as text.
        DiscountConditionTemplateValue templateValue = percent.getDiscountConditions().get(1).getTemplate().getValues().get(0);
        assertEquals(Arrays.asList("sum", "int", "1000"), Arrays.asList(templateValue.getLabel(), templateValue.getType(), templateValue.getDefaultValue()));
        assertEquals("777", percent.getCoupons().get(0).getNumber());
        assertTrue(percent.getCounters().get(0).getRate() instanceof DiscountRateIndex);
        // Here the value equals the integer 3, while the percent rate above yields a BigDecimal,
        // so the value's type depends on the rate class.
        assertEquals(3, percent.getCounters().get(0).getRate().getDiscountValue());
        assertTrue(percent.getCounters().get(0).getPosition());
        assertEquals(0, percent.getGifts().get(0).getMinCount());
        assertTrue(percent.getGifts().get(0).getCanCancel());
        assertEquals("percent", percent.getReports().get(0).getValue());
        assertEquals("#ffffff", percent.getDiscountMarks().get(0).getTextColor());
        assertTrue(percent.getShowCashTextToConsultant());
        // Client text comes back null, not an empty string.
        assertNull(percent.getClientText());

        Discount sum = campaign.getDiscounts().get(1);
        assertFalse(sum.isActive());
        assertTrue(sum.getDiscountObject() instanceof DiscountObjectCheck);
        assertTrue(sum.getDiscountRate() instanceof DiscountRateSum);
        assertTrue(sum.getDiscountConditions().get(0) instanceof DiscountCouponCondition);
        // A coupon condition can carry no template; it reads as null.
        assertNull(sum.getDiscountConditions().get(0).getTemplate());

        Discount price = campaign.getDiscounts().get(2);
        assertTrue(price.isActive());
        assertTrue(price.getDiscountRate() instanceof DiscountRatePrice);
        // A discount can also hold a list of objects of mixed classes, kept in document order.
        assertTrue(price.getDiscountObjects().get(0) instanceof LegacyObject);
        assertTrue(price.getDiscountObjects().get(1) instanceof SimpleObject);

        Discount calculate = campaign.getDiscounts().get(3);
        assertTrue(calculate.getDiscountRate() instanceof DiscountRateCalculate);
        // The calculate rate keeps its value as a raw expression string, with its rate type stored
        // separately.
        assertEquals("check.sum / 100", calculate.getDiscountRate().getDiscountValue());
        assertEquals("percent", calculate.getDiscountRate().getDiscountRateType());

        Discount kitDiscount = campaign.getDiscounts().get(4);
        DiscountObjectKit kit = (DiscountObjectKit) kitDiscount.getDiscountObject();
        assertEquals(2, kit.getMaxtimes());
        assertEquals(Arrays.asList("1001", "1002"), kit.getListKitItems().get(0).getGoodsCode());
        DiscountRateKit kitRate = (DiscountRateKit) kitDiscount.getDiscountRate();
        // Kit rate items point to the very item instances of the kit object in the rate's own
        // order, which here is the reverse of the kit's list.
        assertSame(kit.getListKitItems().get(1), kitRate.getKitItems().get(0).getDiscountObjectKitItem());
        assertSame(kit.getListKitItems().get(0), kitRate.getKitItems().get(1).getDiscountObjectKitItem());
        assertTrue(kitRate.getKitItems().get(1).getDiscountRate() instanceof DiscountRateSum);

        Discount kitObjectDiscount = campaign.getDiscounts().get(5);
        DiscountKitObject kitObject = (DiscountKitObject) kitObjectDiscount.getDiscountObject();
        // Max times is flagged as unspecified instead of holding a number.
        assertTrue(kitObject.isMaxTimesNotSpecified());
        assertTrue(kitObject.getDistributeByCheck());
        assertEquals("item.price > 10", kitObject.getListKitItems().get(0).getConditions().get(0).getCondition());
        DiscountRateKitObject kitObjectRate = (DiscountRateKitObject) kitObjectDiscount.getDiscountRate();
        // Kit-object rate items are linked to the object's items by identity, the same way as for
        // kits.
        assertSame(kitObject.getListKitItems().get(0), kitObjectRate.getKitItems().get(0).getDiscountKitObjectItem());

        // An empty document yields a system with a null root group, not an exception.
        assertNull(DiscountSystemFromYaml.getDiscountSystem("").getCampaignGroup());
    }

    @Test
    public void readsListOfCampaignsAndRefusesOtherObjects() throws Exception {
        // Builds a two-element YAML block list; the models keep list order, so the second one has
        // id 8.
        List<AbstractDiscountModel> models = DiscountSystemFromYaml.getDiscountModel("- " + CAMPAIGN + "\n- " + CAMPAIGN.replace("7", "8"));
        assertEquals(2, models.size());
        assertEquals(Long.valueOf(8), ((DiscountCampaign) models.get(1)).getId());
        try {
            // A non-campaign element, here a Coupon, makes the whole load fail with this message;
            // fail() throws an AssertionError, which the Exception catch does not swallow.
            DiscountSystemFromYaml.getDiscountModel("- " + CAMPAIGN + "\n- !!python/object:artixds.domain.Coupon {number: '1'}");
            fail();
        } catch (Exception e) {
            assertEquals("Can't load discount from file, file is corrupt", e.getMessage());
        }
    }

    @Test
    public void readsOneCampaignFromPythonModel() throws Exception {
        // This loader stops at the Python object; its discountCampaigns attribute is indexed
        // through Jython's __getitem__ to take the first campaign and convert it alone.
        PyObject pyGroup = DiscountSystemFromYaml.initialDiscountCampaignGroupFromYaml(systemYaml());
        PyObject pyCampaign = pyGroup.__getattr__("discountCampaigns").__getitem__(0);
        DiscountCampaign campaign = DiscountSystemFromYaml.createDiscountCampaign(pyCampaign);
        assertEquals("Весна", campaign.getName());
        assertEquals(6, campaign.getDiscounts().size());

        // a campaign from an older file lacks the attributes that convert() fills in
        DiscountCampaign old = DiscountSystemFromYaml.createDiscountCampaign(DiscountSystemFromYaml.initialDiscountCampaignGroupFromYaml(CAMPAIGN));
        assertEquals("Old", old.getName());
        assertTrue(old.getDiscounts().isEmpty());
        // Missing weight and labels surface as the not-set flag and null, and missing discounts as
        // an empty list.
        assertTrue(old.isWeightNotSet());
        assertNull(old.getLabels());
    }
}
