/*
 * Builds a detail screen entirely in code: a spacer the height of the action bar, an optional
 * color bar, and then a scrolling column holding an image pager, a title block, a shadow and an
 * HTML description. The texts, the view type and the ids come from the constructor, or from the
 * instance-state Bundle when the fragment is recreated. onCreateView uses the view type to choose
 * a DBManager image query and gives the resulting cursor to ViewPagerAdapter; onDestroyView closes
 * that cursor. grabHTMLLinks uses two regexes to pull every anchor out of the description, and the
 * links become tappable only when each href passes URLUtil.isValidUrl.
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
import android.trentino.marketing.utils.VerticalScrollView;
import android.trentino.marketing.utils.pages.CirclePageIndicator;
import android.trentino.marketing.view.JellyBeanSpanFixTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrentinoDescriptionFragment extends Fragment{

    private Context context;

    /**
     * These display fields are set by the constructor. onSaveInstanceState also writes each one to
     * the Bundle under its own name, and onCreateView reads them back under the same names.
     */
    private String name;
    private String subname;
    private String eventdate;
    private String descr;
    private String area_id;
    private String guid;
    
    /**
     * This fragment owns the cursor over the item's images. It is opened in onCreateView, read by
     * the pager adapter while the view exists, and closed in onDestroyView. It stays null if the
     * database call throws.
     */
    private Cursor image = null;
    
    /**
     * When this equals doveStare, the hotel image query and the adapter's TYPE_HOTEL mode are
     * used. Any other value uses the item query keyed by guid and area_id, together with
     * TYPE_ITEM.
     */
    private int thisDetailViewType;
    
    private final int doveStare = 1;
    private final int itinerari = 171;
    
    /**
     * The system uses this constructor when it recreates the fragment. In that case every field is
     * filled only from savedInstanceState in onCreateView.
     */
    public TrentinoDescriptionFragment(){
        
    }
    
    /**
     * t is stored as thisDetailViewType. If eventdate is null or empty, no date line is added
     * under the subtitle.
     */
    public TrentinoDescriptionFragment(String name, String subname, String descr, int t, String guid, String area_id, String eventdate){
        this.name = name;
        this.subname = subname;
        this.descr = descr;
        thisDetailViewType = t;
        this.area_id = area_id;
        this.guid = guid;
        this.eventdate = eventdate;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();
        // Saved values replace the ones the constructor set, so a recreated instance shows the
        // same item and queries the same images.
        if (savedInstanceState != null) {
            name = savedInstanceState.getString("name");
            subname = savedInstanceState.getString("subname");
            descr = savedInstanceState.getString("descr");
            thisDetailViewType = savedInstanceState.getInt("thisDetailViewType");
            area_id = savedInstanceState.getString("area_id");
            guid = savedInstanceState.getString("guid");
            eventdate = savedInstanceState.getString("eventdate");
        }
        
        try {
            DBManager.getInstance(context);
            // Both queries depend on guid, and the item query also depends on area_id. If either
            // query throws, the trace is printed and image keeps its previous value.
            DBManager manager = DBManager.getInstance(context);
            if(thisDetailViewType == doveStare)
                image = manager.getImagesForHotel(guid);
            else
                image = manager.getImagesForItem(guid,area_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#F3F3F3"));
        // The root column is returned to the fragment manager as is. Its first child pushes the
        // content down, and the scroll area fills the rest.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // actionbar
        View empy = new View(context);
        // This blank view reserves space at the top equal to the R.dimen.actionbar_height
        // dimension.
        empy.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.actionbar_height)));
        layout.addView(empy);
        // strisciolina di colori
        if(getText(R.string.show_color_bar).equals("YES")){
            // The bar is added only when the show_color_bar string resource is exactly "YES". Any
            // other value leaves it out.
            ImageView topColorBar = new ImageView(context);
            topColorBar.setImageResource(R.drawable.color_bar);
            topColorBar.setScaleType(ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams topbarparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            topColorBar.setLayoutParams(topbarparams);
            layout.addView(topColorBar);
        }
        
        // parte verticale
        VerticalScrollView scroll = new VerticalScrollView(context);
        // Everything below the spacer and the color bar goes in this scroll view, so a long
        // description scrolls together with the images above it.
        scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.addView(scroll);
            LinearLayout sublayout = new LinearLayout(context);
            sublayout.setOrientation(LinearLayout.VERTICAL);
            sublayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            sublayout.setBackgroundColor(Color.parseColor("#F3F3F3"));
            scroll.addView(sublayout);
                // parte della foto
                RelativeLayout pagerLayout = new RelativeLayout(context);
                // The pager's height is fixed by R.dimen.view_pager_height and does not depend on
                // how large the images are.
                LinearLayout.LayoutParams pagerparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.view_pager_height));
                pagerLayout.setLayoutParams(pagerparams);
                sublayout.addView(pagerLayout);
                    ViewPager pager = new ViewPager(context);
                    pager.setBackgroundColor(Color.BLACK);
                    // The adapter reads images from the cursor. The same view-type test chooses
                    // its hotel or item mode, which keeps it in line with the query used above.
                    ViewPagerAdapter adapter = new ViewPagerAdapter(context,image,thisDetailViewType == doveStare ? ViewPagerAdapter.TYPE_HOTEL
                            : ViewPagerAdapter.TYPE_ITEM);
                    pager.setAdapter(adapter);
                    pagerLayout.addView(pager);
                    // The dot indicator is added only when there are at least two images. With one
                    // image or none, there is nothing to page through.
                    if(image.getCount() > 1){
                        CirclePageIndicator indicator = new CirclePageIndicator(context);
                        indicator.setViewPager(pager);
                        RelativeLayout.LayoutParams indicatorparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // The indicator is centred horizontally and aligned to the bottom edge, 5
                        // pixels up, so the dots sit over the lower edge of the photos.
                        indicatorparams.alignWithParent = true;
                        indicatorparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        indicatorparams.addRule(RelativeLayout.ALIGN_BOTTOM);
                        indicatorparams.bottomMargin = 5;
                        indicator.setLayoutParams(indicatorparams);
                        pagerLayout.addView(indicator);
                    }
                
                // parte del titolo
                LinearLayout titololayout = new LinearLayout(context);
                titololayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                titololayout.setBackgroundResource(R.drawable.back_titolo_dettaglio);
                titololayout.setOrientation(LinearLayout.VERTICAL);
                sublayout.addView(titololayout);
                    TextView nome = new TextView(context);
                    nome.setGravity(Gravity.CENTER_HORIZONTAL);
                    nome.setTextColor(Color.WHITE);
                    nome.setTextSize(20);
                    nome.setText(name);
                    // The subtitle and the description reuse this one params object, so all three
                    // views get the same 5-pixel margin on every side.
                    LinearLayout.LayoutParams nomeparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                    nomeparam.setMargins(5, 5, 5, 5);
                    nome.setLayoutParams(nomeparam);
                    titololayout.addView(nome);
                    
                    TextView sottotitolo = new TextView(context);
                    sottotitolo.setGravity(Gravity.CENTER_HORIZONTAL);
                    sottotitolo.setLayoutParams(nomeparam);
                    sottotitolo.setText(subname);
                    titololayout.addView(sottotitolo);
                    
                    // The date line is added only when eventdate holds text. It is centred and
                    // uses a smaller 13sp font.
                    if(eventdate != null && !eventdate.equals("")){
                        TextView event = new TextView(context);
                        event.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                        event.setGravity(Gravity.CENTER);
                        event.setTextSize(13);
                        event.setText(eventdate);
                        titololayout.addView(event);
                    }
                // ombra sotto il nome
                ImageView ombra = new ImageView(context);
                ombra.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                ombra.setImageResource(R.drawable.ombra_titolo);
                ombra.setScaleType(ScaleType.FIT_XY);
                sublayout.addView(ombra);
                // parte della descrizione
                
                JellyBeanSpanFixTextView descrizione = new JellyBeanSpanFixTextView(context);
                descrizione.setGravity(Gravity.CENTER_HORIZONTAL);
                descrizione.setLayoutParams(nomeparam);
                descrizione.setTextColor(Color.BLACK);
                // descr is treated as HTML. Tags are rendered as styled spans, and anchors become
                // link spans.
                descrizione.setText(Html.fromHtml(descr));
                        
                // The patterns must be compiled before grabHTMLLinks runs, because that method
                // uses patternTag and patternLink without checking them.
                patternTag = Pattern.compile(HTML_A_TAG_PATTERN);
                patternLink = Pattern.compile(HTML_A_HREF_TAG_PATTERN);
                Vector<HtmlLink> links = grabHTMLLinks(descr);
                boolean valid = true;
                for(int i = 0; i < links.size(); i++){
                    String linkToValidate = links.get(i).link;
                    // a quoted value loses its quotes; an unquoted one is the address itself
                    if(linkToValidate.startsWith("\"") || linkToValidate.startsWith("'"))
                        linkToValidate = linkToValidate.substring(1, linkToValidate.length() - 1);
                    if(valid && URLUtil.isValidUrl(linkToValidate)){
                        valid = true;
                    }else{
                        valid = false;
                    }
                }
                // With LinkMovementMethod set, taps on link spans open their targets. Without it,
                // the links are drawn but do nothing when tapped.
                if(valid)
                    descrizione.setMovementMethod(LinkMovementMethod.getInstance());
                
                sublayout.addView(descrizione);

        return layout;
    }
    
    @Override
    public void onSaveInstanceState(Bundle icicle) {
        // The keys here must match the ones read in onCreateView. Otherwise a recreated fragment
        // loses that value.
        icicle.putString("name", name);
        icicle.putString("subname", subname);
        icicle.putString("descr", descr);
        icicle.putInt("thisDetailViewType", thisDetailViewType);
        icicle.putString("area_id", area_id);
        icicle.putString("guid", guid);
        icicle.putString("eventdate", eventdate);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the pager reads the images' cursor until the view goes
        if(image != null)
            image.close();
    }

    /**
     * These matchers are shared fields that are overwritten on every call to grabHTMLLinks.
     */
    private Matcher matcherTag;
    private Matcher matcherLink;
    private Pattern patternTag;
    private Pattern patternLink;

    /**
     * Group 1 is the whole attribute value. A double-quoted value keeps both of its quotes, a
     * single-quoted value keeps both of its quotes, and an unquoted value is the bare token. For
     * example, href='x.html' gives "'x.html'", while href=x.html gives "x.html".
     */
    private static final String HTML_A_HREF_TAG_PATTERN = "\\s*(?i)href\\s*=\\s*(\"([^\"]*\")|'[^']*'|([^'\">\\s]+))";
    /**
     * The match is case-insensitive. Group 1 holds the attribute text between "<a" and ">", and
     * group 2 holds the link text. The lazy ".+?" makes each anchor match on its own, and an
     * anchor with empty text is not matched.
     */
    private static final String HTML_A_TAG_PATTERN = "(?i)<a([^>]+)>(.+?)</a>";

    /**
     * Anchors are scanned in document order. The href pattern runs over each anchor's attribute
     * text, and every href match adds one HtmlLink with the raw value and that anchor's text. An
     * anchor with no href adds nothing.
     */
    public Vector<HtmlLink> grabHTMLLinks(final String html) {

        Vector<HtmlLink> result = new Vector<HtmlLink>();
        matcherTag = patternTag.matcher(html);

        while (matcherTag.find()) {

            String href = matcherTag.group(1);
            String linkText = matcherTag.group(2);

            matcherLink = patternLink.matcher(href);
            while (matcherLink.find()) {

                String link = matcherLink.group(1);
                result.add(new HtmlLink(link,linkText));

            }

        }

        return result;

    }

    /**
     * This class pairs one raw href value, quotes included, with the text of the anchor it came
     * from.
     */
    class HtmlLink {
        String link;
        String linkText;
        HtmlLink(String l, String t) {
            link = l;
            linkText = t;
        }

        public String toString() {
            return new StringBuffer("Link : ").append(this.link)
                    .append(" Link Text : ").append(this.linkText).toString();
        }
    }

}
