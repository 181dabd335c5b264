/*
 * Turns a YAML description of a discount model into Java domain objects by going through Jython.
 * The YAML string is loaded with yaml.load inside an interpreter taken from
 * PythonInterpreterFactory, which yields a tree of Python objects. Each level of that tree
 * (campaign group, campaign, discount, rate, object, condition) is converted by running its Python
 * convert() and reading the fields of the result through JavaPythonProxy. Conversion runs top-down
 * and recursively: groups build subgroups and campaigns, campaigns build discounts, and discounts
 * build their objects before their rate, because kit rates look up kit items already created for
 * those objects. Each converter that runs Python code resolves an interpreter at its start and
 * hands it to releaseInterpreter just before its normal return.
 */
package su.obvaza.loyaltylib.convertor.discountsystem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.python.core.PyDictionary;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PySet;
import org.python.util.PythonInterpreter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.loyaltylib.domain.java.discountsystem.Counter;
import su.obvaza.loyaltylib.domain.java.discountsystem.Coupon;
import su.obvaza.loyaltylib.domain.java.discountsystem.Discount;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCampaign;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCampaignGroup;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCardCondition;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCondition;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountConditionTemplate;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountConditionTemplateValue;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCouponCondition;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountKitObject;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountKitObjectItem;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountObject;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountObjectCheck;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountObjectKit;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountObjectKitItem;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountObjectPosition;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRate;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateCalculate;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateIndex;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateKit;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateKitItem;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateKitObject;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateKitObjectItem;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRatePercent;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRatePrice;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountRateSum;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountSystem;
import su.obvaza.loyaltylib.domain.java.discountsystem.Gift;
import su.obvaza.loyaltylib.domain.java.discountsystem.LegacyObject;
import su.obvaza.loyaltylib.domain.java.discountsystem.PositionMark;
import su.obvaza.loyaltylib.domain.java.discountsystem.Report;
import su.obvaza.loyaltylib.domain.java.discountsystem.SimpleObject;
import su.obvaza.loyaltylib.domain.java.observable.AbstractDiscountModel;

/**
 * Класс для преобразования системы скидок из представления python в java.
 * Для этого используется представление системы скидок в формате Yaml (получаем как строку).
 * После импорта скидок в Jython их можно конвертировать в представление Java-классов.
 */
public class DiscountSystemFromYaml {

    /**
     * Shared logger. It records failures while reading a condition's description or template, and
     * at debug level notes conditions that have no template.
     */
    private static final Logger log = LoggerFactory.getLogger(DiscountSystemFromYaml.class);

    /**
     * Инициализируется {@link DiscountSystem}. Ей присваивается {@link DiscountCampaignGroup}
     *
     * @param pyDiscountCampaignGroup - объект {@link DiscountCampaignGroup} в формате использумом в Jython.
     * @return {@link DiscountSystem}
     * @see DiscountCampaign
     * @see DiscountCampaignGroup
     * @see DiscountSystem
     */
    private static DiscountSystem createDiscountSystem(PyObject pyDiscountCampaignGroup) {
        // A null input gives a DiscountSystem with no campaign group instead of an error. This is
        // the path taken for an empty YAML string, because the loader returns null for it.
        DiscountSystem discountSystem = new DiscountSystem();
        if (pyDiscountCampaignGroup == null) {
            return discountSystem;
        }
        // The root group is converted with a null parent, so no setParent call is made for it.
        discountSystem.setCampaignGroup(createDiscountCampaignGroup(pyDiscountCampaignGroup, null));
        return discountSystem;
    }

    /**
     * Инициализируется {@link DiscountCampaignGroup} - группы скидочных мероприятий, включающая в себя
     * скидочные мероприятия {@link DiscountCampaign} и другие группы скидочных мероприятий
     *
     * @param pyDiscountCampaignGroup - объект {@link DiscountCampaignGroup} в формате использумом в Jython.
     * @param parentGroup             - группа-родитель
     * @return {@link DiscountCampaignGroup}
     * @see DiscountCampaign
     * @see DiscountCampaignGroup
     * @see DiscountSystem
     */
    private static DiscountCampaignGroup createDiscountCampaignGroup(PyObject pyDiscountCampaignGroup, DiscountCampaignGroup parentGroup) {

        // This interpreter stays held for the whole method, including the recursive calls below,
        // which each resolve their own interpreter. It is released only after every subgroup and
        // campaign has been built.
        PythonInterpreter interpreter = PythonInterpreterFactory.resolveInterpreter();
        // The Python object is bound under a fixed name and convert() is executed on it inside the
        // interpreter. The result is then read back under a second fixed name, because exec offers
        // no return value.
        interpreter.set("campaignGroup", pyDiscountCampaignGroup);
        interpreter.exec("convertedCampaignGroup = campaignGroup.convert()");
        PyObject pyConvertedCampaignGroup = interpreter.get("convertedCampaignGroup");

        // All fields below are read from the converted object. The original Python object is used
        // only as the target of convert().
        JavaPythonProxy proxyCampaignGroup = new JavaPythonProxy(pyConvertedCampaignGroup);
        DiscountCampaignGroup discountCampaignGroup = new DiscountCampaignGroup(DiscountVersion.VERSION);

        discountCampaignGroup.setName(proxyCampaignGroup.getString("name"));
        discountCampaignGroup.setCampaignInteraction(proxyCampaignGroup.getString("interactionType"));

        // Группы скидочных мероприятий
        Iterator<PyObject> subGroups = proxyCampaignGroup.getIterable("childGroups");
        // Subgroups are converted depth-first, in the order the Python iterable yields them. Each
        // subgroup receives this group as its parent argument, and stores it during its own
        // conversion.
        while (subGroups.hasNext()) {
            PyObject subGroup = subGroups.next();
            discountCampaignGroup.addSubGroup(createDiscountCampaignGroup(subGroup, discountCampaignGroup));
        }

        // Скидочные мероприятия
        Iterator<PyObject> campaigns = proxyCampaignGroup.getIterable("discountCampaigns");
        // Campaigns are converted one by one and added in iteration order. Campaigns of nested
        // groups are handled inside the recursive calls above, not here.
        while (campaigns.hasNext()) {
            PyObject campaign = campaigns.next();
            DiscountCampaign discountCampaign = createDiscountCampaign(campaign);
            discountCampaignGroup.addDiscountCampaign(discountCampaign);
        }

        // Only groups reached through recursion have a parent. For a root group the parent is left
        // as the constructor set it.
        if (parentGroup != null) {
            discountCampaignGroup.setParent(parentGroup);
        }

        discountCampaignGroup.setVersion(DiscountVersion.VERSION);
        // A missing priority stays null. Otherwise the text must be an integer: "10" becomes 10,
        // while text such as "high" makes Integer.valueOf throw NumberFormatException.
        String priority = proxyCampaignGroup.getString("priority");
        discountCampaignGroup.setPriority(priority == null ? null : Integer.valueOf(priority));

        // Released only after all recursive conversions have finished and returned.
        PythonInterpreterFactory.releaseInterpreter(interpreter);

        return discountCampaignGroup;
    }

