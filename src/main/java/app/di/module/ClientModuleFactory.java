/*
 * Supplies an RxBleClient by passing the current Application to the module's provideRxBleClient.
 */
package app.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.polidea.rxandroidble2.RxBleClient;

import javax.inject.Provider;

public final class ClientModuleFactory implements Factory<RxBleClient> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public ClientModuleFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RxBleClient get() {
    // A null from the module becomes a NullPointerException carrying this message; each call asks
    // the module again, so reuse depends on the caller caching the result.
    return Preconditions.checkNotNull(module.provideRxBleClient(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxBleClient> create(AppModule module, Provider<Application> applicationProvider) {
    return new ClientModuleFactory(module, applicationProvider);
  }
}
