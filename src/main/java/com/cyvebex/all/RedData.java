package com.cyvebex.all;

import com.cyvebex.tool.Tool;

/**
 * The device's random user id: made once, then kept under "RandomUUID" in the game's preferences.
 */
public class RedData {

    public static String getRandomUUID() {
        String uuid = Tool.getStringForKey("RandomUUID");
        if (uuid.equals("")) {
            uuid = Tool.createRandomUUID();
            Tool.putStringForKey("RandomUUID", uuid);
        }
        return uuid;
    }
}
