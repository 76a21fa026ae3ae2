package payment

import org.threeten.bp.Period

object PaymentTextUtils {
    /**
     * How often a plan of this period is billed, e.g. "Billed yearly" for "P1Y" or "Billed every 3
     * months" for "P3M"; null for an empty period.
     */
    @JvmStatic
    fun formatPeriod(period: Period): String? = when {
        period.years == 1 && period.months == 0 -> "Billed yearly"
        period.years > 1 && period.months == 0 -> "Billed every ${period.years} years"
        period.years > 0 -> "Billed every ${period.toTotalMonths()} months"
        period.months == 1 -> "Billed monthly"
        period.months > 1 -> "Billed every ${period.months} months"
        period.days == 7 -> "Billed weekly"
        period.days > 0 && period.days % 7 == 0 -> "Billed every ${period.days / 7} weeks"
        period.days > 0 -> "Billed every ${period.days} days"
        else -> null
    }
}
