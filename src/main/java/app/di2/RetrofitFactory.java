package app.di2;

import com.google.gson.Gson;

import f.d.d_2;
import f.d.h_2;
import h.a.a_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitFactory implements d_2<Retrofit> {
  public final NetworkModule networkModule;

  public final a_2<OkHttpClient> clientProvider;

  public final a_2<Gson> gsonProvider;

  public RetrofitFactory(NetworkModule networkModule, a_2<OkHttpClient> clientProvider,
      a_2<Gson> gsonProvider) {
    this.networkModule = networkModule;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before Gson, following Java's left-to-right argument evaluation.
    return provideRetrofit(networkModule, clientProvider.get(), gsonProvider.get());
  }

  public static RetrofitFactory create(NetworkModule networkModule,
      a_2<OkHttpClient> clientProvider, a_2<Gson> gsonProvider) {
    return new RetrofitFactory(networkModule, clientProvider, gsonProvider);
  }

  // A null Retrofit from the module is checked with the non-@Nullable message.
  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client, Gson gson) {
    Retrofit retrofit = instance.provideRetrofit(client, gson);
    h_2.a(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }
}
