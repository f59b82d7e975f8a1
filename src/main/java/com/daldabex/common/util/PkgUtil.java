/*
 * Reads this app's version code and version name from the package manager, falling back to 0 or ""
 * when the lookup fails.
 */
package com.daldabex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.util.MyLog;

public class PkgUtil {

	private static final String TAG = "PkgUtil";
	
	/**
	 * 获取包的版本号
	 */
	public static final int getVersionCode(Activity activity) {
		int result = 0;

		try {
			String pkgName = activity.getPackageName();
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(pkgName, 0);
			if (packageInfo != null) {
				result = packageInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取版本名称
	 */
	public static final String getVersionName() {
		String versionName = "";
		try {
			// Relies on Global.mContext, which the application's onCreate sets; a call before that
			// fails on the null context and the catch returns "".
			Context mContext = Global.mContext;

			String pn = mContext.getPackageName();
			PackageInfo pi;
			pi = mContext.getPackageManager().getPackageInfo(pn, 0);
			if (pi != null) {
				// Can be null when the manifest declares no version name, so callers may get null
				// as well as "".
				versionName = pi.versionName;
			}
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
		return versionName;
	}

}
