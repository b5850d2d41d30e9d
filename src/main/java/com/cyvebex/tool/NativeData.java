/*
 * Keeps ad-position and app-reward bookkeeping in Tool's key-value storage. String sets of package
 * names or ad tags live under fixed keys, and each item's own values live under keys made by
 * adding a suffix such as "_click", "_download", "_awardNum", "_awardDescribe" or "_time". The two
 * position methods add a tag to the tag set and raise its click or download counter.
 * getJSONArrayForPositionSet later reads those counters into JSON and resets them and the tag set,
 * so each report covers only what happened since the last one. Each putTime method stores a
 * timestamp in the unit its matching isOverdue method compares against.
 */
package com.cyvebex.tool;

import java.util.Date;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeData {
    /**
     * Keys of the stored string sets; callers pass one of these as key_set to the set methods
     * below.
     */
    public static String key_waitAppSet                                    = "waitAppSet";                    //需要下载应用
    public static String key_waitAppSetFb                          = "waitAppSetFacebook";    //互推应用
    public static String key_cbWaitAppSet                          = "cb_waitAppSet";    //互推应用
    public static String key_finishAppSet                          = "finishAppSet"; //应用完成是否获得奖励标示
    public static String key_adPositionSet                         = "cb_adPositionClickSet";
    /**
     * 获取应用下载后是否还需等待(reward)
     */
    public static Set<String> getAppSet(String key_set) {
        return Tool.getStringSetForKey(key_set);
    }

    /**
     * 存入应用下载后是否还需等待
     * @param packName
     */
    public static void addPackNameForAppSet(String key_set,String packName) {
        // Reads the stored set, adds the name and writes the whole set back; adding a name already
        // present leaves the set as it was.
        Set<String> set = Tool.getStringSetForKey(key_set);
        set.add(packName);
        Tool.putStringSetForKey(key_set, set);
    }
    /**
     * 存入chartboost
     * */
    public static void addPositionClickSet(String cbPosition) {
        // The tag joins the position set so the report loop visits it; the counter below is kept
        // per tag.
        Set<String> set = Tool.getStringSetForKey(key_adPositionSet);
        set.add(cbPosition);
        Tool.putStringSetForKey(key_adPositionSet, set);
        //自增
        int nowAdPositionClick = Tool.getIntForKey(cbPosition + "_click");
        // The counter key is the tag plus "_click"; for tag "home" with a stored 2, "home_click"
        // becomes 3.
        Tool.putIntForKey(cbPosition + "_click",nowAdPositionClick+1);
        Tool.log_v("tao","点击chartboot次数:"+(nowAdPositionClick+1));
    }
    /**
     * 存入chartboost
     * */
    public static void addPositionDownloadSet(String cbPosition) {
        // Same steps as the click path, but the counter key ends in "_download".
        Set<String> set = Tool.getStringSetForKey(key_adPositionSet);
        set.add(cbPosition);
        Tool.putStringSetForKey(key_adPositionSet, set);
        //自增
        int nowAdPositionClick = Tool.getIntForKey(cbPosition + "_download");
        Tool.putIntForKey(cbPosition + "_download",nowAdPositionClick+1);
        Tool.log_v("tao","下载chartboot次数:"+(nowAdPositionClick+1));
    }
    /**
     * 打包json数据且初始化
     * */
    public static JSONArray getJSONArrayForPositionSet() {
        // Builds one object per tag with "tag", "view" (the click count) and "download", and
        // zeroes each counter right after reading it. For example, tag "home" with 3 clicks and 1
        // download yields {"tag":"home","view":3,"download":1}, and both counters become 0.
        JSONArray jsonArray = new JSONArray();
        try {
            Set<String> set = Tool.getStringSetForKey(key_adPositionSet);
            for(String position : set) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tag",position);
                Tool.log_v("tao","tag:"+jsonObject.toString());
                int click_num= Tool.getIntForKey(position + "_click");
                Tool.putIntForKey(position + "_click",0);
                jsonObject.put("view",click_num);
                Tool.log_v("tao","view:"+jsonObject.toString());
                int download_num= Tool.getIntForKey(position + "_download");
                Tool.putIntForKey(position + "_download",0);
                jsonObject.put("download",download_num);
                Tool.log_v("tao","download:"+jsonObject.toString());
                jsonArray.put(jsonObject);
                Tool.log_v("tao","array:"+jsonArray.toString());
            }
            // Clears the tag set only after every tag is reported. An exception inside the loop
            // skips this and returns the objects built so far.
            Tool.putStringSetForKey(key_adPositionSet,null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }
    /**
     * 将应用从set中删除
     * @param packName
     */
    public static void removePackNameForAppSet(String key_set,String packName) {
        Set<String> set = Tool.getStringSetForKey(key_set);
        set.remove(packName);
        Tool.putStringSetForKey(key_set, set);
    }
    /**
     * 清空set
     */
    public static void removeAllForAppSet(String key_set) {
        // Writes null in place of the set, which empties it for later reads.
        Tool.putStringSetForKey(key_set, null);
    }
    /**
     * 存入应用奖励和奖励描述
     */
    public static void putAwardNumForApp(String packName, int awardNum) {
        // Award values are kept per package under the package name plus a suffix.
        Tool.putIntForKey(packName + "_awardNum", awardNum);
    }
    public static void putAwardDescribeForApp(String packName,String awardDescribe) {
        Tool.putStringForKey(packName + "_awardDescribe", awardDescribe);
    }
    public static void putTimeForApp(String packName) {
        // Stores whole hours since the epoch (milliseconds divided by 3,600,000), the unit
        // isOverdueForApp uses.
        long time_h = new Date().getTime() / 3600000;
        Tool.putLongForKey(packName + "_time", time_h);
    }
    public static void putTimeForString(String str) {
        // Stores whole seconds since the epoch, the unit isOverdueForString uses.
        long time_s = new Date().getTime() / 1000;
        Tool.putLongForKey(str + "_time", time_s);
    }
    /**
     * 获取奖励和奖励描述
     */
    public static int getAwardNumForApp(String packName) {
        return Tool.getIntForKey(packName + "_awardNum");
    }
    public static String getAwardDescribeForApp(String packName) {
        return Tool.getStringForKey(packName + "_awardDescribe");
    }
    /**
     * 判断是否过期
     */
    public static boolean isOverdueForApp(String packName) {
        // Overdue when more than 12 whole hours have passed since putTimeForApp, or when the clock
        // now reads earlier than the stored hour. With a stored 480000, hour 480013 gives 13 > 12
        // and returns true, while hour 480012 returns false.
        long nowTime = new Date().getTime() / 3600000;
        long specialTime = Tool.getLongForKey(packName + "_time");
        return (nowTime - specialTime > 12 || nowTime < specialTime);
    }
    public static boolean isOverdueForString(String str,int conS) {
        long nowTime = new Date().getTime() / 1000;
        // conS is in seconds. With conS 60 and a stored 1000, now 1061 gives 61 > 60 and returns
        // true.
        long specialTime = Tool.getLongForKey(str + "_time");
        Tool.log_v("tao","key:"+str+"时间间隔:"+(nowTime - specialTime));
        return ((nowTime - specialTime) > conS || nowTime < specialTime);
    }
    /**
     * 判断是否存在于Set中
     */
    public static Boolean isPackNameForAppSet(String key_set,String pname) {
        // A null set counts as not present. Otherwise the method scans with equals, so a null
        // pname never matches.
        Set<String> set = Tool.getStringSetForKey(key_set);
        if(set == null) {
            return false;
        }
        for (String s : set) {
            if (!s.equals(pname)) continue;
            return true;
        }
        return false;
    }
}
