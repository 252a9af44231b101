/*
 * One RxJava Function class serves many screens and services. Each public constructor pairs a
 * target type with a fixed code, the private constructor stores both, and apply switches on that
 * code, casts the target back and reads or ignores the input t as its branch needs. Branches build
 * requests, chain a Completable into a follow-up emission, read view state, turn errors into
 * results, or reshape lists. The result is cast unchecked to R, so a caller's declared R must
 * match its branch or a ClassCastException surfaces where the value is used. An input of the wrong
 * type throws inside apply, which an Rx operator delivers as an error.
 */
package app.ui

import android.webkit.MimeTypeMap
import android.widget.Switch
import androidx.viewpager.widget.ViewPager
import app.post2.Attachment
import com.nimbusds.jose.JWSObject
import com.samsung.android.sdk.healthdata.HealthData
import com.lorriro.feature.challenge.detail.team.TeamChallengeView
import com.lorriro.feature.challenge.detail.teamvs.ChallengeCompetitionView
import com.lorriro.feature.challenge.detail.teamvs.countdown.PendingTeamVsChallengeView
import com.lorriro.feature.challenge.detail.teamvsteam.TeamVsTeamChallengeView
import app.ui.actions.WallPagerAdapter as WallAdapter
import com.lorriro.feature.safetynet.SafetyNetClientWrapper
import com.lorriro.feature.settings.security.layout.ChangePasswordView
import com.lorriro.feature.tracker.shealth.SHealthPresenter
import com.lorriro.fit.shealth.DataType
import com.lorriro.fit.shealth.SHealthSyncWorker
import com.lorriro.managers.global.ClientVersionManager
import com.lorriro.managers.global.EntryPointManager
import com.lorriro.managers.global.SafetyNetManager
import com.lorriro.remoteconfig.FirebaseSyncManager
import com.lorriro.rest.model.lanmetix.ActionPlan
import com.lorriro.rest.model.lanmetix.LanmeTixInfo
import com.lorriro.rest.model.data.MetricUnit
import com.lorriro.rest.model.data.dataformats.DataFormat
import com.lorriro.rest.model.datapoints.metrics.MetricValue
import com.lorriro.rest.model.datapoints.metrics.StepsMetrics
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import com.lorriro.rest.model.device.SafetyNetObject
import com.lorriro.rest.model.eligibility.EligibilityRequest
import com.lorriro.rest.model.me.UserProfile
import com.lorriro.rest.model.settings.SettingsGroup
import com.lorriro.rest.model.trackers.TrackerIds
import com.lorriro.ui.me.rewards.detail.RewardDetailPresenter
import config.hasEmailContact
import app.ui.listener.EligibilityCheckPresenter
import habit.HabitPresenter
import app.health.sync.StepCountAggregator
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.mixed.CompletableAndThenObservable
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.internal.operators.single.SingleResumeNext
import evravia.LanmeTixPresenter
import notificationitems.EmailContactField
import notificationitems.EmailField
import notificationitems.ProfileField
import notificationitems.SectionField
import notifications.NotificationsPresenter
import okhttp3.MediaType
import timber.log.Timber
import com.nimbusds.jose.util.JSONObjectUtils
import io.reactivex.internal.operators.observable.ObservableIgnoreElements
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.threeten.bp.ZonedDateTime
import app.repository.PostRepository
import profile.ProfileRequest
import app.di.ErrorMapper
import app.di.ErrorResponseMapper
import app.di.ThrowableMapperFunction
import app.di.TokenErrorMapper
import server.ServerConfig
import java.io.File
import java.text.ParseException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Only the overloads below can create an instance, so each stored code always matches its target's
 * type; they cover codes 0 to 18, each once.
 */
