/*
 * Drives a self-update of the app's package by downloading an APK through the system
 * DownloadManager into the public Downloads folder. The download id and path are kept in the
 * activity's preferences, and an install dialog is offered once the file is there. initialize must
 * run first, since it sets the activity, preferences, storage path and download service, and
 * builds the static Handler that every toast and dialog request is posted to. update asks
 * needNewDownload about the remembered download and enqueues a new request only when that returns
 * 0. The nested receiver reacts to download-complete broadcasts by checking the remembered id.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.File;
import java.net.URI;

public class PackageSelfUpdate
{
	/**
	 * Turns an absolute path into a file URI for DownloadManager and the install intent;
	 * getRelativePath strips it back off.
	 */
	private static final String filePreFix = "file://";
	private static final String mURIKey = "download_uri";
	private static final String mHandleKey = "download_handle";
	/**
	 * Result codes returned by update; 0 from update means a new download was enqueued.
	 */
	private static final int PACKAGE_UPDATE_OK = 0;
	private static final int PACKAGE_UPDATE_DOWNLOAD_FAIL = 1;
	private static final int PACKAGE_UPDATE_ALREADY_DOWNLOAD = 2;
	private static final int PACKAGE_UPDATE_SAVEPATH_ERROR = 3;
	private static final int PACKAGE_UPDATE_IN_DOWNLOAD = 4;
	private static final int PACKAGE_UPDATE_URL_ERROR = 5;
	private static final int PACKAGE_UPDATE_EXCEPTION = 6;


	private static final String DOWNLOAD_BROATCAST_IDENTIFIER = "android.intent.action.DOWNLOAD_COMPLETE";
	/**
	 * Message.what values handled by the Handler built in initialize.
	 */
	private static final int HANDLER_SHOW_TOAST=100;
	private static final int HANDLER_SHOW_INSTALL=101;
	
	private String mVersion="";
	private String mTitle="";
	private String mStoragePath="";
	private String mInstallMessage="";
	private SharedPreferences mSettings=null;
	private Activity mActivity=null;
	private DownloadManager mDownloadManager=null;
	/**
	 * Static, so each initialize call replaces it; makeToast and showInstallConfirmDialog throw
	 * NullPointerException if called before initialize.
	 */
	private static Handler handler=null;
	
    /**
     * Creates the shared instance on first call and returns the same one afterwards.
     */
    public static PackageSelfUpdate getSingleton()
    {
        if(null==m_singleton)
        {
            m_singleton = new PackageSelfUpdate();
        }
        return m_singleton;
    }
    
    public boolean initialize(Activity activity,String titlename)
	{
    	mActivity=activity;
    	mTitle=titlename;
		// getPreferences is keyed to this activity's class, so the saved handle and path are seen
		// only through the same activity.
		mSettings=mActivity.getPreferences(Context.MODE_PRIVATE);
		File f=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// Example: /storage/emulated/0/Download becomes /storage/emulated/0/download/ after
		// lowercasing and the appended slash.
		mStoragePath=f.getAbsolutePath().toLowerCase()+"/";
		mDownloadManager=(DownloadManager)mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
		// The no-argument Handler binds to the calling thread's Looper, so posted toasts and
		// dialogs run on the thread that called initialize.
		handler = new Handler() {
			public void handleMessage(Message msg) {  
		        switch (msg.what) {  
		        case HANDLER_SHOW_TOAST:  
		        	Toast.makeText(mActivity, ((ToastMessage)msg.obj).message, Toast.LENGTH_LONG).show();
		            break;
		        case HANDLER_SHOW_INSTALL: 
		        	doShowInstallConfirmDialog(((InstallMessage)msg.obj).context,((InstallMessage)msg.obj).message);
		        	break;
		        }  
			}
		};
		return true;
	}
    
    public void setVersionCode(String version)
    {
    	mVersion=version;
    }
    
    
    public void setTitle(String title)
    {
    	mTitle=title;
    }
    
    public void setParameters(String version,String title)
    {
    	setVersionCode(version);
    	setTitle(title);
    }
    
    public void setInstallMessage(String msg)
    {
    	mInstallMessage=msg;
    }
    
    /**
     * Returns a PACKAGE_UPDATE code. It records the version, makes sure the Downloads folder
     * exists, then lets needNewDownload decide; any non-zero result is returned unchanged and only
     * 0 leads to a new enqueue.
     */
    public int update(String url,String version)
    {
    	mVersion=version;
    	try
    	{
    		File dir=new File(mStoragePath);
    		// mkdir reports failure by returning false rather than throwing, so only an exception
    		// here yields PACKAGE_UPDATE_SAVEPATH_ERROR.
    		if(dir.exists()); 
    		else
    			dir.mkdir();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		return PACKAGE_UPDATE_SAVEPATH_ERROR;
    	}

    	int n;
    	try
    	{
    		n=needNewDownload(url);
    		if(n==0)
    		{       
    			// Non-network URLs are rejected only when a new download is actually needed.
    			if(URLUtil.isNetworkUrl(url)==false)
    				return PACKAGE_UPDATE_URL_ERROR;

    			String fileName=url.substring(url.lastIndexOf("/")+ 1);
    			String filesave=filePreFix+ mStoragePath+fileName;

    			DownloadManager.Request req=new DownloadManager.Request(Uri.parse(url));
    			req.setAllowedOverRoaming(false);
    			req.setVisibleInDownloadsUi(true);
    			req.setDestinationUri(Uri.parse	(filesave));
    			req.setDescription(mTitle+":("+version+")");

    			// The id and local path are saved so a later update call or the completion
    			// receiver can find this download.
    			long downID=mDownloadManager.enqueue(req);
    			String downloadAt=mStoragePath+fileName;
    			setSettings(downID,downloadAt);
    			makeToast("添加下载到下载管理器["+String.valueOf(downID)+"]:\n");
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		// Any exception, including one from the query or enqueue, becomes
    		// PACKAGE_UPDATE_EXCEPTION.
    		n=PACKAGE_UPDATE_EXCEPTION;
    	}
    	return n;
    }
    
    private long getDownloadHandle()
    {
    	return mSettings.getLong(mHandleKey,0);
    }
    
    private String getDownloadURI()
    {
    	return mSettings.getString(mURIKey,"");
    }
    
  	/**
  	 * Returns 0 when a new download should start, 2 when the finished file exists and an install
  	 * dialog was requested, 4 while the download is in progress, and 1 when the earlier attempt
  	 * failed. Stale or missing entries are cleared from preferences before 0 is returned.
  	 */
  	private int needNewDownload(String url)
  	{
  		long lastHandle=mSettings.getLong(mHandleKey,0);
  		String lastUri=mSettings.getString(mURIKey,"");
				   	        	
  		// A handle of 0 is what clearSettings writes, so it means no download is remembered.
  		if(lastHandle!=0)
  		{
  			DownloadManager.Query cmd=new DownloadManager.Query().setFilterById(lastHandle);
  			Cursor cur=mDownloadManager.query(cmd);

   			if(cur.getCount()>0)
   			{
   				cur.moveToFirst();
   				String relatedURL;
   				String fileURL;
   				int nStatus;
   				int nReason;
   				// Find the download entry belonging to this url
   				do
   				{
   					if(cur.isAfterLast())
   					{
   						cur.close();
   						clearSettings();
   						return PACKAGE_UPDATE_OK;
    				}
    				relatedURL=cur.getString(cur.getColumnIndex("uri"));
    				fileURL=cur.getString(cur.getColumnIndex("local_uri"));
    				nStatus=cur.getInt(cur.getColumnIndex("status"));
    				nReason=cur.getInt(cur.getColumnIndex("reason"));

    				cur.moveToNext();
   				}
   				while(!relatedURL.equals(url));
   				cur.close();

   				// The stored local_uri may be a file URI, so it is converted to a plain path
   				// before checking that the file exists.
   				if(nStatus==DownloadManager.STATUS_SUCCESSFUL)
   				{
   					fileURL=getRelativePath(fileURL);
   					File packagefile=new File(fileURL);
   					if(packagefile.exists())
   					{
   						showInstallConfirmDialog(mActivity,fileURL);
   						return PACKAGE_UPDATE_ALREADY_DOWNLOAD;
   					}
   					mDownloadManager.remove(lastHandle);
   					clearSettings();
   					makeToast("移除下载["+String.valueOf(lastHandle)+"]\n");
   					return PACKAGE_UPDATE_OK;
   				}
   				// This case checks the path saved by setSettings rather than the row's local_uri.
   				if(nStatus==DownloadManager.STATUS_FAILED&&nReason==DownloadManager.ERROR_FILE_ALREADY_EXISTS)
   				{
   	    			File packagefile=new File(lastUri);
   	    			if(packagefile.exists())
   	    			{
   	    				showInstallConfirmDialog(mActivity,lastUri);
   	    				return PACKAGE_UPDATE_ALREADY_DOWNLOAD;
   	    			}
   	    			mDownloadManager.remove(lastHandle);
   	    			clearSettings();
   	    			makeToast("找不到上一次下载的更新包，移除下载["+String.valueOf(lastHandle)+"]\n");
   	    			return PACKAGE_UPDATE_DOWNLOAD_FAIL;
   				}
   				if(nStatus==DownloadManager.STATUS_FAILED)
   				{
   					mDownloadManager.remove(lastHandle);
   					clearSettings();
   					return PACKAGE_UPDATE_DOWNLOAD_FAIL;
   				}
   				// Any status other than successful or failed leaves the saved state untouched.
   				return PACKAGE_UPDATE_IN_DOWNLOAD;
   			}
   			cur.close();
   			clearSettings();
		}				       		
   		else
   		{
   			clearSettings();
   		}
		return PACKAGE_UPDATE_OK;
  	}
  	
    /**
     * Posts the text to the Handler so the toast is shown on the Handler's thread, whichever
     * thread calls this.
     */
    public void makeToast(String message)
	{
    	Message msg=new Message();
        msg.what = HANDLER_SHOW_TOAST;
        msg.obj = new ToastMessage(message);
        handler.sendMessage(msg);
	}
	
  	/**
  	 * Each value is committed separately; needNewDownload treats a handle of 0 as nothing
  	 * remembered.
  	 */
  	public void clearSettings()
  	{
  		mSettings.edit().putLong(mHandleKey,0).commit();
  		mSettings.edit().putString(mURIKey,"").commit();
  	}
  	
  	public void setSettings(long n,String s)
  	{
  		mSettings.edit().putLong(mHandleKey,n).commit();
  		mSettings.edit().putString(mURIKey,s).commit();
  	}
  	
  	public static String getRelativePath(String fileURL)
  	{
		if(fileURL.toLowerCase().startsWith(filePreFix))
		{
    		URI uri=URI.create(fileURL);
    		File f=new File(uri);
    		fileURL=f.getAbsolutePath(); 
		}		
		return fileURL;
  	}
  	
	/**
	 * As an inner class it is created from a PackageSelfUpdate instance and uses that instance's
	 * preferences and DownloadManager.
	 */
	public class mDownloadBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equals(DOWNLOAD_BROATCAST_IDENTIFIER))
			{
				int nStatus=0;
				int nReason=0;
				String fileURL="";
				// Queries the remembered handle, not an id taken from the broadcast, so any
				// completion broadcast triggers a check of the saved download.
				long downID=getDownloadHandle();
				DownloadManager.Query cmd=new DownloadManager.Query().setFilterById(downID);
				
				Cursor cur=mDownloadManager.query(cmd);
				if(cur.getCount()>0)
				{
					cur.moveToFirst();
					// If several rows return, the last row's values win.
					while(true)
					{
						if(cur.isAfterLast())
						{
							break;
						}
						fileURL=cur.getString(cur.getColumnIndex("local_uri"));
						nStatus=cur.getInt(cur.getColumnIndex("status"));
						nReason=cur.getInt(cur.getColumnIndex("reason"));
						cur.moveToNext();
					}
				}
				cur.close();

				// Success and the already-exists failure both show the dialog for the saved path,
				// while a 404 failure and other statuses do nothing.
				if(nStatus==DownloadManager.STATUS_FAILED&&nReason==DownloadManager.ERROR_FILE_ALREADY_EXISTS)
				{
					showInstallConfirmDialog(mActivity,getDownloadURI());
				}
				else if(nStatus==DownloadManager.STATUS_FAILED&&nReason==404)
				{
				}
				else if(nStatus==DownloadManager.STATUS_SUCCESSFUL)
				{
					showInstallConfirmDialog(mActivity,getDownloadURI());				
				}
			}
		}
	}

	/**
	 * Builds an OK/Cancel dialog whose OK button opens the file with the APK MIME type; a
	 * non-empty mInstallMessage replaces the default text.
	 */
	public void doShowInstallConfirmDialog(Context context,String cachePath)
	{
		try
		{
			AlertDialog.Builder builder=new AlertDialog.Builder(context);
			final String out=filePreFix+cachePath; 
			builder.setTitle("APP更新提示");
			if(mInstallMessage.isEmpty())
				builder.setMessage("是否更新【"+mTitle+"】版本:["+mVersion+"]\n文件所在目录:\n"+out);
			else
				builder.setMessage(mInstallMessage);
			
			builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent=new Intent(Intent.ACTION_VIEW);
						// NEW_TASK lets the intent start even when the given context is not an
						// activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.parse(out),"application/vnd.android.package-archive");
						context.startActivity(intent);
					}
				});
			
			builder.setNegativeButton(context.getResources().getString(android.R.string.cancel),null);
			builder.show();
		}catch(Exception e)
		{
			// Any failure while building or showing the dialog is printed and swallowed.
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts through the Handler so the dialog is built on the Handler's thread even when called
	 * from the receiver.
	 */
	public void showInstallConfirmDialog(Context context,String cachePath)
	{
		Message msg=new Message();
        msg.what = HANDLER_SHOW_INSTALL;
        msg.obj = new InstallMessage(cachePath,context);
        handler.sendMessage(msg);
	}
	
    /**
     * Assigned by getSingleton on first use and shared by every later caller.
     */
    protected static PackageSelfUpdate m_singleton = null;
    
}
