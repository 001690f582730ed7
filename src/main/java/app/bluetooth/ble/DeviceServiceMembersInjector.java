/*
 * Hands a BleComponent to a BluetoothDeviceService by writing it into the service's
 * presenterRepository field; injectMembers itself does nothing.
 */
package app.bluetooth.ble;

import br.com.melvozo.bt.BluetoothDeviceService;

public final class DeviceServiceMembersInjector implements dagger.MembersInjector<BluetoothDeviceService> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(BluetoothDeviceService instance) {
  }

  public static void injectDeviceService(BluetoothDeviceService instance, BleComponent deviceService) {
    instance.presenterRepository = deviceService;
  }
}
