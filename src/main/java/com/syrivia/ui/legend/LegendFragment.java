package com.syrivia.ui.legend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.syrivia.R;

import java.util.ArrayList;
import java.util.List;

import app.legend.LegendClickListener;
import app.listitem.LegendListItem;
import app.listitem.base.AdapterArgs;
import app.listitem.base.ItemAdapter;
import app.listitem.base.SettingsItem;
import app.util.AppUtilsKt;
import unnamed.InsetsPadding;

/**
 * The legend: one row per metric level (good, medium, bad) with its colour, name and what it
 * means. Reached from the settings menu and from the details screen; the toolbar's up arrow goes
 * back.
 */
public final class LegendFragment extends Fragment {

    /** The levels, best first, as the level bar and the details screen's colours show them. */
    public static List<LegendListItem> legendItems() {
        // Each row holds icon drawable, level name string and description string. The row order
        // gives the item ids 0, 1 and 2.
        int[][] levels = {
                {R.drawable.ic_level_good, R.string.good_metric_state, R.string.legend_good_desc},
                {R.drawable.ic_level_medium, R.string.medium_metric_state, R.string.legend_medium_desc},
                {R.drawable.ic_level_bad, R.string.bad_metric_state, R.string.legend_bad_desc},
        };
        List<LegendListItem> items = new ArrayList<>();
        for (int index = 0; index < levels.length; index++) {
            int[] level = levels[index];
            // The last flag is true only for the final row, index 2.
            items.add(new LegendListItem(index, level[0], level[1], level[2], index == levels.length - 1));
        }
        return items;
    }

    /**
     * Created with the fragment, so it outlives view recreation. Each onViewCreated submits the
     * list again.
     */
    public final ItemAdapter adapter =
            new ItemAdapter(new AdapterArgs(new SettingsItem[0], null, 2), null, null, 6);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_legend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new LegendClickListener(this));
        // Only the toolbar receives insets here; the list keeps its own padding.
        AppUtilsKt.doOnApplyWindowInsets(toolbar, InsetsPadding.TOOLBAR);
        RecyclerView legendList = view.findViewById(R.id.legend_list);
        legendList.setAdapter(this.adapter);
        this.adapter.submitList(legendItems());
    }
}
