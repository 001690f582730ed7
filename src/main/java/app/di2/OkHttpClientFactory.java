package app.di2;

import android.content.Context;

import app.analytics.setup.UserSessionManager;

import f.d.d_2;
import f.d.h_2;
import h.a.a_2;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpClientFactory implements d_2<OkHttpClient> {
  public final NetworkModule networkModule;

  public final a_2<Context> contextProvider;

  public final a_2<UserSessionManager> interceptorProvider;

  public OkHttpClientFactory(NetworkModule networkModule, a_2<Context> contextProvider,
      a_2<UserSessionManager> interceptorProvider) {
    this.networkModule = networkModule;
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are asked before the module call, in argument order: context first, then the
    // interceptor.
    return provideOkHttpClient(networkModule, contextProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule networkModule,
      a_2<Context> contextProvider, a_2<UserSessionManager> interceptorProvider) {
    return new OkHttpClientFactory(networkModule, contextProvider, interceptorProvider);
  }

  // The client must be non-null. The check carries the non-@Nullable message.
  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Context context,
      UserSessionManager interceptor) {
    OkHttpClient client = instance.provideOkHttpClient(context, interceptor);
    h_2.a(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
