/*
 * Supplies the OkHttpClient that NetworkModule builds from a Context and a UserSessionManager. get
 * resolves both through their providers on each call and hands them to the static
 * provideOkHttpClient, which rejects a null result. RetrofitFactory consumes the client through
 * its OkHttpClient provider, so the client settings apply to every Retrofit-made call.
 */
package app.di2;

import android.content.Context;

import app.analytics.setup.UserSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  public final NetworkModule networkModule;

  public final Provider<Context> contextProvider;

  // Supplies the UserSessionManager that provideOkHttpClient receives as its second argument.
  public final Provider<UserSessionManager> interceptorProvider;

  public OkHttpClientFactory(NetworkModule networkModule, Provider<Context> contextProvider,
      Provider<UserSessionManager> interceptorProvider) {
    this.networkModule = networkModule;
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are called on every get: the context first, then the session manager.
    return provideOkHttpClient(networkModule, contextProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule networkModule,
      Provider<Context> contextProvider, Provider<UserSessionManager> interceptorProvider) {
    return new OkHttpClientFactory(networkModule, contextProvider, interceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Context context,
      UserSessionManager interceptor) {
    OkHttpClient client = instance.provideOkHttpClient(context, interceptor);
    // A null client from the module throws NullPointerException here.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
