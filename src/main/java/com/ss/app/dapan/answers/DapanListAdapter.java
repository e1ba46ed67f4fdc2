package com.ss.app.dapan.answers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.app.dapan.dhbc.pro.R;

import java.util.List;

/**
 * List adapter for the answer items.
 */
public final class DapanListAdapter extends BaseAdapter {
	
	/** The context. */
	Context context;
	
	/** The answer items. */
	List<DapAnItem> items = null;
	
	/**
	 * Class constructor.
	 *
	 * @param context The Interface for global information about an application environment.
	 * @param items the answer items
	 */
	public DapanListAdapter(Context context, List<DapAnItem> items) {
		super();
		this.context = context;
		this.items = items;
		
	} 
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// items must be non-null. Its size is the row count.
		return items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {		
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		
		
		ListViewHolder holder;
		
		if (convertView == null) {
			// context must be an Activity, or this cast throws ClassCastException.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.tem_dapan_list, parent, false);
			
			holder = new ListViewHolder();

			holder.questionText = (TextView) convertView.findViewById(R.id.textViewSTT);

			// The holder is kept in the tag so recycled rows skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		
		// Row text is "Câu " + id + ". " + answer. Id 3 with answer "ABC" gives "Câu 3. ABC".
		holder.questionText.setText("C\u00e2u "+items.get(position).dapanId + ". " +items.get(position).dapanWithAccents);
		
        return convertView;
	}
	
	/**
	 * View holder used when inflating the row layout. This "caches" the result of findViewById() since that operation can be expensive.
	 */
	static final class ListViewHolder {
		
		/** The q text. */
		TextView  questionText;

	}


	
}
