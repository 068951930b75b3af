/*
 * Reports memory figures: either the raw text of /proc/meminfo, or the available memory from
 * ActivityManager, read through the activity stored in AppActivityManager.
 */
package com.oblelio.util;

import android.app.ActivityManager;
import android.content.Context;

import com.oblelio.tjww.AppActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;

public class SystemUtil {

	public static String getMemInfo(){
		try{
			String path ="/proc/meminfo";
			StringBuffer sb=new StringBuffer();
			BufferedReader br = new BufferedReader(new FileReader(path));
			while (true) {
				String line = br.readLine();
				if (line == null)
					break;
				sb.append(line).append("\n");
			}
			br.close();
			return sb.toString();
		}
		catch(Exception e){
			e.printStackTrace();
			JyLog.e(e.getMessage(), e);
			// On a read failure callers get this literal string, not null.
			return "exception";
		}
	}


	public static long getAvailMem() {// 获取android当前可用内存大小
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) AppActivityManager.getInstance().getActivity()
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		// availMem is in bytes, so the result is in KiB; for example, 2147483648 bytes gives
		// 2097152.
		return mi.availMem / 1024;
	}
	
}
