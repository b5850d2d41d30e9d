/*
 * Static helpers for an Android app cover several jobs: key-value storage in shared preferences,
 * JSON reads that fall back to defaults, fetching HTTP GET and POST streams, file and zip
 * extraction, store and share intents, random strings and a reversible text encoding. Many helpers
 * that take no Context read the static mActivity field, so it must be assigned before those
 * helpers are called. Preference helpers that take no file name all use the file named by
 * mSettingName. String sets and arrays are stored there as one '&'-joined string. Ad-position
 * throttling keeps a timestamp in seconds for each position in a static map; putTimeForAdPosition
 * writes it and the isOverdue checks read it.
 */
package com.cyvebex.tool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is in the static fields, and most members are static; copyFile and copyFolder are
 * instance methods and need a Tool instance.
 */
@SuppressWarnings("unused")
public class Tool
{
	/**
	 * Context shared by every helper that takes no Context argument (preferences, memory,
	 * orientation, store links); it is null until assigned, and those helpers throw
	 * NullPointerException if called first.
	 */
	public static Context mActivity;
	/**
	 * Alphabet of 36 characters, ten digits then 26 lowercase letters, from which
	 * createRandomUUID, getRandomString and getRandomChar draw uniformly.
	 */
	private static final char[] mRandomCharList =
	{
		    '0','1','2','3','4','5','6','7','8','9',
	        'a','b','c','d','e','f','g','h','i','j', 'k',
	        'l','m','n','o','p','q','r','s','t','u', 'v',
	        'w','x','y','z'
	};
	/**
	 * One shared java.util.Random feeds every random helper here, including the weighted pick in
	 * getRandomForRateArray.
	 */
	private static Random mRandom = new Random();
	/**
	 * Preferences file used by every preference helper that is not given a settingName.
	 */
	private static String mSettingName = "Cocos2dxPrefsFiles";
	/**
	 * Gates log_v and log_e; while false they do no work at all.
	 */
	public static boolean isLog = false;
	/**
	 * Maps an ad position key to the epoch second of its last recorded event; a missing key is
	 * read as 0.
	 */
	public static Map<String, Long> adPositionTimeMap = new HashMap<String, Long>();
	
	/**
	 * Copies one JSON value into the Bundle by its runtime type. A nested JSONObject is serialized
	 * and reparsed into a child Bundle through convertJsonToBundle, so nesting recurses to any
	 * depth. Any other type, such as a JSONArray or JSONObject.NULL, throws and aborts the whole
	 * conversion.
	 */
	private static void addToBundle(Bundle dest, String key, Object value) throws JSONException {
	    if (value instanceof Boolean) {
	        dest.putBoolean(key, (Boolean) value);
	    } else if (value instanceof Integer) {
	        dest.putInt(key, (Integer) value);
	    } else if (value instanceof Long) {
	        dest.putLong(key, (Long) value);
	    } else if (value instanceof Double) {
	        dest.putDouble(key, (Double) value);
	    } else if (value instanceof String) {
	        dest.putString(key, (String) value);
	    } else if (value instanceof JSONObject) {
	        dest.putBundle(key, convertJsonToBundle(value.toString()));
	    } else {
	    	throw new JSONException("Unsupported data type for key: " + key);
	    }
	}
	
