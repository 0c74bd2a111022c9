/*
 * Pairs a file path with the Context used to show the install dialog.
 */
package org.cocos2dx.lua;

import android.content.Context;

class InstallMessage
{
	public String message="";
	public Context context=null;
	public InstallMessage(String mes,Context c)
	{
		message=mes;
		context=c;
	}
}
