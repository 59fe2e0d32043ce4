// Stand-in for the reading engine's core (a renderer is not rebuilt): an integer option kept within its range.
package com.peltario.zlibrary.core.options;

public class ZLIntegerRangeOption extends ZLOption<Integer> {
    public final int MinValue;
    public final int MaxValue;

    public ZLIntegerRangeOption(int min, int max, int value) {
        super(value);
        MinValue = min;
        MaxValue = max;
    }

    public void setValue(int value) {
        super.setValue(Math.max(MinValue, Math.min(MaxValue, value)));
    }

    @Override
    public Integer getValue() {
        return super.getValue();
    }
}
