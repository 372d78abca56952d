/*
 * Stand-in for the Facebook client's FacebookError: an error the service answers.
 */
package android.trentino.marketing.external.facebook;

/**
 * Facebook's FacebookError also carries an error type and code; this one carries only a message.
 */
public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
