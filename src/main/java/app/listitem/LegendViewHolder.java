/*
 * Fills a legend row from its LegendListItem: the icon image, the title with its first letter
 * capitalised, the description text and the separator's visibility. The payloads list is never
 * read, so every bind resets all four views.
 */
package app.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.resources.ResourceIds;
import app.listitem.base.BaseViewHolder;
import java.util.List;
import java.util.Locale;

public final class LegendViewHolder extends BaseViewHolder<LegendListItem> {

	@Override
	public void bind(List<Object> payloads) {
		View itemView = this.itemView;
		((ImageView)itemView.findViewById(ResourceIds.icon_iv)).setImageResource(((LegendListItem)this.getItem()).icon);
		itemView = this.itemView;
		TextView titleView = (TextView)itemView.findViewById(ResourceIds.title_tv);
		String title = this.getContext().getString(((LegendListItem)this.getItem()).title);
		// capitalize the first letter using the default locale
		Locale locale = Locale.getDefault();
		if(title.length() > 0) {
			char first = title.charAt(0);
			// Only a lowercase first letter is changed, so "humidity" becomes "Humidity", while an
			// empty or already capitalised title is left as it is.
			if(Character.isLowerCase(first)) {
				StringBuilder builder = new StringBuilder();
				char titleCase = Character.toTitleCase(first);
				// Uses the title-case form where it differs from upper case, as for digraph
				// letters; otherwise it upper-cases with the default locale.
				if(titleCase != Character.toUpperCase(first)) {
					builder.append(titleCase);
				} else {
					builder.append(title.substring(0, 1).toUpperCase(locale));
				}
				title = builder.append(title.substring(1)).toString();
			}
		}
		titleView.setText(title);
		itemView = this.itemView;
		((TextView)itemView.findViewById(ResourceIds.desc_tv)).setText(((LegendListItem)this.getItem()).desc);
		itemView = this.itemView;
		itemView = (View)((ImageView)itemView.findViewById(ResourceIds.separator));
		// 8 is View.GONE and 0 is View.VISIBLE, so the last row shows no separator.
		itemView.setVisibility(((LegendListItem)this.getItem()).isLast ? 8 : 0);
	}

	public LegendViewHolder(View view) {
		super(view);
	}
}
