/*
 * Drops clicks that arrive within intervalMillis of the last accepted click and passes the others
 * to the wrapped action. Time comes from the monotonic elapsed-realtime clock, so changes to the
 * wall clock have no effect.
 */
package app.ui.widgets;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ThrottledClickListener implements View.OnClickListener {
    /**
     * Starts at 0, so the first click passes as long as the device has been up longer than the
     * interval.
     */
    public long lastClickTime;
    public final int intervalMillis;
    public final Function1<View, Unit> onClickAction;

    public ThrottledClickListener(int i, Function1<? super View, Unit> onClickAction) {
        Intrinsics.checkNotNullParameter(onClickAction, "onClickAction");
        this.intervalMillis = i;
        this.onClickAction = (Function1<View, Unit>) onClickAction;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (SystemClock.elapsedRealtime() - this.lastClickTime < this.intervalMillis) {
            return;
        }
        // The timestamp is stored before the action runs, so time spent inside the action counts
        // toward the interval.
        this.lastClickTime = SystemClock.elapsedRealtime();
        this.onClickAction.invoke(v);
    }
}
