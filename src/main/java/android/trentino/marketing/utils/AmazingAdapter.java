package android.trentino.marketing.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A list adapter with section headers: each row is built by getAmazingView, then
 * bindSectionHeader shows its header when the row is the first of its section. Set as the list's
 * OnScrollListener, it keeps a pinned header (setPinnedHeader) over the list once the first
 * row's header has scrolled away, configured by configurePinnedHeader.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer, OnScrollListener {

	private View pinnedHeader;

	public void setPinnedHeader(View header) {
		pinnedHeader = header;
		header.setVisibility(View.GONE);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = getAmazingView(position, convertView, parent);
		bindSectionHeader(view, position,
				position == 0 || getSectionForPosition(position) != getSectionForPosition(position - 1));
		return view;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (pinnedHeader == null)
			return;
		View first = view.getChildAt(0);
		if (totalItemCount == 0 || (firstVisibleItem == 0 && (first == null || first.getTop() >= 0))) {
			pinnedHeader.setVisibility(View.GONE);
			return;
		}
		configurePinnedHeader(pinnedHeader, firstVisibleItem, 255);
		pinnedHeader.setVisibility(View.VISIBLE);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	protected abstract void onNextPageRequested(int page);

	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	public abstract void configurePinnedHeader(View header, int position, int alpha);
}
