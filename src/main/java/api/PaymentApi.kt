package api

import life.ongo.android.app.models.api.subscription.OGSubscriptionPlan
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The user's subscription.
 */
interface PaymentApi {
    @GET("payments/subscription")
    suspend fun getSubscription(): Response<SubscriptionResponse>

    /** The plans on offer, each a Play product. */
    @GET("payments/plans")
    suspend fun getPlans(): List<OGSubscriptionPlan>

    /** Hands a Play purchase to the server, which checks it and starts the subscription. */
    @POST("payments/receipts")
    suspend fun sendReceipt(@Body body: Map<String, String>): Response<SubscriptionResponse>

    /** Where the user's running subscription was bought; 404 when there is none. */
    @GET("payments/subscription/plan")
    suspend fun getSubscriptionPlan(): Response<SubscriptionPlanResponse>

    /** The cancellation survey's answers, once per requestId. */
    @POST("payments/subscription/cancellation-survey")
    suspend fun sendCancellationSurvey(@Body body: Map<String, String?>): Response<Unit>
}

class SubscriptionResponse(val active: Boolean)

class SubscriptionPlanResponse(val provider: String, val actionUrl: String?)
