/*
 * Loads all comments for one hotel guid from the database into an array when it is built, then
 * hands them out one at a time as inflated comment views through the ViewFactory iterator
 * contract. next reads and advances current, reset rewinds it to zero, and getCount reports the
 * array size.
 */
package android.trentino.marketing.viewfactory;

import android.content.Context;
import android.database.Cursor;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.objects.Comment;
import android.trentino.marketing.utils.SafeParsing;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CommentsViewFactory extends ViewFactory {
	private int current = 0;
	private Context context;
	private Comment[] comments;
	private LayoutInflater inflater;

	public CommentsViewFactory(Context context, LayoutInflater inflater, String guid) {
		this.context = context;
		this.inflater = inflater;
		
		Cursor c = null;
		try {
			DBManager db = DBManager.getInstance(context);
			c = db.getCommentsForHotel(guid);
			// The array is sized from the cursor count, and each row is stored at its cursor
			// position. Any exception while querying or reading leaves an empty array, so hasNext
			// is false at once.
			comments = new Comment[c.getCount()];
			for (c.moveToFirst();;) {
				comments[c.getPosition()] = new Comment(
							c.getString(c.getColumnIndex("guidhotel")),
							c.getString(c.getColumnIndex("comment")),
							c.getString(c.getColumnIndex("date")),
							c.getString(c.getColumnIndex("nick")),
							c.getString(c.getColumnIndex("recommended")),
							c.getString(c.getColumnIndex("score")),
							c.getString(c.getColumnIndex("type"))
						);
				if (!c.moveToNext())
					break;
			}
		} catch (Exception e) {
			comments = new Comment[0];
		} finally {
			// The cursor is closed on every path; c stays null if the query itself threw.
			if (c != null)
				c.close();
		}
	}
	
	@Override
	public void reset() {
		current = 0;
	}
	
	@Override
	public boolean hasNext() {
		return current < comments.length;
	}
	
	@Override
	public View next() {
		Comment c = comments[current++];
		
		View v = inflater.inflate(R.layout.comment_layout, null, false);
		
		int rating;
		// A recommended value that parses to 1 picks the pollice_su icon; any other value,
		// including unparsable text, picks pollice_giu.
		if (SafeParsing.safeParseInt(c.recommended) == 1)
			rating = R.drawable.pollice_su;
		else
			rating = R.drawable.pollice_giu;
		
		ImageView iv = (ImageView)v.findViewById(R.id.comment_rating_icon);
		iv.setImageResource(rating);
		
		setText(v, R.id.comment_user_name, null, c.nick, null);
		setText(v, R.id.comment_date, null, c.date, null);
		setText(v, R.id.comment_description, null, c.comment, null);
		setText(v, R.id.comment_user_description, null, c.type, null);
		setText(v, R.id.comment_score, null, c.score, " " + context.getString(R.string.di_cinque_punti));
		
        // The score is rounded, so 3.6 lights four of the five stars below and 3.4 lights three.
        int score = Math.round(SafeParsing.safeParseFloat(c.score));
        
        ViewGroup scoreContainer = (ViewGroup)v.findViewById(R.id.comment_ranking);
        for (int i = 0; i < 5; i++) {
            int imgResID = i < score ? R.drawable.rating_on : R.drawable.rating_off;
            ImageView iv2 = new ImageView(context);
            iv2.setImageResource(imgResID);
            iv2.setPadding(1, 0, 1, 0);
            scoreContainer.addView(iv2);        	
        }
        
		return v;
	}
	
	public int getCount() {
		return comments.length;
	}
}
