package com.dratara.fulScreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The contact list of main_activity. Its index is the list's fast scroller, which MainActivity
 * turns on.
 */
public class IndexableListView extends ListView {

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
