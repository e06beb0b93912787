package com.dratara.fulScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * One list_row per row_item: its name, its number and the thumbnail at getThumbnailPath(). A row
 * without a picture shows the background named by id ("drawable/<name>", as Choosepic stores it),
 * if one is chosen.
 */
public class CustomAdapter extends ArrayAdapter<row_item> {

	String id;

	public CustomAdapter(Context context, List<row_item> items, String id) {
		super(context, R.layout.list_row, items);
		this.id = id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
		}
		row_item item = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.number)).setText(item.getContactNo());

		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		Bitmap thumb = item.getThumbnailPath() == null ? null : BitmapFactory.decodeFile(item.getThumbnailPath());
		if (thumb != null) {
			icon.setImageBitmap(thumb);
		} else if (id != null) {
			icon.setImageResource(getContext().getResources().getIdentifier(id, null,
					getContext().getPackageName()));
		} else {
			icon.setImageDrawable(null);
		}
		return convertView;
	}

}
