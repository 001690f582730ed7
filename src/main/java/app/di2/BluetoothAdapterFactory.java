/*
 * Supplies the BluetoothAdapter returned by AndroidModule's provideBluetoothAdapter. It needs no
 * other inputs, so get simply delegates to the static method with the stored module.
 */
package app.di2;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluetoothAdapterFactory implements Factory<BluetoothAdapter> {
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

  public static BluetoothAdapter provideBluetoothAdapter(AndroidModule instance) {
    BluetoothAdapter adapter = instance.provideBluetoothAdapter();
    // Any null from the module throws NullPointerException here, so this binding never yields
    // null.
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
