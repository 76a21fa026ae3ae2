package services

/*
 * The server APIs under the names the component's factories give them.
 */
typealias AuthService = api.AuthService
typealias SyncService = api.SyncService
typealias ProfileService = api.ProfileService
typealias MaintenanceService = api.ConfigApi
typealias SubscriptionService = api.PaymentApi
