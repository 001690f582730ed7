/*
 * Keeps a table from BluetoothStatusEvent.Type ordinals to small case numbers, filled once when
 * the class initializes.
 */
package app.bluetooth.message;

public final class CarStateSwitchMap {
  // Maps each state's ordinal to its case index in switch statements.
  public static final int[] $SwitchMap$app$modules$bluetooth$message$CarBluetoothManager$State =
      new int[BluetoothStatusEvent.Type.values().length];

  static {
    // Only four types get the numbers 1 to 4; every other ordinal keeps the array default 0, which
    // matches none of the numbered cases.
    $SwitchMap$app$modules$bluetooth$message$CarBluetoothManager$State[BluetoothStatusEvent.Type.SEARCH.ordinal()] = 1;
    $SwitchMap$app$modules$bluetooth$message$CarBluetoothManager$State[BluetoothStatusEvent.Type.REQUEST_OPEN_CAR.ordinal()] = 2;
    $SwitchMap$app$modules$bluetooth$message$CarBluetoothManager$State[BluetoothStatusEvent.Type.CAR_OPEN_SUCCESS.ordinal()] = 3;
    $SwitchMap$app$modules$bluetooth$message$CarBluetoothManager$State[BluetoothStatusEvent.Type.REQUEST_CLOSE_CAR.ordinal()] = 4;
  }
}
