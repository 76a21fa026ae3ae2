/*
 * Wires the app's object graph by hand with Dagger's Provider, DoubleCheck and InstanceFactory
 * types. The init block turns the passed modules and Context into Provider fields. Most are
 * wrapped in DoubleCheck, so an object is built on the first get() and then reused for as long as
 * this component lives. Data flows from the network and database roots (OkHttpClient, Moshi,
 * Retrofit, OGDatabase) through API and DAO providers into repositories, data sources, managers
 * and finally view models. The order of assignments in init follows the dependencies, and the
 * OGComponent members at the end expose some of these providers or build
 * OGRunWorkoutDataRepository on demand.
 */
package app.di

import android.content.Context

import api.AuthService
import api.ConfigApi
import api.HealthDataApi
import api.HomeApi
import api.PaymentApi
import api.RunWorkoutApi
import api.UserApi

import bindings.BindingFactory

import billing.BillingFactory
import billing.BillingService

import cache.UploadUtilFactory
import cache.VideoCacheFactory

import com.devcycle.sdk.android.api.DVCClient
import com.squareup.moshi.Moshi

import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.InstanceFactory

import dao.DownloadDao
import dao.SessionDao
import dao.SessionDataDao
import dao.WorkoutDataDao
import dao.WorkoutMetricDao

import database.DatabaseModule

import extras.ContextService

import homeui.HomeViewModelFactory

import javax.inject.Provider

import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.managers.OGPaymentManager
import life.ongo.android.app.managers.OGSyncManager
import life.ongo.android.app.repositories.OGCatalogRepository
import life.ongo.android.app.repositories.OGCommunityRepository
import life.ongo.android.app.repositories.OGHealthDataRepository
import life.ongo.android.app.repositories.OGHomeRepository
import life.ongo.android.app.repositories.OGProfileRepository
import life.ongo.android.app.repositories.OGResourceFileRepository
import life.ongo.android.app.repositories.OGRunWorkoutDataRepository
import life.ongo.android.app.repositories.OGTrackVariableRepository
import life.ongo.android.app.repositories.SessionDataRepository
import life.ongo.android.app.room.OGDatabase
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.viewmodels.CommunityPermissionViewModel
import life.ongo.android.app.viewmodels.CommunityViewModel
import life.ongo.android.app.viewmodels.FacebookMigrationViewModel
import life.ongo.android.app.viewmodels.HomeViewModel
import life.ongo.android.app.viewmodels.LibraryViewModel
import life.ongo.android.app.viewmodels.MacroCalculatorViewModel
import life.ongo.android.app.viewmodels.MaintenanceModeViewModel
import life.ongo.android.app.viewmodels.MeasurementsInputViewModel
import life.ongo.android.app.viewmodels.ProfileSettingsViewModel
import life.ongo.android.app.viewmodels.ProfileViewModel
import life.ongo.android.app.viewmodels.SessionSummaryViewModel
import life.ongo.android.app.viewmodels.SubscriptionCancellationViewModel

import com.google.android.exoplayer2.database.ExoDatabaseProvider

import okhttp3.OkHttpClient

import paywall.PaywallViewModelFactory

import payments.PaymentManagerFactory

import com.google.android.exoplayer2.offline.DownloadManager

import prefs.IPref
import prefs.PrefFactory

import providers.ModuleSwitchFactory

import retrofit2.Retrofit

import sessionapi.SessionApiFactory

import storage.FileStoreFactory

import syncapi.SyncApiFactory

import tracking.TrackVariableFactory

import viewmodelproviders.ViewModelSwitchFactory

import workoutapi.WorkoutApiFactory

