/*
 * A click handler that pops the navigation back stack of the given LegendFragment's NavController,
 * leaving the legend screen for the previous destination.
 */
package app.legend;

import android.view.View;

import com.syrivia.ui.legend.LegendFragment;

import androidx.navigation.fragment.FragmentKt;

public final class LegendClickListener implements View.OnClickListener {
    public final LegendFragment fragment;
    
    @Override
    public final void onClick(View it) {
        FragmentKt.findNavController(this.fragment).popBackStack();
    }
    
    public LegendClickListener(LegendFragment legendFragment) {
        this.fragment = legendFragment;
    }
    
}
