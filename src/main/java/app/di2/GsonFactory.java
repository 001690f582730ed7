/*
 * Supplies the Gson instance built by NetworkModule. It needs no inputs, and RetrofitFactory
 * consumes it through a Gson provider.
 */
package app.di2;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GsonFactory implements Factory<Gson> {
  public final NetworkModule networkModule;

  public GsonFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public Gson get() {
    return provideGson(networkModule);
  }

  public static GsonFactory create(NetworkModule networkModule) {
    return new GsonFactory(networkModule);
  }

  public static Gson provideGson(NetworkModule instance) {
    Gson gson = instance.provideGson();
    // A null Gson from the module throws NullPointerException here.
    Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }
}
