/*
 * Shows the ranking details of one hotel: its name, town, stars, review totals, rating breakdown
 * and comments. onCreateView loads the hotel from DBManager by guid, which comes from the
 * constructor or from saved state under "guid", written in onSaveInstanceState. Each text goes
 * through setText, which hides its TextView when the value is null or empty. The rating and
 * comment sections are filled by draining view factories with hasNext and next, and each section
 * is hidden when there is nothing to show.
 */
package android.trentino.marketing.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.objects.Hotel;
import android.trentino.marketing.utils.SafeParsing;
import android.trentino.marketing.viewfactory.CommentsViewFactory;
import android.trentino.marketing.viewfactory.RatingSumFeaturesViewFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class TrentinoRankingFragment extends Fragment {


    private Hotel hotel = null;
    private String guid;
    private Context context;

    public TrentinoRankingFragment(){
    }

    /**
     * The guid is kept only in the field; an instance that the system recreates gets it back from
     * the state saved in onSaveInstanceState.
     */
    public TrentinoRankingFragment(String guid) {
        this.guid = guid;
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();

        // A saved guid takes precedence over the field's value.
        if(savedInstanceState!=null){
            this.guid=savedInstanceState.getString("guid");
        }


        // A failing lookup is only printed and leaves hotel as it was, or empty fields when there
        // was none.
        try {
            DBManager manager = DBManager.getInstance(context);
            hotel = manager.getHotel(guid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty Hotel keeps the code below from dereferencing null; its empty fields make
        // setText hide their views.
        if (hotel == null)
            hotel = new Hotel();

        View v = inflater.inflate(R.layout.rankingfragment, container, false);

        if(!getText(R.string.show_color_bar).equals("YES")){
            v.findViewById(R.id.color_bar).setVisibility(View.GONE);
        }

        setText(v, R.id.detail_ranking_name, null, hotel.name, null);
        setText(v, R.id.detail_ranking_descr, null, hotel.address_town, null);

        if (hotel.stars_value!=null && !hotel.stars_value.equals("")){

            ViewGroup starlayout = (ViewGroup) v.findViewById(R.id.detail_ranking_stars);
            // One star image is added per parsed unit, so "3" adds three stars with 3 px of
            // padding on each side; zero or a negative value adds none.
            int stars = SafeParsing.safeParseInt(hotel.stars_value);
            ImageView star;

            for (int i = 0; i < stars; i++) {
                star = new ImageView(context);
                star.setImageResource(R.drawable.star_detail);
                star.setPadding(3, 0, 3, 0);
                starlayout.addView(star);
            }

        }

        // Shown only when rating_count is non-empty; a count of "12" renders as bold "label<br
        // />12" followed by the user-rating label.
        setText(v, R.id.detail_ranking_rewiews_total, "<b>" + getText(R.string.numero_recensioni)+"<br />", hotel.rating_count, "</b> " + getText(R.string.valutazione_utente));
        setText(v, R.id.detail_ranking_suggestions, "<b>" + getText(R.string.ospiti_consigliano) + " ", hotel.rating_sum_raccomandated, "</b>");

        ViewGroup rsPlaceholder = (ViewGroup) v.findViewById(R.id.detail_ranking_rating_sum_placeholder);

        if (hotel.rating!=null && !hotel.rating.equals("")) {
            rsPlaceholder.setVisibility(View.VISIBLE);

            // The factory is built from the hotel's rating and rating_average, and each view it
            // yields is appended in order.
            RatingSumFeaturesViewFactory rsFactory = new RatingSumFeaturesViewFactory(context, inflater, hotel.rating, hotel.rating_average);

            View last = null;
            while (rsFactory.hasNext()) {
                last = rsFactory.next();
                rsPlaceholder.addView(last);
            }
            // Only the final row gets the rounded gray background; last stays null when the
            // factory yields nothing, hence the guard.
            if (last!=null) {
                last.setBackgroundResource(R.drawable.rounder_gray);
            }
        } else {
            rsPlaceholder.setVisibility(View.GONE);
        }


        // Comments are looked up by the hotel's own guid, and the placeholder stays visible only
        // when getCount reports at least one.
        CommentsViewFactory cFactory = new CommentsViewFactory(context, inflater, hotel.guid);

        ViewGroup cPlaceholder = (ViewGroup) v.findViewById(R.id.detail_ranking_comments_placeholder);
        if (cFactory.getCount()>0) {
            cPlaceholder.setVisibility(View.VISIBLE);

            // The title TextView is searched for inside the comments placeholder, not the whole
            // page.
            setText(cPlaceholder, R.id.detail_ranking_comments_title, "<b>", getText(R.string.comments).toString(), "</b>");
            while (cFactory.hasNext()) {
                cPlaceholder.addView(cFactory.next());
            }
        } else {
            cPlaceholder.setVisibility(View.GONE);
        }

        return v;
    }


    /**
     * Shows prefix, text and suffix as HTML when text is non-empty, treating a null prefix or
     * suffix as ""; otherwise the TextView is hidden.
     */
    private void setText(View container, int textViewID, String prefix, String text, String suffix){
        TextView tv = (TextView) container.findViewById(textViewID);
        if(text!=null && !text.equals("")){
            tv.setVisibility(View.VISIBLE);
            prefix = (prefix==null)?"":prefix;
            suffix = (suffix==null)?"":suffix;
            tv.setText(Html.fromHtml(prefix+text+suffix));
        } else {
            tv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle icicle) {
        // Stores the guid so that a recreated instance can load the same hotel again.
        icicle.putString("guid", guid);
    }

}