    /**
     * Инициализируется {@link DiscountCampaign} - скидочное мероприятие.
     *
     * @param pyDiscountCampaign - объект {@link DiscountCampaign} в формате использумом в Jython.
     * @return {@link DiscountCampaign}
     * @see DiscountCampaign
     * @see DiscountCampaignGroup
     */
    public static DiscountCampaign createDiscountCampaign(PyObject pyDiscountCampaign) {
        // Same pattern as for groups: bind the campaign, run convert() in the interpreter, and
        // read the result back by name.
        PythonInterpreter interpreter = PythonInterpreterFactory.resolveInterpreter();
        interpreter.set("campaign", pyDiscountCampaign);
        interpreter.exec("convertedCampaign = campaign.convert()");
        PyObject pyConvertedCampaign = interpreter.get("convertedCampaign");


        JavaPythonProxy proxyDiscountCampaign = new JavaPythonProxy(pyConvertedCampaign);

        DiscountCampaign discountCampaign = new DiscountCampaign();

        discountCampaign.setName(proxyDiscountCampaign.getString("name"));
        discountCampaign.setDiscountInteraction(proxyDiscountCampaign.getString("interactionType"));
        discountCampaign.setBeginDate(proxyDiscountCampaign.getDate("beginDate"));
        discountCampaign.setEndDate(proxyDiscountCampaign.getDate("endDate"));
        // The id is required. Long.valueOf throws NumberFormatException when the text is null or
        // not numeric, so a campaign without a numeric id fails the whole conversion.
        discountCampaign.setId(Long.valueOf(proxyDiscountCampaign.getString("id")));
        // Boolean.valueOf returns true only for "true" in any letter case. Python's "True"
        // therefore gives true, while null or any other text gives false.
        discountCampaign.setActive(Boolean.valueOf(proxyDiscountCampaign.getString("active")));
        String priority = proxyDiscountCampaign.getString("priority");
        discountCampaign.setPriority(priority == null ? null : Integer.valueOf(priority));

        // Теги
        if (proxyDiscountCampaign.getPyObject().__findattr__("checkedTags") != null &&
                proxyDiscountCampaign.getPyObject().__findattr__("checkedTags").__nonzero__()) {
            // Tags are read only when the attribute exists and is truthy in Python, so None or an
            // empty list leaves getCheckedTags() unchanged. The value must be a list of lists, and
            // each inner list becomes one List<String> appended to the campaign; for example
            // [["a","b"],["c"]] adds two groups.
            for (Object group : (PyList) proxyDiscountCampaign.getObject("checkedTags")) {
                List<String> convertedGroup = new ArrayList<>();
                for (Object tagid : (PyList) group) {
                    // The cast requires every tag id to arrive from the PyList as a Java String.
                    convertedGroup.add((String) tagid);
                }
                discountCampaign.getCheckedTags().add(convertedGroup);
            }
        }

        // Теги
        if (proxyDiscountCampaign.getPyObject().__findattr__("tagsIsAllowed") != null) {
            // When the attribute is absent, setTagsIsAllowed is not called and the campaign keeps
            // whatever value it had on construction.
            discountCampaign.setTagsIsAllowed(Boolean.valueOf(proxyDiscountCampaign.getString("tagsIsAllowed")));
        }
        // Скидки
        Iterator<PyObject> discounts = proxyDiscountCampaign.getIterable("discounts");
        // The weight also treats the text "None" as absent. For example "5" sets
        // weightNotSet=false and weight 5, while null or "None" only sets weightNotSet=true and
        // leaves the weight untouched.
        String weight = proxyDiscountCampaign.getString("weight");
        if (weight != null && !weight.equals("None")) {
            discountCampaign.setWeightNotSet(false);
            discountCampaign.setWeight(Integer.parseInt(weight));
        } else {
            discountCampaign.setWeightNotSet(true);
        }

        // The interval conditions, metrics, date calculations and range dates are copied as read
        // from the proxy, so absent values become null.
        String beginBonusesIntervalCondition = proxyDiscountCampaign.getString("beginBonusesIntervalCondition");
        discountCampaign.setBeginBonusesIntervalCondition(beginBonusesIntervalCondition);
        String endBonusesIntervalCondition = proxyDiscountCampaign.getString("endBonusesIntervalCondition");
        discountCampaign.setEndBonusesIntervalCondition(endBonusesIntervalCondition);
        Date beginRangeDate = proxyDiscountCampaign.getDate("beginRangeDate");
        discountCampaign.setBeginRangeDate(beginRangeDate);
        Date endRangeDate = proxyDiscountCampaign.getDate("endRangeDate");
        discountCampaign.setEndRangeDate(endRangeDate);
        String beginBonusesIntervalValue = proxyDiscountCampaign.getString("beginBonusesIntervalValue");
        // Interval bounds are parsed with Integer.parseInt only when non-null; otherwise the
        // setter is not called at all.
        if (beginBonusesIntervalValue != null) {
            discountCampaign.setBeginBonusesIntervalValue(Integer.parseInt(beginBonusesIntervalValue));
        }
        String endBonusesIntervalValue = proxyDiscountCampaign.getString("endBonusesIntervalValue");
        if (endBonusesIntervalValue != null) {
            discountCampaign.setEndBonusesIntervalValue(Integer.parseInt(endBonusesIntervalValue));
        }
        String beginDateWithBeginNextMetric = proxyDiscountCampaign.getString("beginDateWithBeginNextMetric");
        discountCampaign.setBeginDateWithBeginNextMetric(beginDateWithBeginNextMetric);
        String beginBonusesIntervalMetric = proxyDiscountCampaign.getString("beginBonusesIntervalMetric");
        discountCampaign.setBeginBonusesIntervalMetric(beginBonusesIntervalMetric);
        String endBonusesIntervalMetric = proxyDiscountCampaign.getString("endBonusesIntervalMetric");
        discountCampaign.setEndBonusesIntervalMetric(endBonusesIntervalMetric);

        String beginDateWithBeginCurrentMetric = proxyDiscountCampaign.getString("beginDateWithBeginCurrentMetric");
        discountCampaign.setBeginDateWithBeginCurrentMetric(beginDateWithBeginCurrentMetric);
        String beginBonusesDateCalculate = proxyDiscountCampaign.getString("beginBonusesDateCalculate");
        discountCampaign.setBeginBonusesDateCalculate(beginBonusesDateCalculate);
        String endBonusesDateCalculate = proxyDiscountCampaign.getString("endBonusesDateCalculate");
        discountCampaign.setEndBonusesDateCalculate(endBonusesDateCalculate);
        // Unlike priority, a missing manualActivate does not stay null: Boolean.valueOf turns null
        // into false.
        discountCampaign.setManualActivate(Boolean.valueOf(proxyDiscountCampaign.getString("manualActivate")));

        // Begin and end times are kept as the proxy's text and are not parsed.
        String beginTime = proxyDiscountCampaign.getString("beginTime");
        discountCampaign.setBeginTime(beginTime);
        String endTime = proxyDiscountCampaign.getString("endTime");
        discountCampaign.setEndTime(endTime);

        // Дни недели
        List<Integer> daysOfWeek = new ArrayList<>();
        // An absent attribute gives an empty list, never null. Each element is converted through
        // its string form, so both 3 and "3" become Integer 3.
        if (proxyDiscountCampaign.getPyObject().__findattr__("daysOfWeek") != null) {
            for (Object day : (PyList) proxyDiscountCampaign.getObject("daysOfWeek")) {
                daysOfWeek.add(Integer.valueOf(day.toString()));
            }
        }
        discountCampaign.setDaysOfWeek(daysOfWeek);

        // A TreeSet sorts and removes duplicates: ["b","a","b"] becomes {a, b}. A missing or None
        // attribute sets labels to null explicitly. A present but empty list calls no setter, so
        // the campaign keeps its default.
        Set<String> labels = new TreeSet<>();
        Object labs = proxyDiscountCampaign.getPyObject().__findattr__("labels");
        if (labs != null && !labs.toString().equals("None")) {
            for (Object label : (PyList) proxyDiscountCampaign.getObject("labels")) {
                labels.add(label.toString());
            }

            if (!labels.isEmpty()) {
                discountCampaign.setLabels(labels);
            }
        } else {
            discountCampaign.setLabels(null);
        }

        // Same rules as for labels, except that the Python value must be a set, because it is cast
        // to PySet.
        Set<String> qualifiers = new TreeSet<>();
        Object pyAttrQualifier = proxyDiscountCampaign.getPyObject().__findattr__("qualifiers");
        if (pyAttrQualifier != null && !pyAttrQualifier.toString().equals("None")) {
            for (Object qualifier : (PySet) proxyDiscountCampaign.getObject("qualifiers")) {
                qualifiers.add(qualifier.toString());
            }

            if (!qualifiers.isEmpty()) {
                discountCampaign.setQualifiers(qualifiers);
            }
        } else {
            discountCampaign.setQualifiers(null);
        }

        // Discounts are converted last. A null from createDiscount means one of that discount's
        // objects had an unrecognised type, and such a discount is skipped, so the campaign can
        // end up with fewer discounts than the YAML lists.
        while (discounts.hasNext()) {
            PyObject discount = discounts.next();
            Discount discountConverted = createDiscount(discount);
            if (discountConverted != null) {
                discountCampaign.addDiscount(discountConverted);
            }
        }

        // Released after every nested discount conversion has resolved and released its own
        // interpreter.
        PythonInterpreterFactory.releaseInterpreter(interpreter);

        return discountCampaign;
    }


