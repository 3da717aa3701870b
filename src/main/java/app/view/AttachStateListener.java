/*
 * Acts as a one-shot hook: when a view joins a window, it unregisters itself and asks the view to
 * request window insets again.
 */
package app.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Removing the listener before the insets request makes it fire only on the first attach.
        // Later detach and reattach cycles then do not trigger another insets request.
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
    }
}
