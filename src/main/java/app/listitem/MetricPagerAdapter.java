package app.listitem;

import java.util.List;

import app.adapter.base.AdapterMode;
import app.listitem.base.AdapterArgs;
import app.listitem.base.ItemAdapter;
import app.listitem.base.ListItem;

/**
 * The adapter of the details screen's metric pager. It applies new items at once (Sync), because
 * the pager's callbacks read the page's item right after the screen submits new readings; an
 * asynchronous diff would still give them the previous item.
 */
public final class MetricPagerAdapter extends ItemAdapter {

    public MetricPagerAdapter(AdapterArgs args, List<? extends ListItem> items) {
        // The pager's callbacks depend on Sync, so switching to Async would give them the previous
        // item.
        super(args, items, AdapterMode.Sync);
    }
}