    /**
     * Инициализируется {@link Discount} - скидки.
     *
     * @param pyDiscount - объект {@link Discount} в формате использумом в Jython.
     * @return {@link Discount}
     * @see Discount
     * @see DiscountCampaign
     */
    private static Discount createDiscount(PyObject pyDiscount) {
        // Binds the discount and runs its Python convert(). The unconverted pyDiscount is kept as
        // well, because kit rates later search its "objects" attribute.
        PythonInterpreter interpreter = PythonInterpreterFactory.resolveInterpreter();
        interpreter.set("discount", pyDiscount);
        interpreter.exec("convertedDiscount = discount.convert()");
        PyObject pyConvertedDiscount = interpreter.get("convertedDiscount");

        JavaPythonProxy proxyDiscount = new JavaPythonProxy(pyConvertedDiscount);
        // The name goes to the constructor. As for campaigns, the id must be present and numeric
        // or Long.valueOf throws.
        Discount discount = new Discount(proxyDiscount.getString("name"));
        discount.setId(Long.valueOf(proxyDiscount.getString("id")));

        // Объекты
        Iterator<PyObject> discountObjects = proxyDiscount.getIterable("objects");
        // Objects must be converted and added before the rate, because kit rates find their items
        // through discount.getDiscountObject(). One unrecognised object type abandons the whole
        // discount with null, and in that case setDiscountRate and the rest are never reached.
        while (discountObjects.hasNext()) {
            PyObject object = discountObjects.next();
            DiscountObject discountObject = createDiscountObject(object);
            if (discountObject == null) {
                return null;
            }
            discount.addDiscountObject(discountObject);
        }

        // Вид скидки
        discount.setDiscountRate(createDiscountRate(discount, pyDiscount, proxyDiscount.getObject("discountRate")));

        // Условия РНК
        Iterator<PyObject> discountConditions = proxyDiscount.getIterable("conditions");
        while (discountConditions.hasNext()) {
            PyObject condition = discountConditions.next();
            // Conditions are converted one by one through createDiscountCondition and added in
            // iteration order.
            discount.addDiscountCondition(createDiscountCondition(condition));
        }

        // Текст для покупателя
        discount.setClientText(proxyDiscount.getString("clientText"));
        // The client display text and cash text are copied as text; absent values become null.
        discount.setClientDisplayText(proxyDiscount.getString("clientDisplayText"));
        discount.setCashText(proxyDiscount.getString("cashText"));
        Object showCashTextToConsultant = proxyDiscount.getObject("showCashTextToConsultant");
        // This value must be present, because toString() is called on it directly. Its string form
        // goes through Boolean.valueOf, so "True" gives true and "False" gives false.
        discount.setShowCashTextToConsultant(Boolean.valueOf(showCashTextToConsultant.toString()));

        // Минимальная цена игнорируется
        Object minPriceIgnored = proxyDiscount.getObject("minPriceIgnored");
        // Same rule as the previous flag: the attribute must exist, and only "true" in any case
        // enables it.
        discount.setMinPriceIgnored(Boolean.valueOf(minPriceIgnored.toString()));

        // Скидка активна (по умолчанию - да)
        String active = proxyDiscount.getString("active");
        // The default is active. Only a non-null value other than "true" in any case, such as
        // "False", turns the discount off; null gives true.
        discount.setActive(active == null || Boolean.parseBoolean(active));

        // Отчеты
        Iterator<PyObject> reports = proxyDiscount.getIterable("reports");
        while (reports.hasNext()) {
            PyObject report = reports.next();
            // Reports, coupons, counters, gifts and marks are built from the raw Python objects
            // that iteration yields, without calling convert() on them.
            discount.addReport(createReport(report));
        }

        // Купоны
        Iterator<PyObject> coupons = proxyDiscount.getIterable("coupons");
        while (coupons.hasNext()) {
            PyObject coupon = coupons.next();
            discount.addCoupon(createCoupon(coupon));
        }

        // Счетчики
        Iterator<PyObject> counters = proxyDiscount.getIterable("counters");
        while (counters.hasNext()) {
            PyObject counter = counters.next();
            // The counter receives the discount because its rate may be a kit rate, and building
            // one needs the discount's already converted kit objects.
            discount.addCounter(createCounter(counter, discount));
        }

        // Подарки
        Iterator<PyObject> gifts = proxyDiscount.getIterable("gifts");
        while (gifts.hasNext()) {
            PyObject gift = gifts.next();
            discount.addGift(createGift(gift));
        }

        // Метки для позиции
        Iterator<PyObject> discountMarks = proxyDiscount.getIterable("discountMarks");
        while (discountMarks.hasNext()) {
            PyObject positionMark = discountMarks.next();
            discount.addDiscountMark(createPositionMark(positionMark));
        }

        // Released only after the rate and condition conversions, which resolve their own
        // interpreters, have completed.
        PythonInterpreterFactory.releaseInterpreter(interpreter);

        return discount;
    }


