/*
 * Stand-in for the Facebook client's DialogError: a failure of a Facebook dialog.
 */
package android.trentino.marketing.external.facebook;

/**
 * Unlike Facebook's DialogError, this one carries no message, error code or failing URL.
 */
public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;
}
