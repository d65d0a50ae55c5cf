package com.drabetia.dictionary.french;

import java.io.File;

/**
 * Free space of a folder and byte counts in megabytes, for the dictionary downloads.
 */
public class AvailableSpaceHandler {

    /** Bytes free for this app in the folder (or its nearest existing parent). */
    public static long getAvailableSpace(File dir) {
        while (dir != null && !dir.exists()) dir = dir.getParentFile();
        return dir == null ? 0 : dir.getUsableSpace();
    }

    public static double getInMB(double bytes) {
        return bytes / (1024.0 * 1024.0);
    }
}
