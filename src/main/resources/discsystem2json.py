# -*- coding: utf-8 -*-
"""Builds the objects of artixds.domain from the Java model of su.obvaza.loyaltylib.domain.java.discountsystem,
for DiscountSystem2Yaml. Each value is written in the form that DiscountSystemFromYaml reads back: dates as
datetime.date, numbers as numbers, absent values as None. The second argument of each create function is the
Python object that will hold the new one (None at the top)."""
import datetime

from java.math import BigDecimal

from artixds import domain
from su.obvaza.loyaltylib.domain.java.discountsystem import (
    DiscountCardCondition, DiscountCouponCondition, DiscountKitObject, DiscountObjectCheck, DiscountObjectKit,
    DiscountObjectPosition, DiscountRateCalculate, DiscountRateIndex, DiscountRateKit, DiscountRateKitObject,
    DiscountRatePercent, DiscountRatePrice, DiscountRateSum, LegacyObject, SimpleObject)

_RATES = {DiscountRatePercent: domain.PercentDiscountRate, DiscountRateSum: domain.SumDiscountRate,
          DiscountRatePrice: domain.PriceDiscountRate, DiscountRateIndex: domain.IndexDiscountRate,
          DiscountRateCalculate: domain.CalculateDiscountRate}
_OBJECTS = {DiscountObjectPosition: domain.PositionObject, DiscountObjectCheck: domain.CheckObject,
            LegacyObject: domain.LegacyObject, SimpleObject: domain.SimpleObject}


def _copy(target, source, names):
    """Copies the Java bean properties of these names to the attributes of the same names."""
    for name in names.split():
        setattr(target, name, getattr(source, name))
    return target


def _date(value):
    return None if value is None else datetime.date(value.getYear() + 1900, value.getMonth() + 1, value.getDate())


def _number(value):
    if isinstance(value, BigDecimal):
        text = value.toPlainString()
        return float(text) if '.' in text else int(text)
    return value


def createCampaignGroup(jGroup, parent):
    group = _copy(domain.DiscountCampaignGroup(), jGroup, 'name priority')
    group.interactionType = jGroup.getCampaignInteraction()
    group.childGroups = [createCampaignGroup(jChild, group) for jChild in jGroup.getSubGroups()]
    group.discountCampaigns = [createDiscountCampaign(jCampaign, group) for jCampaign in jGroup.getDiscountCampaigns()]
    return group


def createDiscountCampaign(jCampaign, parent):
    campaign = _copy(domain.DiscountCampaign(), jCampaign,
                     'name id active priority tagsIsAllowed beginBonusesIntervalCondition endBonusesIntervalCondition '
                     'beginBonusesIntervalValue endBonusesIntervalValue beginDateWithBeginNextMetric '
                     'beginBonusesIntervalMetric endBonusesIntervalMetric beginDateWithBeginCurrentMetric '
                     'beginBonusesDateCalculate endBonusesDateCalculate manualActivate beginTime endTime')
    campaign.interactionType = jCampaign.getDiscountInteraction()
    for name in ('beginDate', 'endDate', 'beginRangeDate', 'endRangeDate'):
        setattr(campaign, name, _date(getattr(jCampaign, name)))
    campaign.weight = None if jCampaign.isWeightNotSet() else jCampaign.getWeight()
    campaign.checkedTags = [list(tags) for tags in jCampaign.getCheckedTags()]
    campaign.daysOfWeek = list(jCampaign.getDaysOfWeek() or [])
    campaign.labels = None if jCampaign.getLabels() is None else list(jCampaign.getLabels())
    campaign.qualifiers = None if jCampaign.getQualifiers() is None else set(jCampaign.getQualifiers())
    campaign.discounts = [createDiscount(jDiscount, campaign) for jDiscount in jCampaign.getDiscounts()]
    return campaign


