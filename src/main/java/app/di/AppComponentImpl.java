/*
 * Builds and holds the app's whole object graph. The constructor runs initialize, which creates
 * one Provider per dependency in a fixed order. Providers wrapped in DoubleCheck keep one app-wide
 * instance; the others go to their factory on every get(). Activities, the location service and
 * FacebookLoginFragment are injected through a DispatchingAndroidInjector: its map ties each class
 * to a provider of a builder, and the builder's create() returns a small inner subcomponent whose
 * inject method calls static members injectors with values read from the outer providers.
 * Fragments and screen controllers go through plus(), which returns a FragmentComponentImpl with
 * four singletons of its own and one visit overload per controller type. Builder collects the
 * application and two modules and makes its own NetworkModule.
 */
package app.di;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.bramelor.application.BaseApplication;
import br.com.bramelor.data.ApiErrorResponse;
import br.com.bramelor.data.BramelorService;
import br.com.bramelor.feature.account.AccountActivity;
import br.com.bramelor.feature.account.change.AccountChangeActivity;
import br.com.bramelor.feature.account.coupon.CouponsActivity;
import br.com.bramelor.feature.account.password.ChangePasswordActivity;
import br.com.bramelor.feature.account.payment.CreditCardActivity;
import br.com.bramelor.feature.account.pendingDocs.PendingDocsActivity;
import br.com.bramelor.feature.common.location.LocationBroadcastReceiver;
import br.com.bramelor.feature.common.location.LocationService;
import br.com.bramelor.feature.common.permission.PermissionController;
import br.com.bramelor.feature.common.ui.WebViewActivity;
import br.com.bramelor.feature.gasStations.NearbyGasStationActivity;
import br.com.bramelor.feature.help.about.ContractActivity;
import br.com.bramelor.feature.help.about.PrivacyPolicyActivity;
import br.com.bramelor.feature.home.MainActivity;
import br.com.bramelor.feature.liveness.LivenessUploaderService;
import br.com.bramelor.feature.login.LoginActivity;
import br.com.bramelor.feature.navigation.AppRouter;
import br.com.bramelor.feature.notification.NotificationSettingsActivity;
import br.com.bramelor.feature.notification.list.MessagesActivity;
import br.com.bramelor.feature.registration.RegistrationActivity;
import br.com.bramelor.feature.report.ReportProblemActivity;
import br.com.bramelor.feature.splash.SplashScreenActivity;
import br.com.bramelor.feature.usage.UsageActivity;
import br.com.bramelor.feature.usage.UsageRangeScannerPresenter;
import br.com.bramelor.feature.usage.finish.FinishTripJobService;
import br.com.bramelor.feature.usage.pendingReportTrip.PendingReportTripWorker;
import br.com.bramelor.feature.usage.refuel.RefuellingActivity;
import br.com.bramelor.feature.verification.forceUpdate.ForceUpdateActivity;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import app.account.AccountActivityMembersInjector;
import app.account.AccountPresenter;
import app.account.AccountPresenterFactory;
import app.account.ContactInfo;
import app.account.EmptyDependencyFactory;
import app.account.change.AccountChangeActivityMembersInjector;
import app.account.change.CheckChangePresenter;
import app.account.checkphone.ChangePhoneController;
import app.account.checkphone.WalletActivityMembersInjector;
import app.account.checkphone.ChangePhonePresenter;
import app.account.checkphone.CheckNewPhoneController;
import app.account.checkphone.WalletFragmentMembersInjector;
import app.coupon.ui.CouponsInteractor;
import app.coupon.ui.CouponServiceFactory;
import app.coupon.ui.CouponsActivityMembersInjector;
import app.coupon.ui.CouponsPresenter;
import app.account.email.ChangeEmailController;
import app.account.email.NavigationActivityMembersInjector;
import app.account.email.ChangeEmailPresenter;
import app.account.email.CheckNewEmailController;
import app.account.email.SettingsActivityMembersInjector;
import app.invoice.InvoiceRepository;
import app.invoice.InvoiceRepositoryFactory;
import app.account.invoice.list.InvoiceHistoryDataSourceFactory;
import app.invoice.detail.InvoiceDetailItemPresenter;
import app.invoice.detail.InvoiceActivity;
import app.invoice.detail.InvoiceSummaryMembersInjector;
import app.account.invoice.list.InvoiceDetailPresenter;
import app.account.invoice.list.InvoicesViewController;
import app.account.invoice.list.InvoiceDetailMembersInjector;
import app.account.invoice.list.InvoiceHistoryPresenter;
import app.account.invoice.list.InvoicesAdapter;
import app.account.password.ChangePasswordActivityMembersInjector;
import app.account.password.ChangePasswordPresenter;
import app.account.payment.CardPresenter;
import app.account.payment.AddCardPresenter;
import app.account.payment.CreditCardActivityMembersInjector;
import app.injection.core.AnalyticsTracker;
import app.injection.core.PaymentCoordinatorFactory;
import app.injection.core.ScreenTracker;
import app.injection.core.ContextGatewayFactory;
import app.injection.core.SegmentAnalytics;
import app.injection.core.SimpleCoordinatorFactory;
import app.injection.core.FirebaseTracker;
import app.injection.core.ContextCoordinatorFactory;
import app.base.BaseApplicationMembersInjector;
import app.base.BramelorApiHolder;
import app.bluetooth.connection.BluetoothServiceConnection;
import app.bluetooth.connection.BluetoothServiceConnectionFactory;
import app.bluetooth.range.RangeScanner;
import app.injection.verification.ForceUpdateActivityMembersInjector;
import app.core.AppRouterFactory;
import app.credentials.dao.UserCredentialsDao;
import app.credentials.dao.UserDao;
import app.deeplink.DeepLinkHandler;
import app.deeplink.URLRouter;
import app.deeplink.CacheFactory;
import app.di.transition.ViewControllerFactory;
import app.di.transition.TransitionFactory;
import app.di.context.LocationController;
import app.di.context.LocationServiceInjector;
import app.di.context.PermittedLocationController;
import app.di.gasstation.NearbyGasStationInjector;
import app.di.gasstation.NearestGasStationPresenter;
import app.di.gasstation.NearbyGasStationViewModel;
import app.di.gasstation.NearbyGasStationFactory;
import app.di.storage.SmsRetrieverManager;
import app.di.storage.StorageFactory;
import app.di.module.AppModule;
import app.di.module.ContextModuleFactory;
import app.di.permission.PermissionControllerFactory;
import app.di.singleton.BluetoothChecker;
import app.di.singleton.SingletonFactory;
import app.di.ui.ImageLoader;
import app.di.ui.ToolbarActivityInjector;
import app.di2.AccountActivitySubcomponent;
import app.di2.AccountChangeActivitySubcomponent;
import app.di2.AndroidModule;
import app.di2.BluetoothAdapterFactory;
import app.di2.ContextFactory;
import app.di2.LocalBroadcastManagerFactory;
import app.di2.AppDatabaseFactory;
import app.di2.PicassoFactory;
import app.di2.LocalStoreFactory;
import app.di2.UserDaoFactory;
import app.di2.ChangePasswordActivitySubcomponent;
import app.di2.ContractActivitySubcomponent;
import app.di2.CouponsActivitySubcomponent;
import app.di2.CreditCardActivitySubcomponent;
import app.di2.ForceUpdateActivitySubcomponent;
import app.di2.ModuleMarker;
import app.di2.LocationServiceSubcomponent;
import app.di2.LoginActivitySubcomponent;
import app.di2.MainActivitySubcomponent;
import app.di2.MessagesActivitySubcomponent;
import app.di2.NearbyGasStationActivitySubcomponent;
import app.di2.NetworkModule;
import app.di2.ApiErrorConverterFactory;
import app.di2.ApiServiceFactory;
import app.di2.GsonFactory;
import app.di2.OkHttpClientFactory;
import app.di2.RetrofitFactory;
import app.di2.NotificationSettingsActivitySubcomponent;
import app.di2.PendingDocsActivitySubcomponent;
import app.di2.PrivacyPolicyActivitySubcomponent;
import app.di2.RefuellingActivitySubcomponent;
import app.di2.RegistrationActivitySubcomponent;
import app.di2.ReportProblemActivitySubcomponent;
import app.di2.ServiceSubcomponent;
import app.di2.SplashScreenActivitySubcomponent;
import app.di2.UsageActivitySubcomponent;
import app.di2.ViewModelFactory;
import app.di2.ViewModelFactoryFactory;
import app.di2.WebViewActivitySubcomponent;
import app.di.misc.GooglePayPresenter;
import app.di.misc.MiscFactory;
import app.feature.login.LoginActivityInjector;
import app.feature.login.LoginPresenter;
import app.feature.pendingdocs.PendingDocsActivityMembersInjector;
import app.feature.pendingdocs.PendingDocsViewModel;
import app.feature.pendingdocs.PendingDocsPresenterFactory;
import app.feature.remoteconfig.RemoteConfigLocalDataSource;
import app.feature.remoteconfig.ApiClientFactory;
import app.feature.remoteconfig.RemoteConfigManager;
import app.feature.remoteconfig.SessionRepositoryFactory;
import app.feature.remoteconfig.RemoteConfigRemoteDataSource;
import app.di.service.ServiceFactory;
import app.feature.remoteconfig.RemoteConfigRepository;
import app.feature.remoteconfig.DataRepositoryFactory;
import app.format.CurrencyFormatter;
import app.format.CurrencyFormatterFactory;
import app.format.BrazilDateFormatter;
import app.format.BrazilDateFormatterFactory;
import app.di.about.ContractActivityInjector;
import app.di.about.AboutViewController;
import app.di.about.AboutInjector;
import app.di.about.PrivacyPolicyInjector;
import app.di.permissionui.CallHelper;
import app.di.permissionui.PermissionUiFactory;
import app.di.navigation.HomeController;
import app.di.navigation.AppRouterInjector;
import app.di.navigation.ProfilePresenter;
import app.di.navigation.ChildActivityInjector;
import app.di.navigation.ProfileSetup;
import app.di.navigation.HomeSetup;
import app.di.navigation.MainActivityInjector;
import app.home.banner.HomeBannerPresenter;
import app.session.factory.CarFilterPresenter;
import app.session.factory.SessionFactory;
import app.pods.PodRepository;
import app.pods.ServiceBackedFactory;
import app.preferences.AppPreferences;
import app.preferences.AppPreferencesFactory;
import app.liveness2.LivenessManager;
import app.liveness.LivenessUploaderFactory;
import app.liveness.LivenessContext;
import app.liveness.LivenessContextFactory;
import app.liveness.LivenessUploaderInjector;
import app.map.controller.MapController;
import app.home.injector.DashboardPresenter;
import app.home.injector.HomeActivityInjector;
import app.liveness.LivenessVerificationController;
import app.home.injector.HomeStateFactory;
import app.home.injector.MenuPresenter;
import app.home.injector.HomeViewModelFactory;
import app.deeplink2.NotificationSettingsActivityInjector;
import app.deeplink2.CommunicationPreferencesViewModel;
import app.deeplink2.CardBrandFactory;
import app.notification.factory.NotificationBroadcastController;
import app.injection.data.DeviceTokenPresenter;
import app.notification.factory.PushTokenProvider;
import app.notification.factory.NoArgFactory;
import app.notification.list.MessagesActivityInjector;
import app.notification.list.NotificationPresenter;
import app.registration.di.RegistrationDependencies;
import app.injection.ui.SignaturePresenter;
import app.injection.ui.RegistrationActivityInjector;
import app.injection.ui.RegistrationLocationPresenter;
import app.injection.ui.ResendPresenter;
import app.injection.ui.RegistrationFlowPresenter;
import app.injection.ui.RegistrationStateFactory;
import app.injection.ui.RegistrationPresenter;
import app.injection.ui.RegistrationPresenterFactory;
import app.injection.ui.TermsRepository;
import app.injection.review.TermsFragment;
import app.injection.review.ReviewDetailMembersInjector;
import app.injection.review.TermsPresenter;
import app.injection.review.SignatureController;
import app.injection.review.ProfileMembersInjector;
import app.injection.identity.PhoneConfirmationController;
import app.injection.identity.IdentityScreenMembersInjector;
import app.injection.identity.SmsCodePresenter;
import app.registration.email.WelcomeController;
import app.injection.identity.IdentityMembersInjector;
import app.registration.email.WelcomePresenter;
import app.injection.navigation.ApprovalScreen;
import app.injection.navigation.NavigationMembersInjector;
import app.injection.media.SelfieZoomInstructionsController;
import app.injection.media.MediaListMembersInjector;
import app.injection.permission.CnhInstructionsScreen;
import app.injection.permission.PermissionMembersInjector;
import app.injection.media.SelfieInstructionsPresenter;
import app.injection.service.CreditCardFormHelper;
import app.registration.email.ProfileScreenMembersInjector;
import app.injection.service.CardDataScreen;
import app.injection.service.ServiceMembersInjector;
import app.injection.service.CardInstructionsController;
import app.injection.service.ReviewMembersInjector;
import app.injection.service.PaymentChoiceController;
import app.injection.service.MediaMembersInjector;
import app.injection.identity.PersonalDataFragment;
import app.registration.email.EmailVerificationService;
import app.injection.identity.PersonalDataPresenter;
import app.registration.email.EmailConfirmationController;
import app.registration.email.SettingsMembersInjector;
import app.injection.permission.DocumentUploadState;
import app.injection.permission.PermissionFactory;
import app.injection.permission.DocumentsUploaderController;
import app.injection.permission.PermissionScreenMembersInjector;
import app.injection.media.SelfieInstructionsScreen;
import app.injection.media.MediaItemMembersInjector;
import app.report.images.ReportCategoryController;
import app.report.images.ReportMembersInjector;
import app.report.images.ReportDescriptionController;
import app.report.images.ReportDescriptionControllerMembersInjector;
import app.report.images.ReportImagesPresenter;
import app.report.images.ReportImagesViewController;
import app.report.images.ReportStoreInjector;
import app.report.images.ReportIssueRepository;
import app.report.images.ReportServiceFactory;
import app.report.images.ReportProblemInjector;
import app.report.images.ReportCategoryRepository;
import app.report.images.ReportFactory;
import app.report.images.ReportUploadFragment;
import app.report.images.ReportStateInjector;
import app.report.images.ReportUploadPresenter;
import app.report.images.ReportCategoryPresenter;
import app.report.images.ReportManagerFactory;
import app.resources.ResourceProvider;
import app.analytics.setup.AnalyticsInitializer;
import app.session.AnalyticsInitializerFactory;
import app.analytics.setup.UserSessionManager;
import app.session.UserSessionManagerFactory;
import app.injection.common.FormValidator;
import app.injection.data.ServiceCoordinatorFactory;
import app.splash.SplashScreenInjector;
import app.splash.SplashScreenPresenter;
import app.injection.data.ServiceGatewayFactory;
import app.ui.base.BaseActivityMembersInjector;
import app.ui.base.BaseMenuActivityMembersInjector;
import app.usage.CarCardBinder;
import app.usage.UsageActivityInjector;
import app.usage.UsageBluetoothClosePresenter;
import app.usage.UsageBluetoothOpenPresenter;
import app.usage.UsageBluetoothViewModel;
import app.usage.BluetoothScannerFactory;
import app.usage.UsageTimePresenter;
import app.usage.UsageStats;
import app.usage.UsageNavigationInjector;
import app.usage.UsageFinishPresenter;
import app.usage.UsageMeter;
import app.usage.UsageRangeScannerInjector;
import app.usage.UsageHelpPresenter;
import app.usage.UsageLocalDataSource;
import app.usage.UsageStateFactory;
import app.usage.UsageRefuelPresenter;
import app.usage.UsageErrorPresenter;
import app.usage.UsagePresenter;
import app.usage.PackInfoPresenter;
import app.usage.UsageRemoteDataSource;
import app.usage.UsageServiceFactory;
import app.usage.UsageRepository;
import app.usage.UsageRepositoryFactory;
import app.usage.UsageViewRenderer;
import app.usage.UsageCancelPresenter;
import app.usage.UsageMissingPieceDialogPresenter;
import app.usage.UsageViewModel;
import app.usage.UsageScannerFactory;
import app.usage.finish.FinishTripJobServiceMembersInjector;
import app.usage.finish.FinishTripPresenter;
import app.usage.pendingreport.PendingReportManager;
import app.usage.pendingreport.PendingReportManagerFactory;
import app.usage.pendingreport.PendingReportTripWorkerMembersInjector;
import app.refuel.view.RefuellingController;
import app.refuel.view.RefuellingControllerMembersInjector;
import app.refuel.view.RefuellingMoreInfoController;
import app.refuel.view.RefuellingMoreInfoControllerMembersInjector;
import app.refuel.view.UsageInfoPresenter;
import app.di.service.ServiceInjector;
import app.di.service.FacebookLoginFragment;
import app.di.service.FacebookLoginPresenter;
import app.di.service.ServiceFactoryWithContext;
import app.di.service.FacebookLinkPresenter;
import app.feature.remoteconfig.UserRepositoryFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The Provider fields are public and non-final and are assigned once in initialize, which the
 * constructor runs right away. The inner subcomponent classes read them through the implicit outer
 * reference and keep no providers of their own, except FragmentComponentImpl. Any field read
 * before initialize finishes would still be null.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Scoped ScreenTracker taken from the single instance that SimpleCoordinatorFactory exposes. Its
   * only reader is analyticsTrackerProvider, which receives it as the first of its four tracker
   * inputs.
   */
  public Provider<ScreenTracker> contextGatewayProvider;

  /**
   * Scoped application Context obtained from AndroidModule. Nearly every other provider, and every
   * object built by hand in this class, starts from it. It is separate from
   * appModuleContextProvider, which comes from AppModule.
   */
  public Provider<Context> contextProvider;

  /**
   * Scoped SegmentAnalytics built from the Context. analyticsTrackerProvider and
   * analyticsInitializerProvider read it, and RegistrationActivity receives it directly, so all
   * three see the same instance.
   */
  public Provider<SegmentAnalytics> deviceTrackerProvider;

  /**
   * Scoped FirebaseTracker built from the Context; its only reader is analyticsTrackerProvider.
   */
  public Provider<FirebaseTracker> firebaseTrackerProvider;

  /**
   * Scoped LocationController built by the ContextFactory in app.di.context, not the app.di2 one
   * that yields the Context. Analytics, deep links, liveness upload, registration, usage and many
   * screens share this one instance.
   */
  public Provider<LocationController> locationControllerProvider;

  /**
   * Scoped AnalyticsTracker assembled from the screen, Segment, Firebase and location providers.
   * All four inputs are scoped as well, so every consumer of the tracker works with the same
   * underlying trackers. It is the most widely injected object in this class.
   */
  public Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Scoped AppPreferences from the Context. The session manager, the local remote-config source,
   * the router, the liveness uploader, the registration state, the report store and several
   * presenters all receive this one instance.
   */
  public Provider<AppPreferences> appPreferencesProvider;

  /**
   * Scoped UserDao obtained through AndroidModule; it is read only while
   * userSessionManagerProvider is being built.
   */
  public Provider<UserDao> userDaoProvider;

  /**
   * Scoped UserCredentialsDao obtained through AndroidModule by LocalStoreFactory. Like
   * userDaoProvider, its only reader is userSessionManagerProvider.
   */
  public Provider<UserCredentialsDao> userCredentialsDaoProvider;

  /**
   * Scoped UserSessionManager built from the preferences and both DAOs. The OkHttp client is given
   * this provider too, so the network stack and every screen that reads session state reach the
   * same session object.
   */
  public Provider<UserSessionManager> userSessionManagerProvider;

  /**
   * Unscoped UsageLocalDataSource built from the Context. It is handed only to
   * usageRepositoryProvider, which is scoped.
   */
  public Provider<UsageLocalDataSource> usageLocalDataSourceProvider;

  /**
   * Unscoped OkHttpClient provider; this class adds no caching to it, and its only reader is
   * retrofitProvider.
   */
  public Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Unscoped Gson provider from NetworkModule, read only by retrofitProvider.
   */
  public Provider<Gson> gsonProvider;

  /**
   * Unscoped Retrofit provider. Its two readers, apiServiceProvider and apiErrorConverterProvider,
   * are both scoped, so how often Retrofit is requested depends on those two and not on this
   * field.
   */
  public Provider<Retrofit> retrofitProvider;

  /**
   * Scoped BramelorService, the HTTP API. Repositories, presenters, and several activities and
   * fragments directly, all receive this one instance.
   */
  public Provider<BramelorService> apiServiceProvider;

  /**
   * Unscoped remote usage source over the API service; only usageRepositoryProvider reads it.
   */
  public Provider<UsageRemoteDataSource> usageRemoteDataSourceProvider;

  /**
   * Scoped UsageRepository that joins the local and remote usage sources. The router, the base
   * activities, the report store, the usage screens and many presenters receive this one instance.
   */
  public Provider<UsageRepository> usageRepositoryProvider;

  /**
   * Each Builder provider from here down returns a new builder object on every get(). Together
   * they form the values of androidInjectorFactories, keyed by the class each builder injects.
   */
  public Provider<SplashScreenActivitySubcomponent.Builder> splashScreenSubcomponentBuilderProvider;

  public Provider<RefuellingActivitySubcomponent.Builder> refuellingSubcomponentBuilderProvider;

  public Provider<CreditCardActivitySubcomponent.Builder> creditCardSubcomponentBuilderProvider;

  public Provider<CouponsActivitySubcomponent.Builder> couponsSubcomponentBuilderProvider;

  public Provider<MessagesActivitySubcomponent.Builder> messagesSubcomponentBuilderProvider;

  public Provider<PendingDocsActivitySubcomponent.Builder> pendingDocsSubcomponentBuilderProvider;

  public Provider<ContractActivitySubcomponent.Builder> contractSubcomponentBuilderProvider;

  public Provider<ChangePasswordActivitySubcomponent.Builder>
      changePasswordSubcomponentBuilderProvider;

  public Provider<LoginActivitySubcomponent.Builder> loginSubcomponentBuilderProvider;

  public Provider<UsageActivitySubcomponent.Builder> usageSubcomponentBuilderProvider;

  public Provider<RegistrationActivitySubcomponent.Builder>
      registrationSubcomponentBuilderProvider;

  public Provider<NotificationSettingsActivitySubcomponent.Builder>
      notificationSettingsSubcomponentBuilderProvider;

  public Provider<NearbyGasStationActivitySubcomponent.Builder>
      nearbyGasStationSubcomponentBuilderProvider;

  public Provider<PrivacyPolicyActivitySubcomponent.Builder>
      privacyPolicySubcomponentBuilderProvider;

  public Provider<ForceUpdateActivitySubcomponent.Builder> forceUpdateSubcomponentBuilderProvider;

  public Provider<WebViewActivitySubcomponent.Builder> webViewSubcomponentBuilderProvider;

  public Provider<AccountChangeActivitySubcomponent.Builder>
      accountChangeSubcomponentBuilderProvider;

  public Provider<MainActivitySubcomponent.Builder> mainSubcomponentBuilderProvider;

  public Provider<AccountActivitySubcomponent.Builder> accountSubcomponentBuilderProvider;

  public Provider<ReportProblemActivitySubcomponent.Builder>
      reportProblemSubcomponentBuilderProvider;

  /**
   * Despite the type name, the subcomponent this builder makes injects a FacebookLoginFragment,
   * and it is registered in the dispatcher map under that fragment class.
   */
  public Provider<ServiceSubcomponent.Builder> serviceSubcomponentBuilderProvider;

  /**
   * Builder provider for the LocationService subcomponent, which sets the service's Context,
   * LocationController and LocalBroadcastManager.
   */
  public Provider<LocationServiceSubcomponent.Builder> locationServiceSubcomponentBuilderProvider;

  /**
   * InstanceFactory around the application passed to the constructor, so get() always returns that
   * same object. Its only reader is analyticsInitializerProvider.
   */
  public Provider<BaseApplication> baseApplicationProvider;

  /**
   * Scoped AnalyticsInitializer built from the application and the Segment tracker. The router,
   * the account presenter, login, splash, the base activities and BaseApplication share it.
   */
  public Provider<AnalyticsInitializer> analyticsInitializerProvider;

  /**
   * Unscoped RemoteConfigLocalDataSource built by ApiClientFactory over AppPreferences; its only
   * reader is remoteConfigRepositoryProvider.
   */
  public Provider<RemoteConfigLocalDataSource> configPreferenceMapperProvider;

  /**
   * Unscoped RemoteConfigRemoteDataSource built by UserRepositoryFactory over the API service; its
   * only reader is remoteConfigRepositoryProvider.
   */
  public Provider<RemoteConfigRemoteDataSource> remoteConfigRemoteDataSourceProvider;

  /**
   * Scoped RemoteConfigRepository that joins the local and remote config sources.
   * remoteConfigManagerProvider and the registration ViewModel read the same instance.
   */
  public Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  /**
   * Scoped RemoteConfigManager built from the API service and the config repository. In this class
   * it goes to BaseApplication and nowhere else.
   */
  public Provider<RemoteConfigManager> remoteConfigManagerProvider;

  /**
   * Scoped Retrofit converter that turns error response bodies into ApiErrorResponse. It is handed
   * to BaseApplication and also returned by getConverter.
   */
  public Provider<Converter<ResponseBody, ApiErrorResponse>> apiErrorConverterProvider;

  /**
   * Scoped URLRouter built from Context, analytics and location. The deep link handler wraps this
   * instance, and BaseApplication, MainActivity, AccountChangeActivity, DashboardPresenter and the
   * registration ViewModel also receive it.
   */
  public Provider<URLRouter> urlRouterProvider;

  /**
   * Scoped NotificationBroadcastController from the Context, shared by BaseApplication and the
   * usage ViewModel.
   */
  public Provider<NotificationBroadcastController> notificationBroadcastControllerProvider;

  /**
   * Scoped Context taken from AppModule rather than AndroidModule; its only reader is
   * rangeScannerProvider.
   */
  public Provider<Context> appModuleContextProvider;

  /**
   * Scoped RangeScanner over the AppModule Context. The same instance goes to BaseApplication and
   * to every UsageRangeScannerPresenter.
   */
  public Provider<RangeScanner> rangeScannerProvider;

  /**
   * Scoped PushTokenProvider from the single instance NoArgFactory exposes; its only reader is
   * deviceTokenPresenterProvider.
   */
  public Provider<PushTokenProvider> pushTokenProviderProvider;

  /**
   * Scoped DeviceTokenPresenter built from Context, API, push token source and session.
   * BaseApplication and every LoginPresenter share it.
   */
  public Provider<DeviceTokenPresenter> deviceTokenPresenterProvider;

  /**
   * Scoped AppRouter built from preferences, session, usage repository and analytics initializer.
   * Nearly every screen and presenter here receives this one router.
   */
  public Provider<AppRouter> appRouterProvider;

  /**
   * Unscoped PermissionController provider, read only by callHelperProvider and
   * usageViewModelProvider. Every other place builds a controller through permissionController(),
   * which uses the same construction without a provider.
   */
  public Provider<PermissionController> permissionControllerProvider;

  /**
   * Unscoped CallHelper provider, read only by menuPresenterProvider. Activities and the usage
   * help presenter instead get a new helper from callHelper(), which mirrors this construction.
   */
  public Provider<CallHelper> callHelperProvider;

  /**
   * Scoped InvoiceRepository over the API. The menu interactor, the home presenter and the pending
   * actions resolver share it.
   */
  public Provider<InvoiceRepository> invoiceRepositoryProvider;

  /**
   * Scoped FacebookLinkPresenter built by ServiceFactory from the API and the session. The account
   * presenter and the menu-based activities share it.
   */
  public Provider<FacebookLinkPresenter> userRepositoryProvider;

  public Provider<AccountPresenter> accountPresenterProvider;

  /**
   * Unscoped MenuPresenter built by HomeStateFactory from session, usage, invoices, the account
   * presenter and analytics; its only reader is menuPresenterProvider.
   */
  public Provider<MenuPresenter> menuInteractorProvider;

  /**
   * Scoped app.home.injector.AccountPresenter, a different type from app.account.AccountPresenter.
   * This is the shared menu presenter that goes to the application and the menu screens.
   */
  public Provider<app.home.injector.AccountPresenter> menuPresenterProvider;

  /**
   * Scoped LivenessContext from the Context. The uploader service and every
   * SelfieInstructionsPresenter read the same one.
   */
  public Provider<LivenessContext> livenessStorageProvider;

  /**
   * Scoped LivenessManager created through AndroidModule by AppDatabaseFactory; its only reader is
   * livenessManagerProvider.
   */
  public Provider<LivenessManager> mediaStorageProvider;

  /**
   * Scoped LivenessVerificationController built by LivenessUploaderFactory. MainActivity,
   * LivenessUploaderService and SelfieInstructionsPresenter all share it.
   */
  public Provider<LivenessVerificationController> livenessManagerProvider;

  /**
   * Scoped CurrencyFormatter from the Context. The coupons screen, the usage presenters and the
   * invoice item presenter share it.
   */
  public Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * Scoped PendingReportManager over the API, the session and the usage repository. MainActivity
   * and PendingReportTripWorker share it.
   */
  public Provider<PendingReportManager> pendingReportManagerProvider;

  /**
   * Scoped FacebookLoginPresenter built with Context, API and session. It is injected into
   * FacebookLoginFragment and into WelcomeController.
   */
  public Provider<FacebookLoginPresenter> userDataManagerProvider;

  /**
   * Scoped SmsRetrieverManager from StorageFactory. The personal data, phone confirmation, change
   * phone and check new phone controllers share it.
   */
  public Provider<SmsRetrieverManager> imagePickerProvider;

  /**
   * Scoped Picasso instance obtained through AndroidModule, read only by imageLoaderProvider.
   */
  public Provider<Picasso> picassoProvider;

  /**
   * Scoped ImageLoader built by the ViewModelFactory in app.di.ui from Context and Picasso. Car
   * cards, the home map, the documents uploader and the report screens share it.
   */
  public Provider<ImageLoader> imageLoaderProvider;

  /**
   * Scoped PodRepository over Context, API and session; only homeMapPresenter() reads it.
   */
  public Provider<PodRepository> vehicleRepositoryProvider;

  /**
   * Scoped CarFilterPresenter from SessionFactory. HomeController and every ProfileSetup share it.
   */
  public Provider<CarFilterPresenter> homeTipsManagerProvider;

  /**
   * Scoped DeepLinkHandler built around the scoped URLRouter, analytics and location. MainActivity
   * and ProfileSetup read it.
   */
  public Provider<DeepLinkHandler> deepLinkHandlerProvider;

  /**
   * Scoped ViewControllerFactory.Home from the single instance of TransitionFactory. MainActivity,
   * DashboardPresenter and HomeController share it.
   */
  public Provider<ViewControllerFactory.Home> alertDialogsControllerProvider;

  /**
   * Scoped app.injection.data.FormValidator over the API. It is a different type from the
   * app.injection.common.FormValidator that FragmentComponentImpl keeps per instance.
   */
  public Provider<app.injection.data.FormValidator> verificationRepositoryProvider;

  /**
   * Scoped ReportIssueRepository built from preferences and the usage repository. The report
   * problem activity, the report controllers and presenters, the invoice screen and the pending
   * actions resolver share it.
   */
  public Provider<ReportIssueRepository> reportStoreProvider;

  /**
   * Scoped GooglePayPresenter from the single instance of MiscFactory; only HomeController
   * receives it.
   */
  public Provider<GooglePayPresenter> appEventBusProvider;

  /**
   * Scoped BrazilDateFormatter; its only reader is the invoice item presenter.
   */
  public Provider<BrazilDateFormatter> dateFormatterProvider;

  /**
   * Scoped ReportCategoryRepository over the API, shared by ReportCategoryController and each
   * ReportCategoryPresenter.
   */
  public Provider<ReportCategoryRepository> reportIssueRepositoryProvider;

  /**
   * Scoped RegistrationFlowPresenter built from session and preferences. Its only reader is
   * registrationViewModelProvider, so every registration ViewModel that provider yields gets this
   * same object.
   */
  public Provider<RegistrationFlowPresenter> registrationStorageProvider;

  /**
   * Unscoped provider of the registration ViewModel; nothing in this class caches what it returns.
   */
  public Provider<RegistrationPresenter> registrationViewModelProvider;

  /**
   * Scoped BluetoothChecker from the instance SingletonFactory exposes. The usage ViewModel and
   * the bluetooth open and close presenters share it.
   */
  public Provider<BluetoothChecker> bluetoothCheckerProvider;

  /**
   * Unscoped usage ViewModel provider, registered in the ViewModel map under UsageViewModel.
   */
  public Provider<UsageViewModel> usageViewModelProvider;

  /**
   * Unscoped pending docs ViewModel provider built from session and API, reached only through the
   * ViewModel map.
   */
  public Provider<PendingDocsViewModel> pendingDocsViewModelProvider;

  /**
   * Unscoped CommunicationPreferencesViewModel provider built by CardBrandFactory over the API,
   * used only as a ViewModel map entry.
   */
  public Provider<CommunicationPreferencesViewModel> notificationSettingsViewModelProvider;

  /**
   * Unscoped NearbyGasStationViewModel provider over the API, reached only through the ViewModel
   * map.
   */
  public Provider<NearbyGasStationViewModel> nearbyGasStationViewModelProvider;

  /**
   * Scoped BluetoothServiceConnection; its only reader is usageBluetoothViewModelProvider.
   */
  public Provider<BluetoothServiceConnection> bluetoothServiceConnectionProvider;

  /**
   * Scoped BluetoothAdapter obtained through AndroidModule; its only reader is
   * usageBluetoothViewModelProvider.
   */
  public Provider<BluetoothAdapter> bluetoothAdapterProvider;

  /**
   * Unscoped UsageBluetoothViewModel provider that joins the service connection, analytics, usage
   * repository and adapter.
   */
  public Provider<UsageBluetoothViewModel> usageBluetoothViewModelProvider;

  /**
   * Provider of the map from ViewModel class to ViewModel provider. The values stay providers, so
   * no ViewModel is built until something asks the map for one.
   */
  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  /**
   * Scoped ViewModelFactory over the map. The toolbar activities, the registration, usage and
   * pending docs activities and UsageMeter all receive this one factory.
   */
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Scoped CouponsInteractor from the API and the session; only couponsInteractor() reads it,
   * wrapping it in a new CouponsPresenter.
   */
  public Provider<CouponsInteractor> couponRepositoryProvider;

  /**
   * Scoped LocalBroadcastManager obtained through AndroidModule. LocationService and every
   * RegistrationLocationPresenter share this one instance.
   */
  public Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  /**
   * The same instance is exposed through baseApplicationProvider and handed straight to
   * DocumentsUploaderController.
   */
  public final BaseApplication application;

  /**
   * The application field is set before initialize runs, but initialize uses only its own
   * parameter. Once the constructor returns, every provider field is assigned.
   */
  public AppComponentImpl(
      AndroidModule androidModule,
      NetworkModule networkModule,
      AppModule appModule,
      BaseApplication application) {
    this.application = application;
    initialize(androidModule, networkModule, appModule, application);
  }

  /**
   * Entry point for creating the component. The returned Builder needs application, androidModule
   * and appModule set before build().
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * A new BramelorApiHolder on every call, but it wraps the single scoped BramelorService.
   */
  public final BramelorApiHolder serviceHolder() {
    return new BramelorApiHolder(apiServiceProvider.get());
  }

  /**
   * Builds a new CallHelper on each call. It gets its own PermissionController from
   * permissionController() but the shared Context and analytics tracker. The menu activities and
   * usageHelpPresenter use this path; menuPresenterProvider goes through callHelperProvider
   * instead.
   */
  public final CallHelper callHelper() {
    return new CallHelper(
        contextProvider.get(),
        permissionController(),
        analyticsTrackerProvider.get());
  }

  /**
   * Creates a new dispatcher on each call from androidInjectorFactories(), which also builds a new
   * map each time. The second, string-keyed map is empty, so only the class keys take part in
   * lookup.
   */
  public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        androidInjectorFactories(), Collections.emptyMap());
  }

  /**
   * New FinishTripPresenter on each call, built from Context, preferences, router, analytics and
   * API. FinishTripJobService and each UsageFinishPresenter get their own.
   */
  public final FinishTripPresenter finishTripPresenter() {
    return new FinishTripPresenter(
        contextProvider.get(),
        appPreferencesProvider.get(),
        appRouterProvider.get(),
        analyticsTrackerProvider.get(),
        apiServiceProvider.get());
  }

  /**
   * The raw Provider casts only bridge the generic types of the builder providers to the map's
   * value type; no check is made at the cast.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
    // 22 matches the number of entries put below, but it is only a sizing hint for the map.
    MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
        MapBuilder.newMapBuilder(22);
    // Each entry maps one concrete class to the provider of the builder that makes its
    // subcomponent. The order of the puts has no effect on lookup.
    mapBuilder.put(SplashScreenActivity.class, (Provider) splashScreenSubcomponentBuilderProvider);
    mapBuilder.put(RefuellingActivity.class, (Provider) refuellingSubcomponentBuilderProvider);
    mapBuilder.put(CreditCardActivity.class, (Provider) creditCardSubcomponentBuilderProvider);
    mapBuilder.put(CouponsActivity.class, (Provider) couponsSubcomponentBuilderProvider);
    mapBuilder.put(MessagesActivity.class, (Provider) messagesSubcomponentBuilderProvider);
    mapBuilder.put(PendingDocsActivity.class, (Provider) pendingDocsSubcomponentBuilderProvider);
    mapBuilder.put(ContractActivity.class, (Provider) contractSubcomponentBuilderProvider);
    mapBuilder.put(
        ChangePasswordActivity.class, (Provider) changePasswordSubcomponentBuilderProvider);
    mapBuilder.put(LoginActivity.class, (Provider) loginSubcomponentBuilderProvider);
    mapBuilder.put(UsageActivity.class, (Provider) usageSubcomponentBuilderProvider);
    mapBuilder.put(RegistrationActivity.class, (Provider) registrationSubcomponentBuilderProvider);
    mapBuilder.put(
        NotificationSettingsActivity.class,
        (Provider) notificationSettingsSubcomponentBuilderProvider);
    mapBuilder.put(
        NearbyGasStationActivity.class, (Provider) nearbyGasStationSubcomponentBuilderProvider);
    mapBuilder.put(
        PrivacyPolicyActivity.class, (Provider) privacyPolicySubcomponentBuilderProvider);
    mapBuilder.put(ForceUpdateActivity.class, (Provider) forceUpdateSubcomponentBuilderProvider);
    mapBuilder.put(WebViewActivity.class, (Provider) webViewSubcomponentBuilderProvider);
    mapBuilder.put(
        AccountChangeActivity.class, (Provider) accountChangeSubcomponentBuilderProvider);
    mapBuilder.put(MainActivity.class, (Provider) mainSubcomponentBuilderProvider);
    mapBuilder.put(AccountActivity.class, (Provider) accountSubcomponentBuilderProvider);
    mapBuilder.put(
        ReportProblemActivity.class, (Provider) reportProblemSubcomponentBuilderProvider);
    // Key is FacebookLoginFragment, not a Service subclass. Injection through the dispatcher
    // only matches this exact class.
    mapBuilder.put(FacebookLoginFragment.class, (Provider) serviceSubcomponentBuilderProvider);
    mapBuilder.put(LocationService.class, (Provider) locationServiceSubcomponentBuilderProvider);
    // Dagger's MapBuilder returns a read-only map, so callers cannot add entries to the result.
    return mapBuilder.build();
  }

  /**
   * Builds a new PermissionController over the shared Context on each call. No instance is kept,
   * so callers never share one through this method.
   */
  public final PermissionController permissionController() {
    return new PermissionController(contextProvider.get());
  }

  /**
   * The order matters because each factory keeps the Provider objects it is given when create is
   * called. Every provider must be assigned before any provider that takes it as input; moving a
   * line above its inputs would hand a null field to the factory. Providers wrapped in DoubleCheck
   * keep the first instance they return, while the rest pass every get straight to their factory.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final void initialize(
      AndroidModule androidModule,
      NetworkModule networkModule,
      AppModule appModule,
      BaseApplication application) {
    // The four trackers come first because analyticsTrackerProvider takes all four of them.
    this.contextGatewayProvider = DoubleCheck.provider(SimpleCoordinatorFactory.getInstance());
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(androidModule));
    this.deviceTrackerProvider = DoubleCheck.provider(ContextGatewayFactory.create(contextProvider));
    this.firebaseTrackerProvider =
        DoubleCheck.provider(ContextCoordinatorFactory.create(contextProvider));
    this.locationControllerProvider =
        DoubleCheck.provider(app.di.context.ContextFactory.create(contextProvider));
    this.analyticsTrackerProvider =
        DoubleCheck.provider(
            PaymentCoordinatorFactory.create(
                contextGatewayProvider,
                deviceTrackerProvider,
                firebaseTrackerProvider,
                locationControllerProvider));
    // Preferences and both DAOs must exist before userSessionManagerProvider, which in turn must
    // exist before the OkHttp client that takes it.
    this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(contextProvider));
    this.userDaoProvider =
        DoubleCheck.provider(UserDaoFactory.create(androidModule, contextProvider));
    this.userCredentialsDaoProvider =
        DoubleCheck.provider(
            LocalStoreFactory.create(androidModule, contextProvider));
    this.userSessionManagerProvider =
        DoubleCheck.provider(
            UserSessionManagerFactory.create(
                contextProvider, appPreferencesProvider, userDaoProvider, userCredentialsDaoProvider));
    // Local usage storage is set up before the network stack. The repository waits for the remote
    // source, which needs the scoped API service.
    this.usageLocalDataSourceProvider = UsageStateFactory.create(contextProvider);
    // The client is given the session manager provider, so the HTTP layer and the screens work
    // with the same session.
    this.okHttpClientProvider =
        OkHttpClientFactory.create(
            networkModule, contextProvider, userSessionManagerProvider);
    this.gsonProvider = GsonFactory.create(networkModule);
    // Retrofit is built from the unscoped client and Gson providers; its scoped consumers decide
    // how often it is actually requested.
    this.retrofitProvider =
        RetrofitFactory.create(networkModule, okHttpClientProvider, gsonProvider);
    // Scoped: every consumer of BramelorService in this component and its subcomponents shares this
    // single instance.
    this.apiServiceProvider =
        DoubleCheck.provider(ApiServiceFactory.create(networkModule, retrofitProvider));
    this.usageRemoteDataSourceProvider = UsageServiceFactory.create(apiServiceProvider);
    this.usageRepositoryProvider =
        DoubleCheck.provider(
            UsageRepositoryFactory.create(
                usageLocalDataSourceProvider, usageRemoteDataSourceProvider));
    // The builder providers are anonymous inner classes that make a new, empty builder on each
    // get. They read no provider field when created, so their place in this sequence does not
    // affect the order rules.
    this.splashScreenSubcomponentBuilderProvider =
        new Provider<SplashScreenActivitySubcomponent.Builder>() {
          @Override
          public SplashScreenActivitySubcomponent.Builder get() {
            return new SplashScreenBuilderImpl();
          }
        };
    this.refuellingSubcomponentBuilderProvider =
        new Provider<RefuellingActivitySubcomponent.Builder>() {
          @Override
          public RefuellingActivitySubcomponent.Builder get() {
            return new RefuellingBuilderImpl();
          }
        };
    this.creditCardSubcomponentBuilderProvider =
        new Provider<CreditCardActivitySubcomponent.Builder>() {
          @Override
          public CreditCardActivitySubcomponent.Builder get() {
            return new CreditCardBuilderImpl();
          }
        };
    this.couponsSubcomponentBuilderProvider =
        new Provider<CouponsActivitySubcomponent.Builder>() {
          @Override
          public CouponsActivitySubcomponent.Builder get() {
            return new CouponsBuilderImpl();
          }
        };
    this.messagesSubcomponentBuilderProvider =
        new Provider<MessagesActivitySubcomponent.Builder>() {
          @Override
          public MessagesActivitySubcomponent.Builder get() {
            return new MessagesBuilderImpl();
          }
        };
    this.pendingDocsSubcomponentBuilderProvider =
        new Provider<PendingDocsActivitySubcomponent.Builder>() {
          @Override
          public PendingDocsActivitySubcomponent.Builder get() {
            return new PendingDocsBuilderImpl();
          }
        };
    this.contractSubcomponentBuilderProvider =
        new Provider<ContractActivitySubcomponent.Builder>() {
          @Override
          public ContractActivitySubcomponent.Builder get() {
            return new ContractBuilderImpl();
          }
        };
    this.changePasswordSubcomponentBuilderProvider =
        new Provider<ChangePasswordActivitySubcomponent.Builder>() {
          @Override
          public ChangePasswordActivitySubcomponent.Builder get() {
            return new ChangePasswordBuilderImpl();
          }
        };
    this.loginSubcomponentBuilderProvider =
        new Provider<LoginActivitySubcomponent.Builder>() {
          @Override
          public LoginActivitySubcomponent.Builder get() {
            return new LoginBuilderImpl();
          }
        };
    this.usageSubcomponentBuilderProvider =
        new Provider<UsageActivitySubcomponent.Builder>() {
          @Override
          public UsageActivitySubcomponent.Builder get() {
            return new UsageBuilderImpl();
          }
        };
    this.registrationSubcomponentBuilderProvider =
        new Provider<RegistrationActivitySubcomponent.Builder>() {
          @Override
          public RegistrationActivitySubcomponent.Builder get() {
            return new RegistrationBuilderImpl();
          }
        };
    this.notificationSettingsSubcomponentBuilderProvider =
        new Provider<NotificationSettingsActivitySubcomponent.Builder>() {
          @Override
          public NotificationSettingsActivitySubcomponent.Builder get() {
            return new NotificationSettingsBuilderImpl();
          }
        };
    this.nearbyGasStationSubcomponentBuilderProvider =
        new Provider<NearbyGasStationActivitySubcomponent.Builder>() {
          @Override
          public NearbyGasStationActivitySubcomponent.Builder get() {
            return new NearbyGasStationBuilderImpl();
          }
        };
    this.privacyPolicySubcomponentBuilderProvider =
        new Provider<PrivacyPolicyActivitySubcomponent.Builder>() {
          @Override
          public PrivacyPolicyActivitySubcomponent.Builder get() {
            return new PrivacyPolicyBuilderImpl();
          }
        };
    this.forceUpdateSubcomponentBuilderProvider =
        new Provider<ForceUpdateActivitySubcomponent.Builder>() {
          @Override
          public ForceUpdateActivitySubcomponent.Builder get() {
            return new ForceUpdateBuilderImpl();
          }
        };
    this.webViewSubcomponentBuilderProvider =
        new Provider<WebViewActivitySubcomponent.Builder>() {
          @Override
          public WebViewActivitySubcomponent.Builder get() {
            return new WebViewBuilderImpl();
          }
        };
    this.accountChangeSubcomponentBuilderProvider =
        new Provider<AccountChangeActivitySubcomponent.Builder>() {
          @Override
          public AccountChangeActivitySubcomponent.Builder get() {
            return new AccountChangeBuilderImpl();
          }
        };
    this.mainSubcomponentBuilderProvider =
        new Provider<MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivitySubcomponent.Builder get() {
            return new MainBuilderImpl();
          }
        };
    this.accountSubcomponentBuilderProvider =
        new Provider<AccountActivitySubcomponent.Builder>() {
          @Override
          public AccountActivitySubcomponent.Builder get() {
            return new AccountBuilderImpl();
          }
        };
    this.reportProblemSubcomponentBuilderProvider =
        new Provider<ReportProblemActivitySubcomponent.Builder>() {
          @Override
          public ReportProblemActivitySubcomponent.Builder get() {
            return new ReportProblemBuilderImpl();
          }
        };
    this.serviceSubcomponentBuilderProvider =
        new Provider<ServiceSubcomponent.Builder>() {
          @Override
          public ServiceSubcomponent.Builder get() {
            return new ServiceBuilderImpl();
          }
        };
    this.locationServiceSubcomponentBuilderProvider =
        new Provider<LocationServiceSubcomponent.Builder>() {
          @Override
          public LocationServiceSubcomponent.Builder get() {
            return new LocationServiceBuilderImpl();
          }
        };
    // The application provider is assigned here, just before analyticsInitializerProvider, which
    // is its only reader.
    this.baseApplicationProvider = InstanceFactory.create(application);
    this.analyticsInitializerProvider =
        DoubleCheck.provider(
            AnalyticsInitializerFactory.create(baseApplicationProvider, deviceTrackerProvider));
    // The local and remote config sources are left unscoped; only the repository built from them
    // is shared.
    this.configPreferenceMapperProvider =
        ApiClientFactory.create(appPreferencesProvider);
    this.remoteConfigRemoteDataSourceProvider =
        UserRepositoryFactory.create(apiServiceProvider);
    this.remoteConfigRepositoryProvider =
        DoubleCheck.provider(
            DataRepositoryFactory.create(
                configPreferenceMapperProvider, remoteConfigRemoteDataSourceProvider));
    this.remoteConfigManagerProvider =
        DoubleCheck.provider(
            SessionRepositoryFactory.create(apiServiceProvider, remoteConfigRepositoryProvider));
    // Second consumer of retrofitProvider besides apiServiceProvider.
    this.apiErrorConverterProvider =
        DoubleCheck.provider(
            ApiErrorConverterFactory.create(networkModule, retrofitProvider));
    // The URL router must exist before deepLinkHandlerProvider and registrationViewModelProvider,
    // which both take it.
    this.urlRouterProvider =
        DoubleCheck.provider(
            CacheFactory.create(
                contextProvider, analyticsTrackerProvider, locationControllerProvider));
    this.notificationBroadcastControllerProvider =
        DoubleCheck.provider(app.notification.factory.ContextFactory.create(contextProvider));
    // Second Context source, from AppModule, used only by the range scanner on the next line.
    this.appModuleContextProvider =
        DoubleCheck.provider(ContextModuleFactory.create(appModule));
    this.rangeScannerProvider =
        DoubleCheck.provider(app.bluetooth.range.RepositoryFactory.create(appModuleContextProvider));
    this.pushTokenProviderProvider = DoubleCheck.provider(NoArgFactory.getInstance());
    this.deviceTokenPresenterProvider =
        DoubleCheck.provider(
            ServiceCoordinatorFactory.create(
                contextProvider,
                apiServiceProvider,
                pushTokenProviderProvider,
                userSessionManagerProvider));
    // The router takes analyticsInitializerProvider and usageRepositoryProvider, so it must come
    // after both. The account presenter, the registration ViewModel and the usage ViewModel below
    // all take the router.
    this.appRouterProvider =
        DoubleCheck.provider(
            AppRouterFactory.create(
                appPreferencesProvider,
                userSessionManagerProvider,
                usageRepositoryProvider,
                analyticsInitializerProvider));
    this.permissionControllerProvider = PermissionControllerFactory.create(contextProvider);
    // This provider is unscoped and feeds only the menu presenter. The one CallHelper held by the
    // scoped menu presenter is therefore a different object from the ones callHelper() builds for
    // activities.
    this.callHelperProvider =
        PermissionUiFactory.create(
            contextProvider, permissionControllerProvider, analyticsTrackerProvider);
    // Invoices must be scoped and assigned before the menu interactor takes them.
    this.invoiceRepositoryProvider =
        DoubleCheck.provider(InvoiceRepositoryFactory.create(apiServiceProvider));
    // The FacebookLinkPresenter must be assigned before accountPresenterProvider takes it.
    this.userRepositoryProvider =
        DoubleCheck.provider(
            ServiceFactory.create(apiServiceProvider, userSessionManagerProvider));
    // AccountPresenter is unscoped, but its only consumer here is MenuPresenter. That, in turn,
    // only feeds the scoped menu AccountPresenter, so one AccountPresenter ends up inside the
    // shared menu presenter.
    this.accountPresenterProvider =
        AccountPresenterFactory.create(
            contextProvider,
            userSessionManagerProvider,
            userRepositoryProvider,
            analyticsInitializerProvider,
            appRouterProvider,
            usageRepositoryProvider);
    // HomeStateFactory's inputs include the unscoped account presenter and the invoice repository,
    // so both must be assigned before this line.
    this.menuInteractorProvider =
        HomeStateFactory.create(
            userSessionManagerProvider,
            usageRepositoryProvider,
            invoiceRepositoryProvider,
            accountPresenterProvider,
            analyticsTrackerProvider);
    // The menu presenter is scoped, so the application, account, usage, pending-docs, messages,
    // coupons and credit-card screens and the menu controllers all share one instance.
    this.menuPresenterProvider =
        DoubleCheck.provider(
            HomeViewModelFactory.create(
                contextProvider,
                appPreferencesProvider,
                userSessionManagerProvider,
                usageRepositoryProvider,
                appRouterProvider,
                analyticsTrackerProvider,
                callHelperProvider,
                menuInteractorProvider));
    // livenessStorageProvider stands alone and is read later by the uploader service and the
    // selfie presenter.
    this.livenessStorageProvider =
        DoubleCheck.provider(LivenessContextFactory.create(contextProvider));
    // The database-backed LivenessManager must come before livenessManagerProvider, which takes it
    // together with location and preferences.
    this.mediaStorageProvider =
        DoubleCheck.provider(
            AppDatabaseFactory.create(androidModule, contextProvider));
    this.livenessManagerProvider =
        DoubleCheck.provider(
            LivenessUploaderFactory.create(
                contextProvider,
                mediaStorageProvider,
                locationControllerProvider,
                appPreferencesProvider));
    this.currencyFormatterProvider =
        DoubleCheck.provider(CurrencyFormatterFactory.create(contextProvider));
    // The pending report manager takes the API, the session and the usage repository, all already
    // assigned.
    this.pendingReportManagerProvider =
        DoubleCheck.provider(
            PendingReportManagerFactory.create(
                apiServiceProvider, userSessionManagerProvider, usageRepositoryProvider));
    this.userDataManagerProvider =
        DoubleCheck.provider(
            ServiceFactoryWithContext.create(
                contextProvider, apiServiceProvider, userSessionManagerProvider));
    this.imagePickerProvider = DoubleCheck.provider(StorageFactory.create(contextProvider));
    // Picasso comes before the ImageLoader that wraps it.
    this.picassoProvider =
        DoubleCheck.provider(PicassoFactory.create(androidModule, contextProvider));
    this.imageLoaderProvider =
        DoubleCheck.provider(app.di.ui.ViewModelFactory.create(contextProvider, picassoProvider));
    this.vehicleRepositoryProvider =
        DoubleCheck.provider(
            ServiceBackedFactory.create(
                contextProvider, apiServiceProvider, userSessionManagerProvider));
    this.homeTipsManagerProvider =
        DoubleCheck.provider(
            SessionFactory.create(contextProvider, analyticsTrackerProvider));
    // Takes the scoped URLRouter, so the deep link handler and every direct reader of
    // urlRouterProvider share that one router.
    this.deepLinkHandlerProvider =
        DoubleCheck.provider(
            app.deeplink.RepositoryFactory.create(
                urlRouterProvider, analyticsTrackerProvider, locationControllerProvider));
    this.alertDialogsControllerProvider =
        DoubleCheck.provider(TransitionFactory.getInstance());
    this.verificationRepositoryProvider =
        DoubleCheck.provider(ServiceGatewayFactory.create(apiServiceProvider));
    // The report store reads preferences and usage, both scoped, and is scoped itself so that
    // every screen of the report flow shares one.
    this.reportStoreProvider =
        DoubleCheck.provider(
            ReportFactory.create(appPreferencesProvider, usageRepositoryProvider));
    this.appEventBusProvider = DoubleCheck.provider(MiscFactory.getInstance());
    // BrazilDateFormatterFactory.create takes no providers, so its place in the sequence is free.
    this.dateFormatterProvider = DoubleCheck.provider(BrazilDateFormatterFactory.create());
    this.reportIssueRepositoryProvider =
        DoubleCheck.provider(ReportServiceFactory.create(apiServiceProvider));
    // Registration state must be assigned before the registration ViewModel provider takes it.
    this.registrationStorageProvider =
        DoubleCheck.provider(
            RegistrationStateFactory.create(userSessionManagerProvider, appPreferencesProvider));
    // The registration ViewModel provider is unscoped, but all ten providers it takes are scoped.
    this.registrationViewModelProvider =
        RegistrationPresenterFactory.create(
            remoteConfigRepositoryProvider,
            registrationStorageProvider,
            userSessionManagerProvider,
            apiServiceProvider,
            analyticsTrackerProvider,
            locationControllerProvider,
            verificationRepositoryProvider,
            appRouterProvider,
            urlRouterProvider,
            appPreferencesProvider);
    this.bluetoothCheckerProvider = DoubleCheck.provider(SingletonFactory.getInstance());
    // The usage ViewModel takes the unscoped permissionControllerProvider along with scoped inputs
    // such as the bluetooth checker, the notification controller and the router.
    this.usageViewModelProvider =
        UsageScannerFactory.create(
            apiServiceProvider,
            usageRepositoryProvider,
            userSessionManagerProvider,
            locationControllerProvider,
            permissionControllerProvider,
            analyticsTrackerProvider,
            bluetoothCheckerProvider,
            notificationBroadcastControllerProvider,
            appRouterProvider);
    this.pendingDocsViewModelProvider =
        PendingDocsPresenterFactory.create(userSessionManagerProvider, apiServiceProvider);
    this.notificationSettingsViewModelProvider =
        CardBrandFactory.create(apiServiceProvider);
    this.nearbyGasStationViewModelProvider =
        NearbyGasStationFactory.create(apiServiceProvider);
    // The bluetooth connection and adapter must come before the usage bluetooth ViewModel provider
    // that takes both.
    this.bluetoothServiceConnectionProvider =
        DoubleCheck.provider(BluetoothServiceConnectionFactory.create());
    this.bluetoothAdapterProvider =
        DoubleCheck.provider(BluetoothAdapterFactory.create(androidModule));
    this.usageBluetoothViewModelProvider =
        BluetoothScannerFactory.create(
            bluetoothServiceConnectionProvider,
            analyticsTrackerProvider,
            usageRepositoryProvider,
            bluetoothAdapterProvider);
    // ViewModels served through the shared ViewModelFactory
    MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel> viewModelMapBuilder =
        MapProviderFactory.builder(7);
    // Seven entries go into a builder sized for seven. Each key is the ViewModel class a screen
    // asks the factory for, and each value stays a provider until it is requested.
    viewModelMapBuilder.put(RegistrationPresenter.class, (Provider) registrationViewModelProvider);
    viewModelMapBuilder.put(UsageViewModel.class, (Provider) usageViewModelProvider);
    viewModelMapBuilder.put(PendingDocsViewModel.class, (Provider) pendingDocsViewModelProvider);
    viewModelMapBuilder.put(
        CommunicationPreferencesViewModel.class, (Provider) notificationSettingsViewModelProvider);
    viewModelMapBuilder.put(
        NearbyGasStationViewModel.class, (Provider) nearbyGasStationViewModelProvider);
    // ContactInfo takes no dependencies, so its factory is created inline instead of being
    // kept in a field.
    viewModelMapBuilder.put(ContactInfo.class, (Provider) EmptyDependencyFactory.create());
    viewModelMapBuilder.put(
        UsageBluetoothViewModel.class, (Provider) usageBluetoothViewModelProvider);
    // The size given to builder is only a capacity hint. Once built the map is fixed, so a new
    // ViewModel needs its own put before this line.
    this.viewModelMapProvider = viewModelMapBuilder.build();
    // The factory is scoped, and this class hands it only the map of providers, not ViewModel
    // instances.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(ViewModelFactoryFactory.create(viewModelMapProvider));
    this.couponRepositoryProvider =
        DoubleCheck.provider(
            CouponServiceFactory.create(apiServiceProvider, userSessionManagerProvider));
    // Last assignment. Nothing in initialize reads it; only LocationService and the registration
    // location presenter receive it at injection time.
    this.localBroadcastManagerProvider =
        DoubleCheck.provider(
            LocalBroadcastManagerFactory.create(androidModule, contextProvider));
  }

  /**
   * Fills the application's fields in a fixed order. Any scoped provider not yet used creates its
   * instance here, so injecting the application brings up analytics, session, usage, remote
   * config, routing, device token handling and the menu presenter together. serviceHolder() and
   * dispatchingAndroidInjector() return new objects rather than cached ones.
   */
  public final BaseApplication injectBaseApplication(BaseApplication instance) {
    BaseApplicationMembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    BaseApplicationMembersInjector.injectLocationController(
        instance, locationControllerProvider.get());
    // The setter named injectDispatcher receives the UserSessionManager; trace it by argument
    // type, not by name.
    BaseApplicationMembersInjector.injectDispatcher(
        instance, userSessionManagerProvider.get());
    // Likewise, injectSessionManager receives the UsageRepository.
    BaseApplicationMembersInjector.injectSessionManager(
        instance, usageRepositoryProvider.get());
    BaseApplicationMembersInjector.injectAppConfig(instance, serviceHolder());
    // The dispatcher set here holds the class-to-builder map that later injection requests for
    // activities and services are looked up in.
    BaseApplicationMembersInjector.injectActivityInjector(instance, dispatchingAndroidInjector());
    BaseApplicationMembersInjector.injectAnalyticsInitializer(
        instance, analyticsInitializerProvider.get());
    // injectBluetoothCore receives the RemoteConfigManager.
    BaseApplicationMembersInjector.injectBluetoothCore(
        instance, remoteConfigManagerProvider.get());
    BaseApplicationMembersInjector.injectErrorConverter(
        instance, apiErrorConverterProvider.get());
    BaseApplicationMembersInjector.injectUrlRouter(instance, urlRouterProvider.get());
    BaseApplicationMembersInjector.injectNotificationBroadcastController(
        instance, notificationBroadcastControllerProvider.get());
    // injectDeviceRepository receives the scoped RangeScanner.
    BaseApplicationMembersInjector.injectDeviceRepository(instance, rangeScannerProvider.get());
    BaseApplicationMembersInjector.injectDeviceTokenPresenter(
        instance, deviceTokenPresenterProvider.get());
    // injectRouter receives the scoped menu presenter, not the AppRouter.
    BaseApplicationMembersInjector.injectRouter(instance, menuPresenterProvider.get());
    return instance;
  }

  /**
   * Sets the session store, uploader and API from the scoped liveness providers. The service and
   * any SelfieInstructionsPresenter therefore use the same LivenessContext and
   * LivenessVerificationController.
   */
  public final LivenessUploaderService injectLivenessUploaderService(
      LivenessUploaderService service) {
    LivenessUploaderInjector.injectSessionStore(
        service, livenessStorageProvider.get());
    LivenessUploaderInjector.injectUploader(
        service, livenessManagerProvider.get());
    LivenessUploaderInjector.injectApiService(service, apiServiceProvider.get());
    return service;
  }

  /**
   * Each injection gets a new FinishTripPresenter from finishTripPresenter().
   */
  public final FinishTripJobService injectFinishTripJobService(FinishTripJobService service) {
    FinishTripJobServiceMembersInjector.injectFinishTripPresenter(service, finishTripPresenter());
    return service;
  }

  /**
   * Gives the worker the shared PendingReportManager, the same one MainActivity holds.
   */
  public final PendingReportTripWorker injectPendingReportTripWorker(
      PendingReportTripWorker worker) {
    PendingReportTripWorkerMembersInjector.injectPendingReportManager(
        worker, pendingReportManagerProvider.get());
    return worker;
  }

  /**
   * The four inject overrides forward to the matching inject methods and drop the returned
   * instance.
   */
  @Override
  public void inject(BaseApplication application) {
    injectBaseApplication(application);
  }

  @Override
  public void inject(LivenessUploaderService service) {
    injectLivenessUploaderService(service);
  }

  @Override
  public void inject(FinishTripJobService service) {
    injectFinishTripJobService(service);
  }

  @Override
  public void inject(PendingReportTripWorker worker) {
    injectPendingReportTripWorker(worker);
  }

  /**
   * The scoped error-body converter, the same instance the application holds as errorConverter.
   */
  @Override
  public Converter<ResponseBody, ApiErrorResponse> getConverter() {
    return apiErrorConverterProvider.get();
  }

  /**
   * Each call creates a new FragmentComponentImpl with its own FormValidator, CreditCardFormHelper,
   * DocumentUploadState and ReportCategoryPresenter. Controllers that must share sign-up state have
   * to be injected by the same component. A null module throws NullPointerException.
   */
  @Override
  public ResourceVisitor plus(ModuleMarker fragmentModule) {
    Preconditions.checkNotNull(fragmentModule);
    return new FragmentComponentImpl(fragmentModule);
  }

  /**
   * Stateless subcomponent: it keeps no reference to the service and reads every value from the
   * outer component's providers.
   */
  public final class LocationServiceSubcomponentImpl implements LocationServiceSubcomponent {
    /**
     * Context, LocationController and LocalBroadcastManager are all scoped, so every
     * LocationService shares them.
     */
    public final LocationService injectLocationService(LocationService service) {
      LocationServiceInjector.injectContext(service, contextProvider.get());
      LocationServiceInjector.injectHelper(
          service, locationControllerProvider.get());
      LocationServiceInjector.injectBroadcastManager(
          service, localBroadcastManagerProvider.get());
      return service;
    }

    /**
     * The service argument is ignored; inject receives the instance again later.
     */
    public LocationServiceSubcomponentImpl(LocationService service) {}

    @Override
    public void inject(LocationService service) {
      injectLocationService(service);
    }
  }

  /**
   * Each create builds a new subcomponent. A null service throws NullPointerException before
   * anything is made.
   */
  public final class LocationServiceBuilderImpl implements LocationServiceSubcomponent.Builder {
    public LocationServiceBuilderImpl() {}

    @Override
    public LocationServiceSubcomponent create(LocationService service) {
      Preconditions.checkNotNull(service);
      return new LocationServiceSubcomponentImpl(service);
    }
  }

  /**
   * Injects a FacebookLoginFragment, using ServiceInjector rather than a members injector
   * named after the class.
   */
  public final class ServiceSubcomponentImpl implements ServiceSubcomponent {
    /**
     * Both values are scoped: injectService receives the FacebookLoginPresenter and injectApi
     * receives the UserSessionManager.
     */
    public final FacebookLoginFragment injectServiceSubcomponentHolder(
        FacebookLoginFragment instance) {
      ServiceInjector.injectService(instance, userDataManagerProvider.get());
      ServiceInjector.injectApi(instance, userSessionManagerProvider.get());
      return instance;
    }

    public ServiceSubcomponentImpl(FacebookLoginFragment instance) {}

    @Override
    public void inject(FacebookLoginFragment instance) {
      injectServiceSubcomponentHolder(instance);
    }
  }

  /**
   * Handed out by serviceSubcomponentBuilderProvider; create rejects a null fragment with
   * NullPointerException.
   */
  public final class ServiceBuilderImpl implements ServiceSubcomponent.Builder {
    public ServiceBuilderImpl() {}

    @Override
    public ServiceSubcomponent create(FacebookLoginFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ServiceSubcomponentImpl(instance);
    }
  }

  /**
   * injectReportPresenter receives the scoped ReportIssueRepository, the same store the report
   * fragments use, and injectApiClient receives the analytics tracker.
   */
  public final class ReportProblemSubcomponentImpl implements ReportProblemActivitySubcomponent {
    public final ReportProblemActivity injectReportProblemActivity(ReportProblemActivity activity) {
      ReportProblemInjector.injectReportPresenter(activity, reportStoreProvider.get());
      ReportProblemInjector.injectApiClient(
          activity, analyticsTrackerProvider.get());
      return activity;
    }

    public ReportProblemSubcomponentImpl(ReportProblemActivity activity) {}

    @Override
    public void inject(ReportProblemActivity activity) {
      injectReportProblemActivity(activity);
    }
  }

  public final class ReportProblemBuilderImpl
      implements ReportProblemActivitySubcomponent.Builder {
    public ReportProblemBuilderImpl() {}

    @Override
    public ReportProblemActivitySubcomponent create(ReportProblemActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ReportProblemSubcomponentImpl(activity);
    }
  }

  /**
   * The account screen gets the session and the shared menu presenter; nothing is built per
   * activity.
   */
  public final class AccountSubcomponentImpl implements AccountActivitySubcomponent {
    public final AccountActivity injectAccountActivity(AccountActivity activity) {
      AccountActivityMembersInjector.injectSession(
          activity, userSessionManagerProvider.get());
      AccountActivityMembersInjector.injectPresenter(activity, menuPresenterProvider.get());
      return activity;
    }

    public AccountSubcomponentImpl(AccountActivity activity) {}

    @Override
    public void inject(AccountActivity activity) {
      injectAccountActivity(activity);
    }
  }

  public final class AccountBuilderImpl implements AccountActivitySubcomponent.Builder {
    public AccountBuilderImpl() {}

    @Override
    public AccountActivitySubcomponent create(AccountActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AccountSubcomponentImpl(activity);
    }
  }

  /**
   * MainActivity receives only scoped objects. Every instance shares the deep link handler,
   * routers, pending report manager and liveness controller with the rest of the app.
   */
  public final class MainSubcomponentImpl implements MainActivitySubcomponent {
    public final MainActivity injectMainActivity(MainActivity activity) {
      MainActivityInjector.injectDeepLinkHandler(activity, deepLinkHandlerProvider.get());
      MainActivityInjector.injectApi(
          activity, userSessionManagerProvider.get());
      // injectViewModel receives the LivenessVerificationController, not a ViewModel from the
      // factory.
      MainActivityInjector.injectViewModel(activity, livenessManagerProvider.get());
      MainActivityInjector.injectHelper(activity, analyticsTrackerProvider.get());
      MainActivityInjector.injectRouter(activity, appRouterProvider.get());
      MainActivityInjector.injectCache(activity, urlRouterProvider.get());
      MainActivityInjector.injectPendingReports(
          activity, pendingReportManagerProvider.get());
      // injectHome receives the ViewControllerFactory.Home that DashboardPresenter and
      // HomeController also get.
      MainActivityInjector.injectHome(
          activity, alertDialogsControllerProvider.get());
      return activity;
    }

    public MainSubcomponentImpl(MainActivity activity) {}

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }
  }

  /**
   * Same create sequence as the other builders: a null check, then a new stateless subcomponent.
   */
  public final class MainBuilderImpl implements MainActivitySubcomponent.Builder {
    public MainBuilderImpl() {}

    @Override
    public MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainSubcomponentImpl(activity);
    }
  }

  /**
   * The ViewModelFactory field is injected through ToolbarActivityInjector, the shared
   * injector of the base type, before the fields of the concrete class.
   */
  public final class AccountChangeSubcomponentImpl implements AccountChangeActivitySubcomponent {
    /**
     * The factory is set first, then injectPresenter receives the scoped URLRouter.
     */
    public final AccountChangeActivity injectAccountChangeActivity(AccountChangeActivity activity) {
      ToolbarActivityInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      AccountChangeActivityMembersInjector.injectPresenter(activity, urlRouterProvider.get());
      return activity;
    }

    public AccountChangeSubcomponentImpl(AccountChangeActivity activity) {}

    @Override
    public void inject(AccountChangeActivity activity) {
      injectAccountChangeActivity(activity);
    }
  }

  public final class AccountChangeBuilderImpl
      implements AccountChangeActivitySubcomponent.Builder {
    public AccountChangeBuilderImpl() {}

    @Override
    public AccountChangeActivitySubcomponent create(AccountChangeActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AccountChangeSubcomponentImpl(activity);
    }
  }

  /**
   * The web view activity gets only the shared ViewModelFactory, through its toolbar base
   * injector.
   */
  public final class WebViewSubcomponentImpl implements WebViewActivitySubcomponent {
    public final WebViewActivity injectWebViewActivity(WebViewActivity activity) {
      ToolbarActivityInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      return activity;
    }

    public WebViewSubcomponentImpl(WebViewActivity activity) {}

    @Override
    public void inject(WebViewActivity activity) {
      injectWebViewActivity(activity);
    }
  }

  public final class WebViewBuilderImpl implements WebViewActivitySubcomponent.Builder {
    public WebViewBuilderImpl() {}

    @Override
    public WebViewActivitySubcomponent create(WebViewActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WebViewSubcomponentImpl(activity);
    }
  }

  /**
   * Router and analytics come straight from the scoped providers. Unlike the toolbar activities,
   * no ViewModelFactory is injected here.
   */
  public final class ForceUpdateSubcomponentImpl implements ForceUpdateActivitySubcomponent {
    public final ForceUpdateActivity injectForceUpdateActivity(ForceUpdateActivity activity) {
      ForceUpdateActivityMembersInjector.injectRouter(activity, appRouterProvider.get());
      ForceUpdateActivityMembersInjector.injectAnalytics(
          activity, analyticsTrackerProvider.get());
      return activity;
    }

    public ForceUpdateSubcomponentImpl(ForceUpdateActivity activity) {}

    @Override
    public void inject(ForceUpdateActivity activity) {
      injectForceUpdateActivity(activity);
    }
  }

  public final class ForceUpdateBuilderImpl implements ForceUpdateActivitySubcomponent.Builder {
    public ForceUpdateBuilderImpl() {}

    @Override
    public ForceUpdateActivitySubcomponent create(ForceUpdateActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ForceUpdateSubcomponentImpl(activity);
    }
  }

  /**
   * The factory goes in first through the toolbar base injector, then the analytics tracker
   * through injectSettings.
   */
  public final class PrivacyPolicySubcomponentImpl implements PrivacyPolicyActivitySubcomponent {
    public final PrivacyPolicyActivity injectPrivacyPolicyActivity(PrivacyPolicyActivity activity) {
      ToolbarActivityInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      PrivacyPolicyInjector.injectSettings(
          activity, analyticsTrackerProvider.get());
      return activity;
    }

    public PrivacyPolicySubcomponentImpl(PrivacyPolicyActivity activity) {}

    @Override
    public void inject(PrivacyPolicyActivity activity) {
      injectPrivacyPolicyActivity(activity);
    }
  }

  public final class PrivacyPolicyBuilderImpl
      implements PrivacyPolicyActivitySubcomponent.Builder {
    public PrivacyPolicyBuilderImpl() {}

    @Override
    public PrivacyPolicyActivitySubcomponent create(PrivacyPolicyActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PrivacyPolicySubcomponentImpl(activity);
    }
  }

  /**
   * Each injection builds a new MapController and a new PermittedLocationController; only
   * analytics, location and the factory are shared.
   */
  public final class NearbyGasStationSubcomponentImpl
      implements NearbyGasStationActivitySubcomponent {
    /**
     * Pairs a new PermissionController with the shared LocationController.
     */
    public final PermittedLocationController permittedLocationController() {
      return new PermittedLocationController(
          permissionController(), locationControllerProvider.get());
    }

    public NearbyGasStationSubcomponentImpl(NearbyGasStationActivity activity) {}

    /**
     * A new MapController over the shared Context on each call.
     */
    public final MapController mapController() {
      return new MapController(contextProvider.get());
    }

    /**
     * The base toolbar field goes first, then the gas station fields. injectGasStationHelper takes
     * the MapController and injectLocationHelper takes the PermittedLocationController.
     */
    public final NearbyGasStationActivity injectNearbyGasStationActivity(
        NearbyGasStationActivity activity) {
      ToolbarActivityInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      NearbyGasStationInjector.injectGasStationHelper(activity, mapController());
      NearbyGasStationInjector.injectLocationHelper(
          activity, permittedLocationController());
      NearbyGasStationInjector.injectAnalytics(
          activity, analyticsTrackerProvider.get());
      return activity;
    }

    @Override
    public void inject(NearbyGasStationActivity activity) {
      injectNearbyGasStationActivity(activity);
    }
  }

  public final class NearbyGasStationBuilderImpl
      implements NearbyGasStationActivitySubcomponent.Builder {
    public NearbyGasStationBuilderImpl() {}

    @Override
    public NearbyGasStationActivitySubcomponent create(NearbyGasStationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NearbyGasStationSubcomponentImpl(activity);
    }
  }

  /**
   * Only the factory and analytics are injected; injectNavigator receives the AnalyticsTracker.
   */
  public final class NotificationSettingsSubcomponentImpl
      implements NotificationSettingsActivitySubcomponent {
    public final NotificationSettingsActivity injectNotificationSettingsActivity(
        NotificationSettingsActivity activity) {
      ToolbarActivityInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      NotificationSettingsActivityInjector.injectNavigator(
          activity, analyticsTrackerProvider.get());
      return activity;
    }

    public NotificationSettingsSubcomponentImpl(NotificationSettingsActivity activity) {}

    @Override
    public void inject(NotificationSettingsActivity activity) {
      injectNotificationSettingsActivity(activity);
    }
  }

  public final class NotificationSettingsBuilderImpl
      implements NotificationSettingsActivitySubcomponent.Builder {
    public NotificationSettingsBuilderImpl() {}

    @Override
    public NotificationSettingsActivitySubcomponent create(NotificationSettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NotificationSettingsSubcomponentImpl(activity);
    }
  }

  /**
   * RegistrationActivity gets the ViewModelFactory through injectAnalytics, SegmentAnalytics
   * through injectPreferences and the LocationController through injectDocumentStore, so trace
   * these by type. The registration navigator is a new RegistrationLocationPresenter on every
   * injection.
   */
  public final class RegistrationSubcomponentImpl implements RegistrationActivitySubcomponent {
    public final RegistrationActivity injectRegistrationActivity(RegistrationActivity activity) {
      RegistrationActivityInjector.injectAnalytics(
          activity, viewModelFactoryProvider.get());
      RegistrationActivityInjector.injectPreferences(
          activity, deviceTrackerProvider.get());
      RegistrationActivityInjector.injectDocumentStore(
          activity, locationControllerProvider.get());
      RegistrationActivityInjector.injectSession(
          activity, userSessionManagerProvider.get());
      RegistrationActivityInjector.injectRegistrationNavigator(
          activity, registrationLocationPresenter());
      return activity;
    }

    public RegistrationSubcomponentImpl(RegistrationActivity activity) {}

    /**
     * Each call makes a new LocationBroadcastReceiver and PermissionController and pairs them with
     * the shared Context and LocalBroadcastManager.
     */
    public final RegistrationLocationPresenter registrationLocationPresenter() {
      return new RegistrationLocationPresenter(
          contextProvider.get(),
          localBroadcastManagerProvider.get(),
          new LocationBroadcastReceiver(),
          permissionController());
    }

    @Override
    public void inject(RegistrationActivity activity) {
      injectRegistrationActivity(activity);
    }
  }

  public final class RegistrationBuilderImpl implements RegistrationActivitySubcomponent.Builder {
    public RegistrationBuilderImpl() {}

    @Override
    public RegistrationActivitySubcomponent create(RegistrationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RegistrationSubcomponentImpl(activity);
    }
  }

  /**
   * injectUsageRepository receives the ViewModelFactory, and injectUsageTracker receives the
   * scoped menu presenter.
   */
  public final class UsageSubcomponentImpl implements UsageActivitySubcomponent {
    public final UsageActivity injectUsageActivity(UsageActivity activity) {
      UsageActivityInjector.injectUsageRepository(activity, viewModelFactoryProvider.get());
      UsageActivityInjector.injectUsageTracker(activity, menuPresenterProvider.get());
      return activity;
    }

    public UsageSubcomponentImpl(UsageActivity activity) {}

    @Override
    public void inject(UsageActivity activity) {
      injectUsageActivity(activity);
    }
  }

  public final class UsageBuilderImpl implements UsageActivitySubcomponent.Builder {
    public UsageBuilderImpl() {}

    @Override
    public UsageActivitySubcomponent create(UsageActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UsageSubcomponentImpl(activity);
    }
  }

  /**
   * The toolbar factory goes first. Then comes a new LoginPresenter per injection, followed by the
   * scoped analytics, router, session and analytics initializer.
   */
  public final class LoginSubcomponentImpl implements LoginActivitySubcomponent {
    public final LoginActivity injectLoginActivity(LoginActivity activity) {
      ToolbarActivityInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      LoginActivityInjector.injectLoginState(activity, loginPresenter());
      LoginActivityInjector.injectRepository(activity, analyticsTrackerProvider.get());
      LoginActivityInjector.injectRouter(activity, appRouterProvider.get());
      LoginActivityInjector.injectSessionProvider(
          activity, userSessionManagerProvider.get());
      LoginActivityInjector.injectAnalyticsInitializer(
          activity, analyticsInitializerProvider.get());
      return activity;
    }

    public LoginSubcomponentImpl(LoginActivity activity) {}

    /**
     * The presenter is new for each login screen, but its DeviceTokenPresenter is the one
     * BaseApplication also holds.
     */
    public final LoginPresenter loginPresenter() {
      return new LoginPresenter(
          contextProvider.get(),
          apiServiceProvider.get(),
          userSessionManagerProvider.get(),
          deviceTokenPresenterProvider.get());
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }
  }

  public final class LoginBuilderImpl implements LoginActivitySubcomponent.Builder {
    public LoginBuilderImpl() {}

    @Override
    public LoginActivitySubcomponent create(LoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LoginSubcomponentImpl(activity);
    }
  }

  /**
   * injectTracker receives a new ChangePasswordPresenter on each injection; the other fields are
   * scoped.
   */
  public final class ChangePasswordSubcomponentImpl implements ChangePasswordActivitySubcomponent {
    public final ChangePasswordActivity injectChangePasswordActivity(
        ChangePasswordActivity activity) {
      ToolbarActivityInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      ChangePasswordActivityMembersInjector.injectRouter(activity, appRouterProvider.get());
      ChangePasswordActivityMembersInjector.injectAnalytics(
          activity, analyticsTrackerProvider.get());
      ChangePasswordActivityMembersInjector.injectSession(
          activity, userSessionManagerProvider.get());
      ChangePasswordActivityMembersInjector.injectTracker(
          activity, changePasswordPresenter());
      return activity;
    }

    public ChangePasswordSubcomponentImpl(ChangePasswordActivity activity) {}

    /**
     * Built from Context, API and session on each call; no instance is kept.
     */
    public final ChangePasswordPresenter changePasswordPresenter() {
      return new ChangePasswordPresenter(
          contextProvider.get(), apiServiceProvider.get(), userSessionManagerProvider.get());
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }
  }

  public final class ChangePasswordBuilderImpl
      implements ChangePasswordActivitySubcomponent.Builder {
    public ChangePasswordBuilderImpl() {}

    @Override
    public ChangePasswordActivitySubcomponent create(ChangePasswordActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ChangePasswordSubcomponentImpl(activity);
    }
  }

  /**
   * injectHelper receives a new TermsRepository on each injection, and injectSettings receives the
   * analytics tracker.
   */
  public final class ContractSubcomponentImpl implements ContractActivitySubcomponent {
    public final ContractActivity injectContractActivity(ContractActivity activity) {
      ToolbarActivityInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      ContractActivityInjector.injectHelper(activity, termsRepository());
      ContractActivityInjector.injectSettings(
          activity, analyticsTrackerProvider.get());
      return activity;
    }

    public ContractSubcomponentImpl(ContractActivity activity) {}

    public final TermsRepository termsRepository() {
      return new TermsRepository(contextProvider.get(), apiServiceProvider.get());
    }

    @Override
    public void inject(ContractActivity activity) {
      injectContractActivity(activity);
    }
  }

  public final class ContractBuilderImpl implements ContractActivitySubcomponent.Builder {
    public ContractBuilderImpl() {}

    @Override
    public ContractActivitySubcomponent create(ContractActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ContractSubcomponentImpl(activity);
    }
  }

  /**
   * Base activity fields go first, then the menu base fields, then the screen's own. The
   * CallHelper is new on each injection, while the menu presenter and FacebookLinkPresenter are
   * shared. injectDocsPresenter receives the ViewModelFactory.
   */
  public final class PendingDocsSubcomponentImpl implements PendingDocsActivitySubcomponent {
    public final PendingDocsActivity injectPendingDocsActivity(PendingDocsActivity activity) {
      BaseActivityMembersInjector.injectAnalyticsTracker(activity, analyticsTrackerProvider.get());
      BaseActivityMembersInjector.injectUserSessionManager(
          activity, userSessionManagerProvider.get());
      BaseActivityMembersInjector.injectUsageRepository(activity, usageRepositoryProvider.get());
      BaseActivityMembersInjector.injectAnalyticsInitializer(
          activity, analyticsInitializerProvider.get());
      BaseMenuActivityMembersInjector.injectMenuPresenter(activity, menuPresenterProvider.get());
      BaseMenuActivityMembersInjector.injectUserRepository(activity, userRepositoryProvider.get());
      BaseMenuActivityMembersInjector.injectCallHelper(activity, callHelper());
      PendingDocsActivityMembersInjector.injectDocsPresenter(
          activity, viewModelFactoryProvider.get());
      PendingDocsActivityMembersInjector.injectDocsRouter(activity, appRouterProvider.get());
      return activity;
    }

    public PendingDocsSubcomponentImpl(PendingDocsActivity activity) {}

    @Override
    public void inject(PendingDocsActivity activity) {
      injectPendingDocsActivity(activity);
    }
  }

  public final class PendingDocsBuilderImpl implements PendingDocsActivitySubcomponent.Builder {
    public PendingDocsBuilderImpl() {}

    @Override
    public PendingDocsActivitySubcomponent create(PendingDocsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PendingDocsSubcomponentImpl(activity);
    }
  }

  /**
   * Same base and menu sequence as pending docs; the screen's injectSettings then receives a new
   * NotificationPresenter.
   */
  public final class MessagesSubcomponentImpl implements MessagesActivitySubcomponent {
    public final MessagesActivity injectMessagesActivity(MessagesActivity activity) {
      BaseActivityMembersInjector.injectAnalyticsTracker(activity, analyticsTrackerProvider.get());
      BaseActivityMembersInjector.injectUserSessionManager(
          activity, userSessionManagerProvider.get());
      BaseActivityMembersInjector.injectUsageRepository(activity, usageRepositoryProvider.get());
      BaseActivityMembersInjector.injectAnalyticsInitializer(
          activity, analyticsInitializerProvider.get());
      BaseMenuActivityMembersInjector.injectMenuPresenter(activity, menuPresenterProvider.get());
      BaseMenuActivityMembersInjector.injectUserRepository(activity, userRepositoryProvider.get());
      BaseMenuActivityMembersInjector.injectCallHelper(activity, callHelper());
      MessagesActivityInjector.injectRouter(activity, appRouterProvider.get());
      MessagesActivityInjector.injectSettings(activity, notificationPresenter());
      return activity;
    }

    public MessagesSubcomponentImpl(MessagesActivity activity) {}

    public final NotificationPresenter notificationPresenter() {
      return new NotificationPresenter(apiServiceProvider.get());
    }

    @Override
    public void inject(MessagesActivity activity) {
      injectMessagesActivity(activity);
    }
  }

  public final class MessagesBuilderImpl implements MessagesActivitySubcomponent.Builder {
    public MessagesBuilderImpl() {}

    @Override
    public MessagesActivitySubcomponent create(MessagesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MessagesSubcomponentImpl(activity);
    }
  }

  /**
   * Same base and menu sequence. The coupons screen then takes a new CouponsPresenter, the API,
   * the scoped CurrencyFormatter through injectTracker, and the router.
   */
  public final class CouponsSubcomponentImpl implements CouponsActivitySubcomponent {
    public final CouponsActivity injectCouponsActivity(CouponsActivity activity) {
      BaseActivityMembersInjector.injectAnalyticsTracker(activity, analyticsTrackerProvider.get());
      BaseActivityMembersInjector.injectUserSessionManager(
          activity, userSessionManagerProvider.get());
      BaseActivityMembersInjector.injectUsageRepository(activity, usageRepositoryProvider.get());
      BaseActivityMembersInjector.injectAnalyticsInitializer(
          activity, analyticsInitializerProvider.get());
      BaseMenuActivityMembersInjector.injectMenuPresenter(activity, menuPresenterProvider.get());
      BaseMenuActivityMembersInjector.injectUserRepository(activity, userRepositoryProvider.get());
      BaseMenuActivityMembersInjector.injectCallHelper(activity, callHelper());
      CouponsActivityMembersInjector.injectPresenter(activity, couponsInteractor());
      CouponsActivityMembersInjector.injectService(activity, apiServiceProvider.get());
      CouponsActivityMembersInjector.injectTracker(
          activity, currencyFormatterProvider.get());
      CouponsActivityMembersInjector.injectRouter(activity, appRouterProvider.get());
      return activity;
    }

    public CouponsSubcomponentImpl(CouponsActivity activity) {}

    /**
     * Each call wraps the shared API and CouponsInteractor in a new CouponsPresenter.
     */
    public final CouponsPresenter couponsInteractor() {
      return new CouponsPresenter(apiServiceProvider.get(), couponRepositoryProvider.get());
    }

    @Override
    public void inject(CouponsActivity activity) {
      injectCouponsActivity(activity);
    }
  }

  public final class CouponsBuilderImpl implements CouponsActivitySubcomponent.Builder {
    public CouponsBuilderImpl() {}

    @Override
    public CouponsActivitySubcomponent create(CouponsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CouponsSubcomponentImpl(activity);
    }
  }

  /**
   * Same base and menu sequence, then a new CardPresenter through injectCardSession and the router
   * through injectCardRouter.
   */
  public final class CreditCardSubcomponentImpl implements CreditCardActivitySubcomponent {
    public final CreditCardActivity injectCreditCardActivity(CreditCardActivity activity) {
      BaseActivityMembersInjector.injectAnalyticsTracker(activity, analyticsTrackerProvider.get());
      BaseActivityMembersInjector.injectUserSessionManager(
          activity, userSessionManagerProvider.get());
      BaseActivityMembersInjector.injectUsageRepository(activity, usageRepositoryProvider.get());
      BaseActivityMembersInjector.injectAnalyticsInitializer(
          activity, analyticsInitializerProvider.get());
      BaseMenuActivityMembersInjector.injectMenuPresenter(activity, menuPresenterProvider.get());
      BaseMenuActivityMembersInjector.injectUserRepository(activity, userRepositoryProvider.get());
      BaseMenuActivityMembersInjector.injectCallHelper(activity, callHelper());
      CreditCardActivityMembersInjector.injectCardSession(activity, cardPresenter());
      CreditCardActivityMembersInjector.injectCardRouter(activity, appRouterProvider.get());
      return activity;
    }

    public CreditCardSubcomponentImpl(CreditCardActivity activity) {}

    public final CardPresenter cardPresenter() {
      return new CardPresenter(apiServiceProvider.get());
    }

    @Override
    public void inject(CreditCardActivity activity) {
      injectCreditCardActivity(activity);
    }
  }

  public final class CreditCardBuilderImpl implements CreditCardActivitySubcomponent.Builder {
    public CreditCardBuilderImpl() {}

    @Override
    public CreditCardActivitySubcomponent create(CreditCardActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CreditCardSubcomponentImpl(activity);
    }
  }

  /**
   * The refuelling activity gets only the ViewModelFactory.
   */
  public final class RefuellingSubcomponentImpl implements RefuellingActivitySubcomponent {
    public final RefuellingActivity injectRefuellingActivity(RefuellingActivity activity) {
      ToolbarActivityInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      return activity;
    }

    public RefuellingSubcomponentImpl(RefuellingActivity activity) {}

    @Override
    public void inject(RefuellingActivity activity) {
      injectRefuellingActivity(activity);
    }
  }

  public final class RefuellingBuilderImpl implements RefuellingActivitySubcomponent.Builder {
    public RefuellingBuilderImpl() {}

    @Override
    public RefuellingActivitySubcomponent create(RefuellingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RefuellingSubcomponentImpl(activity);
    }
  }

  /**
   * Analytics goes in through injectApiClient, and each injection builds its own
   * SplashScreenPresenter.
   */
  public final class SplashScreenSubcomponentImpl implements SplashScreenActivitySubcomponent {
    public final SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity activity) {
      SplashScreenInjector.injectApiClient(
          activity, analyticsTrackerProvider.get());
      SplashScreenInjector.injectSplashPresenter(
          activity, splashScreenPresenter());
      return activity;
    }

    public SplashScreenSubcomponentImpl(SplashScreenActivity activity) {}

    /**
     * Every argument comes from a scoped provider, and a new presenter is built on each call.
     */
    public final SplashScreenPresenter splashScreenPresenter() {
      return new SplashScreenPresenter(
          appRouterProvider.get(),
          analyticsTrackerProvider.get(),
          appPreferencesProvider.get(),
          userSessionManagerProvider.get(),
          usageRepositoryProvider.get(),
          locationControllerProvider.get(),
          analyticsInitializerProvider.get());
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }
  }

  public final class SplashScreenBuilderImpl implements SplashScreenActivitySubcomponent.Builder {
    public SplashScreenBuilderImpl() {}

    @Override
    public SplashScreenActivitySubcomponent create(SplashScreenActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashScreenSubcomponentImpl(activity);
    }
  }

  /**
   * Fragment-level injector returned by plus(). Each visit overload calls the inject method for
   * one controller type. The four Provider fields are this component's own singletons; every other
   * value is read from the outer component or built new by a helper method here.
   */
  public final class FragmentComponentImpl implements ResourceVisitor {
    /**
     * The app.injection.common FormValidator, one per FragmentComponentImpl.
     */
    public Provider<FormValidator> signUpDataProvider;

    /**
     * Per-component CreditCardFormHelper, injected into CardDataScreen through injectService.
     */
    public Provider<CreditCardFormHelper> addCardFormStateProvider;

    /**
     * Per-component DocumentUploadState, injected into DocumentsUploaderController as its
     * presenter. Uploaders injected by the same component therefore share it.
     */
    public Provider<DocumentUploadState> cameraControllerProvider;

    /**
     * Per-component ReportCategoryPresenter, injected into ReportCategoryController through
     * injectCache.
     */
    public Provider<ReportCategoryPresenter> reportUploaderProvider;

    /**
     * Uses the app-scoped liveness manager and storage, so the controller works on the same data as
     * LivenessUploaderService.
     */
    public final SelfieInstructionsPresenter livenessPresenter() {
      return new SelfieInstructionsPresenter(
          livenessManagerProvider.get(), livenessStorageProvider.get(), apiServiceProvider.get());
    }

    /**
     * Returns a new SignaturePresenter over Context and API; SignatureController receives it.
     */
    public final SignaturePresenter addressRepository() {
      return new SignaturePresenter(contextProvider.get(), apiServiceProvider.get());
    }

    /**
     * Returns a new TermsPresenter over Context and API; TermsFragment receives it.
     */
    public final TermsPresenter addressPresenter() {
      return new TermsPresenter(contextProvider.get(), apiServiceProvider.get());
    }

    /**
     * The open and close presenters are built from the same five inputs, each with a new
     * PermissionController. UsageMeter gets the open one and UsageStats the close one.
     */
    public final UsageBluetoothOpenPresenter usageBluetoothOpenPresenter() {
      return new UsageBluetoothOpenPresenter(
          contextProvider.get(),
          permissionController(),
          analyticsTrackerProvider.get(),
          bluetoothCheckerProvider.get(),
          userSessionManagerProvider.get());
    }

    public final UsageBluetoothClosePresenter usageBluetoothClosePresenter() {
      return new UsageBluetoothClosePresenter(
          contextProvider.get(),
          permissionController(),
          analyticsTrackerProvider.get(),
          bluetoothCheckerProvider.get(),
          userSessionManagerProvider.get());
    }

    /**
     * Returns a new UsageCancelPresenter; usagePresenter() takes one as an argument.
     */
    public final UsageCancelPresenter usageSummaryPresenter() {
      return new UsageCancelPresenter(
          contextProvider.get(), appRouterProvider.get(), currencyFormatterProvider.get());
    }

    /**
     * A new ResourceProvider for each binder, together with the shared ImageLoader.
     */
    public final CarCardBinder carCardBinder() {
      return new CarCardBinder(imageLoaderProvider.get(), resourceProvider());
    }

    /**
     * Returns a new UsageErrorPresenter on each call. UsageMeter, UsageStats, usagePresenter() and
     * usageFinishPresenter() each hold a separate one.
     */
    public final UsageErrorPresenter usageNavigator() {
      return new UsageErrorPresenter(appRouterProvider.get(), userSessionManagerProvider.get());
    }

    /**
     * Each call builds its own FinishTripPresenter, UsageErrorPresenter and
     * UsageMissingPieceDialogPresenter.
     */
    public final UsageFinishPresenter usageFinishPresenter() {
      // The arguments are built left to right: a FinishTripPresenter from the outer
      // finishTripPresenter(), then a UsageErrorPresenter, then a plain
      // UsageMissingPieceDialogPresenter.
      return new UsageFinishPresenter(
          analyticsTrackerProvider.get(),
          finishTripPresenter(),
          usageNavigator(),
          new UsageMissingPieceDialogPresenter(),
          userSessionManagerProvider.get(),
          appRouterProvider.get());
    }

    /**
     * Its CallHelper comes from the outer callHelper(), so each help presenter also gets its own
     * PermissionController.
     */
    public final UsageHelpPresenter usageHelpPresenter() {
      return new UsageHelpPresenter(
          appRouterProvider.get(), analyticsTrackerProvider.get(), callHelper());
    }

    /**
     * Returns a new PackInfoPresenter over the shared CurrencyFormatter.
     */
    public final PackInfoPresenter usagePriceFormatter() {
      return new PackInfoPresenter(currencyFormatterProvider.get());
    }

    /**
     * Builds a full object tree per call. usageNavigator(), usagePriceFormatter() and new
     * UsageTimePresenter() are each created more than once inside it: directly, and again inside
     * usageStatsPresenter(), usageSummaryPresenter() and others. Those copies are separate
     * instances.
     */
    public final UsagePresenter usagePresenter() {
      // Java evaluates the arguments left to right: the scoped formatter and repository are
      // fetched first, then carCardBinder() with its ResourceProvider, then the remaining
      // presenters in the order listed.
      return new UsagePresenter(
          currencyFormatterProvider.get(),
          usageRepositoryProvider.get(),
          carCardBinder(),
          usagePriceFormatter(),
          new UsageTimePresenter(),
          usageStatsPresenter(),
          usageSummaryPresenter(),
          usageHelpPresenter(),
          usageLocationPresenter(),
          usageNavigator(),
          appRouterProvider.get(),
          analyticsTrackerProvider.get());
    }

    /**
     * New on each call; the RangeScanner and the usage repository are the app-wide ones.
     */
    public final UsageRangeScannerPresenter usageRangeScannerPresenter() {
      return new UsageRangeScannerPresenter(
          contextProvider.get(), rangeScannerProvider.get(), usageRepositoryProvider.get());
    }

    /**
     * Returns a new UsageRefuelPresenter over Context, location and router.
     */
    public final UsageRefuelPresenter usageLocationPresenter() {
      return new UsageRefuelPresenter(
          contextProvider.get(), locationControllerProvider.get(), appRouterProvider.get());
    }

    /**
     * Returns a UsageViewRenderer that owns its own price formatter and time presenter.
     */
    public final UsageViewRenderer usageStatsPresenter() {
      return new UsageViewRenderer(usagePriceFormatter(), new UsageTimePresenter());
    }

    /**
     * Reads signUpDataProvider, so this presenter shares the FormValidator with every controller
     * injected by the same component.
     */
    public final WelcomePresenter personalDataPresenter() {
      return new WelcomePresenter(
          apiServiceProvider.get(), signUpDataProvider.get(), userSessionManagerProvider.get());
    }

    /**
     * Returns a new AddCardPresenter; CardDataScreen receives it through injectCache.
     */
    public final AddCardPresenter cardRepository() {
      return new AddCardPresenter(apiServiceProvider.get(), userSessionManagerProvider.get());
    }

    /**
     * A new banner presenter for each ProfileSetup that homeMapPresenter() builds.
     */
    public final HomeBannerPresenter homeBannerPresenter() {
      return new HomeBannerPresenter(contextProvider.get(), analyticsTrackerProvider.get());
    }

    /**
     * The change email and change phone presenters are built the same way but are separate types;
     * each call makes a new one.
     */
    public final ChangeEmailPresenter changeEmailPresenter() {
      return new ChangeEmailPresenter(
          contextProvider.get(), userSessionManagerProvider.get(), apiServiceProvider.get());
    }

    public final ChangePhonePresenter changePhonePresenter() {
      return new ChangePhonePresenter(
          contextProvider.get(), userSessionManagerProvider.get(), apiServiceProvider.get());
    }

    /**
     * One new CheckChangePresenter per controller, so CheckNewEmailController and
     * CheckNewPhoneController never share one.
     */
    public final CheckChangePresenter changeCodeCheckPresenter() {
      return new CheckChangePresenter(
          contextProvider.get(), userSessionManagerProvider.get(), apiServiceProvider.get());
    }

    /**
     * Returns a new EmailVerificationService for EmailConfirmationController.
     */
    public final EmailVerificationService signUpPresenter() {
      return new EmailVerificationService(apiServiceProvider.get(), userSessionManagerProvider.get());
    }

    /**
     * The HomeSetup owns its own RegistrationDependencies from pendingActionsResolver().
     * HomeController also receives a second, separate RegistrationDependencies directly.
     */
    public final HomeSetup homePresenter() {
      return new HomeSetup(
          apiServiceProvider.get(),
          userSessionManagerProvider.get(),
          verificationRepositoryProvider.get(),
          invoiceRepositoryProvider.get(),
          pendingActionsResolver(),
          usageRepositoryProvider.get());
    }

    /**
     * Combines the currency and date formatters with the session to bind invoice rows.
     */
    public final InvoiceDetailItemPresenter invoiceItemMapper() {
      return new InvoiceDetailItemPresenter(
          currencyFormatterProvider.get(),
          dateFormatterProvider.get(),
          userSessionManagerProvider.get());
    }

    /**
     * A new InvoiceHistoryDataSourceFactory over the API for each history presenter.
     */
    public final InvoiceHistoryDataSourceFactory invoiceDataSource() {
      return new InvoiceHistoryDataSourceFactory(apiServiceProvider.get());
    }

    /**
     * Used by InvoiceActivity; a new one on each injection.
     */
    public final InvoiceDetailPresenter invoiceDetailPresenter() {
      return new InvoiceDetailPresenter(apiServiceProvider.get());
    }

    /**
     * Each list gets its own adapter; the rows are bound through a fresh item presenter.
     */
    public final InvoicesAdapter invoicesAdapter() {
      return new InvoicesAdapter(invoiceItemMapper());
    }

    /**
     * Pairs the shared session with a new data source factory.
     */
    public final InvoiceHistoryPresenter invoiceHistoryPresenter() {
      return new InvoiceHistoryPresenter(userSessionManagerProvider.get(), invoiceDataSource());
    }

    /**
     * Same construction as the one in NearbyGasStationSubcomponentImpl, but a separate instance
     * per ProfileSetup.
     */
    public final MapController mapController() {
      return new MapController(contextProvider.get());
    }

    /**
     * Builds a ProfileSetup from eleven inputs. Three of them, the PermittedLocationController,
     * HomeBannerPresenter and MapController, are new on each call; the other eight are scoped.
     */
    public final ProfileSetup homeMapPresenter() {
      return new ProfileSetup(
          contextProvider.get(),
          apiServiceProvider.get(),
          vehicleRepositoryProvider.get(),
          permittedLocationController(),
          userSessionManagerProvider.get(),
          imageLoaderProvider.get(),
          analyticsTrackerProvider.get(),
          homeTipsManagerProvider.get(),
          homeBannerPresenter(),
          mapController(),
          deepLinkHandlerProvider.get());
    }

    /**
     * Returns a NearestGasStationPresenter that holds its own PermittedLocationController.
     */
    public final NearestGasStationPresenter nearbyGasStationRepository() {
      return new NearestGasStationPresenter(
          apiServiceProvider.get(), permittedLocationController());
    }

    /**
     * New per call. homeMapPresenter(), nearbyGasStationRepository() and
     * injectRefuellingController() each get a different PermittedLocationController.
     */
    public final PermittedLocationController permittedLocationController() {
      return new PermittedLocationController(
          permissionController(), locationControllerProvider.get());
    }

    /**
     * Returns a PersonalDataPresenter, injected into PersonalDataFragment through injectStrategy.
     */
    public final PersonalDataPresenter documentUploadPresenter() {
      return new PersonalDataPresenter(
          contextProvider.get(), apiServiceProvider.get(), userSessionManagerProvider.get());
    }

    /**
     * Returns an SmsCodePresenter, injected into PhoneConfirmationController.
     */
    public final SmsCodePresenter documentReviewPresenter() {
      return new SmsCodePresenter(
          contextProvider.get(), apiServiceProvider.get(), userSessionManagerProvider.get());
    }

    /**
     * Builds a RegistrationDependencies from seven scoped inputs, including the invoice repository
     * and the report store.
     */
    public final RegistrationDependencies pendingActionsResolver() {
      return new RegistrationDependencies(
          contextProvider.get(),
          apiServiceProvider.get(),
          appPreferencesProvider.get(),
          invoiceRepositoryProvider.get(),
          reportStoreProvider.get(),
          appRouterProvider.get(),
          analyticsTrackerProvider.get());
    }

    /**
     * RefuellingController and RefuellingMoreInfoController each receive their own
     * UsageInfoPresenter over the same usage repository.
     */
    public final UsageInfoPresenter usageInfoPresenter() {
      return new UsageInfoPresenter(contextProvider.get(), usageRepositoryProvider.get());
    }

    /**
     * A new ReportImagesPresenter with a new PermissionController and the shared report store and
     * ImageLoader.
     */
    public final ReportImagesPresenter reportImagesController() {
      return new ReportImagesPresenter(
          contextProvider.get(),
          imageLoaderProvider.get(),
          reportStoreProvider.get(),
          permissionController());
    }

    /**
     * A new upload presenter over the shared API and report store.
     */
    public final ReportUploadPresenter reportUploadPresenter() {
      return new ReportUploadPresenter(
          contextProvider.get(), apiServiceProvider.get(), reportStoreProvider.get());
    }

    /**
     * Returns a new ResendPresenter; EmailConfirmationController and PhoneConfirmationController
     * each get their own.
     */
    public final ResendPresenter registrationRepository() {
      return new ResendPresenter(contextProvider.get(), apiServiceProvider.get());
    }

    /**
     * A new ResourceProvider over the shared Context on each call.
     */
    public final ResourceProvider resourceProvider() {
      return new ResourceProvider(contextProvider.get());
    }

    /**
     * The module argument is only passed on to initialize, which does not read it.
     */
    public FragmentComponentImpl(ModuleMarker fragmentModule) {
      initialize(fragmentModule);
    }

    /**
     * signUpDataProvider must be assigned before addCardFormStateProvider, which captures it.
     * CreditCardFormHelper and the sign-up controllers then share one FormValidator within this
     * component.
     */
    public final void initialize(ModuleMarker fragmentModule) {
      this.signUpDataProvider =
          DoubleCheck.provider(app.injection.common.NoArgFactory.getInstance());
      this.addCardFormStateProvider =
          DoubleCheck.provider(
              app.injection.service.ServiceFactory.create(contextProvider, signUpDataProvider));
      // Camera state is scoped per component and depends only on the Context.
      this.cameraControllerProvider =
          DoubleCheck.provider(PermissionFactory.create(contextProvider));
      // Captures the app-scoped report repositories, so the category presenter works on the same
      // ReportIssueRepository as the report controllers.
      this.reportUploaderProvider =
          DoubleCheck.provider(
              ReportManagerFactory.create(
                  contextProvider, reportIssueRepositoryProvider, reportStoreProvider));
    }

    /**
     * injectPresenter receives a new WelcomePresenter that reads this component's FormValidator.
     * The FacebookLoginPresenter is the app-wide one.
     */
    public final WelcomeController injectWelcomeController(WelcomeController fragment) {
      ProfileScreenMembersInjector.injectPresenter(
          fragment, personalDataPresenter());
      ProfileScreenMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      ProfileScreenMembersInjector.injectRouter(fragment, appRouterProvider.get());
      ProfileScreenMembersInjector.injectFacebookLoginPresenter(
          fragment, userDataManagerProvider.get());
      return fragment;
    }

    /**
     * Each visit overload forwards to the inject method for the same type; Java picks the overload
     * from the argument's compile-time type.
     */
    @Override
    public void visit(WelcomeController fragment) {
      injectWelcomeController(fragment);
    }

    /**
     * Email confirmation gets a new EmailVerificationService, the component's FormValidator,
     * analytics, and a new ResendPresenter through injectNavigator.
     */
    public final EmailConfirmationController injectEmailConfirmationController(
        EmailConfirmationController fragment) {
      SettingsMembersInjector.injectPresenter(fragment, signUpPresenter());
      // The same FormValidator instance as WelcomePresenter and PersonalDataFragment get, as
      // long as they are injected by this component.
      SettingsMembersInjector.injectValidationPresenter(fragment, signUpDataProvider.get());
      SettingsMembersInjector.injectAnalytics(fragment, analyticsTrackerProvider.get());
      SettingsMembersInjector.injectNavigator(
          fragment, registrationRepository());
      return fragment;
    }

    @Override
    public void visit(EmailConfirmationController fragment) {
      injectEmailConfirmationController(fragment);
    }

    @Override
    public void visit(PersonalDataFragment fragment) {
      injectPersonalDataFragment(fragment);
    }

    @Override
    public void visit(PhoneConfirmationController fragment) {
      injectPhoneConfirmationController(fragment);
    }

    @Override
    public void visit(TermsFragment fragment) {
      injectTermsFragment(fragment);
    }

    /**
     * The personal data fragment takes the component's FormValidator, a new PersonalDataPresenter
     * through injectStrategy, analytics, and the shared SmsRetrieverManager.
     */
    public final PersonalDataFragment injectPersonalDataFragment(
        PersonalDataFragment fragment) {
      IdentityMembersInjector.injectValidationPresenter(fragment, signUpDataProvider.get());
      IdentityMembersInjector.injectStrategy(
          fragment, documentUploadPresenter());
      IdentityMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      IdentityMembersInjector.injectSmsRetrieverManager(fragment, imagePickerProvider.get());
      return fragment;
    }

    @Override
    public void visit(ApprovalScreen fragment) {
      injectApprovalScreen(fragment);
    }

    @Override
    public void visit(PaymentChoiceController fragment) {
      injectPaymentChoiceController(fragment);
    }

    @Override
    public void visit(CardInstructionsController fragment) {
      injectCardInstructionsController(fragment);
    }

    @Override
    public void visit(CardDataScreen fragment) {
      injectCardDataScreen(fragment);
    }

    /**
     * Phone confirmation gets a new SmsCodePresenter and a new ResendPresenter, together with the
     * shared SmsRetrieverManager and analytics.
     */
    public final PhoneConfirmationController injectPhoneConfirmationController(
        PhoneConfirmationController fragment) {
      IdentityScreenMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      IdentityScreenMembersInjector.injectPresenter(
          fragment, documentReviewPresenter());
      IdentityScreenMembersInjector.injectSmsRetrieverManager(fragment, imagePickerProvider.get());
      IdentityScreenMembersInjector.injectNavigator(
          fragment, registrationRepository());
      return fragment;
    }

    @Override
    public void visit(SignatureController fragment) {
      injectSignatureController(fragment);
    }

    @Override
    public void visit(DocumentsUploaderController fragment) {
      injectDocumentsUploaderController(fragment);
    }

    @Override
    public void visit(CnhInstructionsScreen fragment) {
      injectCnhInstructionsScreen(fragment);
    }

    @Override
    public void visit(SelfieZoomInstructionsController fragment) {
      injectSelfieZoomInstructionsController(fragment);
    }

    /**
     * The terms screen gets analytics, the shared LocationController, and a new TermsPresenter
     * through injectService.
     */
    public final TermsFragment injectTermsFragment(TermsFragment fragment) {
      ReviewDetailMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      ReviewDetailMembersInjector.injectLocationController(
          fragment, locationControllerProvider.get());
      ReviewDetailMembersInjector.injectService(fragment, addressPresenter());
      return fragment;
    }

    @Override
    public void visit(SelfieInstructionsScreen fragment) {
      injectSelfieInstructionsScreen(fragment);
    }

    @Override
    public void visit(ChangeEmailController fragment) {
      injectChangeEmailController(fragment);
    }

    @Override
    public void visit(CheckNewEmailController fragment) {
      injectCheckNewEmailController(fragment);
    }

    /**
     * ApprovalScreen gets only scoped objects; injectNavigationService receives the
     * UsageRepository.
     */
    public final ApprovalScreen injectApprovalScreen(
        ApprovalScreen fragment) {
      NavigationMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      NavigationMembersInjector.injectRouter(fragment, appRouterProvider.get());
      NavigationMembersInjector.injectNavigationService(
          fragment, usageRepositoryProvider.get());
      return fragment;
    }

    @Override
    public void visit(ChangePhoneController fragment) {
      injectChangePhoneController(fragment);
    }

    @Override
    public void visit(CheckNewPhoneController fragment) {
      injectCheckNewPhoneController(fragment);
    }

    @Override
    public void visit(RefuellingController fragment) {
      injectRefuellingController(fragment);
    }

    /**
     * PaymentChoiceController gets only the session and analytics.
     */
    public final PaymentChoiceController injectPaymentChoiceController(
        PaymentChoiceController fragment) {
      MediaMembersInjector.injectUserSessionManager(
          fragment, userSessionManagerProvider.get());
      MediaMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    @Override
    public void visit(RefuellingMoreInfoController fragment) {
      injectRefuellingMoreInfoController(fragment);
    }

    @Override
    public void visit(ProfilePresenter fragment) {
      injectProfilePresenter(fragment);
    }

    /**
     * Only analytics is injected into CardInstructionsController.
     */
    public final CardInstructionsController injectCardInstructionsController(
        CardInstructionsController fragment) {
      ReviewMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    @Override
    public void visit(DashboardPresenter fragment) {
      injectDashboardPresenter(fragment);
    }

    /**
     * CardDataScreen receives a new AddCardPresenter through injectCache and this component's
     * CreditCardFormHelper through injectService.
     */
    public final CardDataScreen injectCardDataScreen(CardDataScreen fragment) {
      ServiceMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      ServiceMembersInjector.injectCache(fragment, cardRepository());
      ServiceMembersInjector.injectService(
          fragment, addCardFormStateProvider.get());
      return fragment;
    }

    @Override
    public void visit(HomeController fragment) {
      injectHomeController(fragment);
    }

    @Override
    public void visit(InvoiceActivity fragment) {
      injectInvoiceActivity(fragment);
    }

    @Override
    public void visit(InvoicesViewController fragment) {
      injectInvoicesViewController(fragment);
    }

    /**
     * SignatureController gets analytics and a new SignaturePresenter through injectService.
     */
    public final SignatureController injectSignatureController(SignatureController fragment) {
      ProfileMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      ProfileMembersInjector.injectService(fragment, addressRepository());
      return fragment;
    }

    @Override
    public void visit(AboutViewController fragment) {
      injectAboutViewController(fragment);
    }

    @Override
    public void visit(ReportCategoryController fragment) {
      injectReportCategoryController(fragment);
    }

    /**
     * The uploader gets this component's DocumentUploadState, a new PermissionController, and the
     * app-wide analytics, API and ImageLoader.
     */
    public final DocumentsUploaderController injectDocumentsUploaderController(
        DocumentsUploaderController fragment) {
      PermissionScreenMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      // The outer application field is passed directly rather than through
      // baseApplicationProvider; both hold the constructor's argument.
      PermissionScreenMembersInjector.injectApplication(fragment, application);
      PermissionScreenMembersInjector.injectPresenter(
          fragment, cameraControllerProvider.get());
      PermissionScreenMembersInjector.injectPermissionController(
          fragment, permissionController());
      PermissionScreenMembersInjector.injectService(fragment, apiServiceProvider.get());
      PermissionScreenMembersInjector.injectImageLoader(fragment, imageLoaderProvider.get());
      return fragment;
    }

    @Override
    public void visit(ReportDescriptionController fragment) {
      injectReportDescriptionController(fragment);
    }

    @Override
    public void visit(ReportImagesViewController fragment) {
      injectReportImagesViewController(fragment);
    }

    @Override
    public void visit(ReportUploadFragment fragment) {
      injectReportUploadFragment(fragment);
    }

    @Override
    public void visit(UsageMeter fragment) {
      injectUsageMeter(fragment);
    }

    @Override
    public void visit(UsageStats fragment) {
      injectUsageStats(fragment);
    }

    /**
     * Only analytics is injected into CnhInstructionsScreen.
     */
    public final CnhInstructionsScreen injectCnhInstructionsScreen(
        CnhInstructionsScreen fragment) {
      PermissionMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    /**
     * Gets a new SelfieInstructionsPresenter from livenessPresenter(), plus analytics.
     */
    public final SelfieZoomInstructionsController injectSelfieZoomInstructionsController(
        SelfieZoomInstructionsController fragment) {
      MediaListMembersInjector.injectPresenter(fragment, livenessPresenter());
      MediaListMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    /**
     * Only analytics is injected into SelfieInstructionsScreen.
     */
    public final SelfieInstructionsScreen injectSelfieInstructionsScreen(
        SelfieInstructionsScreen fragment) {
      MediaItemMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    /**
     * injectBillingInfo receives the AnalyticsTracker, and injectController receives a new
     * ChangeEmailPresenter.
     */
    public final ChangeEmailController injectChangeEmailController(
        ChangeEmailController fragment) {
      NavigationActivityMembersInjector.injectBillingInfo(
          fragment, analyticsTrackerProvider.get());
      NavigationActivityMembersInjector.injectController(
          fragment, changeEmailPresenter());
      NavigationActivityMembersInjector.injectRouter(fragment, appRouterProvider.get());
      return fragment;
    }

    /**
     * A new CheckChangePresenter goes in through injectChangeController; the router and analytics
     * are shared.
     */
    public final CheckNewEmailController injectCheckNewEmailController(
        CheckNewEmailController fragment) {
      SettingsActivityMembersInjector.injectChangeController(
          fragment, changeCodeCheckPresenter());
      SettingsActivityMembersInjector.injectRouter(fragment, appRouterProvider.get());
      SettingsActivityMembersInjector.injectBillingInfo(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    /**
     * injectState receives a new ChangePhonePresenter; the SMS retriever, router and analytics are
     * shared.
     */
    public final ChangePhoneController injectChangePhoneController(
        ChangePhoneController fragment) {
      WalletActivityMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      WalletActivityMembersInjector.injectState(
          fragment, changePhonePresenter());
      WalletActivityMembersInjector.injectRouter(fragment, appRouterProvider.get());
      WalletActivityMembersInjector.injectSmsRetriever(fragment, imagePickerProvider.get());
      return fragment;
    }

    /**
     * Same shape as the email check: a new CheckChangePresenter plus the shared router, SMS
     * retriever and analytics.
     */
    public final CheckNewPhoneController injectCheckNewPhoneController(
        CheckNewPhoneController fragment) {
      WalletFragmentMembersInjector.injectPresenter(
          fragment, changeCodeCheckPresenter());
      WalletFragmentMembersInjector.injectRouter(fragment, appRouterProvider.get());
      WalletFragmentMembersInjector.injectSmsRetriever(fragment, imagePickerProvider.get());
      WalletFragmentMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    /**
     * Two separate PermittedLocationController instances end up here, one inside the
     * NearestGasStationPresenter and one injected directly.
     */
    public final RefuellingController injectRefuellingController(
        RefuellingController fragment) {
      RefuellingControllerMembersInjector.injectAnalytics(
          fragment, analyticsTrackerProvider.get());
      RefuellingControllerMembersInjector.injectNearestGasStationPresenter(
          fragment, nearbyGasStationRepository());
      RefuellingControllerMembersInjector.injectLocationController(
          fragment, permittedLocationController());
      RefuellingControllerMembersInjector.injectUsageRepository(
          fragment, usageRepositoryProvider.get());
      RefuellingControllerMembersInjector.injectPresenter(
          fragment, usageInfoPresenter());
      return fragment;
    }

    /**
     * Only a new UsageInfoPresenter is injected.
     */
    public final RefuellingMoreInfoController injectRefuellingMoreInfoController(
        RefuellingMoreInfoController fragment) {
      RefuellingMoreInfoControllerMembersInjector.injectPresenter(
          fragment, usageInfoPresenter());
      return fragment;
    }

    /**
     * injectFirst receives the ProfileSetup from homeMapPresenter(), which builds its map, banner
     * and location helpers anew for this injection.
     */
    public final ProfilePresenter injectProfilePresenter(ProfilePresenter fragment) {
      ChildActivityInjector.injectFirst(fragment, homeMapPresenter());
      ChildActivityInjector.injectRouter(fragment, appRouterProvider.get());
      return fragment;
    }

    /**
     * The dashboard gets the shared dialog factory, menu presenter and analytics, and the
     * URLRouter through injectNavigator.
     */
    public final DashboardPresenter injectDashboardPresenter(DashboardPresenter fragment) {
      HomeActivityInjector.injectPresenterState(
          fragment, alertDialogsControllerProvider.get());
      HomeActivityInjector.injectPresenter(fragment, menuPresenterProvider.get());
      HomeActivityInjector.injectAnalytics(fragment, analyticsTrackerProvider.get());
      HomeActivityInjector.injectNavigator(fragment, urlRouterProvider.get());
      return fragment;
    }

    /**
     * HomeController ends up with two RegistrationDependencies, one inside the HomeSetup from
     * injectFirst and one from injectSecond. All other fields are scoped.
     */
    public final HomeController injectHomeController(HomeController fragment) {
      AppRouterInjector.injectFirst(fragment, homePresenter());
      AppRouterInjector.injectSecond(fragment, pendingActionsResolver());
      AppRouterInjector.injectMapPresenter(fragment, homeTipsManagerProvider.get());
      AppRouterInjector.injectApi(
          fragment, userSessionManagerProvider.get());
      AppRouterInjector.injectMisc(fragment, appEventBusProvider.get());
      AppRouterInjector.injectFactory(
          fragment, alertDialogsControllerProvider.get());
      AppRouterInjector.injectRouter(fragment, appRouterProvider.get());
      AppRouterInjector.injectAnalytics(fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    /**
     * The invoice screen gets a new InvoiceDetailPresenter, the router, and the shared report
     * store through injectRepository.
     */
    public final InvoiceActivity injectInvoiceActivity(InvoiceActivity fragment) {
      InvoiceSummaryMembersInjector.injectPresenter(
          fragment, invoiceDetailPresenter());
      InvoiceSummaryMembersInjector.injectRouter(fragment, appRouterProvider.get());
      InvoiceSummaryMembersInjector.injectRepository(fragment, reportStoreProvider.get());
      return fragment;
    }

    /**
     * The invoice list gets a new InvoiceHistoryPresenter through injectData and a new
     * InvoicesAdapter through injectState, plus analytics and the router.
     */
    public final InvoicesViewController injectInvoicesViewController(
        InvoicesViewController fragment) {
      InvoiceDetailMembersInjector.injectData(
          fragment, invoiceHistoryPresenter());
      InvoiceDetailMembersInjector.injectState(fragment, invoicesAdapter());
      InvoiceDetailMembersInjector.injectBillingInfo(
          fragment, analyticsTrackerProvider.get());
      InvoiceDetailMembersInjector.injectRouter(fragment, appRouterProvider.get());
      return fragment;
    }

    /**
     * The about screen gets the shared menu presenter through injectHelper and analytics through
     * injectSettings.
     */
    public final AboutViewController injectAboutViewController(AboutViewController fragment) {
      AboutInjector.injectHelper(fragment, menuPresenterProvider.get());
      AboutInjector.injectSettings(fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    /**
     * The category screen gets the shared ReportCategoryRepository and ReportIssueRepository, plus
     * this component's ReportCategoryPresenter, which is built over those same two.
     */
    public final ReportCategoryController injectReportCategoryController(
        ReportCategoryController fragment) {
      ReportMembersInjector.injectNavigator(
          fragment, reportIssueRepositoryProvider.get());
      ReportMembersInjector.injectRouter(fragment, reportStoreProvider.get());
      ReportMembersInjector.injectImageLoader(fragment, imageLoaderProvider.get());
      ReportMembersInjector.injectCache(
          fragment, reportUploaderProvider.get());
      return fragment;
    }

    /**
     * Only the shared ReportIssueRepository is injected, the same store instance the image and
     * upload presenters use.
     */
    public final ReportDescriptionController injectReportDescriptionController(
        ReportDescriptionController fragment) {
      ReportDescriptionControllerMembersInjector.injectRepository(
          fragment, reportStoreProvider.get());
      return fragment;
    }

    /**
     * A new ReportImagesPresenter on each injection.
     */
    public final ReportImagesViewController injectReportImagesViewController(
        ReportImagesViewController fragment) {
      ReportStoreInjector.injectDetailPresenter(
          fragment, reportImagesController());
      return fragment;
    }

    /**
     * A new ReportUploadPresenter on each injection, over the shared API and report store.
     */
    public final ReportUploadFragment injectReportUploadFragment(ReportUploadFragment fragment) {
      ReportStateInjector.injectState(
          fragment, reportUploadPresenter());
      return fragment;
    }

    /**
     * injectRepository takes the ViewModelFactory, injectSettings the UsagePresenter,
     * injectPresenter the range scanner presenter, injectScanner the bluetooth open presenter,
     * injectTracker a UsageErrorPresenter and injectReceiver a UsageRefuelPresenter.
     */
    public final UsageMeter injectUsageMeter(UsageMeter fragment) {
      // The presenters are created here in injection order, and each call builds its own
      // UsageErrorPresenter. The one injected here is a different object from the ones inside
      // usagePresenter().
      UsageRangeScannerInjector.injectRepository(fragment, viewModelFactoryProvider.get());
      // usagePresenter() builds the largest object tree in this component, so this single setter
      // call creates many objects.
      UsageRangeScannerInjector.injectSettings(fragment, usagePresenter());
      UsageRangeScannerInjector.injectPresenter(
          fragment, usageRangeScannerPresenter());
      UsageRangeScannerInjector.injectScanner(
          fragment, usageBluetoothOpenPresenter());
      UsageRangeScannerInjector.injectTracker(fragment, usageNavigator());
      UsageRangeScannerInjector.injectReceiver(fragment, usageLocationPresenter());
      return fragment;
    }

    /**
     * UsageStats gets the shared router and analytics plus its own UsageErrorPresenter, bluetooth
     * close presenter and finish presenter. The finish presenter holds yet another
     * UsageErrorPresenter.
     */
    public final UsageStats injectUsageStats(UsageStats fragment) {
      UsageNavigationInjector.injectRouter(fragment, appRouterProvider.get());
      UsageNavigationInjector.injectApiClient(
          fragment, analyticsTrackerProvider.get());
      UsageNavigationInjector.injectTracker(fragment, usageNavigator());
      UsageNavigationInjector.injectScanPresenter(
          fragment, usageBluetoothClosePresenter());
      UsageNavigationInjector.injectReceiver(
          fragment, usageFinishPresenter());
      return fragment;
    }
  }

  /**
   * Builder for the top-level component. Each setter rejects null at once, and build() rejects any
   * of the three values that was never set.
   */
  public static final class Builder implements AppComponent.Builder {
    /**
     * The three fields stay unread until build() passes them to the component.
     */
    public BaseApplication application;

    public AndroidModule androidModule;

    public AppModule appModule;

    public Builder() {}

    @Override
    public Builder application(BaseApplication application) {
      Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }

    @Override
    public Builder androidModule(AndroidModule androidModule) {
      Preconditions.checkNotNull(androidModule);
      this.androidModule = androidModule;
      return this;
    }

    @Override
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing class when a value
     * was never set.
     */
    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, BaseApplication.class);
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // A NetworkModule cannot be supplied through this builder; each build creates a new one, so
      // each component gets its own.
      return new AppComponentImpl(androidModule, new NetworkModule(), appModule, application);
    }
  }
}
