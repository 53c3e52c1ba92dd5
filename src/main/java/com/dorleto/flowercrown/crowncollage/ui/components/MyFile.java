package com.dorleto.flowercrown.crowncollage.ui.components;

import android.content.Context;

import com.dorleto.flowercrown.crowncollage.AppConst;

import java.io.File;

/**
 * The folders that saved and shared pictures go to.
 */
public class MyFile {

	public static void ini(Context mContext) {
		new File(AppConst.PATH_FILE_SAVE_PHOTO).mkdirs();
		new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO).mkdirs();
	}
}
