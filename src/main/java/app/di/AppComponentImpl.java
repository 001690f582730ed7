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
import app.account.AccountViewModel;
import app.account.AccountViewModelFactory;
import app.account.change.AccountChangeActivityMembersInjector;
import app.account.change.ChangeCodeCheckPresenter;
import app.account.checkphone.ChangePhoneFragment;
import app.account.checkphone.ChangePhoneFragmentMembersInjector;
import app.account.checkphone.ChangePhonePresenter;
import app.account.checkphone.CheckNewPhoneFragment;
import app.account.checkphone.CheckNewPhoneFragmentMembersInjector;
import app.account.coupon.CouponRepository;
import app.account.coupon.CouponRepositoryFactory;
import app.coupon.ui.CouponsActivityMembersInjector;
import app.coupon.ui.CouponsInteractor;
import app.account.email.ChangeEmailFragment;
import app.account.email.ChangeEmailFragmentMembersInjector;
import app.account.email.ChangeEmailPresenter;
import app.account.email.CheckNewEmailFragment;
import app.account.email.CheckNewEmailFragmentMembersInjector;
import app.invoice.InvoiceRepository;
import app.account.invoice.InvoiceRepositoryFactory;
import app.account.invoice.detail.InvoiceDataSource;
import app.account.invoice.detail.InvoiceDetailFormatter;
import app.account.invoice.detail.InvoiceDetailFragment;
import app.account.invoice.detail.InvoiceDetailFragmentMembersInjector;
import app.account.invoice.list.InvoiceDetailPresenter;
import app.account.invoice.detail.InvoiceDetailRepository;
import app.account.invoice.list.InvoiceFormatter;
import app.account.invoice.list.InvoiceHistoryFragment;
import app.account.invoice.list.InvoiceHistoryFragmentMembersInjector;
import app.account.invoice.list.InvoiceHistoryPresenter;
import app.account.invoice.list.InvoiceItemMapper;
import app.account.password.ChangePasswordActivityMembersInjector;
import app.account.password.ChangePasswordPresenter;
import app.account.payment.CardPresenter;
import app.account.payment.CardRepository;
import app.account.payment.CreditCardActivityMembersInjector;
import app.injection.core.AnalyticsTracker;
import app.analytics.AnalyticsTrackerFactory;
import app.analytics.ContextGateway;
import app.injection.core.ContextGatewayFactory;
import app.analytics.DeviceTracker;
import app.analytics.DeviceTrackerFactory;
import app.injection.core.FirebaseTracker;
import app.analytics.FirebaseTrackerFactory;
import app.base.BaseApplicationMembersInjector;
import app.base.ServiceHolder;
import app.bluetooth.connection.BluetoothServiceConnection;
import app.bluetooth.connection.BluetoothServiceConnectionFactory;
import app.bluetooth.range.RangeScanner;
import app.bluetooth.range.RangeScannerFactory;
import app.core.AppRouterFactory;
import app.credentials.dao.UserCredentialsDao;
import app.credentials.dao.UserDao;
import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkHandlerFactory;
import app.deeplink.URLRouter;
import app.deeplink.URLRouterFactory;
import app.di.alert.AlertDialogs;
import app.di.alert.AlertDialogsControllerFactory;
import app.di.context.LocationController;
import app.di.context.LocationControllerFactory;
import app.di.context.LocationServiceMembersInjector;
import app.di.context.PermittedLocationController;
import app.di.gasstation.NearbyGasStationActivityMembersInjector;
import app.di.gasstation.NearbyGasStationRepository;
import app.di.gasstation.NearbyGasStationViewModel;
import app.di.gasstation.NearbyGasStationViewModelFactory;
import app.di.media.ImagePicker;
import app.di.media.ImagePickerFactory;
import app.di.module.AppModule;
import app.di.module.AppModule_ContextFactory;
import app.di.permission.PermissionControllerFactory;
import app.di.singleton.BluetoothChecker;
import app.di.singleton.BluetoothCheckerFactory;
import app.di.ui.ImageLoader;
import app.di.ui.ImageLoaderFactory;
import app.di.ui.ViewModelActivityMembersInjector;
import app.di2.AccountActivitySubcomponent;
import app.di2.AccountChangeActivitySubcomponent;
import app.di2.AndroidModule;
import app.di2.AndroidModule_BluetoothAdapterFactory;
import app.di2.AndroidModule_ContextFactory;
import app.di2.AndroidModule_LocalBroadcastManagerFactory;
import app.di2.AndroidModule_MediaStorageFactory;
import app.di2.AndroidModule_PicassoFactory;
import app.di2.AndroidModule_UserCredentialsDaoFactory;
import app.di2.AndroidModule_UserDaoFactory;
import app.di2.ChangePasswordActivitySubcomponent;
import app.di2.ContractActivitySubcomponent;
import app.di2.CouponsActivitySubcomponent;
import app.di2.CreditCardActivitySubcomponent;
import app.di2.ForceUpdateActivitySubcomponent;
import app.di2.FragmentModule;
import app.di2.LocationServiceSubcomponent;
import app.di2.LoginActivitySubcomponent;
import app.di2.MainActivitySubcomponent;
import app.di2.MessagesActivitySubcomponent;
import app.di2.NearbyGasStationActivitySubcomponent;
import app.di2.NetworkModule;
import app.di2.NetworkModule_ApiErrorConverterFactory;
import app.di2.NetworkModule_ApiServiceFactory;
import app.di2.NetworkModule_GsonFactory;
import app.di2.NetworkModule_OkHttpClientFactory;
import app.di2.NetworkModule_RetrofitFactory;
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
import app.events.AppEventBus;
import app.events.AppEventBusFactory;
import app.feature.login.LoginActivityMembersInjector;
import app.feature.login.LoginPresenter;
import app.feature.pendingdocs.PendingDocsActivityMembersInjector;
import app.feature.pendingdocs.PendingDocsViewModel;
import app.feature.pendingdocs.PendingDocsViewModelFactory;
import app.feature.remoteconfig.ConfigPreferenceMapper;
import app.feature.remoteconfig.ConfigPreferenceMapperFactory;
import app.feature.remoteconfig.RemoteConfigManager;
import app.feature.remoteconfig.RemoteConfigManagerFactory;
import app.feature.remoteconfig.RemoteConfigRemoteDataSource;
import app.feature.remoteconfig.RemoteConfigRemoteDataSourceFactory;
import app.feature.remoteconfig.RemoteConfigRepository;
import app.feature.remoteconfig.RemoteConfigRepositoryFactory;
import app.format.CurrencyFormatter;
import app.format.CurrencyFormatterFactory;
import app.format.DateFormatter;
import app.format.DateFormatterFactory;
import app.help.about.ContractActivityMembersInjector;
import app.help.about.HelpFragment;
import app.help.about.HelpFragmentMembersInjector;
import app.help.about.PrivacyPolicyActivityMembersInjector;
import app.di.permissionui.CallHelper;
import app.di.permissionui.PermissionUiFactory;
import app.home.HomeFragment;
import app.home.HomeFragmentMembersInjector;
import app.home.HomeMapFragment;
import app.home.HomeMapFragmentMembersInjector;
import app.home.HomeMapPresenter;
import app.home.HomePresenter;
import app.home.MainActivityMembersInjector;
import app.home.banner.HomeBannerPresenter;
import app.home.tips.HomeTipsManager;
import app.home.tips.HomeTipsManagerFactory;
import app.home.vehicle.VehicleRepository;
import app.home.vehicle.VehicleRepositoryFactory;
import app.preferences.AppPreferences;
import app.preferences.AppPreferencesFactory;
import app.liveness2.LivenessManager;
import app.liveness.LivenessManagerFactory;
import app.liveness.LivenessStorage;
import app.liveness.LivenessStorageFactory;
import app.liveness.LivenessUploaderServiceMembersInjector;
import app.map.controller.MapController;
import app.menu.MenuFragment;
import app.menu.MenuFragmentMembersInjector;
import app.menu.MenuInteractor;
import app.menu.MenuInteractorFactory;
import app.home.injector.MenuPresenter;
import app.menu.MenuPresenterFactory;
import app.notification.NotificationSettingsActivityMembersInjector;
import app.notification.NotificationSettingsViewModel;
import app.notification.NotificationSettingsViewModelFactory;
import app.notification.factory.NotificationBroadcastController;
import app.notification.factory.NotificationBroadcastControllerFactory;
import app.notification.factory.PushTokenProvider;
import app.notification.factory.PushTokenProviderFactory;
import app.notification.list.MessagesActivityMembersInjector;
import app.notification.list.NotificationPresenter;
import app.pending.PendingActionsResolver;
import app.registration.AddressRepository;
import app.registration.RegistrationActivityMembersInjector;
import app.injection.ui.RegistrationLocationPresenter;
import app.registration.RegistrationRepository;
import app.registration.RegistrationStorage;
import app.registration.RegistrationStorageFactory;
import app.registration.RegistrationViewModel;
import app.registration.RegistrationViewModelFactory;
import app.injection.ui.TermsRepository;
import app.registration.address.AddressFragment;
import app.registration.address.AddressFragmentMembersInjector;
import app.registration.address.AddressPresenter;
import app.registration.address.AddressSearchFragment;
import app.registration.address.AddressSearchFragmentMembersInjector;
import app.registration.documents.DocumentReviewFragment;
import app.registration.documents.DocumentReviewFragmentMembersInjector;
import app.registration.documents.DocumentReviewPresenter;
import app.registration.documents.DocumentUploadFragment;
import app.registration.documents.DocumentUploadFragmentMembersInjector;
import app.registration.documents.DocumentUploadPresenter;
import app.registration.intro.RegistrationIntroFragment;
import app.registration.intro.RegistrationIntroFragmentMembersInjector;
import app.registration.liveness.LivenessFragment;
import app.registration.liveness.LivenessFragmentMembersInjector;
import app.registration.liveness.LivenessIntroFragment;
import app.registration.liveness.LivenessIntroFragmentMembersInjector;
import app.registration.liveness.LivenessPresenter;
import app.registration.payment.AddCardFormState;
import app.registration.payment.AddCardFormStateFactory;
import app.registration.payment.AddCardFragment;
import app.registration.payment.AddCardFragmentMembersInjector;
import app.registration.payment.PaymentInfoFragment;
import app.registration.payment.PaymentInfoFragmentMembersInjector;
import app.registration.payment.PaymentMethodFragment;
import app.registration.payment.PaymentMethodFragmentMembersInjector;
import app.injection.identity.PersonalDataFragment;
import app.registration.personal.PersonalDataFragmentMembersInjector;
import app.injection.identity.PersonalDataPresenter;
import app.registration.personal.SignUpFragment;
import app.registration.personal.SignUpFragmentMembersInjector;
import app.registration.personal.SignUpPresenter;
import app.registration.selfie.CameraController;
import app.registration.selfie.CameraControllerFactory;
import app.registration.selfie.SelfieFragment;
import app.registration.selfie.SelfieFragmentMembersInjector;
import app.registration.selfie.SelfieInstructionsFragment;
import app.registration.selfie.SelfieInstructionsFragmentMembersInjector;
import app.report.ReportCategoryFragment;
import app.report.ReportCategoryFragmentMembersInjector;
import app.report.ReportDescriptionFragment;
import app.report.ReportDescriptionFragmentMembersInjector;
import app.report.images.ReportImagesController;
import app.report.ReportImagesFragment;
import app.report.ReportImagesFragmentMembersInjector;
import app.report.images.ReportIssueRepository;
import app.report.ReportIssueRepositoryFactory;
import app.report.ReportProblemActivityMembersInjector;
import app.report.ReportStore;
import app.report.ReportStoreFactory;
import app.report.images.ReportUploadFragment;
import app.report.ReportUploadFragmentMembersInjector;
import app.report.images.ReportUploadPresenter;
import app.report.ReportUploader;
import app.report.ReportUploaderFactory;
import app.resources.ResourceProvider;
import app.analytics.setup.AnalyticsInitializer;
import app.session.AnalyticsInitializerFactory;
import app.analytics.setup.UserSessionManager;
import app.session.UserSessionManagerFactory;
import app.signup.SignUpData;
import app.signup.SignUpDataFactory;
import app.splash.SplashScreenActivityMembersInjector;
import app.splash.SplashScreenPresenter;
import app.storage.MediaStorage;
import app.ui.base.BaseActivityMembersInjector;
import app.ui.base.BaseMenuActivityMembersInjector;
import app.usage.CarCardBinder;
import app.usage.UsageActivityMembersInjector;
import app.usage.UsageBluetoothClosePresenter;
import app.usage.UsageBluetoothOpenPresenter;
import app.usage.UsageBluetoothViewModel;
import app.usage.UsageBluetoothViewModelFactory;
import app.usage.UsageClock;
import app.usage.UsageFinishFragment;
import app.usage.UsageFinishFragmentMembersInjector;
import app.usage.UsageFinishPresenter;
import app.usage.UsageFragment;
import app.usage.UsageFragmentMembersInjector;
import app.usage.UsageHelpPresenter;
import app.usage.UsageLocalDataSource;
import app.usage.UsageLocalDataSourceFactory;
import app.usage.UsageLocationPresenter;
import app.usage.UsageNavigator;
import app.usage.UsagePresenter;
import app.usage.UsagePriceFormatter;
import app.usage.UsageRemoteDataSource;
import app.usage.UsageRemoteDataSourceFactory;
import app.usage.UsageRepository;
import app.usage.UsageRepositoryFactory;
import app.usage.UsageStatsPresenter;
import app.usage.UsageSummaryPresenter;
import app.usage.UsageTimer;
import app.usage.UsageViewModel;
import app.usage.UsageViewModelFactory;
import app.usage.finish.FinishTripJobServiceMembersInjector;
import app.usage.finish.FinishTripPresenter;
import app.usage.pendingreport.PendingReportManager;
import app.usage.pendingreport.PendingReportManagerFactory;
import app.usage.pendingreport.PendingReportTripWorkerMembersInjector;
import app.usage.refuel.RefuelGasStationsFragment;
import app.usage.refuel.RefuelGasStationsFragmentMembersInjector;
import app.usage.refuel.RefuelInfoFragment;
import app.usage.refuel.RefuelInfoFragmentMembersInjector;
import app.refuel.view.UsageInfoPresenter;
import app.di.service.ServiceInjector;
import app.user.ServiceSubcomponentHolder;
import app.user.UserDataManager;
import app.user.UserDataManagerFactory;
import app.user.UserRepository;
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
 * Holds the application-wide object graph. Fields assigned in initialize() are read by every inner
 * subcomponent and by FragmentComponentImpl, so every provider must be set before any inject
 * method or plus() is called. The constructor guarantees that by running initialize() before it
 * returns.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Providers wrapped in DoubleCheck hand out one shared instance for the life of this component.
   * The rest build a new object on every get().
   */
  public Provider<ContextGateway> contextGatewayProvider;

  public Provider<Context> contextProvider;

  public Provider<DeviceTracker> deviceTrackerProvider;

  public Provider<FirebaseTracker> firebaseTrackerProvider;

  public Provider<LocationController> locationControllerProvider;

  public Provider<AnalyticsTracker> analyticsTrackerProvider;

  public Provider<AppPreferences> appPreferencesProvider;

  public Provider<UserDao> userDaoProvider;

  public Provider<UserCredentialsDao> userCredentialsDaoProvider;

  public Provider<UserSessionManager> userSessionManagerProvider;

  public Provider<UsageLocalDataSource> usageLocalDataSourceProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<Gson> gsonProvider;

  public Provider<Retrofit> retrofitProvider;

  public Provider<BramelorService> apiServiceProvider;

  public Provider<UsageRemoteDataSource> usageRemoteDataSourceProvider;

  public Provider<UsageRepository> usageRepositoryProvider;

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

  public Provider<ServiceSubcomponent.Builder> serviceSubcomponentBuilderProvider;

  public Provider<LocationServiceSubcomponent.Builder> locationServiceSubcomponentBuilderProvider;

  public Provider<BaseApplication> baseApplicationProvider;

  public Provider<AnalyticsInitializer> analyticsInitializerProvider;

  public Provider<ConfigPreferenceMapper> configPreferenceMapperProvider;

  public Provider<RemoteConfigRemoteDataSource> remoteConfigRemoteDataSourceProvider;

  public Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public Provider<Converter<ResponseBody, ApiErrorResponse>> apiErrorConverterProvider;

  public Provider<URLRouter> urlRouterProvider;

  public Provider<NotificationBroadcastController> notificationBroadcastControllerProvider;

  /**
   * A second Context binding, from AppModule, kept apart from contextProvider, which comes from
   * AndroidModule. Only rangeScannerProvider reads this one, so swapping the two changes which
   * Context the RangeScanner holds.
   */
  public Provider<Context> appModuleContextProvider;

  public Provider<RangeScanner> rangeScannerProvider;

  public Provider<PushTokenProvider> pushTokenProviderProvider;

  public Provider<DeviceTokenPresenter> deviceTokenPresenterProvider;

  public Provider<AppRouter> appRouterProvider;

  public Provider<PermissionController> permissionControllerProvider;

  public Provider<CallHelper> callHelperProvider;

  public Provider<InvoiceRepository> invoiceRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<AccountPresenter> accountPresenterProvider;

  public Provider<MenuInteractor> menuInteractorProvider;

  public Provider<MenuPresenter> menuPresenterProvider;

  public Provider<LivenessStorage> livenessStorageProvider;

  public Provider<MediaStorage> mediaStorageProvider;

  public Provider<LivenessManager> livenessManagerProvider;

  public Provider<CurrencyFormatter> currencyFormatterProvider;

  public Provider<PendingReportManager> pendingReportManagerProvider;

  public Provider<UserDataManager> userDataManagerProvider;

  public Provider<ImagePicker> imagePickerProvider;

  public Provider<Picasso> picassoProvider;

  public Provider<ImageLoader> imageLoaderProvider;

  public Provider<VehicleRepository> vehicleRepositoryProvider;

  public Provider<HomeTipsManager> homeTipsManagerProvider;

  public Provider<DeepLinkHandler> deepLinkHandlerProvider;

  public Provider<AlertDialogs.Controller> alertDialogsControllerProvider;

  public Provider<VerificationRepository> verificationRepositoryProvider;

  public Provider<ReportStore> reportStoreProvider;

  public Provider<AppEventBus> appEventBusProvider;

  public Provider<DateFormatter> dateFormatterProvider;

  public Provider<ReportIssueRepository> reportIssueRepositoryProvider;

  public Provider<RegistrationStorage> registrationStorageProvider;

  public Provider<RegistrationViewModel> registrationViewModelProvider;

  public Provider<BluetoothChecker> bluetoothCheckerProvider;

  public Provider<UsageViewModel> usageViewModelProvider;

  public Provider<PendingDocsViewModel> pendingDocsViewModelProvider;

  public Provider<NotificationSettingsViewModel> notificationSettingsViewModelProvider;

  public Provider<NearbyGasStationViewModel> nearbyGasStationViewModelProvider;

  public Provider<BluetoothServiceConnection> bluetoothServiceConnectionProvider;

  public Provider<BluetoothAdapter> bluetoothAdapterProvider;

  public Provider<UsageBluetoothViewModel> usageBluetoothViewModelProvider;

  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<CouponRepository> couponRepositoryProvider;

  public Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  /**
   * The same instance is exposed through baseApplicationProvider and handed straight to
   * SelfieFragment.
   */
  public final BaseApplication application;

  /**
   * initialize() runs inside the constructor, so the component is fully wired by the time the
   * Builder returns it.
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
   * Entry point. Callers must set the application, AndroidModule and AppModule before build();
   * NetworkModule is created inside build().
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * A new ServiceHolder on every call, but it wraps the single scoped BramelorService.
   */
  public final ServiceHolder serviceHolder() {
    return new ServiceHolder(apiServiceProvider.get());
  }

  /**
   * Builds a fresh CallHelper and a fresh PermissionController on every call. callHelperProvider,
   * set up in initialize(), is a separate and also unscoped path to the same type.
   */
  public final CallHelper callHelper() {
    return new CallHelper(
        contextProvider.get(),
        permissionController(),
        analyticsTrackerProvider.get());
  }

  /**
   * Builds a new dispatcher with a fresh class-keyed map each call. The string-keyed map is always
   * empty, so only the classes listed in androidInjectorFactories() can be injected through it.
   * Injecting any other class makes the dispatcher throw.
   */
  public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        androidInjectorFactories(), Collections.emptyMap());
  }

  /**
   * Unscoped: FinishTripJobService and every UsageFinishPresenter each get their own
   * FinishTripPresenter.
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
   * Maps each injectable Android class to the builder of its subcomponent. The raw Provider casts
   * are needed because each builder provider is typed to its own subcomponent Builder, while the
   * map value type is AndroidInjector.Factory. The capacity of 22 matches the 22 put calls below;
   * adding a class without raising it still works, since the value only sizes the map.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
    MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
        MapBuilder.newMapBuilder(22);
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
    // Key is ServiceSubcomponentHolder, not a Service subclass. Injection through the dispatcher
    // only matches this exact class.
    mapBuilder.put(ServiceSubcomponentHolder.class, (Provider) serviceSubcomponentBuilderProvider);
    mapBuilder.put(LocationService.class, (Provider) locationServiceSubcomponentBuilderProvider);
    return mapBuilder.build();
  }

  /**
   * Not scoped: each call wraps the shared Context in a new PermissionController.
   */
  public final PermissionController permissionController() {
    return new PermissionController(contextProvider.get());
  }

  /**
   * Order matters here. Each factory captures the provider fields passed to it at the moment it is
   * created, so a field must be assigned before any later line that passes it on. Moving a line
   * above the assignment of one of its inputs would hand that factory a null provider.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final void initialize(
      AndroidModule androidModule,
      NetworkModule networkModule,
      AppModule appModule,
      BaseApplication application) {
    // Every DoubleCheck below memoizes its factory, giving one instance per AppComponentImpl, with
    // thread-safe lazy creation on first get().
    this.contextGatewayProvider = DoubleCheck.provider(ContextGatewayFactory.create());
    this.contextProvider = DoubleCheck.provider(AndroidModule_ContextFactory.create(androidModule));
    this.deviceTrackerProvider = DoubleCheck.provider(DeviceTrackerFactory.create(contextProvider));
    this.firebaseTrackerProvider =
        DoubleCheck.provider(FirebaseTrackerFactory.create(contextProvider));
    this.locationControllerProvider =
        DoubleCheck.provider(LocationControllerFactory.create(contextProvider));
    // Needs the context gateway, device tracker, Firebase tracker and location controller
    // providers, so it must stay after all four.
    this.analyticsTrackerProvider =
        DoubleCheck.provider(
            AnalyticsTrackerFactory.create(
                contextGatewayProvider,
                deviceTrackerProvider,
                firebaseTrackerProvider,
                locationControllerProvider));
    this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(contextProvider));
    this.userDaoProvider =
        DoubleCheck.provider(AndroidModule_UserDaoFactory.create(androidModule, contextProvider));
    this.userCredentialsDaoProvider =
        DoubleCheck.provider(
            AndroidModule_UserCredentialsDaoFactory.create(androidModule, contextProvider));
    // Depends on both DAOs and preferences. OkHttpClient below reads this provider, so the session
    // manager must be set up before the network chain.
    this.userSessionManagerProvider =
        DoubleCheck.provider(
            UserSessionManagerFactory.create(
                contextProvider, appPreferencesProvider, userDaoProvider, userCredentialsDaoProvider));
    // Unscoped on purpose or not, this data source is only read through the scoped UsageRepository
    // below, so in practice one instance is held by that repository.
    this.usageLocalDataSourceProvider = UsageLocalDataSourceFactory.create(contextProvider);
    // OkHttpClient, Gson and Retrofit are not scoped. apiServiceProvider and
    // apiErrorConverterProvider each call retrofitProvider, so each of them builds its own
    // Retrofit, with its own OkHttpClient and Gson.
    this.okHttpClientProvider =
        NetworkModule_OkHttpClientFactory.create(
            networkModule, contextProvider, userSessionManagerProvider);
    this.gsonProvider = NetworkModule_GsonFactory.create(networkModule);
    this.retrofitProvider =
        NetworkModule_RetrofitFactory.create(networkModule, okHttpClientProvider, gsonProvider);
    // Scoped: every consumer of BramelorService in this component and its subcomponents shares this
    // single instance.
    this.apiServiceProvider =
        DoubleCheck.provider(NetworkModule_ApiServiceFactory.create(networkModule, retrofitProvider));
    this.usageRemoteDataSourceProvider = UsageRemoteDataSourceFactory.create(apiServiceProvider);
    this.usageRepositoryProvider =
        DoubleCheck.provider(
            UsageRepositoryFactory.create(
                usageLocalDataSourceProvider, usageRemoteDataSourceProvider));
    // Each get() returns a new, stateless builder. A subcomponent is created per injected
    // instance, and its bindings all come from this outer component.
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
    // Wraps the instance given to the Builder. The Builder has already rejected null, so this
    // provider never returns null.
    this.baseApplicationProvider = InstanceFactory.create(application);
    this.analyticsInitializerProvider =
        DoubleCheck.provider(
            AnalyticsInitializerFactory.create(baseApplicationProvider, deviceTrackerProvider));
    this.configPreferenceMapperProvider =
        ConfigPreferenceMapperFactory.create(appPreferencesProvider);
    this.remoteConfigRemoteDataSourceProvider =
        RemoteConfigRemoteDataSourceFactory.create(apiServiceProvider);
    this.remoteConfigRepositoryProvider =
        DoubleCheck.provider(
            RemoteConfigRepositoryFactory.create(
                configPreferenceMapperProvider, remoteConfigRemoteDataSourceProvider));
    // RemoteConfigManager shares the scoped RemoteConfigRepository, so config read through either
    // sees the same cached state.
    this.remoteConfigManagerProvider =
        DoubleCheck.provider(
            RemoteConfigManagerFactory.create(apiServiceProvider, remoteConfigRepositoryProvider));
    // Calls retrofitProvider once, on first use, building a Retrofit separate from the one behind
    // apiServiceProvider.
    this.apiErrorConverterProvider =
        DoubleCheck.provider(
            NetworkModule_ApiErrorConverterFactory.create(networkModule, retrofitProvider));
    this.urlRouterProvider =
        DoubleCheck.provider(
            URLRouterFactory.create(
                contextProvider, analyticsTrackerProvider, locationControllerProvider));
    this.notificationBroadcastControllerProvider =
        DoubleCheck.provider(NotificationBroadcastControllerFactory.create(contextProvider));
    this.appModuleContextProvider =
        DoubleCheck.provider(AppModule_ContextFactory.create(appModule));
    // The only consumer of appModuleContextProvider.
    this.rangeScannerProvider =
        DoubleCheck.provider(RangeScannerFactory.create(appModuleContextProvider));
    this.pushTokenProviderProvider = DoubleCheck.provider(PushTokenProviderFactory.create());
    this.deviceTokenPresenterProvider =
        DoubleCheck.provider(
            DeviceTokenPresenterFactory.create(
                contextProvider,
                apiServiceProvider,
                pushTokenProviderProvider,
                userSessionManagerProvider));
    // AppRouter depends on the analytics initializer, so analyticsInitializerProvider must be
    // assigned above this line.
    this.appRouterProvider =
        DoubleCheck.provider(
            AppRouterFactory.create(
                appPreferencesProvider,
                userSessionManagerProvider,
                usageRepositoryProvider,
                analyticsInitializerProvider));
    // Unscoped: injecting through this provider gives a new PermissionController each time.
    this.permissionControllerProvider = PermissionControllerFactory.create(contextProvider);
    this.callHelperProvider =
        PermissionUiFactory.create(
            contextProvider, permissionControllerProvider, analyticsTrackerProvider);
    this.invoiceRepositoryProvider =
        DoubleCheck.provider(InvoiceRepositoryFactory.create(apiServiceProvider));
    this.userRepositoryProvider =
        DoubleCheck.provider(
            UserRepositoryFactory.create(apiServiceProvider, userSessionManagerProvider));
    // AccountPresenter is unscoped, but its only consumer here is MenuInteractor. That, in turn,
    // only feeds the scoped MenuPresenter, so one AccountPresenter ends up inside the shared menu
    // presenter.
    this.accountPresenterProvider =
        AccountPresenterFactory.create(
            contextProvider,
            userSessionManagerProvider,
            userRepositoryProvider,
            analyticsInitializerProvider,
            appRouterProvider,
            usageRepositoryProvider);
    this.menuInteractorProvider =
        MenuInteractorFactory.create(
            userSessionManagerProvider,
            usageRepositoryProvider,
            invoiceRepositoryProvider,
            accountPresenterProvider,
            analyticsTrackerProvider);
    // MenuPresenter is scoped, so the application, account, usage, pending-docs, messages, coupons
    // and credit-card screens and MenuFragment all share one instance.
    this.menuPresenterProvider =
        DoubleCheck.provider(
            MenuPresenterFactory.create(
                contextProvider,
                appPreferencesProvider,
                userSessionManagerProvider,
                usageRepositoryProvider,
                appRouterProvider,
                analyticsTrackerProvider,
                callHelperProvider,
                menuInteractorProvider));
    this.livenessStorageProvider =
        DoubleCheck.provider(LivenessStorageFactory.create(contextProvider));
    this.mediaStorageProvider =
        DoubleCheck.provider(
            AndroidModule_MediaStorageFactory.create(androidModule, contextProvider));
    this.livenessManagerProvider =
        DoubleCheck.provider(
            LivenessManagerFactory.create(
                contextProvider,
                mediaStorageProvider,
                locationControllerProvider,
                appPreferencesProvider));
    this.currencyFormatterProvider =
        DoubleCheck.provider(CurrencyFormatterFactory.create(contextProvider));
    this.pendingReportManagerProvider =
        DoubleCheck.provider(
            PendingReportManagerFactory.create(
                apiServiceProvider, userSessionManagerProvider, usageRepositoryProvider));
    this.userDataManagerProvider =
        DoubleCheck.provider(
            UserDataManagerFactory.create(
                contextProvider, apiServiceProvider, userSessionManagerProvider));
    this.imagePickerProvider = DoubleCheck.provider(ImagePickerFactory.create(contextProvider));
    this.picassoProvider =
        DoubleCheck.provider(AndroidModule_PicassoFactory.create(androidModule, contextProvider));
    this.imageLoaderProvider =
        DoubleCheck.provider(ImageLoaderFactory.create(contextProvider, picassoProvider));
    this.vehicleRepositoryProvider =
        DoubleCheck.provider(
            VehicleRepositoryFactory.create(
                contextProvider, apiServiceProvider, userSessionManagerProvider));
    this.homeTipsManagerProvider =
        DoubleCheck.provider(
            HomeTipsManagerFactory.create(contextProvider, analyticsTrackerProvider));
    this.deepLinkHandlerProvider =
        DoubleCheck.provider(
            DeepLinkHandlerFactory.create(
                urlRouterProvider, analyticsTrackerProvider, locationControllerProvider));
    this.alertDialogsControllerProvider =
        DoubleCheck.provider(AlertDialogsControllerFactory.create());
    this.verificationRepositoryProvider =
        DoubleCheck.provider(VerificationRepositoryFactory.create(apiServiceProvider));
    this.reportStoreProvider =
        DoubleCheck.provider(
            ReportStoreFactory.create(appPreferencesProvider, usageRepositoryProvider));
    this.appEventBusProvider = DoubleCheck.provider(AppEventBusFactory.create());
    this.dateFormatterProvider = DoubleCheck.provider(DateFormatterFactory.create());
    this.reportIssueRepositoryProvider =
        DoubleCheck.provider(ReportIssueRepositoryFactory.create(apiServiceProvider));
    this.registrationStorageProvider =
        DoubleCheck.provider(
            RegistrationStorageFactory.create(userSessionManagerProvider, appPreferencesProvider));
    // ViewModel providers are unscoped. Whether a ViewModel is reused across configuration changes
    // depends on how ViewModelFactory and the ViewModelProvider use them, not on this graph.
    this.registrationViewModelProvider =
        RegistrationViewModelFactory.create(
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
    this.bluetoothCheckerProvider = DoubleCheck.provider(BluetoothCheckerFactory.create());
    this.usageViewModelProvider =
        UsageViewModelFactory.create(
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
        PendingDocsViewModelFactory.create(userSessionManagerProvider, apiServiceProvider);
    this.notificationSettingsViewModelProvider =
        NotificationSettingsViewModelFactory.create(apiServiceProvider);
    this.nearbyGasStationViewModelProvider =
        NearbyGasStationViewModelFactory.create(apiServiceProvider);
    this.bluetoothServiceConnectionProvider =
        DoubleCheck.provider(BluetoothServiceConnectionFactory.create());
    this.bluetoothAdapterProvider =
        DoubleCheck.provider(AndroidModule_BluetoothAdapterFactory.create(androidModule));
    // Must come after bluetoothServiceConnectionProvider and bluetoothAdapterProvider, which it
    // captures.
    this.usageBluetoothViewModelProvider =
        UsageBluetoothViewModelFactory.create(
            bluetoothServiceConnectionProvider,
            analyticsTrackerProvider,
            usageRepositoryProvider,
            bluetoothAdapterProvider);
    // ViewModels served through the shared ViewModelFactory
    MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel> viewModelMapBuilder =
        MapProviderFactory.builder(7);
    viewModelMapBuilder.put(RegistrationViewModel.class, (Provider) registrationViewModelProvider);
    viewModelMapBuilder.put(UsageViewModel.class, (Provider) usageViewModelProvider);
    viewModelMapBuilder.put(PendingDocsViewModel.class, (Provider) pendingDocsViewModelProvider);
    viewModelMapBuilder.put(
        NotificationSettingsViewModel.class, (Provider) notificationSettingsViewModelProvider);
    viewModelMapBuilder.put(
        NearbyGasStationViewModel.class, (Provider) nearbyGasStationViewModelProvider);
    // AccountViewModel takes no dependencies, so its factory is created inline instead of being
    // kept in a field.
    viewModelMapBuilder.put(AccountViewModel.class, (Provider) AccountViewModelFactory.create());
    viewModelMapBuilder.put(
        UsageBluetoothViewModel.class, (Provider) usageBluetoothViewModelProvider);
    // Must be built after every ViewModel provider above, because the map captures them when it is
    // built.
    this.viewModelMapProvider = viewModelMapBuilder.build();
    // Scoped: all activities and fragments injected with a ViewModelFactory share this one, backed
    // by the same map.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(ViewModelFactoryFactory.create(viewModelMapProvider));
    this.couponRepositoryProvider =
        DoubleCheck.provider(
            CouponRepositoryFactory.create(apiServiceProvider, userSessionManagerProvider));
    // Assigned last, but it is only read lazily inside inject methods and presenter factories,
    // which run after initialize() returns.
    this.localBroadcastManagerProvider =
        DoubleCheck.provider(
            AndroidModule_LocalBroadcastManagerFactory.create(androidModule, contextProvider));
  }

  /**
   * Fills the application's fields from the shared graph. Calling get() here creates any scoped
   * instance that does not exist yet, so injecting the application eagerly builds analytics,
   * session, network, remote config, routing and menu objects.
   */
  public final BaseApplication injectBaseApplication(BaseApplication instance) {
    BaseApplicationMembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    BaseApplicationMembersInjector.injectLocationController(
        instance, locationControllerProvider.get());
    BaseApplicationMembersInjector.injectUserSessionManager(
        instance, userSessionManagerProvider.get());
    BaseApplicationMembersInjector.injectUsageRepository(
        instance, usageRepositoryProvider.get());
    BaseApplicationMembersInjector.injectServiceHolder(instance, serviceHolder());
    // The dispatcher created here is the one the application uses for activities and services, so
    // only the classes registered in androidInjectorFactories() can be injected that way.
    BaseApplicationMembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    BaseApplicationMembersInjector.injectAnalyticsInitializer(
        instance, analyticsInitializerProvider.get());
    BaseApplicationMembersInjector.injectRemoteConfigManager(
        instance, remoteConfigManagerProvider.get());
    BaseApplicationMembersInjector.injectApiErrorConverter(
        instance, apiErrorConverterProvider.get());
    BaseApplicationMembersInjector.injectUrlRouter(instance, urlRouterProvider.get());
    BaseApplicationMembersInjector.injectNotificationBroadcastController(
        instance, notificationBroadcastControllerProvider.get());
    BaseApplicationMembersInjector.injectRangeScanner(instance, rangeScannerProvider.get());
    BaseApplicationMembersInjector.injectDeviceTokenPresenter(
        instance, deviceTokenPresenterProvider.get());
    BaseApplicationMembersInjector.injectMenuPresenter(instance, menuPresenterProvider.get());
    return instance;
  }

  /**
   * Storage and manager are the shared scoped instances, so the uploader sees the same liveness
   * state as the fragments and MainActivity.
   */
  public final LivenessUploaderService injectLivenessUploaderService(
      LivenessUploaderService service) {
    LivenessUploaderServiceMembersInjector.injectLivenessStorage(
        service, livenessStorageProvider.get());
    LivenessUploaderServiceMembersInjector.injectLivenessManager(
        service, livenessManagerProvider.get());
    LivenessUploaderServiceMembersInjector.injectApiService(service, apiServiceProvider.get());
    return service;
  }

  /**
   * Each injected job service gets its own FinishTripPresenter.
   */
  public final FinishTripJobService injectFinishTripJobService(FinishTripJobService service) {
    FinishTripJobServiceMembersInjector.injectFinishTripPresenter(service, finishTripPresenter());
    return service;
  }

  public final PendingReportTripWorker injectPendingReportTripWorker(
      PendingReportTripWorker worker) {
    PendingReportTripWorkerMembersInjector.injectPendingReportManager(
        worker, pendingReportManagerProvider.get());
    return worker;
  }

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
   * Each call creates a new FragmentComponentImpl with its own SignUpData, AddCardFormState,
   * CameraController and ReportUploader. Fragments that must share sign-up state have to be
   * injected by the same FragmentComponent. A null module throws NullPointerException.
   */
  @Override
  public FragmentComponent plus(FragmentModule fragmentModule) {
    Preconditions.checkNotNull(fragmentModule);
    return new FragmentComponentImpl(fragmentModule);
  }

  /**
   * Subcomponents like this one keep no state. The constructor argument is only accepted and
   * ignored, and every binding is read from the enclosing AppComponentImpl.
   */
  public final class LocationServiceSubcomponentImpl implements LocationServiceSubcomponent {
    public final LocationService injectLocationService(LocationService service) {
      LocationServiceMembersInjector.injectContext(service, contextProvider.get());
      LocationServiceMembersInjector.injectLocationController(
          service, locationControllerProvider.get());
      LocationServiceMembersInjector.injectLocalBroadcastManager(
          service, localBroadcastManagerProvider.get());
      return service;
    }

    public LocationServiceSubcomponentImpl(LocationService service) {}

    @Override
    public void inject(LocationService service) {
      injectLocationService(service);
    }
  }

  /**
   * Subcomponent builders reject a null instance with NullPointerException before creating
   * anything. The same holds for every *BuilderImpl below.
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
   * Injects a ServiceSubcomponentHolder, using ServiceInjector rather than a members injector
   * named after the class.
   */
  public final class ServiceSubcomponentImpl implements ServiceSubcomponent {
    public final ServiceSubcomponentHolder injectServiceSubcomponentHolder(
        ServiceSubcomponentHolder instance) {
      ServiceInjector.injectUserDataManager(instance, userDataManagerProvider.get());
      ServiceInjector.injectUserSessionManager(instance, userSessionManagerProvider.get());
      return instance;
    }

    public ServiceSubcomponentImpl(ServiceSubcomponentHolder instance) {}

    @Override
    public void inject(ServiceSubcomponentHolder instance) {
      injectServiceSubcomponentHolder(instance);
    }
  }

  public final class ServiceBuilderImpl implements ServiceSubcomponent.Builder {
    public ServiceBuilderImpl() {}

    @Override
    public ServiceSubcomponent create(ServiceSubcomponentHolder instance) {
      Preconditions.checkNotNull(instance);
      return new ServiceSubcomponentImpl(instance);
    }
  }

  public final class ReportProblemSubcomponentImpl implements ReportProblemActivitySubcomponent {
    public final ReportProblemActivity injectReportProblemActivity(ReportProblemActivity activity) {
      ReportProblemActivityMembersInjector.injectReportStore(activity, reportStoreProvider.get());
      ReportProblemActivityMembersInjector.injectAnalyticsTracker(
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

  public final class AccountSubcomponentImpl implements AccountActivitySubcomponent {
    public final AccountActivity injectAccountActivity(AccountActivity activity) {
      AccountActivityMembersInjector.injectUserSessionManager(
          activity, userSessionManagerProvider.get());
      AccountActivityMembersInjector.injectMenuPresenter(activity, menuPresenterProvider.get());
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

  public final class MainSubcomponentImpl implements MainActivitySubcomponent {
    public final MainActivity injectMainActivity(MainActivity activity) {
      MainActivityMembersInjector.injectDeepLinkHandler(activity, deepLinkHandlerProvider.get());
      MainActivityMembersInjector.injectUserSessionManager(
          activity, userSessionManagerProvider.get());
      MainActivityMembersInjector.injectLivenessManager(activity, livenessManagerProvider.get());
      MainActivityMembersInjector.injectAnalyticsTracker(activity, analyticsTrackerProvider.get());
      MainActivityMembersInjector.injectAppRouter(activity, appRouterProvider.get());
      MainActivityMembersInjector.injectUrlRouter(activity, urlRouterProvider.get());
      MainActivityMembersInjector.injectPendingReportManager(
          activity, pendingReportManagerProvider.get());
      MainActivityMembersInjector.injectAlertDialogsController(
          activity, alertDialogsControllerProvider.get());
      return activity;
    }

    public MainSubcomponentImpl(MainActivity activity) {}

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }
  }

  public final class MainBuilderImpl implements MainActivitySubcomponent.Builder {
    public MainBuilderImpl() {}

    @Override
    public MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainSubcomponentImpl(activity);
    }
  }

  /**
   * The ViewModelFactory field is injected through ViewModelActivityMembersInjector, the shared
   * injector of the base type, before the fields of the concrete class.
   */
  public final class AccountChangeSubcomponentImpl implements AccountChangeActivitySubcomponent {
    public final AccountChangeActivity injectAccountChangeActivity(AccountChangeActivity activity) {
      ViewModelActivityMembersInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      AccountChangeActivityMembersInjector.injectUrlRouter(activity, urlRouterProvider.get());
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

  public final class WebViewSubcomponentImpl implements WebViewActivitySubcomponent {
    public final WebViewActivity injectWebViewActivity(WebViewActivity activity) {
      ViewModelActivityMembersInjector.injectViewModelFactory(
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

  public final class ForceUpdateSubcomponentImpl implements ForceUpdateActivitySubcomponent {
    public final ForceUpdateActivity injectForceUpdateActivity(ForceUpdateActivity activity) {
      ForceUpdateActivityMembersInjector.injectAppRouter(activity, appRouterProvider.get());
      ForceUpdateActivityMembersInjector.injectAnalyticsTracker(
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

  public final class PrivacyPolicySubcomponentImpl implements PrivacyPolicyActivitySubcomponent {
    public final PrivacyPolicyActivity injectPrivacyPolicyActivity(PrivacyPolicyActivity activity) {
      ViewModelActivityMembersInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      PrivacyPolicyActivityMembersInjector.injectAnalyticsTracker(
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
   * Both helpers build new objects per call, so each NearbyGasStationActivity gets its own
   * MapController and PermittedLocationController.
   */
  public final class NearbyGasStationSubcomponentImpl
      implements NearbyGasStationActivitySubcomponent {
    public final PermittedLocationController permittedLocationController() {
      return new PermittedLocationController(
          permissionController(), locationControllerProvider.get());
    }

    public NearbyGasStationSubcomponentImpl(NearbyGasStationActivity activity) {}

    public final MapController mapController() {
      return new MapController(contextProvider.get());
    }

    public final NearbyGasStationActivity injectNearbyGasStationActivity(
        NearbyGasStationActivity activity) {
      ViewModelActivityMembersInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      NearbyGasStationActivityMembersInjector.injectMapController(activity, mapController());
      NearbyGasStationActivityMembersInjector.injectPermittedLocationController(
          activity, permittedLocationController());
      NearbyGasStationActivityMembersInjector.injectAnalyticsTracker(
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

  public final class NotificationSettingsSubcomponentImpl
      implements NotificationSettingsActivitySubcomponent {
    public final NotificationSettingsActivity injectNotificationSettingsActivity(
        NotificationSettingsActivity activity) {
      ViewModelActivityMembersInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      NotificationSettingsActivityMembersInjector.injectAnalyticsTracker(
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

  public final class RegistrationSubcomponentImpl implements RegistrationActivitySubcomponent {
    public final RegistrationActivity injectRegistrationActivity(RegistrationActivity activity) {
      RegistrationActivityMembersInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      RegistrationActivityMembersInjector.injectDeviceTracker(
          activity, deviceTrackerProvider.get());
      RegistrationActivityMembersInjector.injectLocationController(
          activity, locationControllerProvider.get());
      RegistrationActivityMembersInjector.injectUserSessionManager(
          activity, userSessionManagerProvider.get());
      RegistrationActivityMembersInjector.injectRegistrationLocationPresenter(
          activity, registrationLocationPresenter());
      return activity;
    }

    public RegistrationSubcomponentImpl(RegistrationActivity activity) {}

    /**
     * A new LocationBroadcastReceiver is created per presenter, so each RegistrationActivity
     * registers its own receiver with the shared LocalBroadcastManager.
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

  public final class UsageSubcomponentImpl implements UsageActivitySubcomponent {
    public final UsageActivity injectUsageActivity(UsageActivity activity) {
      UsageActivityMembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
      UsageActivityMembersInjector.injectMenuPresenter(activity, menuPresenterProvider.get());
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

  public final class LoginSubcomponentImpl implements LoginActivitySubcomponent {
    public final LoginActivity injectLoginActivity(LoginActivity activity) {
      ViewModelActivityMembersInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      LoginActivityMembersInjector.injectLoginPresenter(activity, loginPresenter());
      LoginActivityMembersInjector.injectAnalyticsTracker(activity, analyticsTrackerProvider.get());
      LoginActivityMembersInjector.injectAppRouter(activity, appRouterProvider.get());
      LoginActivityMembersInjector.injectUserSessionManager(
          activity, userSessionManagerProvider.get());
      LoginActivityMembersInjector.injectAnalyticsInitializer(
          activity, analyticsInitializerProvider.get());
      return activity;
    }

    public LoginSubcomponentImpl(LoginActivity activity) {}

    /**
     * A fresh presenter per injected activity, holding the shared API service, session manager and
     * device token presenter.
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

  public final class ChangePasswordSubcomponentImpl implements ChangePasswordActivitySubcomponent {
    public final ChangePasswordActivity injectChangePasswordActivity(
        ChangePasswordActivity activity) {
      ViewModelActivityMembersInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      ChangePasswordActivityMembersInjector.injectAppRouter(activity, appRouterProvider.get());
      ChangePasswordActivityMembersInjector.injectAnalyticsTracker(
          activity, analyticsTrackerProvider.get());
      ChangePasswordActivityMembersInjector.injectUserSessionManager(
          activity, userSessionManagerProvider.get());
      ChangePasswordActivityMembersInjector.injectChangePasswordPresenter(
          activity, changePasswordPresenter());
      return activity;
    }

    public ChangePasswordSubcomponentImpl(ChangePasswordActivity activity) {}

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

  public final class ContractSubcomponentImpl implements ContractActivitySubcomponent {
    public final ContractActivity injectContractActivity(ContractActivity activity) {
      ViewModelActivityMembersInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      ContractActivityMembersInjector.injectTermsRepository(activity, termsRepository());
      ContractActivityMembersInjector.injectAnalyticsTracker(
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
   * Fields of the base activities are filled first (BaseActivity, then BaseMenuActivity), then
   * those of the concrete class. The messages, coupons and credit-card subcomponents follow the
   * same order.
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
      // callHelper() builds a new CallHelper for this activity, not the one behind
      // callHelperProvider.
      BaseMenuActivityMembersInjector.injectCallHelper(activity, callHelper());
      PendingDocsActivityMembersInjector.injectViewModelFactory(
          activity, viewModelFactoryProvider.get());
      PendingDocsActivityMembersInjector.injectAppRouter(activity, appRouterProvider.get());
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
      MessagesActivityMembersInjector.injectAppRouter(activity, appRouterProvider.get());
      MessagesActivityMembersInjector.injectNotificationPresenter(activity, notificationPresenter());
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
      CouponsActivityMembersInjector.injectCouponsInteractor(activity, couponsInteractor());
      CouponsActivityMembersInjector.injectApiService(activity, apiServiceProvider.get());
      CouponsActivityMembersInjector.injectCurrencyFormatter(
          activity, currencyFormatterProvider.get());
      CouponsActivityMembersInjector.injectAppRouter(activity, appRouterProvider.get());
      return activity;
    }

    public CouponsSubcomponentImpl(CouponsActivity activity) {}

    public final CouponsInteractor couponsInteractor() {
      return new CouponsInteractor(apiServiceProvider.get(), couponRepositoryProvider.get());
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
      CreditCardActivityMembersInjector.injectCardPresenter(activity, cardPresenter());
      CreditCardActivityMembersInjector.injectAppRouter(activity, appRouterProvider.get());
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

  public final class RefuellingSubcomponentImpl implements RefuellingActivitySubcomponent {
    public final RefuellingActivity injectRefuellingActivity(RefuellingActivity activity) {
      ViewModelActivityMembersInjector.injectViewModelFactory(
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

  public final class SplashScreenSubcomponentImpl implements SplashScreenActivitySubcomponent {
    public final SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity activity) {
      SplashScreenActivityMembersInjector.injectAnalyticsTracker(
          activity, analyticsTrackerProvider.get());
      SplashScreenActivityMembersInjector.injectSplashScreenPresenter(
          activity, splashScreenPresenter());
      return activity;
    }

    public SplashScreenSubcomponentImpl(SplashScreenActivity activity) {}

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
   * Providers in this class are scoped to one FragmentComponentImpl, not to the app. The helper
   * methods build unscoped objects from the outer component's shared providers.
   */
  public final class FragmentComponentImpl implements FragmentComponent {
    public Provider<SignUpData> signUpDataProvider;

    public Provider<AddCardFormState> addCardFormStateProvider;

    public Provider<CameraController> cameraControllerProvider;

    public Provider<ReportUploader> reportUploaderProvider;

    /**
     * Uses the app-scoped liveness manager and storage, so the fragment works on the same data as
     * LivenessUploaderService.
     */
    public final LivenessPresenter livenessPresenter() {
      return new LivenessPresenter(
          livenessManagerProvider.get(), livenessStorageProvider.get(), apiServiceProvider.get());
    }

    public final AddressRepository addressRepository() {
      return new AddressRepository(contextProvider.get(), apiServiceProvider.get());
    }

    public final AddressPresenter addressPresenter() {
      return new AddressPresenter(contextProvider.get(), apiServiceProvider.get());
    }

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

    public final UsageSummaryPresenter usageSummaryPresenter() {
      return new UsageSummaryPresenter(
          contextProvider.get(), appRouterProvider.get(), currencyFormatterProvider.get());
    }

    public final CarCardBinder carCardBinder() {
      return new CarCardBinder(imageLoaderProvider.get(), resourceProvider());
    }

    public final UsageNavigator usageNavigator() {
      return new UsageNavigator(appRouterProvider.get(), userSessionManagerProvider.get());
    }

    /**
     * Each call builds its own FinishTripPresenter, UsageNavigator and UsageTimer.
     */
    public final UsageFinishPresenter usageFinishPresenter() {
      return new UsageFinishPresenter(
          analyticsTrackerProvider.get(),
          finishTripPresenter(),
          usageNavigator(),
          new UsageTimer(),
          userSessionManagerProvider.get(),
          appRouterProvider.get());
    }

    public final UsageHelpPresenter usageHelpPresenter() {
      return new UsageHelpPresenter(
          appRouterProvider.get(), analyticsTrackerProvider.get(), callHelper());
    }

    public final UsagePriceFormatter usagePriceFormatter() {
      return new UsagePriceFormatter(currencyFormatterProvider.get());
    }

    /**
     * Builds a full object tree per call. usageNavigator(), usagePriceFormatter() and new
     * UsageClock() are each created more than once inside it: directly, and again inside
     * usageStatsPresenter(), usageSummaryPresenter() and others. Those copies are separate
     * instances.
     */
    public final UsagePresenter usagePresenter() {
      return new UsagePresenter(
          currencyFormatterProvider.get(),
          usageRepositoryProvider.get(),
          carCardBinder(),
          usagePriceFormatter(),
          new UsageClock(),
          usageStatsPresenter(),
          usageSummaryPresenter(),
          usageHelpPresenter(),
          usageLocationPresenter(),
          usageNavigator(),
          appRouterProvider.get(),
          analyticsTrackerProvider.get());
    }

    public final UsageRangeScannerPresenter usageRangeScannerPresenter() {
      return new UsageRangeScannerPresenter(
          contextProvider.get(), rangeScannerProvider.get(), usageRepositoryProvider.get());
    }

    public final UsageLocationPresenter usageLocationPresenter() {
      return new UsageLocationPresenter(
          contextProvider.get(), locationControllerProvider.get(), appRouterProvider.get());
    }

    public final UsageStatsPresenter usageStatsPresenter() {
      return new UsageStatsPresenter(usagePriceFormatter(), new UsageClock());
    }

    /**
     * Reads signUpDataProvider, so this presenter shares SignUpData with every fragment injected
     * by the same FragmentComponent.
     */
    public final PersonalDataPresenter personalDataPresenter() {
      return new PersonalDataPresenter(
          apiServiceProvider.get(), signUpDataProvider.get(), userSessionManagerProvider.get());
    }

    public final CardRepository cardRepository() {
      return new CardRepository(apiServiceProvider.get(), userSessionManagerProvider.get());
    }

    public final HomeBannerPresenter homeBannerPresenter() {
      return new HomeBannerPresenter(contextProvider.get(), analyticsTrackerProvider.get());
    }

    public final ChangeEmailPresenter changeEmailPresenter() {
      return new ChangeEmailPresenter(
          contextProvider.get(), userSessionManagerProvider.get(), apiServiceProvider.get());
    }

    public final ChangePhonePresenter changePhonePresenter() {
      return new ChangePhonePresenter(
          contextProvider.get(), userSessionManagerProvider.get(), apiServiceProvider.get());
    }

    public final ChangeCodeCheckPresenter changeCodeCheckPresenter() {
      return new ChangeCodeCheckPresenter(
          contextProvider.get(), userSessionManagerProvider.get(), apiServiceProvider.get());
    }

    public final SignUpPresenter signUpPresenter() {
      return new SignUpPresenter(apiServiceProvider.get(), userSessionManagerProvider.get());
    }

    public final HomePresenter homePresenter() {
      return new HomePresenter(
          apiServiceProvider.get(),
          userSessionManagerProvider.get(),
          verificationRepositoryProvider.get(),
          invoiceRepositoryProvider.get(),
          pendingActionsResolver(),
          usageRepositoryProvider.get());
    }

    public final InvoiceItemMapper invoiceItemMapper() {
      return new InvoiceItemMapper(
          currencyFormatterProvider.get(),
          dateFormatterProvider.get(),
          userSessionManagerProvider.get());
    }

    public final InvoiceDataSource invoiceDataSource() {
      return new InvoiceDataSource(apiServiceProvider.get());
    }

    public final InvoiceDetailRepository invoiceDetailRepository() {
      return new InvoiceDetailRepository(apiServiceProvider.get());
    }

    public final InvoiceDetailPresenter invoiceDetailPresenter() {
      return new InvoiceDetailPresenter(
          userSessionManagerProvider.get(), invoiceDetailRepository());
    }

    public final InvoiceFormatter invoiceFormatter() {
      return new InvoiceFormatter(contextProvider.get(), currencyFormatterProvider.get());
    }

    public final InvoiceHistoryPresenter invoiceHistoryPresenter() {
      return new InvoiceHistoryPresenter(
          contextProvider.get(),
          apiServiceProvider.get(),
          userSessionManagerProvider.get(),
          invoiceDataSource(),
          invoiceItemMapper(),
          reportStoreProvider.get(),
          appRouterProvider.get(),
          analyticsTrackerProvider.get());
    }

    public final InvoiceDetailFormatter invoiceDetailFormatter() {
      return new InvoiceDetailFormatter(contextProvider.get(), invoiceFormatter());
    }

    /**
     * Same construction as the one in NearbyGasStationSubcomponentImpl, but a separate instance
     * per HomeMapPresenter.
     */
    public final MapController mapController() {
      return new MapController(contextProvider.get());
    }

    public final HomeMapPresenter homeMapPresenter() {
      return new HomeMapPresenter(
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

    public final NearbyGasStationRepository nearbyGasStationRepository() {
      return new NearbyGasStationRepository(
          apiServiceProvider.get(), permittedLocationController());
    }

    /**
     * New per call. homeMapPresenter(), nearbyGasStationRepository() and
     * injectRefuelGasStationsFragment() each get a different PermittedLocationController.
     */
    public final PermittedLocationController permittedLocationController() {
      return new PermittedLocationController(
          permissionController(), locationControllerProvider.get());
    }

    public final DocumentUploadPresenter documentUploadPresenter() {
      return new DocumentUploadPresenter(
          contextProvider.get(), apiServiceProvider.get(), userSessionManagerProvider.get());
    }

    public final DocumentReviewPresenter documentReviewPresenter() {
      return new DocumentReviewPresenter(
          contextProvider.get(), apiServiceProvider.get(), userSessionManagerProvider.get());
    }

    public final PendingActionsResolver pendingActionsResolver() {
      return new PendingActionsResolver(
          contextProvider.get(),
          apiServiceProvider.get(),
          appPreferencesProvider.get(),
          invoiceRepositoryProvider.get(),
          reportStoreProvider.get(),
          appRouterProvider.get(),
          analyticsTrackerProvider.get());
    }

    public final UsageInfoPresenter usageInfoPresenter() {
      return new UsageInfoPresenter(contextProvider.get(), usageRepositoryProvider.get());
    }

    public final ReportImagesController reportImagesController() {
      return new ReportImagesController(
          contextProvider.get(),
          imageLoaderProvider.get(),
          reportStoreProvider.get(),
          permissionController());
    }

    public final ReportUploadPresenter reportUploadPresenter() {
      return new ReportUploadPresenter(
          contextProvider.get(), apiServiceProvider.get(), reportStoreProvider.get());
    }

    public final RegistrationRepository registrationRepository() {
      return new RegistrationRepository(contextProvider.get(), apiServiceProvider.get());
    }

    public final ResourceProvider resourceProvider() {
      return new ResourceProvider(contextProvider.get());
    }

    public FragmentComponentImpl(FragmentModule fragmentModule) {
      initialize(fragmentModule);
    }

    /**
     * signUpDataProvider must be assigned before addCardFormStateProvider, which captures it.
     * AddCardFormState and the sign-up fragments then share one SignUpData within this component.
     */
    public final void initialize(FragmentModule fragmentModule) {
      this.signUpDataProvider = DoubleCheck.provider(SignUpDataFactory.create());
      this.addCardFormStateProvider =
          DoubleCheck.provider(AddCardFormStateFactory.create(contextProvider, signUpDataProvider));
      this.cameraControllerProvider =
          DoubleCheck.provider(CameraControllerFactory.create(contextProvider));
      // Captures the app-scoped report repository and store, so the uploader works on the same
      // ReportStore as the report fragments.
      this.reportUploaderProvider =
          DoubleCheck.provider(
              ReportUploaderFactory.create(
                  contextProvider, reportIssueRepositoryProvider, reportStoreProvider));
    }

    public final PersonalDataFragment injectPersonalDataFragment(PersonalDataFragment fragment) {
      PersonalDataFragmentMembersInjector.injectPersonalDataPresenter(
          fragment, personalDataPresenter());
      PersonalDataFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      PersonalDataFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      PersonalDataFragmentMembersInjector.injectUserDataManager(
          fragment, userDataManagerProvider.get());
      return fragment;
    }

    @Override
    public void inject(PersonalDataFragment fragment) {
      injectPersonalDataFragment(fragment);
    }

    public final SignUpFragment injectSignUpFragment(SignUpFragment fragment) {
      SignUpFragmentMembersInjector.injectSignUpPresenter(fragment, signUpPresenter());
      // The same SignUpData instance as PersonalDataPresenter and DocumentUploadFragment get, as
      // long as they are injected by this FragmentComponent.
      SignUpFragmentMembersInjector.injectSignUpData(fragment, signUpDataProvider.get());
      SignUpFragmentMembersInjector.injectAnalyticsTracker(fragment, analyticsTrackerProvider.get());
      SignUpFragmentMembersInjector.injectRegistrationRepository(
          fragment, registrationRepository());
      return fragment;
    }

    @Override
    public void inject(SignUpFragment fragment) {
      injectSignUpFragment(fragment);
    }

    @Override
    public void inject(DocumentUploadFragment fragment) {
      injectDocumentUploadFragment(fragment);
    }

    @Override
    public void inject(DocumentReviewFragment fragment) {
      injectDocumentReviewFragment(fragment);
    }

    @Override
    public void inject(AddressFragment fragment) {
      injectAddressFragment(fragment);
    }

    public final DocumentUploadFragment injectDocumentUploadFragment(
        DocumentUploadFragment fragment) {
      DocumentUploadFragmentMembersInjector.injectSignUpData(fragment, signUpDataProvider.get());
      DocumentUploadFragmentMembersInjector.injectDocumentUploadPresenter(
          fragment, documentUploadPresenter());
      DocumentUploadFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      DocumentUploadFragmentMembersInjector.injectImagePicker(fragment, imagePickerProvider.get());
      return fragment;
    }

    @Override
    public void inject(RegistrationIntroFragment fragment) {
      injectRegistrationIntroFragment(fragment);
    }

    @Override
    public void inject(PaymentMethodFragment fragment) {
      injectPaymentMethodFragment(fragment);
    }

    @Override
    public void inject(PaymentInfoFragment fragment) {
      injectPaymentInfoFragment(fragment);
    }

    @Override
    public void inject(AddCardFragment fragment) {
      injectAddCardFragment(fragment);
    }

    public final DocumentReviewFragment injectDocumentReviewFragment(
        DocumentReviewFragment fragment) {
      DocumentReviewFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      DocumentReviewFragmentMembersInjector.injectDocumentReviewPresenter(
          fragment, documentReviewPresenter());
      DocumentReviewFragmentMembersInjector.injectImagePicker(fragment, imagePickerProvider.get());
      DocumentReviewFragmentMembersInjector.injectRegistrationRepository(
          fragment, registrationRepository());
      return fragment;
    }

    @Override
    public void inject(AddressSearchFragment fragment) {
      injectAddressSearchFragment(fragment);
    }

    @Override
    public void inject(SelfieFragment fragment) {
      injectSelfieFragment(fragment);
    }

    @Override
    public void inject(LivenessIntroFragment fragment) {
      injectLivenessIntroFragment(fragment);
    }

    @Override
    public void inject(LivenessFragment fragment) {
      injectLivenessFragment(fragment);
    }

    public final AddressFragment injectAddressFragment(AddressFragment fragment) {
      AddressFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      AddressFragmentMembersInjector.injectLocationController(
          fragment, locationControllerProvider.get());
      AddressFragmentMembersInjector.injectAddressPresenter(fragment, addressPresenter());
      return fragment;
    }

    @Override
    public void inject(SelfieInstructionsFragment fragment) {
      injectSelfieInstructionsFragment(fragment);
    }

    @Override
    public void inject(ChangeEmailFragment fragment) {
      injectChangeEmailFragment(fragment);
    }

    @Override
    public void inject(CheckNewEmailFragment fragment) {
      injectCheckNewEmailFragment(fragment);
    }

    public final RegistrationIntroFragment injectRegistrationIntroFragment(
        RegistrationIntroFragment fragment) {
      RegistrationIntroFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      RegistrationIntroFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      RegistrationIntroFragmentMembersInjector.injectUsageRepository(
          fragment, usageRepositoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(ChangePhoneFragment fragment) {
      injectChangePhoneFragment(fragment);
    }

    @Override
    public void inject(CheckNewPhoneFragment fragment) {
      injectCheckNewPhoneFragment(fragment);
    }

    @Override
    public void inject(RefuelGasStationsFragment fragment) {
      injectRefuelGasStationsFragment(fragment);
    }

    public final PaymentMethodFragment injectPaymentMethodFragment(PaymentMethodFragment fragment) {
      PaymentMethodFragmentMembersInjector.injectUserSessionManager(
          fragment, userSessionManagerProvider.get());
      PaymentMethodFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    @Override
    public void inject(RefuelInfoFragment fragment) {
      injectRefuelInfoFragment(fragment);
    }

    @Override
    public void inject(HomeMapFragment fragment) {
      injectHomeMapFragment(fragment);
    }

    public final PaymentInfoFragment injectPaymentInfoFragment(PaymentInfoFragment fragment) {
      PaymentInfoFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    @Override
    public void inject(MenuFragment fragment) {
      injectMenuFragment(fragment);
    }

    public final AddCardFragment injectAddCardFragment(AddCardFragment fragment) {
      AddCardFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      AddCardFragmentMembersInjector.injectCardRepository(fragment, cardRepository());
      AddCardFragmentMembersInjector.injectAddCardFormState(
          fragment, addCardFormStateProvider.get());
      return fragment;
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    @Override
    public void inject(InvoiceDetailFragment fragment) {
      injectInvoiceDetailFragment(fragment);
    }

    @Override
    public void inject(InvoiceHistoryFragment fragment) {
      injectInvoiceHistoryFragment(fragment);
    }

    public final AddressSearchFragment injectAddressSearchFragment(AddressSearchFragment fragment) {
      AddressSearchFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      AddressSearchFragmentMembersInjector.injectAddressRepository(fragment, addressRepository());
      return fragment;
    }

    @Override
    public void inject(HelpFragment fragment) {
      injectHelpFragment(fragment);
    }

    @Override
    public void inject(ReportCategoryFragment fragment) {
      injectReportCategoryFragment(fragment);
    }

    public final SelfieFragment injectSelfieFragment(SelfieFragment fragment) {
      SelfieFragmentMembersInjector.injectAnalyticsTracker(fragment, analyticsTrackerProvider.get());
      // Passes the application field directly, the instance given to the Builder, not a Context
      // from a module.
      SelfieFragmentMembersInjector.injectApplication(fragment, application);
      SelfieFragmentMembersInjector.injectCameraController(
          fragment, cameraControllerProvider.get());
      SelfieFragmentMembersInjector.injectPermissionController(fragment, permissionController());
      SelfieFragmentMembersInjector.injectApiService(fragment, apiServiceProvider.get());
      SelfieFragmentMembersInjector.injectImageLoader(fragment, imageLoaderProvider.get());
      return fragment;
    }

    @Override
    public void inject(ReportDescriptionFragment fragment) {
      injectReportDescriptionFragment(fragment);
    }

    @Override
    public void inject(ReportImagesFragment fragment) {
      injectReportImagesFragment(fragment);
    }

    @Override
    public void inject(ReportUploadFragment fragment) {
      injectReportUploadFragment(fragment);
    }

    @Override
    public void inject(UsageFragment fragment) {
      injectUsageFragment(fragment);
    }

    @Override
    public void inject(UsageFinishFragment fragment) {
      injectUsageFinishFragment(fragment);
    }

    public final LivenessIntroFragment injectLivenessIntroFragment(LivenessIntroFragment fragment) {
      LivenessIntroFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    public final LivenessFragment injectLivenessFragment(LivenessFragment fragment) {
      LivenessFragmentMembersInjector.injectLivenessPresenter(fragment, livenessPresenter());
      LivenessFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    public final SelfieInstructionsFragment injectSelfieInstructionsFragment(
        SelfieInstructionsFragment fragment) {
      SelfieInstructionsFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    public final ChangeEmailFragment injectChangeEmailFragment(ChangeEmailFragment fragment) {
      ChangeEmailFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      ChangeEmailFragmentMembersInjector.injectChangeEmailPresenter(
          fragment, changeEmailPresenter());
      ChangeEmailFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      return fragment;
    }

    public final CheckNewEmailFragment injectCheckNewEmailFragment(CheckNewEmailFragment fragment) {
      CheckNewEmailFragmentMembersInjector.injectChangeCodeCheckPresenter(
          fragment, changeCodeCheckPresenter());
      CheckNewEmailFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      CheckNewEmailFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    public final ChangePhoneFragment injectChangePhoneFragment(ChangePhoneFragment fragment) {
      ChangePhoneFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      ChangePhoneFragmentMembersInjector.injectChangePhonePresenter(
          fragment, changePhonePresenter());
      ChangePhoneFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      ChangePhoneFragmentMembersInjector.injectImagePicker(fragment, imagePickerProvider.get());
      return fragment;
    }

    public final CheckNewPhoneFragment injectCheckNewPhoneFragment(CheckNewPhoneFragment fragment) {
      CheckNewPhoneFragmentMembersInjector.injectChangeCodeCheckPresenter(
          fragment, changeCodeCheckPresenter());
      CheckNewPhoneFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      CheckNewPhoneFragmentMembersInjector.injectImagePicker(fragment, imagePickerProvider.get());
      CheckNewPhoneFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    public final RefuelGasStationsFragment injectRefuelGasStationsFragment(
        RefuelGasStationsFragment fragment) {
      RefuelGasStationsFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      RefuelGasStationsFragmentMembersInjector.injectNearbyGasStationRepository(
          fragment, nearbyGasStationRepository());
      RefuelGasStationsFragmentMembersInjector.injectPermittedLocationController(
          fragment, permittedLocationController());
      RefuelGasStationsFragmentMembersInjector.injectUsageRepository(
          fragment, usageRepositoryProvider.get());
      RefuelGasStationsFragmentMembersInjector.injectUsageInfoPresenter(
          fragment, usageInfoPresenter());
      return fragment;
    }

    public final RefuelInfoFragment injectRefuelInfoFragment(RefuelInfoFragment fragment) {
      RefuelInfoFragmentMembersInjector.injectUsageInfoPresenter(fragment, usageInfoPresenter());
      return fragment;
    }

    public final HomeMapFragment injectHomeMapFragment(HomeMapFragment fragment) {
      HomeMapFragmentMembersInjector.injectHomeMapPresenter(fragment, homeMapPresenter());
      HomeMapFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      return fragment;
    }

    public final MenuFragment injectMenuFragment(MenuFragment fragment) {
      MenuFragmentMembersInjector.injectAlertDialogsController(
          fragment, alertDialogsControllerProvider.get());
      MenuFragmentMembersInjector.injectMenuPresenter(fragment, menuPresenterProvider.get());
      MenuFragmentMembersInjector.injectAnalyticsTracker(fragment, analyticsTrackerProvider.get());
      MenuFragmentMembersInjector.injectUrlRouter(fragment, urlRouterProvider.get());
      return fragment;
    }

    public final HomeFragment injectHomeFragment(HomeFragment fragment) {
      HomeFragmentMembersInjector.injectHomePresenter(fragment, homePresenter());
      HomeFragmentMembersInjector.injectPendingActionsResolver(fragment, pendingActionsResolver());
      HomeFragmentMembersInjector.injectHomeTipsManager(fragment, homeTipsManagerProvider.get());
      HomeFragmentMembersInjector.injectUserSessionManager(
          fragment, userSessionManagerProvider.get());
      HomeFragmentMembersInjector.injectAppEventBus(fragment, appEventBusProvider.get());
      HomeFragmentMembersInjector.injectAlertDialogsController(
          fragment, alertDialogsControllerProvider.get());
      HomeFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      HomeFragmentMembersInjector.injectAnalyticsTracker(fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    public final InvoiceDetailFragment injectInvoiceDetailFragment(InvoiceDetailFragment fragment) {
      InvoiceDetailFragmentMembersInjector.injectInvoiceDetailPresenter(
          fragment, invoiceDetailPresenter());
      InvoiceDetailFragmentMembersInjector.injectInvoiceDetailFormatter(
          fragment, invoiceDetailFormatter());
      InvoiceDetailFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      InvoiceDetailFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      return fragment;
    }

    public final InvoiceHistoryFragment injectInvoiceHistoryFragment(
        InvoiceHistoryFragment fragment) {
      InvoiceHistoryFragmentMembersInjector.injectInvoiceHistoryPresenter(
          fragment, invoiceHistoryPresenter());
      InvoiceHistoryFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      InvoiceHistoryFragmentMembersInjector.injectReportStore(fragment, reportStoreProvider.get());
      return fragment;
    }

    public final HelpFragment injectHelpFragment(HelpFragment fragment) {
      HelpFragmentMembersInjector.injectMenuPresenter(fragment, menuPresenterProvider.get());
      HelpFragmentMembersInjector.injectAnalyticsTracker(fragment, analyticsTrackerProvider.get());
      return fragment;
    }

    public final ReportCategoryFragment injectReportCategoryFragment(
        ReportCategoryFragment fragment) {
      ReportCategoryFragmentMembersInjector.injectReportIssueRepository(
          fragment, reportIssueRepositoryProvider.get());
      ReportCategoryFragmentMembersInjector.injectReportStore(fragment, reportStoreProvider.get());
      ReportCategoryFragmentMembersInjector.injectImageLoader(fragment, imageLoaderProvider.get());
      ReportCategoryFragmentMembersInjector.injectReportUploader(
          fragment, reportUploaderProvider.get());
      return fragment;
    }

    public final ReportDescriptionFragment injectReportDescriptionFragment(
        ReportDescriptionFragment fragment) {
      ReportDescriptionFragmentMembersInjector.injectReportStore(
          fragment, reportStoreProvider.get());
      return fragment;
    }

    public final ReportImagesFragment injectReportImagesFragment(ReportImagesFragment fragment) {
      ReportImagesFragmentMembersInjector.injectReportImagesController(
          fragment, reportImagesController());
      return fragment;
    }

    public final ReportUploadFragment injectReportUploadFragment(ReportUploadFragment fragment) {
      ReportUploadFragmentMembersInjector.injectReportUploadPresenter(
          fragment, reportUploadPresenter());
      return fragment;
    }

    public final UsageFragment injectUsageFragment(UsageFragment fragment) {
      // The presenters are created here in injection order, and each call builds its own
      // UsageNavigator. The navigator injected here is a different object from the ones inside
      // usagePresenter().
      UsageFragmentMembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
      UsageFragmentMembersInjector.injectUsagePresenter(fragment, usagePresenter());
      UsageFragmentMembersInjector.injectUsageRangeScannerPresenter(
          fragment, usageRangeScannerPresenter());
      UsageFragmentMembersInjector.injectUsageBluetoothClosePresenter(
          fragment, usageBluetoothClosePresenter());
      UsageFragmentMembersInjector.injectUsageNavigator(fragment, usageNavigator());
      UsageFragmentMembersInjector.injectUsageLocationPresenter(fragment, usageLocationPresenter());
      return fragment;
    }

    public final UsageFinishFragment injectUsageFinishFragment(UsageFinishFragment fragment) {
      UsageFinishFragmentMembersInjector.injectAppRouter(fragment, appRouterProvider.get());
      UsageFinishFragmentMembersInjector.injectAnalyticsTracker(
          fragment, analyticsTrackerProvider.get());
      UsageFinishFragmentMembersInjector.injectUsageNavigator(fragment, usageNavigator());
      UsageFinishFragmentMembersInjector.injectUsageBluetoothOpenPresenter(
          fragment, usageBluetoothOpenPresenter());
      UsageFinishFragmentMembersInjector.injectUsageFinishPresenter(
          fragment, usageFinishPresenter());
      return fragment;
    }
  }

  /**
   * Collects the three required inputs. Each setter rejects null with NullPointerException, and
   * build() rejects any that was never set.
   */
  public static final class Builder implements AppComponent.Builder {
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

    @Override
    public AppComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class of the first missing
      // input.
      Preconditions.checkBuilderRequirement(application, BaseApplication.class);
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // NetworkModule is always created here and cannot be supplied from outside.
      return new AppComponentImpl(androidModule, new NetworkModule(), appModule, application);
    }
  }
}
