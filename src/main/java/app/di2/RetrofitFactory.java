/*
 * Supplies the Retrofit instance that NetworkModule builds from an OkHttpClient and a Gson. It
 * joins the client and Gson bindings into the Retrofit that ApiServiceFactory and
 * ApiErrorConverterFactory take through their providers. get resolves both inputs each time and
 * passes them to the static provideRetrofit.
 */
package app.di2;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitFactory implements Factory<Retrofit> {
  public final NetworkModule networkModule;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Gson> gsonProvider;

  public RetrofitFactory(NetworkModule networkModule, Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.networkModule = networkModule;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the gson, and each is resolved anew on every get unless its
    // provider is scoped.
    return provideRetrofit(networkModule, clientProvider.get(), gsonProvider.get());
  }

  public static RetrofitFactory create(NetworkModule networkModule,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitFactory(networkModule, clientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client, Gson gson) {
    Retrofit retrofit = instance.provideRetrofit(client, gson);
    // A null Retrofit from the module throws NullPointerException here.
    Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }
}
