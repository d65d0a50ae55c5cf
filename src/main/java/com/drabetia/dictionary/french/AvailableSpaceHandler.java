package com.drabetia.dictionary.french;

import java.io.File;

/**
 * Free space of a folder and byte counts in megabytes, for the dictionary downloads.
 */
public class AvailableSpaceHandler {

    /** Bytes free for this app in the folder. */
    public static long getAvailableSpace(File dir) {
        return dir.getUsableSpace();
    }

    public static double getInMB(double bytes) {
        return bytes / (1024.0 * 1024.0);
    }
}
