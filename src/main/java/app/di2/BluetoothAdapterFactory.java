package app.di2;

import android.bluetooth.BluetoothAdapter;

import f.d.d_2;
import f.d.h_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluetoothAdapterFactory implements d_2<BluetoothAdapter> {
  public final AndroidModule module;

  public BluetoothAdapterFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public BluetoothAdapter get() {
    return provideBluetoothAdapter(module);
  }

  public static BluetoothAdapterFactory create(AndroidModule module) {
    return new BluetoothAdapterFactory(module);
  }

  // The module may not return null here. The message passed with the check states the
  // non-@Nullable rule.
  public static BluetoothAdapter provideBluetoothAdapter(AndroidModule instance) {
    BluetoothAdapter adapter = instance.provideBluetoothAdapter();
    h_2.a(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
