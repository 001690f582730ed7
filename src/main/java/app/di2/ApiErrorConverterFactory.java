/*
 * Supplies the converter that reads an HTTP error ResponseBody as an ApiErrorResponse.
 * NetworkModule builds it from a Retrofit instance. get takes a Retrofit from retrofitProvider on
 * each call and passes it with the module to the static provideApiErrorConverter, which rejects a
 * null result.
 */
package app.di2;

import br.com.bramelor.data.ApiErrorResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiErrorConverterFactory implements Factory<Converter<ResponseBody, ApiErrorResponse>> {
  public final NetworkModule networkModule;

  public final Provider<Retrofit> retrofitProvider;

  public ApiErrorConverterFactory(NetworkModule networkModule,
      Provider<Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<ResponseBody, ApiErrorResponse> get() {
    // Whether each call sees the same Retrofit or a new one depends on how retrofitProvider is
    // scoped.
    return provideApiErrorConverter(networkModule, retrofitProvider.get());
  }

  // Wraps the module and provider without resolving anything; no Retrofit is requested until get
  // runs.
  public static ApiErrorConverterFactory create(NetworkModule networkModule,
      Provider<Retrofit> retrofitProvider) {
    return new ApiErrorConverterFactory(networkModule, retrofitProvider);
  }

  public static Converter<ResponseBody, ApiErrorResponse> provideApiErrorConverter(NetworkModule instance,
      Retrofit retrofit) {
    Converter<ResponseBody, ApiErrorResponse> converter = instance.provideApiErrorConverter(retrofit);
    // A null from the module throws NullPointerException here instead of reaching the converter's
    // callers.
    Preconditions.checkNotNull(converter, "Cannot return null from a non-@Nullable @Provides method");
    return converter;
  }
}
