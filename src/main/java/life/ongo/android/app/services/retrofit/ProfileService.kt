package life.ongo.android.app.services.retrofit

/** The profile API, under the name the profile helper gives it. */
typealias ProfileService = api.ProfileService
