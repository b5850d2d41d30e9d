/*
 * Starts an asynchronous graph GET for the given user's friends, using the current access token.
 * FriendsListCallback handles the response.
 */
package app.social;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

public final class FriendsRequestTask implements Runnable {
	public final String userId;
	public FriendsRequestTask(String id) {
		userId = id;
	}

	@Override
	public void run() {
		GraphRequest request = new GraphRequest(
			AccessToken.getCurrentAccessToken(),
			"/"+userId+"/friends",
			null,
			HttpMethod.GET,
			new FriendsListCallback()
		);
		request.executeAsync();
	}
}
