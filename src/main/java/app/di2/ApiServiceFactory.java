package app.di2;

import br.com.bramelor.data.BramelorService;

import f.d.d_2;
import f.d.h_2;
import h.a.a_2;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiServiceFactory implements d_2<BramelorService> {
  public final NetworkModule networkModule;

  public final a_2<Retrofit> retrofitProvider;

  public ApiServiceFactory(NetworkModule networkModule, a_2<Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BramelorService get() {
    return provideApiService(networkModule, retrofitProvider.get());
  }

  public static ApiServiceFactory create(NetworkModule networkModule,
      a_2<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(networkModule, retrofitProvider);
  }

  // The module's service must be non-null. The check carries the non-@Nullable message.
  public static BramelorService provideApiService(NetworkModule instance, Retrofit retrofit) {
    BramelorService service = instance.provideApiService(retrofit);
    h_2.a(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
