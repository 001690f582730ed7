/*
 * Supplies the service interface that NetworkModule creates from a Retrofit instance. get resolves
 * Retrofit from its provider each time, and the static provideApiService can also be called
 * directly with a module and a Retrofit.
 */
package app.di2;

import br.com.bramelor.data.BramelorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiServiceFactory implements Factory<BramelorService> {
  public final NetworkModule networkModule;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BramelorService get() {
    // Every get calls the provider and the module again; any caching depends on their scoping.
    return provideApiService(networkModule, retrofitProvider.get());
  }

  public static ApiServiceFactory create(NetworkModule networkModule,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(networkModule, retrofitProvider);
  }

  public static BramelorService provideApiService(NetworkModule instance, Retrofit retrofit) {
    BramelorService service = instance.provideApiService(retrofit);
    // A null service from the module throws NullPointerException here.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