    /**
     * Инициализируется {@link DiscountRate} - вид скидки.
     *
     * @param discount       - скидка
     * @param pyDiscount     - скидка в формате использумом в Jython
     * @param pyDiscountRate - объект {@link DiscountRate} в формате использумом в Jython.
     * @return {@link DiscountRate}
     * @see Discount
     * @see DiscountCampaign
     * @see DiscountRate
     */
    private static DiscountRate createDiscountRate(Discount discount, PyObject pyDiscount, PyObject pyDiscountRate) {

        // Called recursively for the rates of kit items. Each call resolves and releases its own
        // interpreter.
        PythonInterpreter interpreter = PythonInterpreterFactory.resolveInterpreter();
        interpreter.set("rate", pyDiscountRate);
        interpreter.exec("convertedRate = rate.convert()");
        PyObject pyConvertedDiscountRate = interpreter.get("convertedRate");

        DiscountRate discountRate = null;

        JavaPythonProxy proxyDiscountRate = new JavaPythonProxy(pyConvertedDiscountRate);
        // The rate kind is taken from the Python class name of the unconverted rate and compared
        // ignoring case. A name matching no branch leaves discountRate null, and that null is
        // returned.
        String pyType = pyDiscountRate.getType().getName();

        if (pyType.equalsIgnoreCase("PercentDiscountRate")) {
            discountRate = new DiscountRatePercent();
            // The value text must be a valid decimal, for example "15.5" becomes BigDecimal 15.5.
            // Otherwise the BigDecimal constructor throws NumberFormatException.
            discountRate.setDiscountValue(new BigDecimal(proxyDiscountRate.getString("value")));
        } else if (pyType.equalsIgnoreCase("SumDiscountRate")) {
            discountRate = new DiscountRateSum(BigDecimal.ZERO);
            // This branch and the price branch below construct the rate with zero and then set the
            // value parsed from text, following the same rules as the percent branch.
            discountRate.setDiscountValue(new BigDecimal(proxyDiscountRate.getString("value")));
        } else if (pyType.equalsIgnoreCase("CalculateDiscountRate")) {
            discountRate = new DiscountRateCalculate("test", "percent");
            // For calculated rates, the value and the rate type are stored as text without being
            // parsed.
            discountRate.setDiscountValue(proxyDiscountRate.getString("value"));
            discountRate.setDiscountRateType(proxyDiscountRate.getString("type"));
        } else if (pyType.equalsIgnoreCase("IndexDiscountRate")) {
            discountRate = new DiscountRateIndex();
            // For index rates, the value must be an integer string; for example "2" becomes 2.
            discountRate.setDiscountValue(Integer.valueOf(proxyDiscountRate.getString("value")));
        } else if (pyType.equalsIgnoreCase("PriceDiscountRate")) {
            discountRate = new DiscountRatePrice(BigDecimal.ZERO);
            discountRate.setDiscountValue(new BigDecimal(proxyDiscountRate.getString("value")));
        } else if (pyType.equalsIgnoreCase("KitDiscountRate")) {
            // The class of a kit rate follows the discount's object: DiscountKitObject gives
            // DiscountRateKitObject and DiscountObjectKit gives DiscountRateKit. Any other object
            // leaves discountRate null at this point.
            if (discount.getDiscountObject() instanceof DiscountKitObject) {
                discountRate = new DiscountRateKitObject();
            } else if (discount.getDiscountObject() instanceof DiscountObjectKit) {
                discountRate = new DiscountRateKit();
            }

            Iterator<PyObject> items = proxyDiscountRate.getIterable("items");

            // Тип первого элемента определяет тип всех элементов комплекта
            if (items.hasNext()) {
                // The first item is read on its own so that the Python class name of its kitItem
                // can choose between the two item kinds. That name is matched exactly, with case
                // counting, unlike the rate names above.
                PyObject item = items.next();
                JavaPythonProxy itemProxy = new JavaPythonProxy(item);
                PyObject kitItem = itemProxy.getObject("kitItem");

                if (kitItem.getType().getName().equals("KitItem")) {

                    DiscountRateKitItem rateKitItem = new DiscountRateKitItem();
                    // Each item's own rate is converted recursively with the same discount and
                    // pyDiscount. The matching Java kit item is then found by locating the Python
                    // kitItem among the Python kit's items.
                    rateKitItem.setDiscountRate(createDiscountRate(discount, pyDiscount, itemProxy.getObject("discountRate")));
                    rateKitItem.setDiscountObjectKitItem(findDiscountObjectKitItem(discount, pyDiscount, itemProxy.getObject("kitItem")));
                    ((DiscountRateKit) discountRate).getKitItems().add(rateKitItem);
                    // The remaining items are handled the same way, on the assumption that they
                    // are of the same kind as the first. Their own kitItem types are not checked
                    // again.
                    while (items.hasNext()) {
                        item = items.next();
                        rateKitItem = new DiscountRateKitItem();
                        itemProxy = new JavaPythonProxy(item);
                        rateKitItem.setDiscountRate(createDiscountRate(discount, pyDiscount, itemProxy.getObject("discountRate")));
                        rateKitItem.setDiscountObjectKitItem(findDiscountObjectKitItem(discount, pyDiscount, itemProxy.getObject("kitItem")));
                        ((DiscountRateKit) discountRate).getKitItems().add(rateKitItem);
                    }
                }
                // This check is separate from the one above but tests the same first kitItem, so
                // at most one branch runs. A name matching neither branch leaves the rate with no
                // items.
                if (kitItem.getType().getName().equals("KitObjectItem")) {

                    DiscountRateKitObjectItem rateKitItem = new DiscountRateKitObjectItem();
                    rateKitItem.setDiscountRate(createDiscountRate(discount, pyDiscount, itemProxy.getObject("discountRate")));
                    rateKitItem.setDiscountKitObjectItem(findDiscountKitObjectItem(discount, pyDiscount, itemProxy.getObject("kitItem")));
                    ((DiscountRateKitObject) discountRate).getKitItems().add(rateKitItem);
                    while (items.hasNext()) {
                        item = items.next();
                        rateKitItem = new DiscountRateKitObjectItem();
                        itemProxy = new JavaPythonProxy(item);
                        rateKitItem.setDiscountRate(createDiscountRate(discount, pyDiscount, itemProxy.getObject("discountRate")));
                        rateKitItem.setDiscountKitObjectItem(findDiscountKitObjectItem(discount, pyDiscount, itemProxy.getObject("kitItem")));
                        ((DiscountRateKitObject) discountRate).getKitItems().add(rateKitItem);
                    }
                }
            }
        }

        // Released after any recursive rate conversions for kit items have returned.
        PythonInterpreterFactory.releaseInterpreter(interpreter);

        return discountRate;
    }