// Dagger component that wires the app's singleton providers.
class AppComponent constructor(
  networkModule: NetworkModule,
  serviceModule: ServiceModule,
  databaseModule: DatabaseModule,
  composeModule: ContextModule,
  val appModule: AppModule,
  val context: Context
) : OGComponent {
  /**
   * Every lateinit field from here down is assigned exactly once in init. A provider must be
   * assigned above any statement that passes it on, because reading an unassigned lateinit field
   * throws UninitializedPropertyAccessException.
   */
  lateinit var prefProvider: Provider<IPref>
  lateinit var contextProvider: Provider<Context>
  lateinit var okHttpClientProvider: Provider<OkHttpClient>
  lateinit var moshiProvider: Provider<Moshi>
  lateinit var retrofitProvider: Provider<Retrofit>
  lateinit var authServiceProvider: Provider<AuthService>
  lateinit var databaseProvider: Provider<OGDatabase>
  lateinit var sessionDaoProvider: Provider<SessionDao>
  lateinit var syncManagerProvider: Provider<OGSyncManager>
  lateinit var userApiProvider: Provider<UserApi>
  lateinit var communityManagerProvider: Provider<OGCommunityManager>
  lateinit var fileStorageProvider: Provider<life.ongo.android.app.utils.file.FileStorage>
  lateinit var paymentApiProvider: Provider<PaymentApi>
  lateinit var paymentManagerProvider: Provider<OGPaymentManager>
  lateinit var devCycleClientProvider: Provider<DVCClient>
  lateinit var communityRepositoryProvider: Provider<OGCommunityRepository>
  lateinit var communityRemoteDataSourceProvider: Provider<life.ongo.android.app.datasources.community.CommunityRemoteDataSource>
  lateinit var catalogRepositoryProvider: Provider<OGCatalogRepository>
  lateinit var libraryRemoteDataSourceProvider: Provider<life.ongo.android.app.datasources.library.LibraryRemoteDataSource>
  lateinit var downloadDaoProvider: Provider<DownloadDao>
  lateinit var fileUploaderProvider: Provider<life.ongo.android.app.utils.file.FileUploader>
  /**
   * Holds ExoPlayer's ExoDatabaseProvider. Both mediaCacheProvider and playbackDataSourceProvider
   * receive this one memoized provider, so the cache and the download manager work over the same
   * database object.
   */
  lateinit var mediaDatabaseProvider: Provider<ExoDatabaseProvider>
  lateinit var mediaCacheProvider: Provider<com.google.android.exoplayer2.upstream.cache.Cache>
  /**
   * Typed as ExoPlayer's offline DownloadManager from the import. The next field holds the app's
   * own DownloadManager, which has the same simple name and is therefore written with its package.
   */
  lateinit var playbackDataSourceProvider: Provider<DownloadManager>
  lateinit var downloadTrackerProvider: Provider<life.ongo.android.app.downloads.DownloadManager>
  lateinit var libraryDownloadDataSourceProvider: Provider<life.ongo.android.app.datasources.library.LibraryDataSource>
  lateinit var sessionDataDaoProvider: Provider<SessionDataDao>
  lateinit var sessionDataRepositoryProvider: Provider<SessionDataRepository>
  lateinit var libraryViewModelProvider: Provider<LibraryViewModel>
  lateinit var homeApiProvider: Provider<HomeApi>
  lateinit var homeRepositoryProvider: Provider<OGHomeRepository>
  lateinit var homeViewModelProvider: Provider<HomeViewModel>
  lateinit var profileRepositoryProvider: Provider<OGProfileRepository>
  lateinit var profileViewModelProvider: Provider<ProfileViewModel>
  lateinit var communityPermissionViewModelProvider: Provider<CommunityPermissionViewModel>
  lateinit var billingServiceProvider: Provider<BillingService>
  lateinit var subscriptionCancellationViewModelProvider: Provider<SubscriptionCancellationViewModel>
  lateinit var authUtilProvider: Provider<AuthUtil>
  /**
   * This is not a Provider: the factory object itself is kept without DoubleCheck and handed
   * straight to AppSessionCoordinatorFactory.
   */
  lateinit var appDataManagerFactory: life.ongo.android.app.managers.AppDataManagerFactory
  lateinit var trackVariableRepositoryProvider: Provider<OGTrackVariableRepository>
  lateinit var workoutSessionViewModelProvider: Provider<life.ongo.android.app.viewmodels.SessionViewModel>
  lateinit var appSessionCoordinatorProvider: Provider<life.ongo.android.app.AppSessionCoordinator>
  lateinit var configApiProvider: Provider<ConfigApi>
  lateinit var maintenanceModeViewModelProvider: Provider<MaintenanceModeViewModel>
  lateinit var uploadUtilProvider: Provider<life.ongo.android.app.utils.UploadUtil>
  lateinit var facebookMigrationViewModelProvider: Provider<FacebookMigrationViewModel>
  lateinit var macroCalculatorViewModelProvider: Provider<MacroCalculatorViewModel>
  lateinit var deviceSettingsViewModelProvider: Provider<life.ongo.android.app.viewmodels.DeviceSettingsViewModel>
  lateinit var profileSettingsViewModelProvider: Provider<ProfileSettingsViewModel>
  lateinit var libraryLocalDataSourceProvider: Provider<life.ongo.android.app.datasources.library.LibraryLocalDataSource>
  lateinit var libraryCategoryViewModelProvider: Provider<life.ongo.android.app.viewmodels.LibraryCategoryViewModel>
  lateinit var healthDataApiProvider: Provider<HealthDataApi>
  lateinit var resourceFileRepositoryProvider: Provider<OGResourceFileRepository>
  lateinit var healthDataRepositoryProvider: Provider<OGHealthDataRepository>
  lateinit var sessionSummaryViewModelProvider: Provider<SessionSummaryViewModel>
  /**
   * The field type is ReviewManager, and that type is what the provider yields.
   */
  lateinit var localStorageManagerProvider: Provider<life.ongo.android.app.managers.ReviewManager>
  lateinit var measurementsInputViewModelProvider: Provider<MeasurementsInputViewModel>
  lateinit var communityFeedDataSourceProvider: Provider<life.ongo.android.app.datasources.community.CommunityFeedDataSource>
  lateinit var communityViewModelProvider: Provider<CommunityViewModel>
  lateinit var communityPostsViewModelProvider: Provider<life.ongo.android.app.viewmodels.CommunityPostsViewModel>
  lateinit var runWorkoutApiProvider: Provider<RunWorkoutApi>
  lateinit var workoutDataDaoProvider: Provider<WorkoutDataDao>
  lateinit var workoutMetricDaoProvider: Provider<WorkoutMetricDao>
  lateinit var paywallViewModelProvider: Provider<life.ongo.android.app.viewmodels.PaymentViewModel>
  lateinit var contextServiceProvider: Provider<ContextService>
  lateinit var runTrackerAutoSaveUtilProvider: Provider<life.ongo.android.app.utils.RunTrackerAutoSaveUtil>
  lateinit var appPreferencesProvider: Provider<support.SupportUtil>
  /**
   * Overrides OGComponent. In init it is assigned a DoubleCheck around a lambda, so one
   * VideoViewModel built with the constructor's Context serves every caller.
   */
  override lateinit var uiStateFactory: Provider<life.ongo.android.app.viewmodels.VideoViewModel>
  /**
   * Overrides OGComponent. In init it is assigned a bare Factory with no DoubleCheck, so each
   * get() builds a separate SimpleExoPlayer. Nothing in this class keeps or releases those
   * players, so whoever calls get() owns the returned player.
   */
  override lateinit var audioPlayerProvider: Provider<com.google.android.exoplayer2.ExoPlayer>
  /**
   * Overrides OGComponent. It wraps the AnalyticsTracker value itself through InstanceFactory, so
   * every get() returns that same value.
   */
  override lateinit var analyticsProvider: Provider<life.ongo.android.app.analytics.tracking.AnalyticsTracker>
  lateinit var workoutViewModel: Provider<life.ongo.android.app.viewmodels.PreviewTracksViewModel>

  /**
   * Runs during construction, so every field is set before the component is used.
   * DoubleCheck.provider does not call its wrapped factory here. It defers that call until the
   * first get() on the wrapper and then returns the same result on every later get().
   */
  init {
    // The shared PrefFactory instance is combined with appModule. The memoized result backs
    // preferencesProvider and is reused by the Retrofit, community manager, DevCycle, session
    // manager, app coordinator and maintenance-mode wiring below.
    val prefFactory = PrefFactory.InstanceHolder.INSTANCE
    prefProvider = DoubleCheck.provider(ModuleSwitchFactory(appModule, prefFactory, 1))
    // InstanceFactory returns the constructor's Context on every get(). No DoubleCheck is needed
    // because the instance already exists.
    contextProvider = InstanceFactory.create(context)
    // OkHttpPaymentFactory is also used for paymentApiProvider with other arguments. The same
    // holds for several factory classes below, so the field's type, not the factory's class, tells
    // what a provider yields.
    okHttpClientProvider =
        DoubleCheck.provider(OkHttpPaymentFactory(networkModule, contextProvider, 4))
    moshiProvider =
        DoubleCheck.provider(MoshiFactory(networkModule, 4))
    // Kept local because only retrofitProvider consumes it. DoubleCheck keeps that one converter
    // for the component's life.
    val converterProvider = DoubleCheck.provider(ConverterResourceFactory<retrofit2.converter.moshi.MoshiConverterFactory>(networkModule, moshiProvider, 4))
    // Combines the client, converter and preferences into one memoized Retrofit. Every API
    // provider below (auth, sync, user, payment, catalog, session, home, config, health, run
    // workout) is given this same retrofitProvider.
    retrofitProvider =
        DoubleCheck.provider(RetrofitFactory(networkModule, okHttpClientProvider, converterProvider, prefProvider))
    authServiceProvider = DoubleCheck.provider(ServiceProvidersFactory(serviceModule, retrofitProvider, 1))
    // A single OGDatabase instance. Every DAO provider below derives from this provider, so all
    // DAOs come from the same database object.
    databaseProvider = DoubleCheck.provider(OGDatabaseFactory(databaseModule, contextProvider))
    sessionDaoProvider = DoubleCheck.provider(SessionDaoFactory(databaseModule, databaseProvider))
    // Local because only syncManagerProvider uses it.
    val syncApiProvider = DoubleCheck.provider(SyncApiFactory(serviceModule, retrofitProvider))
    syncManagerProvider = DoubleCheck.provider(ClientSyncFactory(sessionDaoProvider, syncApiProvider, moshiProvider))
    userApiProvider = DoubleCheck.provider(DownloadUserProfileFactory(serviceModule, retrofitProvider, 5))
    communityManagerProvider =
        DoubleCheck.provider(OGCommunityManagerFactory(moshiProvider, userApiProvider, prefProvider))
    // Shared by fileStorageProvider and runTrackerAutoSaveUtilProvider, so both use the same
    // file-system object.
    val fileSystemProvider =
        DoubleCheck.provider(life.ongo.android.app.utils.file.FileSystemFactory.InstanceHolder.INSTANCE)
    fileStorageProvider = DoubleCheck.provider(ServiceProvidersFactory(appModule, fileSystemProvider, 0))
    paymentApiProvider =
        DoubleCheck.provider(OkHttpPaymentFactory(serviceModule, retrofitProvider, 5))
    paymentManagerProvider =
        DoubleCheck.provider(PaymentManagerFactory(contextProvider, fileStorageProvider, paymentApiProvider))
    // ClientSyncFactory is reused here with appModule, the Context and the preferences. This
    // memoized provider yields the DVCClient that authUtilProvider later receives.
    devCycleClientProvider = DoubleCheck.provider(ClientSyncFactory(appModule, contextProvider, prefProvider))
    // Starts the community chain. The remote, feed, topics and posts data sources below all take
    // this one memoized repository, so they share its state.
    communityRepositoryProvider =
        DoubleCheck.provider(life.ongo.android.app.repositories.OGCommunityRepositoryFactory.create(userApiProvider))
    communityRemoteDataSourceProvider =
        DoubleCheck.provider(life.ongo.android.app.datasources.community.CommunityRemoteDataSourceFactory.create(communityRepositoryProvider))
    // The inner DoubleCheck is created inline and not stored, so only the catalog repository
    // reaches the object it yields.
    catalogRepositoryProvider =
        DoubleCheck.provider(life.ongo.android.app.repositories.OGCatalogRepositoryFactory.create(
            DoubleCheck.provider(ModuleSwitchFactory(serviceModule, retrofitProvider, 2))))
    libraryRemoteDataSourceProvider =
        DoubleCheck.provider(life.ongo.android.app.datasources.library.LibraryRemoteDataSourceFactory.create(catalogRepositoryProvider))
    // Download chain: the DAO, the file uploader and ExoPlayer's DownloadManager are combined in
    // downloaderProvider. Only downloadTrackerProvider sees that combination.
    downloadDaoProvider = DoubleCheck.provider(DownloadDaoFactory(databaseModule, databaseProvider))
    fileUploaderProvider = DoubleCheck.provider(FileStoreFactory(fileStorageProvider, 6))
    mediaDatabaseProvider = DoubleCheck.provider(MultiProvidersFactory(appModule, contextProvider, 0))
    mediaCacheProvider =
        DoubleCheck.provider(VideoCacheFactory(appModule, contextProvider, mediaDatabaseProvider))
    // Local because only MediaCacheFactory consumes it, alongside the shared media database and
    // cache.
    val mediaModuleProvider = DoubleCheck.provider(UserAgentFactory(appModule, contextProvider))
    playbackDataSourceProvider =
        DoubleCheck.provider(MediaCacheFactory(appModule, contextProvider, mediaDatabaseProvider,
            mediaCacheProvider, mediaModuleProvider))
    // This DoubleCheck exists only to feed downloadTrackerProvider, so one downloader backs the
    // app's DownloadManager.
    val downloaderProvider =
        DoubleCheck.provider(DownloadManagerFactory(downloadDaoProvider,
            fileUploaderProvider, playbackDataSourceProvider))
    downloadTrackerProvider = DoubleCheck.provider(DownloadUserProfileFactory(appModule, downloaderProvider, 4))
    libraryDownloadDataSourceProvider =
        DoubleCheck.provider(life.ongo.android.app.datasources.library.LibraryDataSourceFactory.create(
            catalogRepositoryProvider, downloadTrackerProvider))
    // Session data: its DAO, a local session API and the catalog repository feed one
    // SessionDataRepository. Library, home, session manager and summary view models all reuse that
    // repository.
    sessionDataDaoProvider = DoubleCheck.provider(SessionDataDaoFactory(databaseModule, databaseProvider))
    val sessionApiProvider = DoubleCheck.provider(SessionApiFactory(serviceModule, retrofitProvider, 2))
    sessionDataRepositoryProvider =
        DoubleCheck.provider(life.ongo.android.app.repositories.SessionDataRepositoryFactory.create(
            sessionDataDaoProvider, sessionApiProvider, catalogRepositoryProvider, moshiProvider))
    // Because this is memoized, LibraryViewModel is a single instance for the whole component, not
    // a fresh one per screen. authUtilProvider below receives this same instance. The home,
    // profile, permission and cancellation view models follow the same pattern.
    libraryViewModelProvider =
        DoubleCheck.provider(life.ongo.android.app.viewmodels.LibraryViewModelFactory(libraryRemoteDataSourceProvider,
            libraryDownloadDataSourceProvider, downloadTrackerProvider, sessionDataRepositoryProvider,
            catalogRepositoryProvider))
    // homeApiProvider serves both the home repository and macroCalculatorViewModelProvider.
    homeApiProvider =
        DoubleCheck.provider(ContextHomeFactory(serviceModule, retrofitProvider, 2))
    homeRepositoryProvider =
        DoubleCheck.provider(life.ongo.android.app.repositories.OGHomeRepositoryFactory.create(homeApiProvider))
    // Local because only homeViewModelProvider uses it.
    val homeRemoteDataSourceProvider =
        DoubleCheck.provider(life.ongo.android.app.datasources.home.HomeRemoteDataSourceFactory.create(homeRepositoryProvider))
    homeViewModelProvider =
        DoubleCheck.provider(HomeViewModelFactory(homeRemoteDataSourceProvider, homeRepositoryProvider,
            sessionDataRepositoryProvider, catalogRepositoryProvider))
    // The profile repository gets an inline, unstored API provider plus the shared
    // userApiProvider. It also backs userRepositoryProvider and the profile view model.
    profileRepositoryProvider =
        DoubleCheck.provider(life.ongo.android.app.repositories.OGProfileRepositoryFactory.create(
            DoubleCheck.provider(ProfileCancellationFactory(serviceModule, retrofitProvider, 1)),
            userApiProvider))
    val profileRemoteDataSourceProvider =
        DoubleCheck.provider(life.ongo.android.app.datasources.profile.ProfileRemoteDataSourceFactory.create(profileRepositoryProvider))
    profileViewModelProvider =
        DoubleCheck.provider(DownloadUserProfileFactory(profileRepositoryProvider, profileRemoteDataSourceProvider, 6))
    communityPermissionViewModelProvider = DoubleCheck.provider(CommunityPermissionViewModelFactory(authServiceProvider))
    // The billing factory itself is not memoized. BillingConfigSummaryFactory takes it, and only
    // the resulting BillingService is kept by DoubleCheck.
    val billingFactory = BillingFactory<com.android.billingclient.api.BillingClient.Builder>(contextProvider, 0)
    billingServiceProvider =
        DoubleCheck.provider(BillingConfigSummaryFactory(appModule, billingFactory, 2))
    subscriptionCancellationViewModelProvider =
        DoubleCheck.provider(ProfileCancellationFactory(paymentApiProvider, billingServiceProvider, 2))
    // AuthUtil receives twelve providers, among them several view model providers. Those are
    // memoized, so AuthUtil reaches the very instances that the rest of the app gets.
    authUtilProvider =
        DoubleCheck.provider(life.ongo.android.app.utils.AuthUtilFactory(authServiceProvider, sessionDaoProvider,
            syncManagerProvider, communityManagerProvider, paymentManagerProvider, devCycleClientProvider,
            communityRemoteDataSourceProvider, libraryViewModelProvider, homeViewModelProvider,
            profileViewModelProvider, communityPermissionViewModelProvider,
            subscriptionCancellationViewModelProvider))
    // This is a plain factory object rather than a DoubleCheck; appSessionCoordinatorProvider is
    // its only consumer here.
    appDataManagerFactory =
        life.ongo.android.app.managers.AppDataManagerFactory(sessionDaoProvider, syncManagerProvider,
            fileUploaderProvider, downloadDaoProvider)
    // Held in a local first so that the same memoized provider goes to both TrackVariableFactory
    // and OGSessionManagerFactory. The field on the next line then points at that same
    // provider.
    val trackVariableRepository =
        DoubleCheck.provider(life.ongo.android.app.repositories.OGTrackVariableRepositoryFactory.create(
            DoubleCheck.provider(MultiProvidersFactory(databaseModule, databaseProvider, 1)), sessionDaoProvider))
    trackVariableRepositoryProvider = trackVariableRepository
    // TrackVariableFactory is not memoized and is consumed only by workoutSessionManagerFactory.
    val trackVariableFactory = TrackVariableFactory(trackVariableRepository)
    // The session manager factory takes ten inputs and is not wrapped in DoubleCheck. Only the
    // SessionViewModel built from it on the next statement is memoized.
    val workoutSessionManagerFactory =
        life.ongo.android.app.managers.OGSessionManagerFactory(trackVariableFactory, trackVariableRepository,
            catalogRepositoryProvider, sessionDataRepositoryProvider, syncManagerProvider, sessionDaoProvider,
            sessionDataDaoProvider, prefProvider, downloadTrackerProvider, moshiProvider)
    workoutSessionViewModelProvider =
        DoubleCheck.provider(SessionViewModelFactory(workoutSessionManagerFactory))
    // The coordinator ties together preferences, AuthUtil, the data manager factory, the community
    // manager, the session view model and the media cache. Each of these except the data manager
    // factory is a memoized provider.
    appSessionCoordinatorProvider =
        DoubleCheck.provider(life.ongo.android.app.AppSessionCoordinatorFactory(prefProvider, authUtilProvider,
            appDataManagerFactory, communityManagerProvider, workoutSessionViewModelProvider, mediaCacheProvider))
    // configApiProvider feeds both the maintenance-mode view model and the resource file
    // repository.
    configApiProvider =
        DoubleCheck.provider(BillingConfigSummaryFactory(serviceModule, retrofitProvider, 3))
    maintenanceModeViewModelProvider = DoubleCheck.provider(MultiProvidersFactory(configApiProvider, prefProvider))
    uploadUtilProvider = DoubleCheck.provider(UploadUtilFactory(fileUploaderProvider))
    facebookMigrationViewModelProvider =
        DoubleCheck.provider(life.ongo.android.app.managers.ManagerFactory(authServiceProvider, 1))
    macroCalculatorViewModelProvider = DoubleCheck.provider(ViewModelSwitchFactory(homeApiProvider, 6))
    // BillingFactory is the same class used for the billing client builder, here with another
    // integer. The field type, DeviceSettingsViewModel, tells what this provider yields.
    deviceSettingsViewModelProvider = DoubleCheck.provider(BillingFactory(contextProvider, 1))
    // Profile settings share the memoized sync manager and the single ProfileViewModel instead of
    // getting their own copies.
    profileSettingsViewModelProvider =
        DoubleCheck.provider(ModuleSwitchFactory(syncManagerProvider, profileViewModelProvider, 3))
    libraryLocalDataSourceProvider =
        DoubleCheck.provider(life.ongo.android.app.datasources.library.LibraryLocalDataSourceFactory.create(catalogRepositoryProvider))
    // Local because only the library category view model uses it.
    val libraryFilterDataSourceProvider =
        DoubleCheck.provider(life.ongo.android.app.datasources.library.LibraryFilterDataSourceFactory.create(catalogRepositoryProvider))
    libraryCategoryViewModelProvider =
        DoubleCheck.provider(life.ongo.android.app.viewmodels.LibraryCategoryViewModelFactory(
            libraryLocalDataSourceProvider, libraryFilterDataSourceProvider, catalogRepositoryProvider))
    // Health chain: its API plus a resource file repository (an inline API provider and the config
    // API) feed OGHealthDataRepository. Session summary and measurements input then share that
    // repository.
    healthDataApiProvider =
        DoubleCheck.provider(HealthDataApiFactory(serviceModule, retrofitProvider))
    resourceFileRepositoryProvider =
        DoubleCheck.provider(life.ongo.android.app.repositories.OGResourceFileRepositoryFactory.create(
            DoubleCheck.provider(ConverterResourceFactory(serviceModule, retrofitProvider, 5)), configApiProvider))
    healthDataRepositoryProvider =
        DoubleCheck.provider(life.ongo.android.app.repositories.OGHealthDataRepositoryFactory.create(
            healthDataApiProvider, resourceFileRepositoryProvider))
    sessionSummaryViewModelProvider =
        DoubleCheck.provider(BillingConfigSummaryFactory(sessionDataRepositoryProvider,
            healthDataRepositoryProvider, 4))
    // ManagerFactory is also used for the Facebook migration view model. With the Context it
    // yields the ReviewManager stored in this field.
    localStorageManagerProvider =
        DoubleCheck.provider(life.ongo.android.app.managers.ManagerFactory(contextProvider, 0))
    measurementsInputViewModelProvider =
        DoubleCheck.provider(MeasurementsInputViewModelFactory(healthDataRepositoryProvider))
    communityFeedDataSourceProvider =
        DoubleCheck.provider(life.ongo.android.app.datasources.community.CommunityFeedDataSourceFactory.create(communityRepositoryProvider))
    // The topics and posts data sources stay local. Each is used by one view model and, like the
    // feed source, is built on the shared community repository.
    val communityTopicsDataSourceProvider =
        DoubleCheck.provider(life.ongo.android.app.datasources.community.CommunityTopicsDataSourceFactory.create(communityRepositoryProvider))
    communityViewModelProvider =
        DoubleCheck.provider(life.ongo.android.app.viewmodels.CommunityViewModelFactory(
            communityRemoteDataSourceProvider, communityFeedDataSourceProvider, communityTopicsDataSourceProvider,
            communityRepositoryProvider))
    val communityPostsDataSourceProvider =
        DoubleCheck.provider(life.ongo.android.app.datasources.community.CommunityPostsDataSourceFactory.create(communityRepositoryProvider))
    communityPostsViewModelProvider =
        DoubleCheck.provider(BindingFactory(communityPostsDataSourceProvider, communityRepositoryProvider, 3))
    // These three feed runWorkoutDataRepository. They are memoized, so every repository built
    // there shares the same API and DAOs.
    runWorkoutApiProvider = DoubleCheck.provider(WorkoutApiFactory(serviceModule, retrofitProvider))
    workoutDataDaoProvider = DoubleCheck.provider(WorkoutDataDaoFactory(databaseModule, databaseProvider, 1))
    workoutMetricDaoProvider = DoubleCheck.provider(BindingFactory(databaseModule, databaseProvider, 2))
    paywallViewModelProvider = DoubleCheck.provider(PaywallViewModelFactory(paymentManagerProvider))
    // The only use of composeModule, which is otherwise dropped after construction.
    contextServiceProvider =
        DoubleCheck.provider(ContextHomeFactory(composeModule, contextProvider, 1))
    // Because this is a lambda Factory, fileSystemProvider.get() runs on the first get() of this
    // provider, not during init.
    runTrackerAutoSaveUtilProvider = DoubleCheck.provider(
        Factory { life.ongo.android.app.utils.RunTrackerAutoSaveUtil(fileSystemProvider.get()) })
    // One SupportUtil for the component, created on first use.
    appPreferencesProvider = DoubleCheck.provider(Factory { support.SupportUtil() })
    uiStateFactory = DoubleCheck.provider(Factory { life.ongo.android.app.viewmodels.VideoViewModel(context) })
    // A new player for each run
    audioPlayerProvider = Factory { com.google.android.exoplayer2.SimpleExoPlayer.Builder(context).build() }
    analyticsProvider = InstanceFactory.create(life.ongo.android.app.analytics.tracking.AnalyticsTracker)
    // A second DoubleCheck over the same factory recipe used for the catalog repository. The
    // preview tracks view model therefore gets its own instance from that recipe rather than
    // sharing the catalog repository's.
    workoutViewModel = DoubleCheck.provider(life.ongo.android.app.viewmodels.PreviewTracksViewModelFactory(
        DoubleCheck.provider(ModuleSwitchFactory(serviceModule, retrofitProvider, 2))))
  }

  /**
   * Nothing is cached: each call asks LocationServices for a client bound to the stored Context.
   */
  override fun fusedLocationClient(): com.google.android.gms.location.FusedLocationProviderClient =
      com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context)

  /**
   * Returns the Context passed to the constructor, the same one behind contextProvider.
   */
  override val applicationContext: Context
    get() = context

  /**
   * Each read of this property creates a new Provider, and each get() on it calls
   * runWorkoutDataRepository. As a result, no OGRunWorkoutDataRepository instance is reused.
   */
  override val sessionRepositoryProvider: Provider<OGRunWorkoutDataRepository>
    get() = Provider { runWorkoutDataRepository() }

  /**
   * Exposes the same memoized provider used inside init, so callers share the profile repository
   * with the profile view models.
   */
  override val userRepositoryProvider: Provider<OGProfileRepository>
    get() = profileRepositoryProvider

  /**
   * Exposes the memoized preferences provider, so callers see the same IPref that the rest of the
   * graph uses.
   */
  override val preferencesProvider: Provider<IPref>
    get() = prefProvider

  /**
   * Builds a new repository on every call. Its run workout API and both DAOs come from memoized
   * providers, so all repositories made here share those three objects and the single OGDatabase.
   */
  override fun runWorkoutDataRepository(): OGRunWorkoutDataRepository {
    return OGRunWorkoutDataRepository(runWorkoutApiProvider.get(), workoutDataDaoProvider.get(),
        workoutMetricDaoProvider.get())
  }
}
