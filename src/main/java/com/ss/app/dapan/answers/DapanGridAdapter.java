package com.ss.app.dapan.answers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ss.app.dapan.dhbc.pro.R;
import com.ssa.lib.StoreLinks;

import java.util.List;

/**
 * Grid adapter for the answer items.
 */
public final class DapanGridAdapter extends BaseAdapter {
	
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
	public DapanGridAdapter(Context context, List<DapAnItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// items must be non-null. Its size is the number of grid cells.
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
		
		AQuery aq = new AQuery(convertView);
		GridViewHolder holder;
		
		if (convertView == null) {
			// context must be an Activity, or this cast throws ClassCastException.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_dapan_grid, parent, false);
			
			holder = new GridViewHolder();

			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.grid_item_image);
			holder.maskView = (ImageView) convertView.findViewById(R.id.grid_item_image_mask);
			holder.indexText = (TextView) convertView.findViewById(R.id.textViewSTT);
			holder.answerText = (TextView) convertView.findViewById(R.id.textViewDapan);

			// The holder is kept in the tag so recycled views skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		
		// Concatenation turns the id into a String. An int passed straight to setText would be
		// read as a string resource id.
		holder.indexText.setText(""+items.get(position).dapanId);
		holder.answerText.setText(items.get(position).dapanWithAccents);
		
		// The image path is storageDirPath + dapanId + ".jpg". Id 7 gives "<storageDirPath>7.jpg",
		// the same file the popup loads.
		aq.id(holder.thumbnailView).image(AppConfig.storageDirPath+items.get(position).dapanId+".jpg", true, true, 100, -3);
		Logger.logDebug(AppConfig.storageDirPath+items.get(position).dapanId+".jpg");
		// A new listener is set on every bind because position is captured. A recycled view
		// therefore opens its current row, not the one it was first built for.
		holder.thumbnailView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showItemPopup(items.get(position));
			}
		});
        
		return convertView;
	}
	
	/**
	 * View holder used when inflating the row layout. This "caches" the result of findViewById() since that operation can be expensive.
	 */
	static final class GridViewHolder {
		
		/** The thumbnail view. */
		ImageView  thumbnailView;
		
		/** The mask view. */
		ImageView  maskView;
		
		/** The index text. */
		TextView  indexText;
		
		/** The answer text. */
		TextView answerText;
	}
	
	//SHOW ITEM POPUP
    public final void showItemPopup(final DapAnItem item) {
    	// custom dialog
    	final Dialog dialog = new Dialog(context);
    	// requestWindowFeature must come before setContentView, or the dialog throws.
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.popup_dapan_inapp);
    	
    	//YES button click
    	Button btn_Yes = (Button) dialog.findViewById(R.id.dialog_confim_oke);
    	btn_Yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
    	
    	//IMAGE LONG PRESS
    	ImageView imvIconApp = (ImageView) dialog.findViewById(R.id.imageViewIconApp);
    	imvIconApp.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				StoreLinks.handleLongPress(context);
				// Returning false leaves the long press unconsumed, so a normal click can still
				// fire on release.
				return false;
			}
		});
    	
    	// Built from the context rather than a view, since the popup is not part of a grid row.
    	AQuery aq = new AQuery(context);
		aq.id(imvIconApp).image(AppConfig.storageDirPath+item.dapanId+".jpg", true, true, 100, -3);
    	
    	TextView txtMsg = (TextView) dialog.findViewById(R.id.textViewMessage);
    	txtMsg.setText(item.dapanWithAccents);
 
    	dialog.show();
    	
	}
    
}