    /**
     * Инициализируется {@link DiscountObject} - объект скидки.
     *
     * @param object - объект {@link DiscountObject} в формате использумом в Jython.
     * @return {@link DiscountObject}
     * @see Discount
     * @see DiscountCampaign
     * @see DiscountObject
     */
    private static DiscountObject createDiscountObject(PyObject object) {

        // The converted object provides the field values, while the class name of the unconverted
        // object selects which Java type to create.
        PythonInterpreter interpreter = PythonInterpreterFactory.resolveInterpreter();
        interpreter.set("object", object);
        interpreter.exec("convertedObject = object.convert()");
        PyObject pyConvertedObject = interpreter.get("convertedObject");

        DiscountObject discountObject = null;

        JavaPythonProxy proxyDiscountObject = new JavaPythonProxy(pyConvertedObject);
        // Class names are compared ignoring case. A name matching none of the branches leaves the
        // result null, which makes createDiscount drop the whole discount.
        if (object.getType().getName().equalsIgnoreCase("PositionObject")) {
            discountObject = new DiscountObjectPosition();
        } else if (object.getType().getName().equalsIgnoreCase("CheckObject")) {
            discountObject = new DiscountObjectCheck();
        } else if (object.getType().getName().equalsIgnoreCase("Kit")) {
            discountObject = new DiscountObjectKit();
            ((DiscountObjectKit) discountObject).setName(proxyDiscountObject.getString("name"));
            // A maxtimes that is absent or "None" marks it as not specified. Otherwise it is
            // parsed as an int: "2" sets maxtimes 2, and non-numeric text throws
            // NumberFormatException.
            String maxtimes = proxyDiscountObject.getString("maxtimes");
            if (maxtimes == null || maxtimes.equals("None")) {
                ((DiscountObjectKit) discountObject).setMaxTimesNotSpecified(true);
            } else {
                ((DiscountObjectKit) discountObject).setMaxTimesNotSpecified(false);
                ((DiscountObjectKit) discountObject).setMaxtimes(Integer.parseInt(proxyDiscountObject.getString("maxtimes")));
            }
            ((DiscountObjectKit) discountObject).setKittype(proxyDiscountObject.getString("kittype"));
            // Items are appended in the order the Python iterable yields them.
            // findDiscountObjectKitItem depends on this order, because it maps a Python item's
            // position to the Java list index.
            Iterator<PyObject> items = proxyDiscountObject.getIterable("items");
            while (items.hasNext()) {
                PyObject item = items.next();

                DiscountObjectKitItem discountObjectKitItem = createDiscountObjectKitItem(item);
                ((DiscountObjectKit) discountObject).getListKitItems().add(discountObjectKitItem);
            }
        } else if (object.getType().getName().equalsIgnoreCase("KitObject")) {
            discountObject = new DiscountKitObject();
            ((DiscountKitObject) discountObject).setName(proxyDiscountObject.getString("name"));
            // The same None rule as for Kit, except that here maxtimes is passed on as text rather
            // than parsed.
            String maxtimes = proxyDiscountObject.getString("maxtimes");
            if (maxtimes == null || maxtimes.equals("None")) {
                ((DiscountKitObject) discountObject).setMaxTimesNotSpecified(true);
            } else {
                ((DiscountKitObject) discountObject).setMaxTimesNotSpecified(false);
                ((DiscountKitObject) discountObject).setMaxtimes(proxyDiscountObject.getString("maxtimes"));
            }
            // byTmc, cartesian and distributeByCheck must all be present, because toString() is
            // called on each. Their string forms go through Boolean.valueOf.
            Object byTmc = proxyDiscountObject.getObject("byTmc");
            ((DiscountKitObject) discountObject).setByTmc(Boolean.valueOf(byTmc.toString()));
            Object cartesian = proxyDiscountObject.getObject("cartesian");
            ((DiscountKitObject) discountObject).setCartesian(Boolean.valueOf(cartesian.toString()));
            Object distributeByCheck = proxyDiscountObject.getObject("distributeByCheck");
            ((DiscountKitObject) discountObject).setDistributeByCheck(Boolean.valueOf(distributeByCheck.toString()));
            // The same ordering rule holds: findDiscountKitObjectItem uses the position of each
            // Python item as its index in getListKitItems().
            Iterator<PyObject> items = proxyDiscountObject.getIterable("items");
            while (items.hasNext()) {
                PyObject item = items.next();
                DiscountKitObjectItem discountObjectKitItem = createDiscountKitObjectItem(item);
                ((DiscountKitObject) discountObject).getListKitItems().add(discountObjectKitItem);
            }
        } else if (object.getType().getName().equalsIgnoreCase("LegacyObject")) {
            discountObject = new LegacyObject();
        } else if (object.getType().getName().equalsIgnoreCase("SimpleObject")) {
            discountObject = new SimpleObject();
        }

        PythonInterpreterFactory.releaseInterpreter(interpreter);

        return discountObject;
    }


