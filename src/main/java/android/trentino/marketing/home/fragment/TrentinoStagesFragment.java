/*
 * Builds the view of one itinerary stage in code. The guids and index come through the constructor
 * and are written to the instance state, so a fragment recreated through the empty constructor
 * gets them back from the bundle. The stage is found by its guid among the itinerary's stages. Its
 * images feed a ViewPager, with a dot indicator only when there are several. Below them come a
 * title band with the number and name, an optional place, a shadow and an HTML description with
 * clickable links, all inside a vertical scroll under a spacer as tall as the action bar.
 */
package android.trentino.marketing.home.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.trentino.marketing.R;
import android.trentino.marketing.adapter.ViewPagerAdapter;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.objects.Stage;
import android.trentino.marketing.utils.VerticalScrollView;
import android.trentino.marketing.utils.pages.CirclePageIndicator;
import android.trentino.marketing.view.JellyBeanSpanFixTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One stage of an itinerary: its images, its number and name, its place and its description.
 */
public class TrentinoStagesFragment extends Fragment {

	private String itemGuid;
	private String areaId;
	private String stageGuid;
	private int index;

	/**
	 * Used when the system recreates the fragment; the fields stay null until onCreateView reads
	 * them from the bundle.
	 */
	public TrentinoStagesFragment() {
	}

	/**
	 * @param index the stage's 0-based position in the itinerary, shown 1-based
	 */
	public TrentinoStagesFragment(String itemGuid, String areaId, String stageGuid, int index) {
		this.itemGuid = itemGuid;
		this.areaId = areaId;
		this.stageGuid = stageGuid;
		this.index = index;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		// Saved values take precedence over the constructor's, because only the empty constructor
		// runs on recreation.
		if (savedInstanceState != null) {
			itemGuid = savedInstanceState.getString("itemGuid");
			areaId = savedInstanceState.getString("areaId");
			stageGuid = savedInstanceState.getString("stageGuid");
			index = savedInstanceState.getInt("index");
		}

		DBManager manager = DBManager.getInstance(context);
		// If no stage matches stageGuid, this empty Stage is used: its place and description are
		// null, so those rows are skipped.
		Stage stage = new Stage();
		// The whole list is scanned and the last stage with a matching guid wins.
		for (Stage s : manager.getStages(itemGuid))
			if (s.guid.equals(stageGuid))
				stage = s;
		// The cursor goes to the pager adapter, and its row count decides whether the indicator is
		// added.
		Cursor image = manager.getImagesForStage(stageGuid);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.parseColor("#F3F3F3"));
		View empy = new View(context);
		// The spacer's height is actionbar_height, so the content starts below the action bar.
		empy.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
				R.dimen.actionbar_height)));
		layout.addView(empy);
		// The colour bar is added only when the show_color_bar string is exactly "YES".
		if (getText(R.string.show_color_bar).equals("YES")) {
			ImageView topColorBar = new ImageView(context);
			topColorBar.setImageResource(R.drawable.color_bar);
			topColorBar.setScaleType(ScaleType.CENTER_CROP);
			layout.addView(topColorBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		VerticalScrollView scroll = new VerticalScrollView(context);
		layout.addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout sublayout = new LinearLayout(context);
		sublayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(sublayout);

		RelativeLayout pagerLayout = new RelativeLayout(context);
		// The pager gets a fixed height from view_pager_height, since it sits inside the scrolling
		// column.
		sublayout.addView(pagerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
				R.dimen.view_pager_height)));
		ViewPager pager = new ViewPager(context);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new ViewPagerAdapter(context, image, ViewPagerAdapter.TYPE_STAGE));
		pagerLayout.addView(pager);
		// With zero or one image there is nothing to page between, so no indicator is added.
		if (image.getCount() > 1) {
			CirclePageIndicator indicator = new CirclePageIndicator(context);
			indicator.setViewPager(pager);
			RelativeLayout.LayoutParams indicatorparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			indicatorparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Layout margins are in pixels, so this is 5 px whatever the screen density.
			indicatorparams.bottomMargin = 5;
			pagerLayout.addView(indicator, indicatorparams);
		}

		LinearLayout titololayout = new LinearLayout(context);
		titololayout.setBackgroundResource(R.drawable.back_titolo_dettaglio);
		titololayout.setOrientation(LinearLayout.VERTICAL);
		sublayout.addView(titololayout);
		LinearLayout.LayoutParams nomeparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Margins are in pixels (10 at the sides, 5 above and below); these params are reused for
		// the name, the place and the description.
		nomeparam.setMargins(10, 5, 10, 5);
		TextView nome = new TextView(context);
		nome.setGravity(Gravity.CENTER_HORIZONTAL);
		nome.setTextColor(Color.WHITE);
		nome.setTextSize(20);
		// The 0-based index is shown 1-based, e.g. index 0 and name "Lago" give "1 - Lago".
		nome.setText((index + 1) + " - " + stage.nome);
		titololayout.addView(nome, nomeparam);
		if (stage.place != null && !stage.place.equals("")) {
			TextView place = new TextView(context);
			place.setGravity(Gravity.CENTER_HORIZONTAL);
			place.setTextSize(16);
			place.setText(stage.place);
			titololayout.addView(place, nomeparam);
		}

		ImageView ombra = new ImageView(context);
		ombra.setImageResource(R.drawable.ombra_titolo);
		ombra.setScaleType(ScaleType.FIT_XY);
		sublayout.addView(ombra, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// The description is treated as HTML: a bold heading and two line breaks go before it, and
		// LinkMovementMethod makes its links clickable.
		if (stage.descrizione != null && !stage.descrizione.equals("")) {
			JellyBeanSpanFixTextView descrizione = new JellyBeanSpanFixTextView(context);
			descrizione.setTextColor(Color.BLACK);
			descrizione.setText(Html.fromHtml("<b>" + getText(R.string.descrizione) + "</b><br /><br />"
					+ stage.descrizione));
			descrizione.setMovementMethod(LinkMovementMethod.getInstance());
			sublayout.addView(descrizione, nomeparam);
		}
		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle icicle) {
		// Writes the four values under the same keys onCreateView reads back.
		icicle.putString("itemGuid", itemGuid);
		icicle.putString("areaId", areaId);
		icicle.putString("stageGuid", stageGuid);
		icicle.putInt("index", index);
	}
}
