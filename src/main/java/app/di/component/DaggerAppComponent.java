/*
 * Wires the Bluetooth object graph. A builder collects an AppModule and an Application, the
 * constructor turns them into a chain of providers, and inject hands the resulting BleComponent to
 * a BluetoothDeviceService. Every provider except the application one is wrapped in DoubleCheck,
 * so each object is built lazily on its first get and reused for the life of this component. The
 * RxBleClient comes from the module using the application, while the scanner and the BleComponent
 * both take the one cached Context.
 */
package app.di.component;

import android.app.Application;
import android.content.Context;

import app.bluetooth.ble.BleComponent;
import app.bluetooth.ble.DeviceServiceFactory;
import app.bluetooth.ble.DeviceServiceMembersInjector;
import app.bluetooth.range.RangeScanner;
import app.bluetooth.range.RepositoryFactory;
import app.di.module.AppModule;
import app.di.module.ClientModuleFactory;
import app.di.module.ContextModuleFactory;

import br.com.melvozo.bt.BluetoothDeviceService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import com.polidea.rxandroidble2.RxBleClient;

import javax.inject.Provider;

public final class DaggerAppComponent implements BluetoothComponent {
  public Provider<Context> contextProvider;

  public Provider<Application> applicationProvider;

  public Provider<RxBleClient> clientProvider;

  public Provider<RangeScanner> repositoryProvider;

  public Provider<BleComponent> deviceServiceProvider;

  public DaggerAppComponent(DaggerAppComponentBuilder builder) {
    initialize(builder);
  }

  public static BluetoothComponent.Builder builder() {
    return new DaggerAppComponentBuilder();
  }

  /**
   * Order matters: contextProvider and applicationProvider must be set before the providers built
   * from them, or those factories would capture null and fail on get.
   */
  public final void initialize(final DaggerAppComponentBuilder builder) {
    this.contextProvider = DoubleCheck.provider(ContextModuleFactory.create(builder.module));
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.clientProvider = DoubleCheck.provider(ClientModuleFactory.create(builder.module, applicationProvider));
    this.repositoryProvider = DoubleCheck.provider(RepositoryFactory.create(contextProvider));
    this.deviceServiceProvider = DoubleCheck.provider(DeviceServiceFactory.create(contextProvider, clientProvider, repositoryProvider));
  }

  @Override
  public void inject(BluetoothDeviceService deviceService) {
    injectDeviceService(deviceService);
  }

  public final BluetoothDeviceService injectDeviceService(BluetoothDeviceService instance) {
    // The BleComponent is cached, so every service injected by one component shares the same
    // instance.
    DeviceServiceMembersInjector.injectDeviceService(instance, deviceServiceProvider.get());
    return instance;
  }

  public static final class DaggerAppComponentBuilder implements Builder {
    public AppModule module;

    public Application application;

    @Override
    public DaggerAppComponentBuilder setAppModule(AppModule module) {
      // checkNotNull throws NullPointerException at once on null, so build only has to catch
      // setters that were never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public DaggerAppComponentBuilder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public BluetoothComponent build() {
      // The module is checked first, so if neither value is set the error names AppModule.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