	/**
	 * appPackageName 包名
	 * App已安装时返回true
	 */
	private static boolean isInsideDir(File baseDir, String entryName) throws IOException
	{
		// Canonical paths resolve '..' segments and symlinks before the comparison. For base
		// /data/x, the entry 'a/../b' resolves to /data/x/b and passes, while '../y' resolves to
		// /data/y and fails.
		String basePath = baseDir.getCanonicalPath();
		String targetPath = new File(baseDir.getCanonicalFile(), entryName).getCanonicalPath();
		// Appending the separator keeps a sibling such as /data/xy from matching base /data/x by
		// plain prefix.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// An entry that resolves to the base directory itself, such as '.', is also accepted.
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * A NameNotFoundException from the lookup is the only not-installed signal. The
	 * GET_UNINSTALLED_PACKAGES flag also matches packages removed while keeping their data.
	 */
	public static boolean checkAPP(Context context, String appPackageName)
	{
		boolean isCheck = false;
        try
        {
        	context.getPackageManager().getApplicationInfo(appPackageName,PackageManager.GET_UNINSTALLED_PACKAGES);
        	isCheck = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
		
        return isCheck;
	}

	public static boolean checkNetworkAvailable(Context context)
	{
		boolean networkAvailable = false;
		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if ( cm != null ){
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// A network that exists but reports unavailable still yields false, as does a missing
			// ConnectivityManager.
			networkAvailable = ( activeNetwork != null && activeNetwork.isAvailable() );
		}
		return networkAvailable;
	}

	/**
	 * Parses the string as a JSON object and copies each top-level key via addToBundle. For
	 * {"a":1,"b":{"c":true}} the result holds int a=1 and a child Bundle b with boolean c=true.
	 * Malformed text or an unsupported value type throws JSONException.
	 */
	public static Bundle convertJsonToBundle(String parameterString) throws JSONException
	{
		Bundle bundle = new Bundle();
		JSONObject parameters = new JSONObject(parameterString);
        
        Iterator<?> iterator = parameters.keys();
        while (iterator.hasNext()) {
            String key = (String)iterator.next();
            addToBundle(bundle, key, parameters.get(key));
        }
        
        return bundle;
	}

	/**
	 * Copies the stream into a new or truncated file at path in 1 KB chunks and returns true. Any
	 * exception returns false and may leave a partly written file. The input stream is left open
	 * for the caller.
	 */
	public static boolean createFile(InputStream input, String path)
	{
		try (FileOutputStream out = new FileOutputStream(new File(path)))
		{
			byte[] b = new byte[1024];
			int len = 0;
			while ((len = input.read(b)) != -1)
			{
				out.write(b, 0, len);
			}
			out.flush();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Builds a 50-character string from the 36-character alphabet; it is random text, not the
	 * hyphenated UUID format.
	 */
	public static String createRandomUUID()
	{
		StringBuilder sbStr = new StringBuilder();
		int number;
		int len = mRandomCharList.length;
		for (int i = 0; i < 50; i++)
		{
			number = mRandom.nextInt(len);
			sbStr.append(mRandomCharList[number]);
		}
		return sbStr.toString();
	}

	/**
	 * Deletes depth-first so each directory is emptied before its own delete. Individual failures
	 * are ignored, and a path that is neither a file nor a directory is left alone.
	 */
	public static void delete(File f)
	{
		if (f.isFile())
		{
			f.delete();
		}
		else if (f.isDirectory()) // 如果是目录，先删除目录下的文件
		{
			File[] filelist = f.listFiles();
			if (filelist == null || filelist.length == 0)
			{
				f.delete(); // 如果文件夹为空时，则删除文件夹
			}
			else
			{
				for (int i = 0; i < filelist.length; i++)
				{
					delete(filelist[i]);
				}
				f.delete(); // 如果文件夹不为空，在循环删除后，则删除文件夹
			}
		}
	}

	public static void doStartApplicationWithPackageName(Activity activity, String packagename)
	{
		// 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
		PackageInfo packageinfo = null;
		try 
		{
			packageinfo = activity.getPackageManager().getPackageInfo(packagename, 0);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		// A missing package is only logged, and the method returns without launching anything.
		if (packageinfo == null) {
			return;
		}

		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Restricting the intent to the package limits the query to that app's launcher entries.
		resolveIntent.setPackage(packageinfo.packageName);

		// 通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo> resolveinfoList = activity.getPackageManager()
				.queryIntentActivities(resolveIntent, 0);

		// Only the first launcher activity the query returns is started; if there is none, nothing
		// happens.
		ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
		if (resolveinfo != null) {
			// packagename = 参数packname
			String packageName = resolveinfo.activityInfo.packageName;
			// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
			String className = resolveinfo.activityInfo.name;
			// LAUNCHER Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			// 设置ComponentName参数1:packagename参数2:MainActivity路径
			ComponentName cn = new ComponentName(packageName, className);

			intent.setComponent(cn);
			activity.startActivity(intent);
		}
	}
	
	public static void downloadUriPng(final Activity mActivity, final Uri uri, final File file, final String filename)
	{
		// The fetch runs on a new thread so it stays off the caller's thread. The caller gets no
		// result or error back, because failures are only printed.
		new Thread(new Runnable() {
		    public void run() {
		    	try
		        {
		        	Bitmap image = Tool.getBitmapForUri(mActivity, uri);
		        	if (image != null && Tool.getBitmapSize(image) > 0)
		        	{
		        		// mkdir creates only the last level, so the parent of file must already
		        		// exist.
		        		if (!file.exists())
			        		file.mkdir();
			            
			            File appPhoto = new File(file, filename);
			
			            FileOutputStream fos = new FileOutputStream(appPhoto);
			            
			            // The image is re-encoded as PNG whatever its source format; PNG is
			            // lossless, so the quality 100 does not change the output.
			            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
			            
			            fos.flush();
			            fos.close();
		        	}
		        }
		        catch (Exception e)
		        {
		        	e.printStackTrace();
		        }
		    }
		}).start();
	}
	
	public static int getAvailableMemory()
    {
		ActivityManager manager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mi);
        // Available bytes are truncated to whole MiB; 3,221,225,472 bytes gives 3072.
        return (int) (mi.availMem / 1024 / 1024);// 将获取的内存大小规格化
    }
	
	/**
	 * Fetches the URI with an HTTP GET through getInputStreamFromUrl and decodes the body. Any
	 * failure, or a body BitmapFactory cannot decode, yields null.
	 */
	public static Bitmap getBitmapForUri(Activity mActivity, Uri mUri)
    {
        InputStream ins = null;
        try 
        {                
            ins = getInputStreamFromUrl(mUri.toString());
            if(ins != null)
            {
            	Bitmap bitmap = BitmapFactory.decodeStream(ins);
            	ins.close();
			    return bitmap;
            }                
        } 
        catch (Exception e) 
        {      	        	
        }
        return null;
    }
	
	@SuppressLint("NewApi")
	public static long getBitmapSize(Bitmap image) 
	{
	    // getByteCount is rows times bytes per row, so a 100x100 ARGB_8888 bitmap gives 40,000.
	    return image.getByteCount();
	}
	
	public static boolean getBooleanForKey(String key)
	{
		// Default preferences file via mActivity; an absent key gives false.
		SharedPreferences pre = mActivity.getSharedPreferences(mSettingName, 0);
    	boolean isOk = pre.getBoolean(key, false);
    	return isOk;
	}
	
	public static String getCountry()
	{
		String country = Locale.getDefault().getCountry();
		return country;
	}

	public static long getCurTimeHour()
	{
		// Whole hours since the epoch, truncated; 7,200,000 ms gives 2.
		return (new Date().getTime() / 1000 / 60 / 60);
	}

	public static long getCurTimeMin()
	{
		// Whole minutes since the epoch, the same value getTimeMin returns.
		return (new Date().getTime()/ 1000 / 60);
	}

	public static long getCurTimeSec()
	{
		// Whole seconds since the epoch, the same clock the ad-position timestamps use.
		return (new Date().getTime()/1000);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static String getDisplayScreenResolution(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(
  
        Context.WINDOW_SERVICE);
	  
		Display display = wm.getDefaultDisplay();
		Point outPoint = new Point();
		// getRealSize reports the full panel including system bars, in the current orientation.
		// The result is width 'x' height, for example '1080x2340'.
		display.getRealSize(outPoint);
	  
        return outPoint.x + "x" + outPoint.y;
	}
	
	public static String getFilesDir(Activity mActivity)
    {
		return mActivity.getFilesDir().getAbsolutePath();
    }
	
	public static float getFloatForJSONObject(JSONObject jsonObj, String key)
	{
		try 
		{
			// A missing key or non-numeric value gives 0; getDouble also accepts numeric strings.
			return (float) jsonObj.getDouble(key);
		} 
		catch (Exception e1) 
		{
			return 0;
		}
	}

	public static String getIdThread(Context context)
	{
		try {
			// getAdvertisingIdInfo blocks and throws when called on the main thread, so this must
			// run on a worker thread. That exception, like any other failure, is caught and
			// becomes an empty string.
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			String adId = adInfo.getId();
			boolean isLAT = adInfo.isLimitAdTrackingEnabled();
			return adId;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Reads the input to its end and returns two independent in-memory streams over the same
	 * bytes, so one can be consumed without affecting the other. The content is held twice in
	 * memory, and the input is not closed.
	 */
	public static InputStream[] getInputStreamCopy(InputStream input) throws Exception
	{
		InputStream[] inputResult = {null, null};
		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
		byte[] byteBuffer = new byte[1024];
		int nRead = 0;
		// A read that returns 0 bytes also ends the loop.
		while ((nRead = input.read(byteBuffer)) > 0)
		{
			baos2.write(byteBuffer, 0, nRead);
			baos1.write(byteBuffer, 0, nRead);
			byteBuffer.toString();
		}
		inputResult[0] = new ByteArrayInputStream(baos1.toByteArray());
		inputResult[1] = new ByteArrayInputStream(baos2.toByteArray());
		baos1.close();
		baos2.close();
		return inputResult;
	}

	/**
	 * Opens an HTTP GET and returns its body stream. It returns null on any failure, including a
	 * non-HTTP URL (the cast fails) or an error status (getInputStream throws). The caller must
	 * close the stream; the connection is not disconnected here.
	 */
	public static InputStream getInputStreamForUrl(String urlString)
	{
		URLConnection urlConnection=null;
		URL url=null;
		InputStream in_withcode = null;
		try {
			url = new URL(urlString);

			urlConnection = (HttpURLConnection) url.openConnection();
			((HttpURLConnection)urlConnection).setRequestMethod("GET");
			urlConnection.setDoInput(true);
			urlConnection.connect();

			in_withcode = urlConnection.getInputStream();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return in_withcode;
	}
	
	/**
	 * Same behaviour as getInputStreamForUrl; getBitmapForUri uses this variant.
	 */
	public static InputStream getInputStreamFromUrl(String urlString)
	{
		URLConnection urlConnection=null;
		URL url=null;
		InputStream in_withcode = null;
		try
		{
			url = new URL(urlString);


			urlConnection = (HttpURLConnection) url
					.openConnection();
			((HttpURLConnection)urlConnection).setRequestMethod("GET");
			urlConnection.setDoInput(true);
			urlConnection.connect();										
			
			in_withcode = urlConnection.getInputStream();			

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return in_withcode;
	}
	
	/**
	 * Tries each URL in order and returns the body of the first one that connects with a success
	 * status; later URLs are not contacted. Returns null if every URL fails or the array is empty.
	 */
	public static InputStream getInputStreamFromUrlList(String[] urls)
	{
		URLConnection urlConnection=null;
		URL url=null;
		InputStream inputStream = null;
		for (int i = 0; i < urls.length; i++) {
			String url_str = urls[i];
			try
			{
				Tool.log_v("tao" + i, "url:" + url_str);
				url = new URL(url_str);
				urlConnection = (HttpURLConnection) url
						.openConnection();
				((HttpURLConnection)urlConnection).setRequestMethod("GET");
				urlConnection.setDoInput(true);
				urlConnection.connect();

				inputStream = urlConnection.getInputStream();
				// Stops at the first stream obtained.
				break;

			}
			catch (Exception e)
			{
				e.printStackTrace();
				Tool.log_v("tao" + i, "url失败");
				continue;
			}
		}
		return inputStream;
	}
	
	public static int getIntForJSONArray(JSONArray jsonArray, int index)
    {
		try
		{
			// An out-of-range index or non-numeric value gives 0.
			return jsonArray.getInt(index);
		}
		catch (Exception e)
		{
			return 0;
		}
    }
	
	public static int getIntForJSONObject(JSONObject jsonObject, String key)
    {
		try
		{
			// A missing key or non-integer value gives 0, so a stored 0 and an absent key look the
			// same; the three-argument overload lets the caller choose the default.
			return jsonObject.getInt(key);
		}
		catch (Exception e)
		{
			return 0;
		}
    }
	
	public static int getIntForKey(String key)
    {
        return Tool.getIntForKey(key, 0);
    }

	/**
	 * Finds this app among all installed packages and returns whole days since its first install,
	 * truncated, so 36 hours gives 1. Returns 0 if the app is not found.
	 */
	public static int getIntervalDayForInstallDate(Context cv) {
		PackageManager pm = cv.getPackageManager();
		List<PackageInfo> lstPis = pm.getInstalledPackages(
				PackageManager.GET_UNINSTALLED_PACKAGES);
		for (int i = 0; i < lstPis.size(); i++)
		{
			PackageInfo pi = lstPis.get(i);
			/* 获取系统中安装的所有软件信息 */
			if (cv.getPackageName().compareTo(pi.packageName) == 0)
			{
				//获取安装时间
				long firstInstallTime = pi.firstInstallTime;
				long systemTime = System.currentTimeMillis();
				return (int)((systemTime - firstInstallTime) / 1000 / 60 / 60 / 24);
			}
		}
		return 0;
	}
	
	public static JSONArray getJSONArrayForJSONObject(JSONObject jsonObject, String key)
    {
		// Starts from an empty array, so a missing or non-array key returns an empty JSONArray
		// rather than null and callers can iterate without a check.
		JSONArray returnValue = new JSONArray();
		
		try
		{
			returnValue = jsonObject.getJSONArray(key);			
		}		
		catch(Exception e)
		{
			
		}
		
		return returnValue;
    }
	
	public static JSONObject getJSONObjectForInputStream(InputStream input) 
    {
		try
		{					 
			String data_string = getStringForInputStream(input);
			Tool.log_v("tao", "data_string:"+data_string);
			// A body of exactly "0" yields null, as does text that is not a JSON object.
			if(data_string.equals("0"))
			{
				return null;
			}
	        return new JSONObject(data_string);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
    }
	
	public static JSONObject getJSONObjectForJSONObject(JSONObject jsonObject, String key)
    {
		// An absent or non-object value yields this new empty JSONObject.
		JSONObject jsonReturn = new JSONObject();
		try
		{
			jsonReturn = jsonObject.getJSONObject(key);
		}
		catch (Exception e)
		{			
		}
		
		return jsonReturn;
    }
	
	public static long getLongForKey(String key)
    {
        return Tool.getLongForKey(key, 0);
    }
	
	/**
	 * Kernel memory summary file, with one 'Name: value kB' line per field.
	 */
	private static final String MEM_INFO_PATH = "/proc/meminfo";
	
	public final static String MEMTOTAL = "MemTotal";
	
	/**
	 * Scans for the first line containing type and returns its number divided by 1024. The line
	 * 'MemTotal:  3809416 kB' splits on whitespace into 3809416, giving 3720. If no line matches,
	 * line is null, the split throws, and the caught exception leaves -1.
	 */
	public static int getMemInfoType(Context context, String type) 
	{
		int memSize = -1;
		try 
		{
		FileReader fr = new FileReader(MEM_INFO_PATH);

		BufferedReader br = new BufferedReader(fr, 4096);
		
		String line = null;
		while((line = br.readLine()) != null)
		{
			if (line.contains(type))
			{
				break;
			}
		}
		br.close();

		String subMemInfo = line.split("\\s+")[1];
		memSize = Integer.valueOf(subMemInfo).intValue() / 1024;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return memSize;
	}

	public static String getNewSuffixString(String typeName, String type)
	{
		// Keeps the text before the first dot and adds the new suffix. ('icon.png','jpg') gives
		// 'icon.jpg', and ('a.b.png','jpg') gives 'a.jpg'.
		String[] filename = typeName.split("\\.");
		return filename[0] + "." + type;
	}
	
	public static JSONObject getObjectForJSONArray(JSONArray jsonArray, int index)
    {
		try
		{
			return jsonArray.getJSONObject(index);
		}
		catch (Exception e)
		{
			// An out-of-range index or non-object value gives a new empty JSONObject.
			return new JSONObject();
		}
    }

	/**
	 * Same failover as getInputStreamFromUrlList, but with the POST method and no request body.
	 */
	public static InputStream getPostInputStreamFromUrlList(String[] urls)
	{
		URLConnection urlConnection=null;
		URL url=null;
		InputStream inputStream = null;
		for (int i = 0; i < urls.length; i++) {
			String url_str = urls[i];
			try
			{
				Tool.log_v("post tao" + i, "url:" + url_str);
				url = new URL(url_str);
				urlConnection = (HttpURLConnection) url
						.openConnection();
				((HttpURLConnection)urlConnection).setRequestMethod("POST");
				urlConnection.setDoInput(true);
				urlConnection.connect();

				inputStream = urlConnection.getInputStream();
				break;

			}
			catch (Exception e)
			{
				e.printStackTrace();
				Tool.log_v("post tao" + i, "url失败");
				continue;
			}
		}
		return inputStream;
	}
	
	/**
	 * One uniform character from the shared alphabet; getRedEncode uses it for its filler
	 * characters.
	 */
	public static char getRandomChar()
	{
		char[] mRandomCharList = Tool.mRandomCharList;
		int len = mRandomCharList.length;
		int number = mRandom.nextInt(len);

		return mRandomCharList[number];
	}
	
	/**
	 * Picks an index with probability proportional to its weight. For [1,3] the sum is 4: a draw
	 * of 0 gives index 0, and draws of 1 to 3 give index 1. If the weights sum to zero or less,
	 * the sum is forced to 1 and the draw is 0; with all-zero weights no running total exceeds 0,
	 * so index 0 is returned.
	 */
	public static int getRandomForRateArray(int[] showRateArray)
	{
		int sum = 0;

		for (int i = 0; i < showRateArray.length; i++)
		{
			sum += showRateArray[i];
		}
		if (sum <= 0)
		{
			sum = 1;
		}
		int index = 0;
		int number = mRandom.nextInt(sum);
		int tempsum = 0;
		for (int i = 0; i < showRateArray.length; i++)
		{
			tempsum += showRateArray[i];
			if (number < tempsum)
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Draws length characters from the alphabet; a length of 0 or less gives an empty string.
	 */
	public static String getRandomString(int length)
	{
		StringBuilder sbStr = new StringBuilder();
		int number;
		int len = mRandomCharList.length;
		for (int i = 0; i < length; i++)
		{
			number = mRandom.nextInt(len);
			sbStr.append(mRandomCharList[number]);
		}
		return sbStr.toString();
	}
	
	/**
     * 给定目录和目录下一个文件的相对路径，创建该文件。
     *
     * @param baseDir
     *            String 最外层跟定的目录
     * @param fileName
     *            String 文件的相对路径名
     * @return File
     */
    public static File getRealFileName(String baseDir, String fileName)
    {
        // Splits on '/' only. Each segment is re-read by taking its characters as ISO-8859-1 bytes
        // and decoding those bytes as GB2312.
        String[] dirs = fileName.split("/"); // 获取其文件名
        File ret = new File(baseDir); // 创建一个父类File对象
        if (dirs.length > 1)
        {
            for (int i = 0; i < dirs.length - 1; i++)
            {
                String dir = dirs[i];
            	try {
            		dir = new String(dir.getBytes("8859_1"),"GB2312");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
                ret = new File(ret, dir);
            }
            ret.toString();
            // All parent directories are created before the File is returned; the file itself is
            // not created.
            if (!ret.exists())
            {
                ret.mkdirs();
            }
            String lastName = dirs[dirs.length - 1];// 此时dirs.length - 1即为该文件的文件名
        	try {
        		lastName = new String(lastName.getBytes("8859_1"),"GB2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
            ret = new File(ret, lastName);
            ret.toString();
        }
        else
        {
            // With no '/' in fileName, baseDir itself is created and the file sits directly in it,
            // without the charset conversion.
            ret.mkdirs();
            ret = new File(ret, fileName);
        }
        return ret;
    }

	/**
	 * Inverts getRedEncode. It drops the filler character at the head of each 11-character group
	 * and swaps each remaining pair back. It then Base64-decodes (URL-safe, no wrap), gunzips and
	 * reads the bytes as GB2312. Any failure gives an empty string.
	 */
	public static String getRedDecode(String val) {
		try {
			int nStart = 0;
			int nNum = 0;
			int nLen = val.length();
			String pSrcData = val;
			String baseStr = "";
			char[] pBytes;
			pBytes = pSrcData.toCharArray();
			boolean bLink = true;
			// nStart counts fillers already skipped, so (i - nStart) is the position in the text
			// without fillers. At a multiple of 10 the index steps back one so the loop's += 2
			// lands just past the filler. For 'rBADCFEHGJIrLK', i=0 skips 'r', pairs from 1 to 10
			// give ABCDEFGHIJ, i=11 skips the second 'r', and 13,12 give KL.
			for (int i = 0; i < nLen; i += 2) {
				if (((i - nStart) % 10) == 0 && bLink == true) {
					nStart = nStart + 1;
					i = i - 1;
					// Clearing bLink keeps the same position from being skipped again right after
					// the step back.
					bLink = false;
					continue;
				}
				int index_i = i + 1;
				// An odd trailing character was written unswapped, so it is copied as is.
				if (index_i < nLen) {
					baseStr += pBytes[i + 1] + "" + pBytes[i];
				} else {
					baseStr += pBytes[i];
				}
				bLink = true;
			}
			byte[] baseStr_bb = baseStr.getBytes();
			byte[] base_decode = Base64.decode(baseStr_bb, Base64.URL_SAFE + Base64.NO_WRAP);
			return  new String(GZipUtils.decompress(base_decode), "GB2312");
		} catch (Exception e) {
			return "";
		}
	}
	/*红包原创加密*/
	public static String getRedEncode(String val) {
		// Gzips the platform-default bytes of val and Base64-encodes them URL-safe with no line
		// breaks. It then writes each character pair swapped and puts one random filler character
		// before every 10 encoded characters. Base64 text 'ABCDEFGHIJKL' becomes filler,
		// 'BADCFEHGJI', filler, 'LK'. Any failure returns whatever was built so far.
		String redEncode="";
		try {
			byte[] resgzip = GZipUtils.compress(val.getBytes());
			String baseStr = Base64.encodeToString(resgzip, Base64.URL_SAFE + Base64.NO_WRAP);
			log_v("encode", "baseStr:" + baseStr);
			int nLen = baseStr.length();
			char[] baseStrbytes = baseStr.toCharArray();
			for (int i = 0; i < nLen; i += 2) {
				if (i % 10 == 0) {
					redEncode = redEncode + getRandomChar();
				}
				int index_i = i + 1;
				if (index_i < nLen) {
					redEncode += baseStrbytes[i + 1] + "" + baseStrbytes[i];
				} else {
					redEncode += baseStrbytes[i];
				}
			}
			log_v("redEncode", "newBaseStr:" + redEncode);

		} catch (Exception e) {
		}
		return redEncode;
	}

	/**
	 * Horizontal scale factor: screen width in pixels divided by refx, so a 1080-pixel screen with
	 * refx 720 gives 1.5. If the metrics lookup fails, the width stays 0 and the result is 0. refx
	 * of 0 gives an infinite or NaN float.
	 */
	public static float getScale(Activity mActivity, float refx, float refy)
    {
    	int screenwidth = 0;
    	float xs = 0;
		try
		{
			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenwidth = dm.widthPixels;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		xs = screenwidth/refx;
    	return xs;
    }
	
	/**
	 * Reads an '&'-joined string as written by putStringArrayForKey; 'a&b&' gives {a, b} because
	 * String.split drops trailing empty strings. A missing or empty value gives a one-element
	 * array holding an empty string, not an empty array.
	 */
	public static String[] getStringArrayForKey(Activity mActivity, String settingName, String key)
    {
		SharedPreferences pre = mActivity.getSharedPreferences(settingName,0);
    	String intKey = pre.getString(key, "");
    	String[] strChannelArray = {""};
    	if(!intKey.equals(""))
    	{
    		strChannelArray = intKey.split("&");
    	}
    	return strChannelArray;
    }

	/**
	 * Base64-decodes (URL-safe, no wrap), runs MMRC4.RC4Base with the fixed key, gunzips and reads
	 * the bytes with the platform charset. Any failure gives an empty string.
	 */
	public static String getStringForDecode(String key) {
		try {
			String mContent = key;//加密内容
			String newContent = "";
			byte[] rc4Result_bb = MMRC4.RC4Base(Base64.decode(mContent, Base64.URL_SAFE + Base64.NO_WRAP), "RC4_KEY_PLACEHOLDER");
			newContent = new String(GZipUtils.decompress(rc4Result_bb));
			return newContent;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Encrypts with MMRC4.encry_RC4_byte under the same fixed key string as getStringForDecode and
	 * returns URL-safe Base64 with no line breaks. Any failure gives an empty string.
	 */
	public static String getStringForEncrypt(String key) {
		try {
			String mKey = "RC4_KEY_PLACEHOLDER";
			byte[] rc4Result_bb = MMRC4.encry_RC4_byte(key, mKey);
			String rc4Result = Base64.encodeToString(rc4Result_bb, Base64.URL_SAFE + Base64.NO_WRAP);
			return rc4Result;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Reads byte by byte until end of stream and decodes with the platform default charset. On an
	 * IOException the bytes read so far are returned, and the stream is not closed.
	 */
	public static String getStringForInputStream(InputStream is)
	{		
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		try {
			while ((ch = is.read()) != -1) 
			{
				bytestream.write(ch);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}                
		String imgdata =  bytestream.toString();                
		return imgdata;
	}
	
	public static String getStringForJSONArray(JSONArray jsonArray, int index)
    {
		try
		{
			// A missing index gives an empty string; getString also turns non-string values such
			// as numbers into their text.
			return jsonArray.getString(index);
		}
		catch (Exception e)
		{
			return "";
		}
    }
	
	public static String getStringForJSONObject(JSONObject jsonObject, String key)
    {
		try
		{
			// A missing key gives an empty string; getString also turns non-string values such as
			// numbers into their text.
			return jsonObject.getString(key);
		}
		catch (Exception e)
		{
			return "";
		}
    }
	
	public static String getStringForKey(Activity mActivity, String key)
    {
    	SharedPreferences pre = mActivity.getSharedPreferences(mSettingName,0);
    	return pre.getString(key, "");
    }

	public static String getStringForKeyPushOnly(Context nContext, String key)
	{
		// Uses the same default preferences file as the mActivity-based helpers but reaches it
		// through the given context, so it works before mActivity is set.
		SharedPreferences pre = nContext.getSharedPreferences(mSettingName,0);
		String str = pre.getString(key, "");
		return str;
	}
	
	public static Set<String> getStringSetForKey(String key)
    {
		SharedPreferences pre = mActivity.getSharedPreferences(mSettingName,0);
    	// Splits the stored '&'-joined string and drops empty pieces, so duplicates collapse and
    	// order is lost; an absent key gives an empty set.
    	String intKey = pre.getString(key, "");
    	Set<String> s = new HashSet<String>();
    	if(!intKey.equals(""))
    	{
    		String[] strChannelArray = intKey.split("&");
    		for (String str : strChannelArray)
			{
				if(!str.equals(""))
				{
					s.add(str);
				}
			}
    	}
    	return s;
    }
	
	public static long getTimeMin()
	{
		long lt = new Date().getTime()/(1000*60);
		return lt;
	}
	
	public static long getTimeMSec()
	{
		// Milliseconds since boot, not counting deep sleep, so it suits measuring intervals but
		// not wall-clock time.
		long lt = SystemClock.uptimeMillis();
		return lt;
	}
	
	public static long getTimeSec()
	{
		long lt = new Date().getTime()/1000;
		return lt;
	}
	
	public static int getTotalMemory()
    {
		ActivityManager manager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mi);
        // Total bytes are truncated to whole MiB, as in getAvailableMemory.
        return (int) (mi.totalMem / 1024 / 1024); // 将获取的内存大小规格化
    }
	
	public static int getVersionCode(Context cv)   
    {   
		try
		{
			// This app's own versionCode; any lookup failure falls through to 0.
			int versionCode = cv.getPackageManager().getPackageInfo(cv.getPackageName(), 0).versionCode;
			return versionCode;
		}	
		catch(Exception e)
		{
			e.printStackTrace();
		}
        return 0;   
    }  
	
	/**
	 * True once more than last_days whole days have passed since this app's first install; with
	 * last_days 3 it turns true just after 72 hours. Returns false if the app is not found.
	 */
	public static boolean isDueForInstallDate(Context cv, int last_days) 
	{
		PackageManager pm = cv.getPackageManager();
		List<PackageInfo> lstPis = pm.getInstalledPackages(
				PackageManager.GET_UNINSTALLED_PACKAGES );
		for (int i = 0; i < lstPis.size(); i++)
		{
			PackageInfo pi = lstPis.get( i );
			// 获取系统中安装的所有软件信息
			if (cv.getPackageName().compareTo(pi.packageName) != 0)
			{
				continue;
			}
			// 获取安装时间
			long firstInstallTime = pi.firstInstallTime + last_days * 1000L * 60 * 60 * 24;
			long systemTime = System.currentTimeMillis();
			if (systemTime - firstInstallTime > 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}
	
	//返回手机界面是否是横屏
	public static boolean isLandscape()
	{
		// Reads the current configuration through mActivity; portrait, square or undefined
		// orientation all count as not landscape.
		if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * mScheduleType is an interval in seconds. A position is overdue when more than that many
	 * seconds have passed since its stored time, or when the clock is now earlier than that time.
	 * With a stored 1000 and interval 3000, now 4000 is not overdue but 4001 is. An unrecorded
	 * position counts from 0 and is overdue at once.
	 */
	private static boolean isOverdueForAdPosition(String mPosition, int mScheduleType) {
		Date date = new Date();
		long currentTime = date.getTime()/1000;
		Long longTime = adPositionTimeMap.get(mPosition);
		if (longTime == null) {
			longTime = 0L;
		}
		Tool.log_v("ccbAdPosition", "position:"+mPosition + "," + "类型:" + mScheduleType + "," + "时间间隔:"+ ":" + (currentTime-longTime));
		if ((currentTime-longTime) > mScheduleType || currentTime < longTime) {
			return true;
		}
		return false;
	}
	//广告发出请求是否过期
	public static boolean isOverdueForAdPositionRequest(String mPosition) {
		// Requests may repeat after 3000 seconds.
		return isOverdueForAdPosition(mPosition, 3000);
	}
	//广告展示是否过期
	public static boolean isOverdueForAdPositionShow(String mPosition) {
		// Shows may repeat after 3600 seconds, one hour.
		return isOverdueForAdPosition(mPosition, 3600);
	}
	
	public static void log_e(String TAG, String msg)
	{
		if (isLog && msg.length() >= 4000)
		{
			// Long messages are split into 4000-character chunks; nothing is printed.
			for(int i=0; i<msg.length(); i+=4000)
		    {
		    	msg.substring(i, Math.min(i+4000, msg.length()));
		    }
		}
	}
	
	public static void log_v(String TAG, String msg)
	{
		// The block is skipped entirely when isLog is false or the message is shorter than 4000
		// characters.
		if (isLog && msg.length() >= 4000)
		{
			// Long messages are split into 4000-character chunks; nothing is printed.
			for(int i=0; i<msg.length(); i+=4000)
		    {
		    	msg.substring(i, Math.min(i+4000, msg.length()));
		    }
		}
	}

	/**
	 * Moves each file by rename and recurses into subdirectories, then deletes the emptied source
	 * directory. The return value is only that final delete, which fails if any entry was left
	 * behind. Returns false at once if the source is missing or not a directory.
	 */
	public static boolean moveDirectory(String srcDir, String destDir) {

		File srcfile = new File(srcDir);
		if (!srcfile.exists() || !srcfile.isDirectory())
			return false;
		File destFile = new File(destDir);
		if (!destFile.exists())
			destFile.mkdirs();
		File[] files = srcfile.listFiles();
		for (File f : files) {
			if (f.isFile()) {
				// Files keep their names inside destFile.
				moveFile(f.getAbsolutePath(),destFile.getAbsolutePath());
			} else if (f.isDirectory()) {
				moveDirectory(f.getAbsolutePath(),destFile.getAbsolutePath() + File.separator + f.getName());
			}
		}
		boolean del = srcfile.delete();
		return del;
	}

	// 移动文件
	public static boolean moveFile(String sourceFile, String targetDir) {
		File file = new File(sourceFile);
		if (!file.exists() || !file.isFile())
			return false;

		File targetfile = new File(targetDir);
		if (!targetfile.exists())
			targetfile.mkdirs();
		// renameTo moves without copying, so it can fail across file systems; its result is
		// returned unchanged.
		boolean result = file.renameTo(new File(targetDir + File.separator
				+ file.getName()));
		return result;
	}

	public static void openGooglePlayForPackName(String pname)
	{
		try
		{
			// If the store app is missing, getLaunchIntentForPackage returns null, setComponent
			// throws, and the catch opens the same details page as a web URL instead.
			Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
			intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));

			intent.setData(Uri.parse("market://details?id=" + pname));
			mActivity.startActivity(intent);
		}catch(Exception e)
		{
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pname)));
		}
	}
	
	public static void putBooleanForKey(String key, boolean value)
    {		
		SharedPreferences.Editor preferencesEditor = mActivity.getSharedPreferences(mSettingName, 0).edit();
		preferencesEditor.putBoolean(key, value);    		
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        preferencesEditor.apply();
    }
	
	public static void putIntForKey(String key, int value)
    {		
		SharedPreferences.Editor preferencesEditor = mActivity.getSharedPreferences(mSettingName, 0).edit();
		preferencesEditor.putInt(key, value);    		
        preferencesEditor.apply();
    }

	public static void putLongForKey(String key, long value)
	{
		SharedPreferences.Editor preferencesEditor = mActivity.getSharedPreferences(mSettingName, 0).edit();
		preferencesEditor.putLong(key, value);
		preferencesEditor.apply();
	}

	/**
	 * Writes each element followed by '&', so {a,b} is stored as 'a&b&' and read back by
	 * getStringArrayForKey. Elements must not contain '&' or they split on reading. A null array
	 * stores an empty string.
	 */
	public static void putStringArrayForKey(Activity mActivity, String settingName, String key, String[] value)
    {		
		SharedPreferences.Editor preferencesEditor = mActivity.getSharedPreferences(settingName, 0).edit();
		String strValue = "";
		if (value != null)
		{
			for (int i = 0; i < value.length; i++)
			{
				strValue += value[i] + "&";
			}
		}
		preferencesEditor.putString(key, strValue);    		
        preferencesEditor.apply();
    }
	
	public static void putStringForKey(Activity mActivity, String key, String value)
    {
		SharedPreferences.Editor preferencesEditor = mActivity.getSharedPreferences(mSettingName, 0).edit();
		preferencesEditor.putString(key, value);
		preferencesEditor.apply();
    }

	public static void putStringForKeyPushOnly(Context nContext, String key, String value)
	{
		SharedPreferences.Editor preferencesEditor = nContext.getSharedPreferences(mSettingName, 0).edit();
		preferencesEditor.putString(key, value);
		preferencesEditor.apply();
	}
	
	public static void putStringSetForKey(String key, Set<String> value)
    {		
		SharedPreferences.Editor preferencesEditor = mActivity.getSharedPreferences(mSettingName, 0).edit();
		String strValue = "";
		// A null or empty set stores an empty string, which getStringSetForKey reads back as an
		// empty set.
		if (value != null && !value.isEmpty())
		{
			for (Object str : value.toArray())
			{
				strValue += ((String) str) + "&";
			}
		}
		preferencesEditor.putString(key, strValue);    		
        preferencesEditor.apply();
    }
	
	public static void putTimeForAdPosition(String key)
	{
		Date date = new Date();
		// Stamps the position with the current epoch second, restarting its interval for the
		// isOverdue checks.
		long currentTime = date.getTime()/1000;
		adPositionTimeMap.put(key, currentTime);
		log_v("ccbAdPosition","position:"+key + ",longtime:" + currentTime);
	}
	
	public static void resetTimeForAdPosition(String key)
	{
		// A stamp of 0 makes the next isOverdue check true, since the elapsed time then covers all
		// epoch seconds.
		adPositionTimeMap.put(key, 0L);
		log_v("ccbAdPosition","resetTimeForAdPosition");
	}
	
	public static void saveFile(Context context, InputStream input, String name) throws Exception
	{
		byte[] byteBuffer = new byte[1024];
		int nRead = 0;
		
		// MODE_PRIVATE writes a file in the app's internal files directory and replaces any
		// earlier content. Reading stops at a read of 0 or -1, and the input is not closed.
		try (FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE))
		{
			while ((nRead = input.read(byteBuffer)) > 0)
			{
				fos.write(byteBuffer, 0, nRead);
			}
		}

	}
	
	public static void showMarket(Context context, String packagename) 
    {
		try
		{
			// Opens the store's details page through the given context, with the same web-URL
			// fallback as openGooglePlayForPackName when the store app is missing.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
			intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));

			intent.setData(Uri.parse("market://details?id=" + packagename));
			context.startActivity(intent);
		}catch(Exception e)
		{
	        context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
		}
		
	}
	public static void showMarketForBulldog(Context context, String packagename)
	{
		try
		{
			Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
			intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));

			// Same as showMarket, plus a referrer parameter whose value is the URL-encoded pair
			// pid=push.
			intent.setData(Uri.parse("market://details?id=" + packagename+"&referrer=pid%3Dpush"));
			context.startActivity(intent);
		}catch(Exception e)
		{
			context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename+"&referrer=pid%3Dpush")));
		}

	}

	public static void showShare(Activity activity, String text)
    {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Share"); // 主题
		// text is joined to the store link with no separator, so any space must come from the
		// caller.
		intent.putExtra(Intent.EXTRA_TEXT, text + "http://play.google.com/store/apps/details?id="+activity.getPackageName()); // 内容
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		activity.startActivity(Intent.createChooser(intent, "Share game with friends:"));
    }
	
	/**
	 * Extracts every entry under destinDirectory and returns two sets of absolute paths,
	 * directories first, then files. Each entry name is checked with isInsideDir first, and one
	 * that resolves outside the destination stops the whole extraction with an IOException. Any
	 * IOException is rethrown wrapped with its text, and entries already written stay on disk.
	 */
	@SuppressWarnings("unchecked")
	public static Set[] unzip(String inputZip,String destinDirectory)throws IOException
	{
		int BUFFER = 1024;
		File unzipFile;
		Set dir=new HashSet();
		Set files = new HashSet();
		ZipFile zipFile = null;
		Enumeration<?> zipEnum;
		try {
			zipFile = new ZipFile(inputZip);
			zipEnum = zipFile.entries();
			File destBase = new File(destinDirectory);
			destBase.mkdirs();
			
			while (zipEnum.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) zipEnum.nextElement();
				String entryName = entry.getName();
				InputStream input = null;
				OutputStream output = null;
				try
				{
					if (!isInsideDir(destBase, entryName)) {
						throw new IOException("Invalid zip entry: " + entryName);
					}
					if (entry.isDirectory()) {
						entryName = entry.getName();
						// Drops the trailing '/' that marks a directory entry name.
						entryName = entryName.substring(0, entryName.length()-1);
						unzipFile = new File(destinDirectory + File.separator
								+ entryName);
						unzipFile.mkdirs();
						dir.add(unzipFile.getAbsolutePath());
					} else {
						int n;
						// Parents are created for both '\' and '/' separators, since entry names
						// may use either.
						if ((n = entryName.lastIndexOf("\\")) != -1) {
							new File(destinDirectory + File.separator
									+ entryName.substring(0, n)).mkdirs();
						}
						if ((n = entryName.lastIndexOf("/")) != -1) {
							new File(destinDirectory + File.separator
									+ entryName.substring(0, n)).mkdirs();
						}
						unzipFile = new File(destinDirectory + File.separator
								+ entry.getName());
						input = zipFile.getInputStream(entry);

						output = new FileOutputStream(unzipFile);
						byte[] buf = new byte[BUFFER];
						int length;
						while ((length = input.read(buf)) != -1) {
							output.write(buf, 0, length);
						}
						output.flush();
						files.add(unzipFile.getAbsolutePath());
					}
				}catch (IOException e) 
				{
					e.printStackTrace();
					throw new IOException("解压失败："+ e.toString());
                } finally 
                {
                	// Each entry's streams are closed even on failure, and errors from close are
                	// ignored.
                	if(input!=null)
                	{
                		try {
                			input.close();
                		} catch (IOException e) {
                		}
                	}
                	if(output!=null)
                	{
                		try {
                			output.close();
                		} catch (IOException e) {
                		}
                	}
                }
			}
		} catch (IOException e)
			{
				e.printStackTrace();
				throw new IOException("解压失败："+ e.toString());
			}
		finally 
			{
				if(zipFile!=null)
				{
					try {
						zipFile.close();
					} catch (IOException e) {
					}
				}
			}
		return new Set[] { dir, files };
	}
	
	//解压缩功能.   
	//将zipFile文件解压到folderPath目录下.   
	@SuppressWarnings({ "rawtypes", "resource" })
	public static int upZipFile(File zipFile, String folderPath)throws ZipException,IOException
	{
		// Extracts every entry under folderPath after checking it with isInsideDir, and returns 0
		// when all succeed; a failure throws. File entries get their paths and parent directories
		// from getRealFileName, with its charset conversion of each segment.
		File desDir = new File(folderPath);
		try (java.util.zip.ZipFile zf = new java.util.zip.ZipFile(zipFile))
		{
		
            for(Enumeration<?> entries = zf.entries();entries.hasMoreElements();){ 
                ZipEntry entry = ((ZipEntry)entries.nextElement()); 
            
                if (!isInsideDir(new File(folderPath), entry.getName())) {
                	throw new IOException("Invalid zip entry: " + entry.getName());
                }
            
                if(entry.isDirectory()){
                	String str = entry.getName(); 
                	// folderPath and the entry name are joined with no separator added, and mkdir
                	// creates only the last level.
                	str = folderPath + entry.getName(); 
                	// The whole joined path gets the same ISO-8859-1 to GB2312 re-decoding that
                	// getRealFileName applies to each segment.
                	str = new String(str.getBytes("8859_1"), "GB2312"); 
                	desDir = new File(str); 
                	desDir.mkdir(); 
                	continue; 
                } 
            
                String name = entry.getName();
                File thefile = getRealFileName(folderPath, name);
            
                // try-with-resources closes both streams for each entry, even when the copy fails.
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(thefile));
                     InputStream is = new BufferedInputStream(zf.getInputStream(entry)))
                {
                    int readLen = 0; 
                    byte[] buf = new byte[1024];
                    while ((readLen = is.read(buf, 0, 1024)) != -1) 
                    { 
                    	os.write(buf, 0, readLen); 
                    } 
                }
            } 
        }
        return 0;
	}

	/**
	 * Copies one file byte for byte and prints the running byte count after each chunk. A missing
	 * source does nothing, and any error is printed, not thrown.
	 */
	public void copyFile(String oldPath, String newPath) 
	{ 
		try { 
			int bytesum = 0; 
			int byteread = 0; 
			File oldfile = new File(oldPath); 
			if (oldfile.exists()) { //文件存在时 
				try (InputStream inStream = new FileInputStream(oldPath); //读入原文件 
						FileOutputStream fs = new FileOutputStream(newPath))
				{
					byte[] buffer = new byte[1444]; 
					while ( (byteread = inStream.read(buffer)) != -1) 
					{ 
						bytesum += byteread; //字节数 文件大小 
						System.out.println(bytesum); 
						fs.write(buffer, 0, byteread); 
					} 
				}
			} 
		} 
		catch (Exception e) 
		{ 
			System.out.println("复制单个文件操作出错"); 
			e.printStackTrace(); 

		} 

	} 

	/**
	 * Creates newPath, copies each plain file into it and recurses into subdirectories. An error
	 * is printed and stops the rest of that directory's copy.
	 */
	public void copyFolder(String oldPath, String newPath) 
	{ 

		try { 
			(new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹 
			File oldDir=new File(oldPath); 
			String[] file=oldDir.list(); 
			File temp=null; 
			for (int i = 0; i < file.length; i++) 
			{ 
				// Avoids a doubled separator when oldPath already ends with one.
				if (oldPath.endsWith(File.separator)) {
					temp = new File(oldPath + file[i]);
				}
				else {
					temp = new File(oldPath + File.separator + file[i]);
				}

				if (temp.isFile()) 
				{ 
					try (FileInputStream input = new FileInputStream(temp); 
							FileOutputStream output = new FileOutputStream(newPath + "/" + 
							(temp.getName()).toString()))
					{
						byte[] b = new byte[1024 * 5]; 
						int len; 
						while ( (len = input.read(b)) != -1) 
						{ 
							output.write(b, 0, len); 
						} 
						output.flush(); 
					}
				} 
				if (temp.isDirectory()) 
				{ //如果是子文件夹 
					copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]); 
				} 
			} 
		} 
		catch (Exception e) 
		{ 
			System.out.println("复制整个文件夹内容操作出错"); 
			e.printStackTrace(); 

		} 

	} 

	public static int getIntForJSONObject(JSONObject jsonObject, String key, int defaultValue)
    {
		try
		{
			return jsonObject.getInt(key);
		}
		catch (Exception e)
		{
			// Same as the two-argument form, except that a missing key or non-integer returns
			// defaultValue.
			return defaultValue;
		}
    }

	public static int getIntForKey(String key, int defaultValue)
    {
		// Reads the default preferences file via mActivity; an absent key gives defaultValue.
		SharedPreferences pre = mActivity.getSharedPreferences(mSettingName, 0);
		return pre.getInt(key, defaultValue);
    }

	public static long getLongForKey(String key, long defaultValue)
    {
		SharedPreferences pre = mActivity.getSharedPreferences(mSettingName, 0);
		return pre.getLong(key, defaultValue);
    }

	public static boolean checkAPP(String appPackageName)
	{
		boolean isCheck = false;
        try
        {
        	// Same check as checkAPP(Context, String), but through mActivity. Any exception,
        	// including one from a null mActivity, gives false.
        	mActivity.getPackageManager().getApplicationInfo(appPackageName,PackageManager.GET_UNINSTALLED_PACKAGES);
        	isCheck = true;
        }
        catch (Exception e)
        {
        }
		
        return isCheck;
	}

	public static boolean getBooleanForKey(Activity activity, String settingName, String key)
	{
		// This and the other settingName overloads below use a preferences file the caller names
		// instead of the default file.
		SharedPreferences pre = activity.getSharedPreferences(settingName, 0);
		return pre.getBoolean(key, false);
	}

	public static String getStringForKey(String key)
    {
		SharedPreferences pre = mActivity.getSharedPreferences(mSettingName, 0);
		return pre.getString(key, "");
    }

	public static int getIntForKey(Activity activity, String settingName, String key)
    {
		SharedPreferences pre = activity.getSharedPreferences(settingName, 0);
		return pre.getInt(key, 0);
    }

	public static String getStringForKey(Activity activity, String settingName, String key)
    {
		SharedPreferences pre = activity.getSharedPreferences(settingName, 0);
		return pre.getString(key, "");
    }

	public static void putBooleanForKey(Activity activity, String settingName, String key, boolean value)
    {
		SharedPreferences.Editor preferencesEditor = activity.getSharedPreferences(settingName, 0).edit();
		preferencesEditor.putBoolean(key, value);
        preferencesEditor.apply();
    }

	public static void putIntForKey(Activity activity, String settingName, String key, int value)
    {
		SharedPreferences.Editor preferencesEditor = activity.getSharedPreferences(settingName, 0).edit();
		preferencesEditor.putInt(key, value);
        preferencesEditor.apply();
    }

	public static void putStringForKey(String key, String value)
    {
		SharedPreferences.Editor preferencesEditor = mActivity.getSharedPreferences(mSettingName, 0).edit();
		preferencesEditor.putString(key, value);
        preferencesEditor.apply();
    }

	public static int getIntForKey(Activity activity, String settingName, String key, int defaultValue)
    {
		SharedPreferences pre = activity.getSharedPreferences(settingName, 0);
		return pre.getInt(key, defaultValue);
    }

	public static void putStringForKey(Activity activity, String settingName, String key, String value)
    {
		SharedPreferences.Editor preferencesEditor = activity.getSharedPreferences(settingName, 0).edit();
		preferencesEditor.putString(key, value);
        preferencesEditor.apply();
    }
}