def createDiscount(jDiscount, parent):
    discount = _copy(domain.Discount(), jDiscount,
                     'name id clientText clientDisplayText cashText showCashTextToConsultant minPriceIgnored')
    discount.active = jDiscount.isActive()
    kitItems = {}
    discount.objects = [_object(jObject, kitItems) for jObject in jDiscount.getDiscountObjects()]
    discount.discountRate = _rate(jDiscount.getDiscountRate(), kitItems)
    discount.conditions = [_condition(jCondition) for jCondition in jDiscount.getDiscountConditions()]
    discount.reports = [_copy(domain.Report(), jReport, 'type value') for jReport in jDiscount.getReports()]
    discount.coupons = [_copy(domain.Coupon(), jCoupon, 'number report type prefix') for jCoupon in jDiscount.getCoupons()]
    discount.counters = [_counter(jCounter, kitItems) for jCounter in jDiscount.getCounters()]
    discount.gifts = [_copy(domain.Gift(), jGift, 'catalogCode minCount count canCancel asGoods')
                      for jGift in jDiscount.getGifts()]
    discount.discountMarks = [_copy(domain.PositionMark(), jMark, 'text textColor backgroundColor')
                              for jMark in jDiscount.getDiscountMarks()]
    return discount


def _counter(jCounter, kitItems):
    counter = _copy(domain.Counter(), jCounter, 'counterId position')
    counter.rate = _rate(jCounter.getRate(), kitItems)
    return counter


def _rate(jRate, kitItems):
    """kitItems maps each Java kit item of the discount to the Python one built for its kit."""
    if jRate is None:
        return None
    if isinstance(jRate, (DiscountRateKit, DiscountRateKitObject)):
        rate = domain.KitDiscountRate()
        for jItem in jRate.getKitItems():
            item = domain.KitDiscountRateItem()
            jKitItem = jItem.getDiscountObjectKitItem() if isinstance(jRate, DiscountRateKit) else jItem.getDiscountKitObjectItem()
            item.kitItem = kitItems.get(jKitItem)
            item.discountRate = _rate(jItem.getDiscountRate(), kitItems)
            rate.items.append(item)
        return rate
    rate = _RATES[type(jRate)]()
    rate.value = _number(jRate.getDiscountValue())
    if isinstance(jRate, DiscountRateCalculate):
        rate.type = jRate.getDiscountRateType()
    return rate


def _object(jObject, kitItems):
    if isinstance(jObject, DiscountObjectKit):
        kit = _copy(domain.Kit(), jObject, 'name kittype')
        for jItem in jObject.getListKitItems():
            item = kitItems[jItem] = _copy(domain.KitItem(), jItem, 'name')
            item.codes = list(jItem.getGoodsCode())
            item.extendedOptions = list(jItem.getExtendedOptions())
            item.inventGroups = list(jItem.getInventGroups())
            item.quantity = jItem.getGoodsCount()
            kit.items.append(item)
    elif isinstance(jObject, DiscountKitObject):
        kit = _copy(domain.KitObject(), jObject, 'name byTmc cartesian distributeByCheck')
        for jItem in jObject.getListKitItems():
            item = kitItems[jItem] = _copy(domain.KitObjectItem(), jItem, 'name')
            item.catalogCodes = list(jItem.getGoodsCode())
            item.quantity = jItem.getGoodsCount()
            item.conditions = [_condition(jCondition) for jCondition in jItem.getConditions()]
            kit.items.append(item)
    else:
        return _OBJECTS[type(jObject)]()
    kit.maxtimes = None if jObject.isMaxTimesNotSpecified() else jObject.getMaxtimes()
    return kit


def _condition(jCondition):
    if isinstance(jCondition, DiscountCardCondition):
        condition = domain.DiscountCardCondition()
    elif isinstance(jCondition, DiscountCouponCondition):
        condition = domain.DiscountCouponCondition()
    else:
        condition = domain.DiscountCondition()
    _copy(condition, jCondition, 'condition description')
    jTemplate = jCondition.getTemplate()
    if jTemplate is not None:
        _copy(condition, jTemplate, 'specification definition')
        condition.templateValues = [{'label': jValue.getLabel(), 'type': jValue.getType(), 'defaultValue': jValue.getDefaultValue()}
                                    for jValue in jTemplate.getValues()]
    return condition
