package app.sensor;

/**
 * The marker parameter is ignored; subclasses pass null.
 */
public abstract class LevelState {

    public LevelState(t.q.b.f marker) {
    }

    public abstract int getColor();

    public abstract int getLightColor();

    public abstract t.e<Float, Float> getRange();
}