class MappingFunction<T, R> private constructor(
  private val target: Any,
  private val type: Int
) : Function<T, R> {
  constructor(target: PostRepository) : this(target, 5)
  constructor(target: NotificationsPresenter) : this(target, 17)
  constructor(target: TeamChallengeView) : this(target, 1)
  constructor(target: PendingTeamVsChallengeView) : this(target, 2)
  constructor(target: TeamVsTeamChallengeView) : this(target, 3)
  constructor(target: SafetyNetClientWrapper) : this(target, 6)
  constructor(target: ChangePasswordView) : this(target, 8)
  constructor(target: SHealthPresenter) : this(target, 9)
  constructor(target: SHealthSyncWorker) : this(target, 10)
  constructor(target: EntryPointManager) : this(target, 12)
  constructor(target: SafetyNetManager) : this(target, 13)
  constructor(target: RewardDetailPresenter) : this(target, 15)
  constructor(target: ServerConfig) : this(target, 14)
  constructor(target: EligibilityCheckPresenter) : this(target, 4)
  constructor(target: Completable) : this(target, 7)
  constructor(target: ChallengePresenter) : this(target, 0)
  constructor(target: LanmeTixPresenter) : this(target, 16)
  constructor(target: HabitPresenter) : this(target, 18)
  constructor(target: StepCountAggregator) : this(target, 11)

  /**
   * T & Any makes t definitely non-null; each branch ends in an expression that becomes the return
   * value.
   */
  @Suppress("UNCHECKED_CAST")
  override fun apply(
  t: T & Any
  ):R {
    return when (type) {
      // Ignores t and reads challengeId, so the presenter must have been shown first. The join
      // runs with TokenErrorMapper as its error fallback, and only after it completes is one
      // placeholder Any emitted; no schedulers are applied here.
      0 -> {
        with((target as ChallengePresenter)) {
          CompletableAndThenObservable(
              CompletableResumeNext(restClientChallenge.api.joinCompetition(challengeId),
                  TokenErrorMapper(restClientChallenge, 7)),
              ObservableJust(Any())
          )
        }
      }
      1 -> {
        with(target as TeamChallengeView) {
          // Ignores t and returns the wall type of the page the pager shows; the pager's adapter
          // is cast, so any other adapter type throws.
          val adapter = (binder.wallLayout.viewPager as ViewPager).adapter as WallAdapter
          adapter.wallTypeAt((binder.wallLayout.viewPager as ViewPager).currentItem)
        }
      }
      // Codes 2 and 3 compute the same value as code 1, through the pager inside the competition
      // view.
      2 -> {
        with(target as PendingTeamVsChallengeView) {
          val viewPager = (binding.competitionView as ChallengeCompetitionView).viewPager
          (viewPager.adapter as WallAdapter).wallTypeAt(viewPager.currentItem)
        }
      }
      3 -> {
        with(target as TeamVsTeamChallengeView) {
          val viewPager = (binding.competitionView as ChallengeCompetitionView).viewPager
          (viewPager.adapter as WallAdapter).wallTypeAt(viewPager.currentItem)
        }
      }
      4 -> {
        with(target as EligibilityCheckPresenter) {
          // t is the email to check. The eligibility Completable gets the scheduler hops, and when
          // it completes that same email is emitted, so downstream receives the address that
          // passed.
          val email = t as String
          val request = EligibilityRequest(
              EligibilityRequest.Client(configuration.clientId(), configuration.clientVersion()),
              EligibilityRequest.Email(email)
          )
          CompletableAndThenObservable(
              CompletableResumeNext(
                  eligibilityClient.api.checkEligibility(
                      eligibilityClient.configReader.config.gatewayProjectId, request),
                  ErrorMapper(eligibilityClient, 3)
              ).subscribeOn(subscribeScheduler).observeOn(observeScheduler),
              ObservableJust(email)
          )
        }
      }
      5 -> {
        with(target as PostRepository) {
          val item = t as Attachment
          val file = File(item.filePath())
          // Takes the text after the last dot, or empty without a dot: "scan.pdf" gives "pdf" and
          // "notes" gives "". MimeTypeMap then maps it to a MIME type, or null if unknown.
          val fileMimeType = file.name.substringAfterLast('.', "")
          val mimeType =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileMimeType)
          val requestFile =
            RequestBody.create(mimeType?.let { MediaType.parse(it) },
                file
            )
          // The form field is named "file" and carries the file's own name.
          val body = MultipartBody.Part.createFormData("file",
              file.name,
              requestFile
          )
          // Upload errors go through ErrorResponseMapper, and the Single it returns replaces the
          // failed one.
          SingleResumeNext(uploadClient.api.uploadFile(body), ErrorResponseMapper(uploadClient, 8))
        }
      }
      6 -> {
        with(target as SafetyNetClientWrapper) {
          val payload = (t as JWSObject).payload.toString()
          var claims: Map<String, Any>? = null
          try {
            claims = JSONObjectUtils.parse(payload, -1)
          } catch (e: ParseException) {
            // a payload that is not a JSON object fails with its parse error
            throw e
          }
          // The claims are written back to JSON text and read by gson into SafetyNetObject, so
          // only fields gson can match to claim names are filled.
          gson.fromJson(JSONObjectUtils.toJSONString(claims),
              SafetyNetObject::class.java
          ) as SafetyNetObject
        }
      }
      7 -> {
        with(target as Completable) {
          // After the target Completable completes, the Single emits a ProfileRequest wrapping the
          // profile passed in; an error from the Completable is passed on instead.
          toSingleDefault(ProfileRequest(t as UserProfile))
        }
      }
      8 -> {
        // Ignores t and returns whether the password switch is checked at the moment apply runs.
        with(target as ChangePasswordView) {
          (binding.passwordSwitch as Switch).isChecked
        }
      }
      9 -> {
        with(target as SHealthPresenter) {
          // Connects the Samsung Health tracker, then emits true once that completes; an error
          // ends the stream without the true.
          CompletableAndThenObservable(trackerRepository.connectTracker(TrackerIds.SAMSUNG_HEALTH.id),
              Observable.just(true))
        }
      }
      10 -> {
        with(target as SHealthSyncWorker) {
          (t as Boolean?).let {
            // Keeps only the sync types syvoZa reports permission for, in the order
            // getSyncDataTypes returns them; with no permissions the result is an empty list.
            val allowedTypes = mutableListOf<DataType>()
            val syncDataTypes = sHealthSyncManager.getSyncDataTypes()
            for (dataType in syncDataTypes) {
              val hasPermission = (syvoZa.hasPermission(dataType))
              if (hasPermission) {
                Timber.d("Have permission for %s", dataType.name)
                allowedTypes.add(dataType)
              }
            }
            allowedTypes.toList()
          }
        }
      }
      11 -> {
        with(target as StepCountAggregator) {
          val healthData = t as HealthData
          val startTime : ZonedDateTime = parseStartTime(healthData, dateFormatter)

          Timber.d("Logging data for HealthData: %s",healthData)
          for (key in healthData.contentValues.keySet()) {
            Timber.d("Key: %s, Value: %s",key, healthData.contentValues.get(key))
          }

          // Each of "count", "calorie" and "distance" must be present. getAsString yields null for
          // a missing key, and assigning that to a non-null String throws, failing the mapping.
          val stepCount: String = healthData.contentValues.getAsString("count")
          val calorieCount: String = healthData.contentValues.getAsString("calorie")
          val distanceMeters: String = healthData.contentValues.getAsString("distance")

          // Steps carry no unit here, calories are tagged KCALORIES and distance DISTANCE_METERS.
          val stepsMetrics = StepsMetrics(MetricValue(stepCount), MetricValue(
            calorieCount, MetricUnit.KCALORIES), distance= MetricValue(distanceMeters,
            MetricUnit.DISTANCE_METERS))
          // Builds one STEPS request per HealthData record, dated at the parsed start time.
          val request = UpsertRequest(null, startTime, DataFormat.STEPS, stepsMetrics)
          Timber.d("Upsert request: %s",request)
          request
        }
      }
      12 -> {
        with(target as EntryPointManager) {
          val throwable = t as Throwable
          // Checked in order. An obsolete client and an incompatible device map straight to their
          // results without reporting. A remote-config sync failure and anything else are
          // reported, wrapped with a context message, before returning. Returning a Result turns
          // the error into a value; for example, the IncompatibleDevice thrown by code 13 gives
          // APPSAFETY.
          when {
            throwable is ClientVersionManager.ObsoleteClient -> EntryPointManager.Result.UPGRADEREQUIRED
            throwable is SafetyNetManager.IncompatibleDevice -> EntryPointManager.Result.APPSAFETY
            throwable is FirebaseSyncManager.FirebaseSyncFail -> {
              errorReporter.report(Exception("EntryPointManager.performCheck FirebaseSyncFail",throwable))
              EntryPointManager.Result.REMOTECONFIGREQUIRED
            }
            else -> {
              errorReporter.report(Exception("EntryPointManager.performCheck UnknownException",throwable))
              EntryPointManager.Result.UNKNOWNEXCEPTION
            }
          }
        }
      }
      13 -> {
        with(target as SafetyNetManager) {
          val safetyNetObj = t as SafetyNetObject
          // Both checks must be true; either one false takes the failing path.
          if (safetyNetObj.basicIntegrity && safetyNetObj.ctsProfileMatch) {
            val editor = entryPointPreferences.sharedPreferences.edit()
            // SharedPreferences apply() returns before the write reaches disk.
            editor.putBoolean("failed_safecheck", false)
            editor.apply()
            // Set only on the passing path; a failure leaves it unchanged.
            slowCheckEnabled = true
            Completable.complete()
          } else {
            val editor = entryPointPreferences.sharedPreferences.edit()
            // The failure is stored before the throw, so the flag is true even though apply does
            // not return.
            editor.putBoolean("failed_safecheck", true)
            editor.apply()
            throw SafetyNetManager.IncompatibleDevice()
          }
        }
      }
      14 -> {
        with(target as ServerConfig) {
            // Turns the error into a Completable that fails with errorMapper's mapped error.
            Completable.error(errorMapper.map(t as Throwable))
        }
      }
      15 -> {
        with(target as RewardDetailPresenter) {
          // Ignores t and redeems the reward whose id the presenter holds, mapping errors through
          // ThrowableMapperFunction. ignoreElement drops the success value, so only completion or
          // error remains.
          SingleResumeNext(rewardsClient.api.redeemReward(rewardItem.id),
              ThrowableMapperFunction(rewardsClient, 12)).ignoreElement()
        }
      }
      16 -> {
        // joined plans come first, each group sorted by its own comparator
        (t as List<ActionPlan>).let { list ->
          val joinedPlans = ArrayList<ActionPlan>()
          val otherPlans = ArrayList<ActionPlan>()
          // Example: A other, B joined, C other and D joined split into [B, D] and [A, C]. Each
          // group is sorted, and the joined ones come first in a new list; the input list is
          // unchanged.
          for (actionPlan in list) {
            if (LanmeTixInfo.isJoined(actionPlan)) {
              joinedPlans.add(actionPlan)
            } else {
              otherPlans.add(actionPlan)
            }
          }
          joinedPlans.sortWith(LanmeTixPresenter.joinedComparator)
          otherPlans.sortWith(LanmeTixPresenter.otherComparator)
          ArrayList<ActionPlan>().apply{
            addAll(joinedPlans)
            addAll(otherPlans)
          }
        }
      }
      17 -> {
        with(target as NotificationsPresenter) {

          val fields = ArrayList<ProfileField>()
          (t as List<SettingsGroup>).forEach { settingsGroup ->
            with(settingsGroup) {
              // Each group adds one SectionField, then one EmailField per setting, each carrying
              // its group's id and sectionEnabled; groups with 3 and 1 settings give 2 + 4 = 6
              // fields.
              fields.add(SectionField(id, label, sectionEnabled, false))
              settingsList.forEach { settingItem ->
                with(settingItem) {
                  fields.add(EmailField(id, label, description, settingsGroup.id, isSubscribed, settingsGroup.sectionEnabled))
                }
              }
            }
          }

          // If any field's id is "email", one EmailContactField is appended at the end, making 7
          // in that example.
          val found = fields.find { it.fieldId() == "email" }

          if (found != null) {
            val emailContact: Boolean = hasEmailContact(fields)
            val emailContactField = EmailContactField(emailContact)
            fields.add(emailContactField)
          }

          // The fields replace the presenter's items before buildItems runs; the result of this
          // branch is whatever buildItems returns.
          this.items = fields
          buildItems()
        }
      }
      else -> {
        // Only code 18, from the HabitPresenter constructor, reaches this branch, since no
        // constructor gives any other code.
        with(target as HabitPresenter) {
          val booleanValue = t as Boolean
          // flatMap over a single value calls assignHabit once; false and Int.MAX_VALUE are its
          // delayErrors and maxConcurrency arguments.
          val fromBoolean = Observable.just(booleanValue).flatMap({
            assignHabit(
                booleanValue
            )
          }, false, Int.MAX_VALUE)
          // concat subscribes to fromBoolean only after the 500 ms timer on timerScheduler
          // completes, and IgnoreElements drops the timer's tick. So assignHabit is called, and
          // its items emitted, only after the delay.
          Observable.concat(ObservableIgnoreElements(Observable.timer(500L, TimeUnit.MILLISECONDS, timerScheduler)),
              fromBoolean
          )
        }
      }
    } as R
  }
}
