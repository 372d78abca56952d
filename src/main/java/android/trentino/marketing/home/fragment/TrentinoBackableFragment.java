package android.trentino.marketing.home.fragment;

/**
 * A fragment that may take over the Back key while it is on top of the stack.
 */
public interface TrentinoBackableFragment {

	/**
	 * @return true when the fragment wants to handle Back itself now
	 */
	public boolean isRequestingBackManagement();

	/**
	 * Handles Back; called only when isRequestingBackManagement() returned true.
	 * 
	 * @return true when Back was consumed
	 */
	public boolean onBackPressed();
}
