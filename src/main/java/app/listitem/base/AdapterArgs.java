/*
 * Listeners and an optional Bundle, shared by every holder that the adapter creates.
 */
package app.listitem.base;

import android.os.Bundle;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AdapterArgs {
    public final List<SettingsItem> listeners;
    public final Bundle bundle;


    public AdapterArgs(SettingsItem[] list, Bundle bundle, int defaultsMask) {
        // The array is checked under the name elements, then wrapped as a list.
        Intrinsics.checkNotNullParameter(list, "elements");
        List<SettingsItem> listenerList = ArraysKt.asList(list);
        Intrinsics.checkNotNullParameter(listenerList, "listeners");
        // A mask of 3 gives 2, so the bundle becomes null; a mask of 1 gives 0, so the bundle
        // passed in is kept.
        int bundleDefault = defaultsMask & 2;
        this.listeners = listenerList;
        // Bit 2 takes the default bundle, null; otherwise the bundle given is kept.
        this.bundle = bundleDefault != 0 ? null : bundle;
    }

    /** Listeners only; the bundle is null. */
    public AdapterArgs(SettingsItem[] list) {
        this(list, null, 2);
    }

    /** The listeners, under the name the holders read them by. */
    public List<SettingsItem> getItems() {
        return this.listeners;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AdapterArgs) {
                AdapterArgs otherArgs = (AdapterArgs)other;
                // Equal only when both the listener lists and the bundles are equal.
                if (Intrinsics.areEqual(this.listeners, otherArgs.listeners) && Intrinsics.areEqual(this.bundle, otherArgs.bundle)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        List listenerList = this.listeners;
        int bundleHash = 0;
        // A null part counts as 0. With a listener hash of 5 and no bundle, the result is 5 × 31 +
        // 0 = 155.
        int result = (listenerList != null ? listenerList.hashCode() : 0) * 31;
        Bundle currentBundle = this.bundle;
        if (currentBundle != null) {
            bundleHash = currentBundle.hashCode();
        }

        return result + bundleHash;
    }

    @NotNull
    public String toString() {
        // Printed under the label MultiTypeViewHolderArgs, not the class name.
        return new StringBuilder("MultiTypeViewHolderArgs(listeners=").append(this.listeners).append(", bundle=").append(this.bundle).append(")").toString();
    }
}
