/*
 * A plain holder of one hotel comment. Every value, score and date included, is kept as the string
 * given to the constructor, so any parsing is left to the caller.
 */
package android.trentino.marketing.objects;

/**
 * A guest's comment on a hotel.
 */
public class Comment {

	public String guidhotel;
	public String comment;
	public String date;
	public String nick;
	public String recommended;
	public String score;
	public String type;

	public Comment(String guidhotel, String comment, String date, String nick, String recommended, String score,
			String type) {
		this.guidhotel = guidhotel;
		this.comment = comment;
		this.date = date;
		this.nick = nick;
		this.recommended = recommended;
		this.score = score;
		this.type = type;
	}
}
