/*
 * Converts PaymentStatus ordinals to case numbers: PAID reads 1, CANCELLED 2, and any other
 * constant 0, with one slot per constant.
 */
package app.invoice.detail;

/** Maps {@link PaymentStatus} ordinals to switch case indices. */
public final class PaymentStatusSwitchMap {
  public static final int[] $SwitchMap$app$invoice$detail$PaymentStatus =
      new int[PaymentStatus.values().length];

  static {
    $SwitchMap$app$invoice$detail$PaymentStatus[PaymentStatus.PAID.ordinal()] = 1;
    $SwitchMap$app$invoice$detail$PaymentStatus[PaymentStatus.CANCELLED.ordinal()] = 2;
  }
}
