/*
 * LevelState variant whose default range runs from 0.85 to 1.0; the constructor fills in defaults
 * picked by mask bits, and the getters hand back the stored values.
 */
package app.sensor;

import com.syrivia.R;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class BadLevel extends LevelState {

    public final Pair<Float, Float> range;
    public final int color;
    public final int lightColor;

    // Each set bit of mask makes the matching parameter take its default value.
    public BadLevel(Pair<Float, Float> range, int color, int lightColor, int mask) {
        super(null);
        range = (mask & 1) != 0 ? new Pair<>(Float.valueOf(0.85f), Float.valueOf(1.0f)) : range;
        color = (mask & 2) != 0 ? R.attr.colorLevelBad : color;
        lightColor = (mask & 4) != 0 ? R.attr.colorLevelBadLight : lightColor;
        // Runs after the defaults are applied, so a null range passes when bit 1 is set; e.g. mask
        // 5 keeps the given color but takes the default range and light colour.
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
