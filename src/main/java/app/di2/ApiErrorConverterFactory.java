package app.di2;

import br.com.bramelor.data.ApiErrorResponse;

import f.d.d_2;
import f.d.h_2;
import h.a.a_2;
import j.c0;

import retrofit2.Converter;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiErrorConverterFactory implements d_2<Converter<c0, ApiErrorResponse>> {
  public final NetworkModule networkModule;

  public final a_2<Retrofit> retrofitProvider;

  public ApiErrorConverterFactory(NetworkModule networkModule,
      a_2<Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<c0, ApiErrorResponse> get() {
    return provideApiErrorConverter(networkModule, retrofitProvider.get());
  }

  public static ApiErrorConverterFactory create(NetworkModule networkModule,
      a_2<Retrofit> retrofitProvider) {
    return new ApiErrorConverterFactory(networkModule, retrofitProvider);
  }

  // The converter comes from the module's Retrofit-based method. A null result is checked with the
  // non-@Nullable message.
  public static Converter<c0, ApiErrorResponse> provideApiErrorConverter(NetworkModule instance,
      Retrofit retrofit) {
    Converter<c0, ApiErrorResponse> converter = instance.provideApiErrorConverter(retrofit);
    h_2.a(converter, "Cannot return null from a non-@Nullable @Provides method");
    return converter;
  }
}
