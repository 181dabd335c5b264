# -*- coding: utf-8 -*-
# Stand-in for artixds.domain of the Python discount-system tool, which is not served here.
# One class for each kind of object that su.obvaza.loyaltylib.convertor.discountsystem reads from the
# YAML, with the attributes that it reads; no behaviour of the tool beyond convert().


class _Model(object):
    """Base of the discount-system objects. DEFAULTS maps each attribute to its default."""
    DEFAULTS = {}

    def __init__(self):
        self.convert()

    def convert(self):
        """Gives an object loaded from an older file each attribute that it lacks, at its default;
        returns the same object."""
        for name, value in self.DEFAULTS.items():
            if not hasattr(self, name):
                setattr(self, name, list(value) if isinstance(value, list) else value)
        return self


def _defaults(names='', lists='', falses=''):
    defaults = dict.fromkeys(names.split())
    defaults.update((name, []) for name in lists.split())
    defaults.update((name, False) for name in falses.split())
    return defaults


class DiscountCampaignGroup(_Model):
    DEFAULTS = _defaults('name interactionType priority', 'childGroups discountCampaigns')


class DiscountCampaign(_Model):
    DEFAULTS = _defaults('name interactionType beginDate endDate id priority weight '
                         'beginBonusesIntervalCondition endBonusesIntervalCondition beginRangeDate endRangeDate '
                         'beginBonusesIntervalValue endBonusesIntervalValue beginDateWithBeginNextMetric '
                         'beginBonusesIntervalMetric endBonusesIntervalMetric beginDateWithBeginCurrentMetric '
                         'beginBonusesDateCalculate endBonusesDateCalculate beginTime endTime labels qualifiers',
                         'checkedTags discounts daysOfWeek', 'active tagsIsAllowed manualActivate')


class Discount(_Model):
    DEFAULTS = _defaults('name id discountRate clientText clientDisplayText cashText active',
                         'objects conditions reports coupons counters gifts discountMarks',
                         'showCashTextToConsultant minPriceIgnored')


class PercentDiscountRate(_Model):
    DEFAULTS = _defaults('value')


class SumDiscountRate(_Model):
    DEFAULTS = _defaults('value')


class PriceDiscountRate(_Model):
    DEFAULTS = _defaults('value')


class IndexDiscountRate(_Model):
    DEFAULTS = _defaults('value')


class CalculateDiscountRate(_Model):
    DEFAULTS = _defaults('value type')


class KitDiscountRate(_Model):
    DEFAULTS = _defaults(lists='items')


class KitDiscountRateItem(_Model):
    """An item of a KitDiscountRate: kitItem is the very KitItem or KitObjectItem of the discount's kit."""
    DEFAULTS = _defaults('kitItem discountRate')


class PositionObject(_Model):
    pass


class CheckObject(_Model):
    pass


class LegacyObject(_Model):
    pass


class SimpleObject(_Model):
    pass


class Kit(_Model):
    DEFAULTS = _defaults('name maxtimes kittype', 'items')


class KitItem(_Model):
    DEFAULTS = _defaults('name quantity', 'codes extendedOptions inventGroups')


class KitObject(_Model):
    DEFAULTS = _defaults('name maxtimes', 'items', 'byTmc cartesian distributeByCheck')


class KitObjectItem(_Model):
    DEFAULTS = _defaults('name quantity', 'catalogCodes conditions')


class DiscountCondition(_Model):
    DEFAULTS = _defaults('condition description specification definition', 'templateValues')


class DiscountCardCondition(DiscountCondition):
    pass


class DiscountCouponCondition(DiscountCondition):
    pass


class Coupon(_Model):
    DEFAULTS = _defaults('number report type prefix')


class Counter(_Model):
    DEFAULTS = _defaults('counterId rate position')


class Gift(_Model):
    DEFAULTS = _defaults('catalogCode minCount count', falses='canCancel asGoods')


class Report(_Model):
    DEFAULTS = _defaults('type value')


class PositionMark(_Model):
    DEFAULTS = _defaults('text textColor backgroundColor')
