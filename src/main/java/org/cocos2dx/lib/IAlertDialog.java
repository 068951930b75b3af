/*
 * Declares one factory method that builds an AlertDialog from a Context.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.Context;

public interface IAlertDialog {


    AlertDialog createExitDialog(Context context);
}
