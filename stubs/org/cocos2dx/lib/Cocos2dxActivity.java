/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not part of this build).
 * It has no GL surface and no Lua VM: it keeps the created instance for its static members, runs
 * "GL thread" work on the main thread and shows the engine's exit dialog.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only this is kept; the engine's onCreate also builds the GL view.
		sContext = this;
	}

	/** There is no GL thread here: the runnable runs on the main thread. */
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}

	/** The engine's exit dialog: the left button ends the game, the right one closes the dialog. */
	public static void arpgexit(final String tip, final String content, final String left, final String right) {
		sContext.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(sContext).setTitle(tip).setMessage(content)
						.setPositiveButton(left, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								sContext.finish();
							}
						})
						.setNegativeButton(right, null)
						.show();
			}
		});
	}
}
