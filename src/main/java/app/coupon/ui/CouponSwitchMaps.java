/*
 * Holds three lookup arrays, indexed by enum ordinal, that turn a Coupon.Status or Coupon.Type
 * constant into a small case number. Each array is sized to the constant count of its enum, and
 * any unlisted constant keeps Java's default 0. The two Type arrays hold the same six values.
 */
package app.coupon.ui;

import br.com.bramelor.data.Coupon;

/** Maps coupon status and type ordinals to switch case indices. */
public final class CouponSwitchMaps {
  /**
   * ACTIVE reads 1 and SCHEDULED reads 2; any other Status constant reads 0.
   */
  public static final int[] $SwitchMap$br$com$bramelor$data$Coupon$Status =
      new int[Coupon.Status.values().length];
  public static final int[] $SwitchMap$br$com$bramelor$data$Coupon$Type;
  public static final int[] $SwitchMap$br$com$bramelor$data$Coupon$Type$;

  static {
    $SwitchMap$br$com$bramelor$data$Coupon$Status[Coupon.Status.ACTIVE.ordinal()] = 1;
    $SwitchMap$br$com$bramelor$data$Coupon$Status[Coupon.Status.SCHEDULED.ordinal()] = 2;
    // The Type arrays are blank finals, so each is assigned exactly once here, before its entries
    // are set. For example, PERCENTAGE maps to 4.
    $SwitchMap$br$com$bramelor$data$Coupon$Type = new int[Coupon.Type.values().length];
    $SwitchMap$br$com$bramelor$data$Coupon$Type[Coupon.Type.NORMAL.ordinal()] = 1;
    $SwitchMap$br$com$bramelor$data$Coupon$Type[Coupon.Type.ROTATIVE.ordinal()] = 2;
    $SwitchMap$br$com$bramelor$data$Coupon$Type[Coupon.Type.CUMULATIVE.ordinal()] = 3;
    $SwitchMap$br$com$bramelor$data$Coupon$Type[Coupon.Type.PERCENTAGE.ordinal()] = 4;
    $SwitchMap$br$com$bramelor$data$Coupon$Type[Coupon.Type.ONLY_TIME.ordinal()] = 5;
    $SwitchMap$br$com$bramelor$data$Coupon$Type[Coupon.Type.TIME.ordinal()] = 6;
    // This is a separate array with the same contents as the one above; TIME maps to 6 in both.
    $SwitchMap$br$com$bramelor$data$Coupon$Type$ = new int[Coupon.Type.values().length];
    $SwitchMap$br$com$bramelor$data$Coupon$Type$[Coupon.Type.NORMAL.ordinal()] = 1;
    $SwitchMap$br$com$bramelor$data$Coupon$Type$[Coupon.Type.ROTATIVE.ordinal()] = 2;
    $SwitchMap$br$com$bramelor$data$Coupon$Type$[Coupon.Type.CUMULATIVE.ordinal()] = 3;
    $SwitchMap$br$com$bramelor$data$Coupon$Type$[Coupon.Type.PERCENTAGE.ordinal()] = 4;
    $SwitchMap$br$com$bramelor$data$Coupon$Type$[Coupon.Type.ONLY_TIME.ordinal()] = 5;
    $SwitchMap$br$com$bramelor$data$Coupon$Type$[Coupon.Type.TIME.ordinal()] = 6;
  }
}
