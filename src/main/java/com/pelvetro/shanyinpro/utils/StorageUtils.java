package com.pelvetro.shanyinpro.utils;

import android.os.Environment;

/**
 * 功能描述.. 存储工具类
 */
public class StorageUtils {

	/** 
	 * 判断SDCard是否挂载
	 * @return 
	 */  
	public static boolean isSdCardMounted(){  
		//判断是否有SD卡:  
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ;  
	} 
	
	
}
