/*
 * Supplies the fragment's arguments Bundle to NavArgsLazy as a no-argument function, and fails
 * fast when none were set.
 */
package com.syrivia.ui.sensor.add;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    public final Fragment fragment;

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Bundle invoke() {
        Bundle bundle = this.fragment.getArguments();
        // A fragment opened without arguments fails here, with its own name in the message.
        if (bundle == null) {
            throw new IllegalStateException(new StringBuilder("Fragment ").append(this.fragment)
                    .append(" has null arguments").toString());
        }
        return bundle;
    }
}
