package preferences

/*
 * The settings store and the billing service under the names the community view model and the
 * subscription factory give them.
 */
typealias PrefsUtil = prefs.PrefsUtil
typealias AppPreferences = billing.BillingService
