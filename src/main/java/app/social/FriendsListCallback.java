/*
 * Handles the friends graph response by copying up to five friend names into the shared
 * FacebookManager.friendNames array and saving that array to preferences. Any exception while
 * parsing is logged, and it stops the update before the save.
 */
package app.social;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.cyvebex.tool.Tool;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FriendsListCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
    	if (response != null) {

    		try {
    			Tool.log_v("facebook", "friends:"+response.toString());

    			JSONObject json = response.getJSONObject();
    			// The count is not kept, but a missing summary or total_count throws here and so
    			// ends in the catch.
    			json.getJSONObject("summary").getInt("total_count"); 
    			JSONArray users = json.getJSONArray("data");
    			// For example, 8 users give length 5. With 3 users, slots 0 to 2 are filled and
    			// slots 3 and 4 are set to null.
    			int max = 5;
    			int length = users.length();

    			if (length > max) length = max;
    			// Slots past this response's names are emptied, so no older name is kept.
    			java.util.Arrays.fill(FacebookManager.friendNames, length, max, null);

    			for(int i = 0; i < length ; i++) {
    				JSONObject u = users.getJSONObject(i);
    				String name = u.getString("name");
    				FacebookManager.friendNames[i] = name;
    			}
    			Tool.putStringArrayForKey(FacebookManager.activity, "Cocos2dxPrefsFiles", "UserFrindNameList", FacebookManager.friendNames);

    		} catch (Exception e) {
    			Tool.log_v("facebook", "friends:error");
    			return;
    		}

    	}
    }
}
