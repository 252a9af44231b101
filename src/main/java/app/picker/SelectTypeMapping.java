/*
 * Maps each SelectType ordinal to a switch case number: SINGLE to 1, MULTI to 2, and any other
 * constant to 0, the array's default value.
 */
package app.picker;

import gun0912.tedimagepicker.builder.type.SelectType;

public final class SelectTypeMapping {
    public static final int[] $SwitchMap$gun0912$tedimagepicker$builder$type$SelectType = new int[SelectType.values().length];

    static {
        $SwitchMap$gun0912$tedimagepicker$builder$type$SelectType[SelectType.SINGLE.ordinal()] = 1;
        $SwitchMap$gun0912$tedimagepicker$builder$type$SelectType[SelectType.MULTI.ordinal()] = 2;
    }
}
