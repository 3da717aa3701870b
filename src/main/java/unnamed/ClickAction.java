package unnamed;

import android.view.View;

import com.syrivia.ui.sensor.add.AddSensorFragment;

/**
 * Click listener of the add-sensor screen: kind 0 is the toolbar's close button, kind 1 the next
 * button.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final AddSensorFragment fragment;

    public ClickAction(int kind, AddSensorFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Close goes through a static method that takes the fragment.
                AddSensorFragment.onCloseClick(fragment);
                break;
            case 1:
                fragment.onNextClick();
                break;
            default:
                // An unknown kind fails only when clicked, not when the listener is built.
                throw new IllegalStateException("unknown click kind " + kind);
        }
    }
}
