/*
 * Lists the Samsung Health data types the app syncs, pairing each permission string with the
 * DataRequest that fetches its records as upsert requests for a start and end time. The permission
 * mapper finds entries by permission string through the companion map.
 */
package com.lorriro.fit.shealth

import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import healthsync.DataRequest
import healthsync.ExerciseRequestFactory
import healthsync.FoodIntakeRequestFactory
import app.health.sync.ReadRequestFactory
import healthsync.RunningRequestFactory
import app.health.sync.StepCountAggregator
import io.reactivex.Single
import org.threeten.bp.ZonedDateTime

enum class DataType(val permissionString: String, val dataRequest: DataRequest) {
  CYCLING("com.samsung.health.exercise", ExerciseRequestFactory(0)),
  FOOD_INFO(
    "com.samsung.health.food_info",
    object : DataRequest {

      // Food info never produces upserts: the Single succeeds at once with an empty list, whatever
      // the window.
      override fun fetch(
        healthDataResolver: HealthDataResolver,
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
      ): Single<List<UpsertRequest>> {
        return Single.just(emptyList())
      }
    }), FOOD_INTAKE("com.samsung.health.food_intake", FoodIntakeRequestFactory()), HIKING(
    "com.samsung.health.exercise",
    ExerciseRequestFactory(1)
  ),
  RUNNING("com.samsung.health.exercise", RunningRequestFactory()),
  SLEEP("com.samsung.health.sleep", ReadRequestFactory(0)), STEP_COUNT(
    "com.samsung.health.step_count",
    StepCountAggregator()
  ),
  WEIGHT("com.samsung.health.weight", ReadRequestFactory(1));

  companion object {
    /**
     * associateBy keeps the last entry for a repeated key, so the exercise string shared by
     * CYCLING, HIKING and RUNNING maps only to RUNNING.
     */
    val map = values().associateBy { it.permissionString }
  }
}