    /**
     * Инициализируется {@link DiscountObjectKitItem} - элемент комплекта.
     *
     * @param kitItem объект {@link DiscountObjectKitItem} в формате использумом в Jython
     * @return {@link DiscountObjectKitItem}
     * @see Discount
     * @see DiscountCampaign
     * @see DiscountObjectKitItem
     */
    private static DiscountObjectKitItem createDiscountObjectKitItem(PyObject kitItem) {

        // Built straight from the raw Python kit item, with no interpreter and no convert() call.
        DiscountObjectKitItem discountObjectKitItem = new DiscountObjectKitItem();

        JavaPythonProxy itemProxy = new JavaPythonProxy(kitItem);
        // The name is copied as text. Codes, extendedOptions and inventGroups must be Python
        // lists, since each is cast to PyList, and their elements are added in order. The quantity
        // is parsed with Double.valueOf, so "2" gives 2.0 and a missing value makes it throw.
        discountObjectKitItem.setName(itemProxy.getString("name"));
        // Фильтры
        discountObjectKitItem.getGoodsCode().addAll((PyList) itemProxy.getObject("codes"));
        // Оценочные категории
        discountObjectKitItem.getExtendedOptions().addAll((PyList) itemProxy.getObject("extendedOptions"));
        // Фильтры. Классы (артикулы или товары) (коды товарных структур)
        discountObjectKitItem.getInventGroups().addAll((PyList) itemProxy.getObject("inventGroups"));
        // Количество
        discountObjectKitItem.setGoodsCount(Double.valueOf(itemProxy.getString("quantity")));


        return discountObjectKitItem;
    }


    /**
     * Инициализируется {@link DiscountKitObjectItem} - элемент комплекта.
     *
     * @param kitObjectItem объект {@link DiscountKitObjectItem} в формате использумом в Jython
     * @return {@link DiscountKitObjectItem}
     * @see Discount
     * @see DiscountCampaign
     * @see DiscountKitObjectItem
     */
    private static DiscountKitObjectItem createDiscountKitObjectItem(PyObject kitObjectItem) {

        // Read straight from the raw Python item, as for Kit items. Its conditions below still go
        // through createDiscountCondition, which does use an interpreter.
        DiscountKitObjectItem discountKitObjectItem = new DiscountKitObjectItem();
        JavaPythonProxy itemProxy = new JavaPythonProxy(kitObjectItem);

        // Назание элемента комплекта
        discountKitObjectItem.setName(itemProxy.getString("name"));
        // Фильтры. Классы (артикулы или товары) (коды товарных структур)
        discountKitObjectItem.getGoodsCode().addAll((PyList) itemProxy.getObject("catalogCodes"));
        // Количество
        discountKitObjectItem.setGoodsCount(Double.valueOf(itemProxy.getString("quantity")));
        // Списки условий РНК, определяющие проходят ли райличные единицы под данный элемент комплекта
        Iterator<PyObject> discountConditions = itemProxy.getIterable("conditions");
        // Each condition of the item is converted and appended in iteration order, so the list
        // follows the order of the Python iterable.
        while (discountConditions.hasNext()) {
            PyObject condition = discountConditions.next();
            discountKitObjectItem.getConditions().add(createDiscountCondition(condition));
        }

        return discountKitObjectItem;
    }

