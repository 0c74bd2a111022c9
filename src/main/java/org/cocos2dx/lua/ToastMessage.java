/*
 * Wraps the text of one toast so it can travel as a Handler message object.
 */
package org.cocos2dx.lua;

class ToastMessage
{
	public String message="";
	public ToastMessage(String mes)
	{
		message=mes;
	}
}
