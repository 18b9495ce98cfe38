package com.pelvivik.util;

import android.content.Context;

import com.pelvivik.PDFViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PDFFileUtil {

    /**
     * The download directory that PDFViewer.setDownloadDirectory named, under the app's files
     * directory; created if missing.
     */
    public static File getFileStoreDirectory(Context context) {
        File directory = new File(context.getFilesDir(), PDFViewer.getDownloadDirectory());
        directory.mkdirs();
        return directory;
    }

    /**
     * The names of the files in the download directory; empty when it cannot be read.
     */
    public static List<String> getStorageFileList(Context context) {
        String[] names = getFileStoreDirectory(context).list();
        return names == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names));
    }

    /**
     * Always false: the download directory is app-private storage, which needs no permission.
     */
    public static boolean shouldAskPermissions(Context context) {
        return false;
    }
}
