package android.trentino.marketing.sharing.connector.twitter;

/**
 * Storage of the OAuth access token and secret, as the pair {token, secret}.
 */
public interface CredentialStore {

	public String[] read();

	public void write(String[] credentials);

	public void clearCredentials();
}
