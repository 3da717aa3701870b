/*
 * LevelState variant with a default range of 0.0 to 0.5 and the good-level colour theme
 * attributes; mask bits choose which constructor arguments these defaults replace.
 */
package app.sensor;

import com.syrivia.R;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class GoodLevel extends LevelState {

    public final Pair<Float, Float> range;
    public final int color;
    public final int lightColor;

    // Each set bit of mask makes the matching parameter take its default value.
    public GoodLevel(Pair<Float, Float> range, int color, int lightColor, int mask) {
        super(null);
        // Example: mask 1 replaces only the range with 0.0 to 0.5; the null check below sees that
        // replacement, so a null range argument is then allowed.
        range = (mask & 1) != 0 ? new Pair<>(Float.valueOf(0.0f), Float.valueOf(0.5f)) : range;
        color = (mask & 2) != 0 ? R.attr.colorLevelGood : color;
        lightColor = (mask & 4) != 0 ? R.attr.colorLevelGoodLight : lightColor;
        Intrinsics.checkNotNullParameter(range, "range");
        this.range = range;
        this.color = color;
        this.lightColor = lightColor;
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public int getLightColor() {
        return this.lightColor;
    }

    @Override
    public Pair<Float, Float> getRange() {
        return this.range;
    }
}
