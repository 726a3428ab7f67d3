/*
 * Static helpers that read device state (storage, network, Wi‑Fi, SIM operator, screen size,
 * installed packages and versions) and launch system intents for sharing, dialing, SMS, app-store
 * pages and file picking. Most methods take a Context and ask it for a system service or the
 * PackageManager. getIMEI, getMobile and getTelNum are instance methods that call this
 * Application's own getSystemService, so they need an attached DeviceUtil instance. Network checks
 * come in a prompting form, checkNet, which share relies on, and a silent form, checkNet2. Screen
 * width and height are cached in static fields after the first lookup.
 */
package com.tellavia.util;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.solrino.school.R;
import com.tellavia.activity.common.dialog.MsgDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceUtil extends Application {

	/**
	 * Cached screen size in pixels; 0 means not read yet, so a display reporting 0 is queried
	 * again on the next call.
	 */
	private static int height = 0;
	private static int width = 0;

	/**
	 * sd卡
	 *
	 * @param context
	 * @return
	 */
	public static boolean checkSdcard(Context context) {
		// True only when the state is exactly mounted; a read-only mount is a different state and
		// gives false.
		boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		return flag;
	}

	/**
	 * 网络
	 *
	 * @param context
	 * @return
	 */
	public static boolean checkNet(Context context) {
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the flag stays false; otherwise that network's availability
		// decides.
		if (cwjManager.getActiveNetworkInfo() != null) {
			flag = cwjManager.getActiveNetworkInfo().isAvailable();
		}
		// On failure the user sees a message dialog; any exception while showing it is swallowed
		// so the caller still gets false.
		if (!flag) {
			try {
				MsgDialog.show(context, context.getString(R.string.net_no));
			} catch (Exception e) {
			}
		}
		return flag;
	}

	/**
	 * 网络(不提示)
	 */
	public static boolean checkNet2(Context context) {
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Same test as checkNet but without the dialog, for callers that handle the offline case
		// themselves.
		return cwjManager.getActiveNetworkInfo() != null && cwjManager.getActiveNetworkInfo().isAvailable();
	}

	/**
	 * 分享
	 *
	 * @param subject
	 * (邮箱主题)
	 * @param content
	 * (邮箱内容、短信内容、彩信旧内容)
	 * @param path
	 * (文件地址)
	 */
	public static void share(Context context, String subject, String content, String path) {
		// checkNet already shows the offline dialog, so nothing more is shown when it returns
		// false.
		if (checkNet(context)) {
			// Content that StringUtils does not report as non-empty is refused with a dialog and
			// no intent is sent.
			if (!StringUtils.isNotEmpty(content)) {
				MsgDialog.show(context, "空内容无法分享");
			} else {
				Intent intent = new Intent(Intent.ACTION_SEND);
				// MIME type choice: no path means plain text; an existing file is sent as
				// image/png with a file Uri stream whatever its real format; a missing file falls
				// back to plain text.
				if (path == null) {
					intent.setType("text/plain"); // 纯文本
				} else if (path != null) {
					File f = new File(path);
					if (f.exists()) {
						intent.setType("image/png");
						Uri u = Uri.fromFile(f);
						intent.putExtra(Intent.EXTRA_STREAM, u);
					} else {
						intent.setType("text/plain");
					}
				}
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				// The non-greedy pattern removes each tag on its own, so "<b>Hi</b> there" becomes
				// "Hi there"; a greedy one would drop everything from the first < to the last >.
				intent.putExtra(Intent.EXTRA_TEXT, content.replaceAll("<.*?>", ""));
				// NEW_TASK lets the chooser start from a context that is not an Activity, such as
				// this Application.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(Intent.createChooser(intent, "分享"));
			}
		}
	}

	/**
	 * Looks up this app's own package info and returns its package name, or null when the lookup
	 * throws NameNotFoundException.
	 */
	public static String getPackage(Context context) {
		String PackageName = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			PackageName = packInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return PackageName;
	}

	public String getIMEI() {
		String s = "";
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
		try {
			// Any exception, including a NullPointerException from a null device id, leaves the
			// empty string as the result.
			s = telephonyManager.getDeviceId().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Returns true only when setBitmap returned without throwing.
	 */
	public static boolean setWallpaper(Context context, Bitmap bitmap) {
		boolean flag = false;
		try {
			WallpaperManager wp = WallpaperManager.getInstance(context);
			wp.setBitmap(bitmap);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * system
	 */
	public static String getModel() {
		new Build();
		String model = Build.MODEL;
		return model;
	}

	public static String getDevice() {
		new Build();
		return Build.DEVICE;
	}

	public static String getBrand() {
		new Build();
		return Build.BRAND;
	}

	public static String getOsType() {
		return "Android " + Build.VERSION.RELEASE;
	}

	public String getMobile() { // 获得运营商
		String ProvidersName = "";
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The operator code is compared with fixed strings; a null code or one that matches none
		// gives "".
		String IMSI = telManager.getSimOperator();
		if (IMSI != null) {
			if (IMSI.equals("46000") || IMSI.equals("46002")) {
				ProvidersName = "中国移动";
			} else if (IMSI.equals("46001")) {
				ProvidersName = "中国联通";
			} else if (IMSI.equals("46003")) {
				ProvidersName = "中国电信";
			}
			return ProvidersName;
		}
		return "";
	}

	/**
	 * Same code table as getMobile but as 0, 1 or 2, with -1 for a null or unmatched code;
	 * getVisitMode and getOperator both map from it.
	 */
	private static int getMobileForint(Context context) {
		int out = -1;
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telManager.getSimOperator();
		if (IMSI != null) {
			if (IMSI.equals("46000") || IMSI.equals("46002")) {
				out = 0;
			} else if (IMSI.equals("46001")) {
				out = 1;
			} else if (IMSI.equals("46003")) {
				out = 2;
			}
		}
		return out;
	}

	public static String getVisitMode(Context context) {
		String out = "CMCC"; // wifi ct cu cm
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// An enabled Wi‑Fi radio is enough, even with no connection; otherwise the operator label
		// is used, and -1 keeps the "CMCC" default.
		if (wm.isWifiEnabled()) {
			out = "WIFI";
		} else {
			int mnc = getMobileForint(context);
			switch (mnc) {
			case 0:
				out = "CMCC";
				break;
			case 1:
				out = "CUCC";
				break;
			case 2:
				out = "CT";
				break;
			default:
				break;
			}
		}
		return out;
	}

	/**
	 * 判断WIFI是否开启
	 */
	public static boolean checkWIFI(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wm.isWifiEnabled();
	}

	public String getOperator(Context context) {
		// The first name is also what an unknown operator (-1) gets.
		String out = "中国移动";
		int mnc = getMobileForint(context);
		switch (mnc) {
		case 0:
			out = "中国移动";
			break;
		case 1:
			out = "中国联通";
			break;
		case 2:
			out = "中国电信";
			break;
		default:
			break;
		}
		return out;
	}

	/**
	 * 获取电话号码
	 */
	public String getTelNum() {
		TelephonyManager tm = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
		String num = "";
		try {
			num = tm.getLine1Number();
		} catch (Exception e) {
		}
		// The literal text "null" is treated like a missing number, so both it and a real null
		// come back as "".
		if (num != null && num.length() > 0 && num.equals("null")) {
			num = "";
		}
		if (num == null) {
			num = "";
		}
		return num;
	}

	public static int getScreenWidth(Context context) {
		// Only the first call reads the default display; later calls return the cached value even
		// if the display size changes.
		if (width == 0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			width = wm.getDefaultDisplay().getWidth();
		}
		return width;
	}

	public static int getScreenHeight(Context context) {
		if (height == 0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			height = wm.getDefaultDisplay().getHeight();
		}
		return height;
	}

	/**
	 * 获取当前程序的版本名称
	 */
	public static String getVersionName(Context context) {
		// Returns "" when the package lookup throws.
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo;
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取当前程序的版本号
	 */
	public static int getVersionCode(Context context) {
		// Returns 0 when the lookup throws; VersionUtil compares server rows against this value,
		// so a 0 makes every positive server code count as newer.
		int versionCode = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo;
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 打开APK程序代码
	 *
	 * @param context
	 * @param packageName
	 */
	public static void openApk(Context context, String packageName, Map<String, String> map) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent();
		try {
			// getLaunchIntentForPackage returns null for a package that is not installed or has no
			// launcher entry; nothing is opened then.
			intent = packageManager.getLaunchIntentForPackage(packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (intent == null) {
			return;
		}
		// The map must be non-null; each entry becomes a String extra on the launch intent.
		Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
		while (ite.hasNext()) {
			Map.Entry<String, String> entry = ite.next();
			String key = entry.getKey();
			String value = entry.getValue();
			intent.putExtra(key, value);
		}
		context.startActivity(intent);
	}

	/**
	 * 检查手机上是否安装了指定的软件
	 *
	 * @param context
	 * @param packageName：应用包名
	 * @return
	 */
	public static boolean checkApk(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		// Collects the name of every installed package, then tests membership and logs the
		// outcome.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		Logger.info("----------checkApk " + packageName + "   " + pName.contains(packageName));
		return pName.contains(packageName);
	}

	public static boolean checkApkUpdate(Context context, String packageName, String versionCode) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				// The loop stops at the first matching package. Integer.parseInt throws
				// NumberFormatException for a non-numeric versionCode, and that reaches the
				// caller. Example: "12" against installed 10 gives true, "10" against 10 gives
				// false, and a package that is not installed gives false.
				if (pn.equals(packageName)) {
					int appVersionName = pinfo.get(i).versionCode;
					Logger.info(packageName + "  versionCode  :" + versionCode + "   " + appVersionName);
					// 判断版本号大小
					if (Integer.parseInt(versionCode) > appVersionName) { // 大于已安装版本
						return true;
					}
					break;
				}
			}
		}
		return false;
	}

	/**
	 * 拨打电话
	 *
	 * @param context
	 * @param tel
	 */
	public static void call(Context context, String tel) {
		if (StringUtils.isNotEmpty(tel)) {
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call.
			Uri uri = Uri.parse("tel:" + tel);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			context.startActivity(intent);
		} else {
			MsgDialog.show(context, "空号码");
		}
	}

	/**
	 * 发送短信
	 *
	 * @param context
	 * @param tel
	 * @param content
	 */
	public static void sms(Context context, String tel, String content) {
		if (StringUtils.isNotEmpty(tel)) {
			// The smsto: Uri sets the recipient, and the body travels in the sms_body extra after
			// StringUtils.checkEmpty.
			Uri smsToUri = Uri.parse("smsto:" + tel);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", StringUtils.checkEmpty(content));
			context.startActivity(intent);
		} else {
			MsgDialog.show(context, "空号码");
		}
	}

	/**
	 * 跳到应用程序市场
	 *
	 * @param context
	 */
	public static void toMarket(Context context) {
		String str = "market://details?id=" + context.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(str));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(context, "请安装应用市场", Toast.LENGTH_SHORT).show();
		}
	}

	public static void toMarket(Context context, String packageName) {
		// Same as toMarket(Context) but for any package name given.
		String str = "market://details?id=" + packageName;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(str));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(context, "请安装应用市场", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 文件浏览
	 *
	 * @param context
	 */
	public static void showFileChooser(Context context, String path) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			File picFile = new File(path);
			intent.setDataAndType(Uri.fromFile(picFile), "image/*");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(context, "请安装文件管理器", Toast.LENGTH_SHORT).show();
		}
	}

}
