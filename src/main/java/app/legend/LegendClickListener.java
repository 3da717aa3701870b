package app.legend;

import android.view.View;

import com.syrivia.ui.legend.LegendFragment;

import q.a.d_2;

public final class LegendClickListener implements View.OnClickListener {
    public final LegendFragment fragment;
    
    @Override
    public final void onClick(View it) {
        // Runs a call on the object returned for the fragment when the view is clicked.
        d_2.f0(this.fragment).g();
    }
    
    public LegendClickListener(LegendFragment legendFragment) {
        this.fragment = legendFragment;
    }
    
}