    /**
     * Инициализируется {@link DiscountCondition} - условие РНК.
     *
     * @param pyCondition - объект {@link DiscountCondition} в формате использумом в Jython.
     * @return {@link DiscountCondition}
     * @see Discount
     * @see DiscountCampaign
     * @see DiscountCondition
     */
    private static DiscountCondition createDiscountCondition(PyObject pyCondition) {

        // Binds the condition and runs its Python convert(). The unconverted object is still
        // needed for its class name.
        PythonInterpreter interpreter = PythonInterpreterFactory.resolveInterpreter();
        interpreter.set("condition", pyCondition);
        interpreter.exec("convertedCondition = condition.convert()");
        PyObject pyConvertedCondition = interpreter.get("convertedCondition");

        DiscountCondition discountCondition = null;

        // Which condition class gets built depends only on the Python class name of the
        // unconverted condition.
        String pyType = pyCondition.getType().getName();
        String condition = (new JavaPythonProxy(pyConvertedCondition)).getString("condition");

        // A failure while reading the description is logged and conversion goes on. In that case
        // the description stays as the empty string set here; if the read succeeds but finds
        // nothing, the value is null.
        String description = "";
        try {
            description = (new JavaPythonProxy(pyConvertedCondition)).getString("description");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        // Card and coupon conditions receive the description through a setter, and every other
        // class name falls back to a plain DiscountCondition built with it.
        if (pyType.equalsIgnoreCase("DiscountCardCondition")) {
            discountCondition = new DiscountCardCondition(condition);
            discountCondition.setDescription(description);
        } else if (pyType.equalsIgnoreCase("DiscountCouponCondition")) {
            discountCondition = new DiscountCouponCondition(condition);
            discountCondition.setDescription(description);
        } else {
            discountCondition = new DiscountCondition(condition, description);
        }

        // The template is optional and is built only when both specification and definition are
        // non-null. setTemplate is called only after every template value has been read, so any
        // exception in this block is logged and leaves the condition without a template.
        try {
            String specification = (new JavaPythonProxy(pyConvertedCondition)).getString("specification");
            String definition = (new JavaPythonProxy(pyConvertedCondition)).getString("definition");
            if (specification != null && definition != null) {
                DiscountConditionTemplate template = new DiscountConditionTemplate();
                template.setSpecification(specification);
                template.setDefinition(definition);
                Iterator<PyObject> iter = (new JavaPythonProxy(pyConvertedCondition)).getIterable("templateValues");
                while (iter.hasNext()) {
                    // Each entry of templateValues must be a PyDictionary. Its label, type and
                    // defaultValue are cast to String and passed to the value constructor in that
                    // order.
                    PyDictionary pyObject = (PyDictionary) iter.next();
                    String label = (String) pyObject.get("label");
                    String type = (String) pyObject.get("type");
                    String defaultValue = (String) pyObject.get("defaultValue");
                    DiscountConditionTemplateValue value = new DiscountConditionTemplateValue(label, type, defaultValue);
                    template.addValues(value);
                }
                discountCondition.setTemplate(template);
            } else {
                log.debug("No specification and definition found in Condition: {}", condition);
            }
        }
        catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        // Released after the template has been attempted, whether or not building it succeeded.
        PythonInterpreterFactory.releaseInterpreter(interpreter);

        return discountCondition;
    }


    /**
     * Находит {@link DiscountObjectKitItem} - элемент комплекта в объекте скидки для вида скидки
     * {@link DiscountRateKit}.
     * Ищет его по {@link Discount} - скидке. {@link DiscountObject} и {@link DiscountObjectKitItem} - комплекту
     * и элементу комплекта, в котором может находиться объект скидки. pyDiscount - скидочный объект,
     * pyKitItem - элеменент комплекта, найденный по элементам комплекта в {@link DiscountRate}
     *
     * @param discount    - скидка
     * @param pyDiscount  - скидка в формате использумом в Jython
     * @param pyKitItem   - элеменент комплекта
     * @return {@link DiscountObjectKitItem}
     * @see Discount
     * @see DiscountCampaign
     * @see DiscountObjectKitItem
     */
    private static DiscountObjectKitItem findDiscountObjectKitItem(Discount discount, PyObject pyDiscount, PyObject pyKitItem) {
        // Searches the objects of the unconverted Python owner, keeping only those whose class
        // name is exactly "Kit". For example, if pyKitItem is the third item of a Kit, idxItem is
        // 2 and the result is getListKitItems().get(2) on the Java kit. When nothing matches, the
        // result is null.
        Iterator<PyObject> discountObjectsIterator = (new JavaPythonProxy(pyDiscount)).getIterable("objects");
        while (discountObjectsIterator.hasNext()) {

            PyObject discountObject = discountObjectsIterator.next();
            if (discountObject.getType().getName().equals("Kit")) {
                int idxItem = 0;
                Iterator<PyObject> kitItemsIterator = (new JavaPythonProxy(discountObject)).getIterable("items");
                while (kitItemsIterator.hasNext()) {
                    PyObject kitItem = kitItemsIterator.next();
                    // Matching relies on PyObject.equals between the item reached from the rate
                    // and the item listed under the kit object.
                    if (kitItem.equals(pyKitItem)) {
                        return ((DiscountObjectKit) discount.getDiscountObject()).getListKitItems().get(idxItem);
                    }
                    idxItem++;
                }
            }
        }

        return null;
    }


    /**
     * Находит {@link DiscountKitObjectItem} - элемент комплекта в объекте скидки
     * для вида скидки {@link DiscountRateKitObject}.
     * Ищет его по {@link Discount} - скидке. {@link DiscountObject} и {@link DiscountKitObjectItem} - комплекту
     * и элементу комплекта, в котором может находиться объект скидки. pyDiscount - скидочный объект,
     * pyKitItem - элеменент комплекта, найденный по элементам комплекта в {@link DiscountRate}
     *
     * @param discount    - скидка
     * @param pyDiscount  - скидка в формате использумом в Jython
     * @param pyKitItem   - элеменент комплекта
     * @return {@link DiscountKitObjectItem}
     * @see Discount
     * @see DiscountCampaign
     * @see DiscountKitObjectItem
     */
    private static DiscountKitObjectItem findDiscountKitObjectItem(Discount discount, PyObject pyDiscount, PyObject pyKitItem) {
        // Works like findDiscountObjectKitItem, but only for objects whose class name is exactly
        // "KitObject", and it indexes into the DiscountKitObject's item list.
        Iterator<PyObject> discountObjectsIterator = (new JavaPythonProxy(pyDiscount)).getIterable("objects");
        while (discountObjectsIterator.hasNext()) {

            PyObject discountObject = discountObjectsIterator.next();
            if (discountObject.getType().getName().equals("KitObject")) {
                int idxItem = 0;
                Iterator<PyObject> kitItemsIterator = (new JavaPythonProxy(discountObject)).getIterable("items");
                while (kitItemsIterator.hasNext()) {
                    PyObject kitItem = kitItemsIterator.next();
                    if (kitItem.equals(pyKitItem)) {
                        return ((DiscountKitObject) discount.getDiscountObject()).getListKitItems().get(idxItem);
                    }
                    idxItem++;
                }
            }
        }

        return null;
    }

    /**
     * Инициализируется {@link Coupon} - купон на скидку
     * @param pyCoupon - купон на скидку в формате использумом в Jython.
     * @return {@link Coupon}
     * @see Coupon
     */
    private static Coupon createCoupon(PyObject pyCoupon) {
        // All four coupon fields are copied from the raw Python object as text, without any
        // parsing.
        JavaPythonProxy proxyCoupon = new JavaPythonProxy(pyCoupon);
        Coupon coupon = new Coupon();
        coupon.setNumber(proxyCoupon.getString("number"));
        coupon.setReport(proxyCoupon.getString("report"));
        coupon.setType(proxyCoupon.getString("type"));
        coupon.setPrefix(proxyCoupon.getString("prefix"));
        return coupon;
    }


    /**
     * Инициализируется {@link Counter} - счетчики.
     * @param pyCounter - счетчик в формате использумом в Jython.
     * @param discount  - скидка
     * @return {@link Counter}
     * @see Counter
     */
    private static Counter createCounter(PyObject pyCounter, Discount discount) {
        JavaPythonProxy proxyCounter = new JavaPythonProxy(pyCounter);
        Counter counter = new Counter();
        counter.setCounterId(proxyCounter.getString("counterId"));
        // The counter itself is passed as the owner for kit lookups. A kit rate inside a counter
        // therefore searches the counter's own "objects" attribute, not the discount's.
        counter.setRate(createDiscountRate(discount, pyCounter, proxyCounter.getObject("rate")));
        String position = proxyCounter.getString("position");
        // A missing position stays null. Otherwise Boolean.parseBoolean is used, so only "true" in
        // any case gives true.
        counter.setPosition(position == null ? null : Boolean.parseBoolean(position));

        return counter;
    }

    /**
     * Инициализируется {@link Gift} - подарок.
     * @param pyGift - подарок в формате использумом в Jython.
     * @return {@link Gift}
     * @see Gift
     */
    private static Gift createGift(PyObject pyGift) {
        JavaPythonProxy proxyGift = new JavaPythonProxy(pyGift);
        Gift gift = new Gift();
        // catalogCode and count must be integer strings, or Integer.valueOf throws. minCount
        // defaults to 0 when absent, so null gives 0 and "3" gives 3.
        gift.setCatalogCode(Integer.valueOf(proxyGift.getString("catalogCode")));
        gift.setMinCount(proxyGift.getString("minCount") == null ? 0 : Integer.valueOf(proxyGift.getString("minCount")));
        gift.setCount(Integer.valueOf(proxyGift.getString("count")));
        // Both flags are false unless their text is "true" in any case; absent values also give
        // false.
        gift.setCanCancel(Boolean.valueOf(proxyGift.getString("canCancel")));
        gift.setAsGoods(Boolean.valueOf(proxyGift.getString("asGoods")));

        return gift;
    }

    /**
     * Инициализируется {@link Report} - отчет.
     * @param pyReport - отчет в формате использумом в Jython.
     * @return {@link Report}
     * @see Report
     */
    private static Report createReport(PyObject pyReport) {
        JavaPythonProxy proxyReport = new JavaPythonProxy(pyReport);
        Report report = new Report();
        // The report type and value are kept as text.
        report.setType(proxyReport.getString("type"));
        report.setValue(proxyReport.getString("value"));

        return report;
    }

    /**
     * Инициализируется {@link PositionMark} - пометка для позиции чека.
     * @param pyDiscountMark - пометка для позиции чека в формате использумом в Jython.
     * @return {@link PositionMark}
     * @see PositionMark
     */
    private static PositionMark createPositionMark(PyObject pyDiscountMark) {
        JavaPythonProxy proxyDiscountMark = new JavaPythonProxy(pyDiscountMark);
        PositionMark positionMark = new PositionMark();
        // The mark's text and both colours are copied as text, with no check of their format.
        positionMark.setText(proxyDiscountMark.getString("text"));
        positionMark.setTextColor(proxyDiscountMark.getString("textColor"));
        positionMark.setBackgroundColor(proxyDiscountMark.getString("backgroundColor"));

        return positionMark;
    }

    /**
     * Public entry point that returns the loaded Python object tree without converting it to Java
     * objects. An empty string gives null.
     */
    public static PyObject initialDiscountCampaignGroupFromYaml(String dsAsYaml) {
        return getPyDiscountModelFromYaml(dsAsYaml);
    }

    /**
     * The argument must not be null, because isEmpty() is called on it. For an empty string
     * yaml.load is skipped and null is returned. The code relies on a name yaml already being
     * bound in the resolved interpreter, since nothing here imports it.
     */
    private static PyObject getPyDiscountModelFromYaml(String discountModelAsYaml) {

        PythonInterpreter interpreter = PythonInterpreterFactory.resolveInterpreter();
        PyObject pyDiscountModel = null;
        interpreter.set("discountModelAsYaml", discountModelAsYaml);
        if (!discountModelAsYaml.isEmpty()) {
            interpreter.exec("initialCampaignGroup = yaml.load(discountModelAsYaml)");
            pyDiscountModel = interpreter.get("initialCampaignGroup");
        }
        PythonInterpreterFactory.releaseInterpreter(interpreter);

        return pyDiscountModel;
    }


    /**
     * Loads the YAML and wraps its root as the campaign group of a new DiscountSystem. Empty YAML
     * therefore gives a system with no group.
     */
    private static DiscountSystem createDiscountSystemFromYaml(String dsYaml) {
        PyObject initialDiscountCampaignGroup = initialDiscountCampaignGroupFromYaml(dsYaml);
        return createDiscountSystem(initialDiscountCampaignGroup);
    }

    /**
     * Public entry point for a complete discount system. It delegates to the load-and-wrap step
     * above.
     */
    public static DiscountSystem getDiscountSystem(String discountSystemYaml) {
        return createDiscountSystemFromYaml(discountSystemYaml);
    }

    /**
     * Only a top-level YAML list yields models. Any other top-level value, or an empty string,
     * gives an empty list. Each element is routed by its exact Python class name, for example
     * [DiscountCampaignGroup, Discount] gives two models in that order.
     */
    public static List<AbstractDiscountModel> getDiscountModel(String discountModelAsYaml) throws Exception {
        List<AbstractDiscountModel> discountModels = new ArrayList<>();

        PyObject pyDiscountModels = getPyDiscountModelFromYaml(discountModelAsYaml);

        if (pyDiscountModels instanceof PyList) {
            PyList pyList = (PyList) pyDiscountModels;
            for (PyObject pyDiscountModel : pyList.getArray()) {
                String className = pyDiscountModel.getType().getName();
                if (className.equals("DiscountCampaignGroup")) {
                    // Groups loaded this way are treated as roots and converted with a null
                    // parent.
                    discountModels.add(createDiscountCampaignGroup(pyDiscountModel, null));
                } else if (className.equals("DiscountCampaign")) {
                    discountModels.add(createDiscountCampaign(pyDiscountModel));
                } else if (className.equals("Discount")) {
                    // createDiscount can return null when a discount object type is unrecognised,
                    // and here that null is added to the list as it is.
                    discountModels.add(createDiscount(pyDiscountModel));
                } else {
                    // The first element with an unknown class name aborts the whole call. Models
                    // already converted are dropped with the list and not returned.
                    throw new Exception("Can't load discount from file, file is corrupt");
                }
            }
        }
        return discountModels;
    }

    /**
     * The private constructor prevents instances; every member of the class is static.
     */
    private DiscountSystemFromYaml() {

    }

}
