/*
 * Fills the facilities layout for one hotel, which is read from DBManager by guid. The screen
 * shows the hotel's name and town, a row of star icons and, when the hotel has any, a list of
 * facility views built by FacilitiesViewFactory. Values that are missing or empty hide their
 * TextView through the static setText helper. A failed lookup, or one that returns null, falls
 * back to an empty Hotel. guid is kept across recreation through the instance-state Bundle.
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
import android.trentino.marketing.viewfactory.FacilitiesViewFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class TrentinoFacilitiesFragment extends Fragment{

    private Context context;
    
    /**
     * This field stays null until onCreateView, which always replaces it with a Hotel, either the
     * one read from the database or an empty one.
     */
    private Hotel hotel = null;
    
    private String guid;
    
    /**
     * The system uses this constructor when it recreates the fragment. guid is then restored from
     * savedInstanceState.
     */
    public TrentinoFacilitiesFragment(){
        
    }
    
    public TrentinoFacilitiesFragment(String guid){
        this.guid = guid;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();
        if (savedInstanceState != null) {
            guid = savedInstanceState.getString("guid");
        }
        
        try {
            DBManager manager = DBManager.getInstance(context);
            // If the lookup throws, the trace is printed and hotel stays null, which the check
            // below handles.
            hotel = manager.getHotel(guid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hotel that can't be read leaves the fields empty.
        if (hotel == null)
            hotel = new Hotel();
        
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View v = inflater.inflate(R.layout.facilitiesfragment, container,false);
        
        if(!getText(R.string.show_color_bar).equals("YES"))
            v.findViewById(R.id.color_bar).setVisibility(View.GONE);
        
        if(hotel.name != null)
            setText(v, R.id.detail_facilities_name, null, hotel.name, null);        
        else 
            setText(v, R.id.detail_facilities_name, null, "", null);
        
        if(hotel.address_town != null)
            setText(v, R.id.detail_facilities_descr, null, hotel.address_town, null);
        else 
            setText(v, R.id.detail_facilities_descr, null, "", null);
            
        
        if(hotel.stars_value != null && !hotel.stars_value.equals("")){
            ViewGroup starlayout = (ViewGroup)v.findViewById(R.id.detail_facilities_stars);
            // One star icon is added per unit of the parsed value. For example, "3" adds three
            // icons, and a count of zero or less adds none.
            int stars = SafeParsing.safeParseInt(hotel.stars_value);
            for(int i = 0; i < stars; i++){
                ImageView star = new ImageView(context);
                star.setImageResource(R.drawable.star_detail);
                star.setPadding(3, 0, 3, 0);
                starlayout.addView(star);
            }
        }
        
        ViewGroup fPlaceholder = (ViewGroup) v.findViewById(R.id.detail_facilities_placeholder);
        // Facilities text decides whether the placeholder is shown at all. When there is none, the
        // whole section, title included, is hidden.
        if(hotel.facilities != null && ! hotel.facilities.equals("")){
            fPlaceholder.setVisibility(View.VISIBLE);
            setText(fPlaceholder, R.id.detail_facilities_title, "<b>", getText(R.string.servizi).toString(), "</b>");
            // The factory works like an iterator over the facilities string. Each next() returns
            // one view that is added to the placeholder under the bold title.
            FacilitiesViewFactory factory = new FacilitiesViewFactory(inflater, hotel.facilities);
            while(factory.hasNext()){
                fPlaceholder.addView(factory.next());
            }
        }else
            fPlaceholder.setVisibility(View.GONE);
        
        return v;
    }

    /**
     * Null or empty text hides the view. Otherwise the optional prefix and suffix, where null
     * counts as empty, are wrapped around the text, and the result is rendered as HTML. For
     * example, "<b>" + "Servizi" + "</b>" shows a bold title.
     */
    static void setText(View container, int textViewID, String prefix, String text, String suffix){
        TextView tv = (TextView)container.findViewById(textViewID);
        if(text == null || text.equals(""))
            tv.setVisibility(View.GONE);
        else{
            tv.setVisibility(View.VISIBLE);                    
            prefix = prefix == null ? "" : prefix;
            suffix = suffix == null ? "" : suffix;
            
            tv.setText(Html.fromHtml(prefix+text+suffix));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle icicle) {
        // Only guid is saved, because everything else on the screen is read again from the
        // database in onCreateView.
        icicle.putString("guid", guid);
    }
}
