/*
 * Gives each InvoiceItemType ordinal a case number: NORMAL 1, ADDITIONAL_CHARGE 2, CREDIT 3, and
 * any other constant 0. The array is sized from values(), so it has a slot for every constant.
 */
package app.invoice.detail;

import br.com.bramelor.data.InvoiceItemType;

/** Maps {@link InvoiceItemType} ordinals to switch case indices. */
public final class InvoiceItemTypeSwitchMap {
  public static final int[] $SwitchMap$br$com$bramelor$data$InvoiceItemType =
      new int[InvoiceItemType.values().length];

  static {
    $SwitchMap$br$com$bramelor$data$InvoiceItemType[InvoiceItemType.NORMAL.ordinal()] = 1;
    $SwitchMap$br$com$bramelor$data$InvoiceItemType[InvoiceItemType.ADDITIONAL_CHARGE.ordinal()] = 2;
    $SwitchMap$br$com$bramelor$data$InvoiceItemType[InvoiceItemType.CREDIT.ordinal()] = 3;
  }
}
