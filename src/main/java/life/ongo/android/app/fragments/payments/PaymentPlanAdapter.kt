/*
 * Shows each Play billing subscription, paired with its server plan, as a card in a RecyclerView.
 * Title, price tags and a savings badge are derived from the SKU's ISO-8601 periods and micro-unit
 * prices. Binding compares each row against two lazily chosen reference plans: the one with the
 * highest price per month and the one the server badges "bestValue". Tapping a card hands its
 * SkuDetails to PaymentViewModel.selectPlan. selectedPosition is never changed here, so a caller
 * must update it and rebind for the highlight to move.
 */
package life.ongo.android.app.fragments.payments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import payment.PaymentTextUtils
import com.android.billingclient.api.SkuDetails
import com.running.android.R
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.abs
import life.ongo.android.app.models.api.subscription.OGSubscriptionPlan
import life.ongo.android.app.utils.ColorUtil
import life.ongo.android.app.viewmodels.PaymentViewModel
import org.threeten.bp.Period
import logging.Logger

class PaymentPlanAdapter(
    dataset: List<Pair<OGSubscriptionPlan, SkuDetails>>,
    private val viewModel: PaymentViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val plans = dataset

    /**
     * -1 matches no position, so no card is drawn as selected.
     */
    var selectedPosition = -1

    // Number of months covered by a subscription period
    private val skuMonths: (String?) -> Double = { subscriptionPeriod ->
        try {
            val period = Period.parse(subscriptionPeriod)
            // Example: P1Y gives 12.0, P3M gives 3.0, and P1W gives 7/30, about 0.23, because
            // Period.parse stores weeks as days.
            period.years * 12.0 + period.months + period.days / 30.0
        } catch (e: Exception) {
            Logger.logException(e)

            // A null or unparsable period counts as one month, so its price per month is its full
            // price.
            1.0
        }
    }

    // The plan with the highest price per month
    private val leastValuePlan by lazy {
        // The per-month cost of each plan is compared; for an empty list maxByOrNull gives null,
        // and leastValuePlan is then null.
        plans.maxByOrNull { plan ->
            val months = skuMonths(plan.second.subscriptionPeriod)
            plan.second.priceAmountMicros / months
        }?.second
    }

    /**
     * This is a public Lazy, so it is read through .value. It is null when no plan has the badge;
     * if several do, the first wins.
     */
    val bestValuePlan = lazy {
        plans.find { plan ->
            plan.first.badge == "bestValue"
        }?.second
    }

    // Enables onClick specific to this view holder
    private class ClickListener(
        private val viewHolder: PaymentPlanViewHolder,
        private val plan: SkuDetails
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            viewHolder.viewModel.selectPlan(plan)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaymentPlanViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_payment_plan, parent, false
            ),
            viewModel
        )
    }

    override fun onBindViewHolder(parentHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = parentHolder as PaymentPlanViewHolder

        val planOrNull = plans.getOrNull(position)

        planOrNull?.run {
            // Calculate the % difference between this plan and the least value plan
            // This will be the % savings
            val savingsString = if (plans.count() > 1 && first.productId == bestValuePlan.value?.sku) {
                val months = skuMonths(second.subscriptionPeriod)
                val microsPerMonth = second.priceAmountMicros / months
                val leastMonths = skuMonths(leastValuePlan?.subscriptionPeriod)
                val leastMicrosPerMonth = leastValuePlan?.let {
                    it.priceAmountMicros / leastMonths
                }

                leastMicrosPerMonth?.let {
                    val diff = abs(microsPerMonth - it)
                    // Example: a yearly plan at 60,000,000 micros costs 5,000,000 per month;
                    // against a monthly least-value plan at 10,000,000 the ratio is 0.5, shown as
                    // "Save 50%".
                    val diffPercent = diff / abs(it)

                    try {
                        "Save ${NumberFormat.getPercentInstance().format(diffPercent)}"
                    } catch (e: Exception) {
                        Logger.logException(e)

                        // A formatting failure leaves no savings text instead of failing the whole
                        // bind.
                        null
                    }
                }
            } else {
                null
            }

            val skuDetails = second

            val context = holder.itemView.context

            val colorPrimary =
                ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary)

            val themeColorOnSurface =
                ColorUtil.contrastingColor(holder.itemView.context, colorPrimary, R.color.white, R.color.ogGray6)

            val themeAlphaColorOnSurface =
                ColorUtil.contrastingColor(holder.itemView.context, colorPrimary, R.color.white_75a, R.color.black_75a)

            val planPeriod = try {
                Period.parse(skuDetails.subscriptionPeriod)
            } catch (e: Exception) {
                Logger.logException(e)

                null
            }

            // The checks run in order, so any period with one year is "Annual" whatever its
            // months; P2M or a failed parse falls back to "Premium".
            holder.binding.titleLabel.text = when {
                planPeriod?.years == 1 -> "Annual"
                planPeriod != null && planPeriod.years <= 0 && planPeriod.months == 6 -> "Semiannual"
                planPeriod != null && planPeriod.years <= 0 && planPeriod.months == 3 -> "Quarterly"
                planPeriod != null && planPeriod.years <= 0 && planPeriod.months == 1 -> "Monthly"
                planPeriod != null && planPeriod.years <= 0 && planPeriod.months <= 0 && planPeriod.days == 7 -> "Weekly"
                else -> "Premium"
            }

            // Play prices are in micro-units, so 4,990,000 becomes 4.99.
            val price = skuDetails.priceAmountMicros.toDouble() / 1E6

            val priceStr = skuDetails.price

            holder.binding.priceLabel.run {
                setTextColor(themeColorOnSurface)
                text = priceStr
            }

            // A failed parse counts as zero months and zero years, which keeps the monthly-cost
            // tag hidden.
            val months = planPeriod?.months ?: 0
            val years = planPeriod?.years ?: 0

            val primaryText = context.getString(R.string.payments_screen_cancel_anytime)

            val isMonthly = months == 1

            val hasPeriodText = !planPeriod?.let { PaymentTextUtils.formatPeriod(it) }.isNullOrEmpty()

            // formatPeriod is called here only after it returned non-empty text above, so
            // planPeriod is known to be non-null.
            val periodString =
                if (hasPeriodText) "· ${PaymentTextUtils.formatPeriod(planPeriod!!)}" else ""

            // Only the days field is read, so a P1W trial gives 7 but a P1M trial gives 0. An
            // empty or unparsable trial gives -1, and both cases count as no trial.
            val trialDays = try {
                Period.parse(skuDetails.freeTrialPeriod).days
            } catch (e: Exception) {
                Logger.logException(e)

                -1
            }

            val discountString = "· Free $trialDays-day trial"

            val hasTrial = trialDays > 0

            // This holds the SKU's Currency. When the code is unknown, the formatter keeps the
            // device locale's currency.
            val pricePerMonth = try {
                Currency.getInstance(second.priceCurrencyCode)
            } catch (e: Exception) {
                Logger.logException(e)

                null
            }

            val priceFormatter = NumberFormat.getCurrencyInstance().apply {
                pricePerMonth?.let { currency = it }
            }

            // Example: P1Y at 59.99 gives about 5.00 per month, and P6M at 29.99 gives about 5.00.
            // Weekly or unparsed periods get -1.
            val monthlyCostNum = when {
                years == 1 -> price / 12.0

                years == 0 && months > 0 -> price / months

                else -> -1.0
            }

            val monthlyCostStr = "· Only ${priceFormatter.format(monthlyCostNum)}/month"

            // Monthly, weekly and unparsed plans never show this tag; only multi-month or yearly
            // plans with a positive cost do.
            val hasMonthlyCost = !(months <= 1 && years <= 0) && monthlyCostNum > 0

            holder.binding.run {
                // The per-month cost takes precedence; a plain monthly plan shows the
                // cancel-anytime text instead.
                tagLabel1.text = when {
                    hasMonthlyCost -> monthlyCostStr
                    isMonthly -> primaryText
                    else -> ""
                }
                // With a trial, the trial text takes the second tag and the period moves to the
                // third.
                tagLabel2.text = if (hasTrial) discountString else periodString
                tagLabel3.text = if (hasTrial) periodString else ""

                for (tag in listOf(tagLabel1, tagLabel2, tagLabel3)) {
                    // Blank tags are hidden; for example, the third tag is always hidden when
                    // there is no trial.
                    tag.isVisible = tag.text.isNotBlank()

                    tag.setTextColor(themeAlphaColorOnSurface)
                }
            }

            // The savings label is only touched when a savings string was produced.
            savingsString?.let {
                holder.binding.itemPaymentPlanSavings.text = savingsString

                holder.binding.itemPaymentPlanSavings.isVisible = true
            }

            holder.itemView.run {
                // A new listener is attached on every bind, so a recycled view always selects the
                // plan it currently shows.
                setOnClickListener(ClickListener(holder, skuDetails))

                isSelected = position == selectedPosition
            }
        }
    }

    override fun getItemCount(): Int {
        return plans.size
    }
}
