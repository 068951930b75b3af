/*
 * Stand-in for the cocos2d-x engine's Lua bridge. There is no Lua VM here: each call is logged
 * under the tag "Lua" as name(value), so a run shows what Lua would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		// Fixed 0, not Lua's answer.
		Log.i("Lua", luaFunctionName + "(" + value + ")");
		return 0;
	}
}
