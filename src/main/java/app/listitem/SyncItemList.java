/*
 * ItemAdapter fixed to AdapterMode.Sync, given its items at construction and adding no behaviour
 * of its own.
 */
package app.listitem;

import app.listitem.base.AdapterArgs;
import app.listitem.base.ItemAdapter;
import app.listitem.base.ListItem;
import app.adapter.base.AdapterMode;
import java.util.List;

public final class SyncItemList extends ItemAdapter {
	public SyncItemList(AdapterArgs args, List<? extends ListItem> items) {
		super(args, items, AdapterMode.Sync);
	}
}
