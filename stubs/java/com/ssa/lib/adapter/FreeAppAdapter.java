// Stand-in for the maker's library (not served), written from this app's callers: the grid of the maker's apps: icon and
// name; a click opens the app's store page.
package com.ssa.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ssa.lib.StoreLinks;
import com.ssa.lib.model.AppItem;
import com.ssa.res.R;

import java.util.List;

public class FreeAppAdapter extends BaseAdapter {
	private final Context context;
	private final List<AppItem> apps;

	public FreeAppAdapter(Context context, List<AppItem> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_free_app, parent, false);
		}
		final AppItem app = apps.get(position);
		((TextView) convertView.findViewById(R.id.textViewAppName)).setText(app.name);
		new AQuery(convertView).id(R.id.imageViewAppIcon).image(app.iconUrl, true, true);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreLinks.openStore(context, app.packageName);
			}
		});
		return convertView;
	}
}
