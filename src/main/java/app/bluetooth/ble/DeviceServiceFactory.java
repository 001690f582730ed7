/*
 * Builds a BleComponent from a Context, an RxBleClient and a RangeScanner, each pulled from its
 * Provider only when get is called, so creating the factory creates none of them.
 */
package app.bluetooth.ble;

import android.content.Context;

import app.bluetooth.range.RangeScanner;

import dagger.internal.Factory;

import com.polidea.rxandroidble2.RxBleClient;

import javax.inject.Provider;

public final class DeviceServiceFactory implements Factory<BleComponent> {
  public final Provider<Context> contextProvider;

  public final Provider<RxBleClient> clientProvider;

  public final Provider<RangeScanner> repositoryProvider;

  public DeviceServiceFactory(Provider<Context> contextProvider,
      Provider<RxBleClient> clientProvider, Provider<RangeScanner> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BleComponent get() {
    // Returns a new BleComponent on every call; keeping a single shared instance is up to whatever
    // wraps this factory, such as a caching provider.
    return new BleComponent(contextProvider.get(), clientProvider.get(), repositoryProvider.get());
  }

  public static Factory<BleComponent> create(Provider<Context> contextProvider,
      Provider<RxBleClient> clientProvider, Provider<RangeScanner> repositoryProvider) {
    return new DeviceServiceFactory(contextProvider, clientProvider, repositoryProvider);
  }
}
