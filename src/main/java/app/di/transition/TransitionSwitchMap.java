/*
 * Holds two int tables indexed by ScreenTransition.Type ordinal, each sized to the number of Type
 * constants. In both tables only SLIDE is set to 1 and every other constant stays 0, so a value of
 * 1 marks SLIDE.
 */
package app.di.transition;

// Lookup tables mapping ScreenTransition.Type ordinals to switch cases
public final class TransitionSwitchMap {
    public static final int[] $SwitchMap$app$di$transition$ScreenTransition$Type = new int[ScreenTransition.Type.values().length];
    public static final int[] $SwitchMap$app$di$transition$ScreenTransition$Type$;

    static {
        $SwitchMap$app$di$transition$ScreenTransition$Type[ScreenTransition.Type.SLIDE.ordinal()] = 1;
        // The second table is created only inside this static block, after the first table's SLIDE
        // entry is set, which is why that field has no initializer.
        $SwitchMap$app$di$transition$ScreenTransition$Type$ = new int[ScreenTransition.Type.values().length];
        $SwitchMap$app$di$transition$ScreenTransition$Type$[ScreenTransition.Type.SLIDE.ordinal()] = 1;
    }
}
