/*
 * LevelState variant defaulting to the range 0.5 to 0.85, which starts where GoodLevel's default
 * ends and ends where BadLevel's default begins.
 */
package app.sensor;

import com.syrivia.R;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MediumLevel extends LevelState {

    public final Pair<Float, Float> range;
    public final int color;
    public final int lightColor;

    // Each set bit of mask makes the matching parameter take its default value.
    public MediumLevel(Pair<Float, Float> range, int color, int lightColor, int mask) {
        super(null);
        // Example: mask 7 ignores all three arguments and yields 0.5 to 0.85 with both
        // medium-level colour attributes; mask 0 keeps every argument, and then range must be
        // non-null.
        range = (mask & 1) != 0 ? new Pair<>(Float.valueOf(0.5f), Float.valueOf(0.85f)) : range;
        color = (mask & 2) != 0 ? R.attr.colorLevelMedium : color;
        lightColor = (mask & 4) != 0 ? R.attr.colorLevelMediumLight : lightColor;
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
