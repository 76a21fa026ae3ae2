/*
 * Creates the run workout API from the provider's Retrofit, as a new proxy on every get.
 */
package workoutapi

import api.RunWorkoutApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class WorkoutApiFactory(val module: Any, val retrofitProvider: Provider<Retrofit>) : Factory<RunWorkoutApi> {
    override fun get(): RunWorkoutApi = retrofitProvider.get().create(RunWorkoutApi::class.java)
}
