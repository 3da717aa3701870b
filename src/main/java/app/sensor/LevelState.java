/*
 * Common base for the level variants, each exposing a value range and two colour ids through
 * abstract getters.
 */
package app.sensor;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LevelState {

    public LevelState(DefaultConstructorMarker marker) {
    }

    public abstract int getColor();

    public abstract int getLightColor();

    public abstract Pair<Float, Float> getRange();
}
