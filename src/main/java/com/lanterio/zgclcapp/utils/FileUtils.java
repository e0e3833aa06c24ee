/*
 * Resolves the app's data folder on external storage and answers simple file-name questions used
 * with that folder.
 */
package com.lanterio.zgclcapp.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具类
 */

public class FileUtils {

    /**
     * 获取App存放数据的根目录，在SD卡中如果没有就先创建
     *
     * @return 数据根目录
     */
    public static String getAppFileRootDir() {
        //获取绝对路径
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Ends with a slash so callers can append a file name directly, as isFileExist does.
        String appRootDir = rootDir + "/zgclc/";
        File appRootDirFile = new File(appRootDir);
        if (!appRootDirFile.exists()) {
            // An existing folder skips creation; if mkdirs fails, the empty string tells callers
            // no usable folder exists.
            if (!appRootDirFile.mkdirs()) {
                //创建失败时
                appRootDir = "";
            }
        }
        return appRootDir;
    }

    /**
     * 判断文件(文件夹也是文件)是否存在
     *
     * @param fileDir  文件目录
     * @param fileName 文件名
     * @return 是否存在
     */
    public static boolean isFileExist(String fileDir, String fileName) {
        boolean isExist = false;
        if (StringUtil.isStrNull(fileDir) || StringUtil.isStrNull(fileName)) {
            return isExist;
        } else {
            // Joined without a separator, so fileDir must end with '/': "/sd/zgclc/" plus "a.apk"
            // checks "/sd/zgclc/a.apk". Either part rejected by StringUtil.isStrNull gives false.
            File file = new File(fileDir + fileName);
            isExist = file.exists();
            return isExist;
        }
    }

    /**
     * 取URL最后一个"/"之后的部分作为文件名
     *
     * @param url 地址
     * @return 文件名
     */
    public static String getFileNameFromURL(String url) {
        String fileName = "";
        // split drops trailing empty parts: "x/y/a.apk" gives "a.apk", "x/y/" gives "y", and "/"
        // gives an empty array so "" is returned. url must not be null.
        String[] strs = url.split("/");
        if (strs.length > 0)
            fileName = strs[strs.length - 1];
        return fileName;
    }
}
