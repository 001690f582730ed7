/*
 * Maps StatusInvoice and PaymentStatus ordinals to case numbers in three arrays, each sized by the
 * values() of its enum. The two PaymentStatus arrays differ: the first marks only TOTAL, and the
 * second marks PAID and CANCELLED.
 */
package app.invoice.detail;

import br.com.bramelor.data.StatusInvoice;

/** Maps invoice status and payment status ordinals to switch case indices. */
public final class InvoiceSwitchMaps {
  public static final int[] $SwitchMap$br$com$bramelor$data$StatusInvoice =
      new int[StatusInvoice.values().length];

  /**
   * This blank final is assigned in the static block; only TOTAL gets 1, and every other
   * PaymentStatus reads 0.
   */
  public static final int[] $SwitchMap$app$invoice$detail$PaymentStatus;

  /**
   * PAID reads 1 and CANCELLED reads 2 here, the same values as the array in
   * PaymentStatusSwitchMap.
   */
  public static final int[] $SwitchMap$app$invoice$detail$PaymentStatus$;

  static {
    // PENDING becomes 1 and PROCESSING 2; other statuses stay 0.
    $SwitchMap$br$com$bramelor$data$StatusInvoice[StatusInvoice.PENDING.ordinal()] = 1;
    $SwitchMap$br$com$bramelor$data$StatusInvoice[StatusInvoice.PROCESSING.ordinal()] = 2;
    $SwitchMap$app$invoice$detail$PaymentStatus = new int[PaymentStatus.values().length];
    $SwitchMap$app$invoice$detail$PaymentStatus[PaymentStatus.TOTAL.ordinal()] = 1;
    $SwitchMap$app$invoice$detail$PaymentStatus$ = new int[PaymentStatus.values().length];
    $SwitchMap$app$invoice$detail$PaymentStatus$[PaymentStatus.PAID.ordinal()] = 1;
    $SwitchMap$app$invoice$detail$PaymentStatus$[PaymentStatus.CANCELLED.ordinal()] = 2;
  }
}
