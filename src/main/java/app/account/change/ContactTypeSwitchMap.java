package app.account.change;

import app.account.ContactInfo;

/** Maps contact type ordinals to switch case indices. */
public final class ContactTypeSwitchMap {
  /**
   * Indexed by ordinal and sized to every ChangeType constant. Any constant not listed stays 0
   * and falls to the default branch of the switch.
   */
  public static final int[] $SwitchMap$app$account$ContactInfo$ContactType =
      new int[ContactInfo.ChangeType.values().length];

  static {
    // EMAIL and PHONE map to cases 1 and 2; a reordered enum keeps working because ordinals are
    // read at class load.
    $SwitchMap$app$account$ContactInfo$ContactType[ContactInfo.ChangeType.EMAIL.ordinal()] = 1;
    $SwitchMap$app$account$ContactInfo$ContactType[ContactInfo.ChangeType.PHONE.ordinal()] = 2;
  }
}
