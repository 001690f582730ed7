package app.bluetooth.connection;

import dagger.internal.Factory;

/**
 * Each get call builds a new BluetoothServiceConnection; the graph keeps it scoped, so the usage
 * screens share one binding to the Bluetooth service.
 */
public final class BluetoothServiceConnectionFactory implements Factory<BluetoothServiceConnection> {
  @Override
  public BluetoothServiceConnection get() {
    // No caching here; a single connection per scope comes only from the graph's scoping.
    return new BluetoothServiceConnection();
  }

  public static BluetoothServiceConnectionFactory create() {
    // Every caller receives the same shared factory rather than a new one.
    return INSTANCE;
  }

  /**
   * The factory holds no state, so one instance serves every caller.
   */
  public static final BluetoothServiceConnectionFactory INSTANCE =
      new BluetoothServiceConnectionFactory();
}
