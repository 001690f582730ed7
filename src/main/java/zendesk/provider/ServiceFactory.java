/*
 * Builds the network layer in two steps. A create*Service method asks the shared Retrofit from
 * RetrofitFactory.provideRetrofit to generate an implementation of a service interface. A matching
 * create*Provider method wraps that service in the provider class the rest of the package calls.
 * Every method is static and takes the same CredentialsContent, so each call makes a new service
 * proxy and provider, while all of them share whatever Retrofit instance the holder supplies.
 */
package zendesk.provider;

import com.zendesk.sdk.network.AccessService;
import com.zendesk.sdk.network.HelpCenterService;
import com.zendesk.sdk.network.PushRegistrationService;
import com.zendesk.sdk.network.RequestService;
import com.zendesk.sdk.network.SdkSettingsService;
import com.zendesk.sdk.network.UploadService;
import com.zendesk.sdk.network.UserService;

public class ServiceFactory {


    /**
     * All seven service methods differ only in the interface passed to create, so adding a service
     * means adding one interface and one method of this form.
     */
    public static UserService createUserService(CredentialsContent config) {
        return RetrofitFactory.provideRetrofit(config).create(UserService.class);
    }

    public static AccessService createAccessService(CredentialsContent config) {
        return RetrofitFactory.provideRetrofit(config).create(AccessService.class);
    }

    public static PushRegistrationService createPushRegistrationService(CredentialsContent config) {
        return RetrofitFactory.provideRetrofit(config).create(PushRegistrationService.class);
    }

    public static UploadService createUploadService(CredentialsContent config) {
        return RetrofitFactory.provideRetrofit(config).create(UploadService.class);
    }

    public static HelpCenterService createHelpCenterService(CredentialsContent config) {
        return RetrofitFactory.provideRetrofit(config).create(HelpCenterService.class);
    }

    public static SdkSettingsService createSdkSettingsService(CredentialsContent config) {
        return RetrofitFactory.provideRetrofit(config).create(SdkSettingsService.class);
    }

    public static RequestService createRequestService(CredentialsContent config) {
        return RetrofitFactory.provideRetrofit(config).create(RequestService.class);
    }

    public static PushProviderImpl createPushProvider(CredentialsContent config) {
        PushRegistrationService pushService = createPushRegistrationService(config);
        return new PushProviderImpl(pushService);
    }

    public static UserProvider createUserProvider(CredentialsContent config) {
        UserService userService = createUserService(config);
        return new UserProvider(userService);
    }

    public static UploadProvider createUploadProvider(CredentialsContent config) {
        UploadService uploadService = createUploadService(config);
        return new UploadProvider(uploadService);
    }

    public static AccessProviderImpl createAccessProvider(CredentialsContent config) {
        AccessService accessService = createAccessService(config);
        return new AccessProviderImpl(accessService);
    }

    /**
     * Despite its name, this returns the data source that fetches raw settings; ProviderModule
     * passes it into SdkSettingsProvider.
     */
    public static SdkSettingsDataSource createSettingsProvider(CredentialsContent config) {
        SdkSettingsService sdkSettingsService = createSdkSettingsService(config);
        return new SdkSettingsDataSource(sdkSettingsService);
    }

    public static RequestProvider createRequestProvider(CredentialsContent config) {
        RequestService requestService = createRequestService(config);
        return new RequestProvider(requestService);
    }

    public static HelpCenterProviderImpl createHelpCenterProvider(CredentialsContent config) {
        HelpCenterService helpCenterService = createHelpCenterService(config);
        return new HelpCenterProviderImpl(helpCenterService);
    }
}
