/*
 * Turns raw byte counts and plain counts into short display strings. Each byte formatter picks the
 * largest 1024-based unit the value reaches, and formatCount uses decimal steps of ten thousand
 * and one hundred million. The methods share no state, and each result comes from a single call.
 */
package com.ellano.mallshop.utils;

public class StorageUtil {

    /**
     * Thresholds are checked from the largest down, so 1536 bytes lands in the KB branch as 1.5
     * KB. Values below 1024, including zero and negatives, print as whole bytes.
     */
    public static String formatFileSize(long fileS) {
        String fileSizeString = "";
        long gi=1024*1024*1024;
        long mi=1024*1024;
        if(fileS>=gi) {
            fileSizeString = String.format("%.1f GB", (float) fileS / gi);
        }
        else if(fileS>=mi){
            float fm=(float)fileS / mi;
            // Above 100 the decimal is dropped: 157286400 bytes is 150.0 MB as a float and prints
            // as 150 MB, while 5.5 MB keeps its one digit.
            fileSizeString =String.format(fm>100?"%.0f MB":"%.1f MB", fm);
        }
        else if (fileS >= 1024) {
            float fk=(float)fileS / 1024;
            fileSizeString = String.format(fk>100?"%.0f KB":"%.1f KB",fk );
        } else {
            fileSizeString = String.format("%d B", fileS);
        }
        return fileSizeString;
    }

    /**
     * Uses the same unit steps and 100 cutoff as formatFileSize, but with per-second suffixes.
     */
    public static String formatTransferSpeed(long fileS) {
        String fileSizeString = "";
        long gi=1024*1024*1024;
        long mi=1024*1024;
        if(fileS>=gi) {
            fileSizeString = String.format("%.1f g/s", (float) fileS / gi);
        }
        else if(fileS>=mi){
            float fm=(float)fileS / mi;
            fileSizeString =String.format(fm>100?"%.0f mb/s":"%.1f mb/s", fm);
        }
        else if (fileS >= 1024) {
            float fk=(float)fileS / 1024;
            fileSizeString = String.format(fk>100?"%.0f kb/s":"%.1f kb/s",fk );
        } else {
            fileSizeString = String.format("%d b/s", fileS);
        }
        return fileSizeString;
    }

    /**
     * Uses the same thresholds again, with a single-letter unit and no space, such as 1.5K.
     */
    public static String formatFileSizeShort(long fileS) {
        String fileSizeString = "";
        long gi=1024*1024*1024;
        long mi=1024*1024;
        if(fileS>=gi) {
            fileSizeString = String.format("%.1fG", (float) fileS / gi);
        }
        else if(fileS>=mi){
            float fm=(float)fileS / mi;
            fileSizeString =String.format(fm>100?"%.0fM":"%.1fM", fm);
        }
        else if (fileS >= 1024) {
            float fk=(float)fileS / 1024;
            fileSizeString = String.format(fk>100?"%.0fK":"%.1fK",fk );
        } else {
            fileSizeString = String.format("%dB", fileS);
        }
        return fileSizeString;
    }
    
    
    /**
     * Scales by 10,000 and 100,000,000 in decimal, not by 1024. For example, 25000 gives 2.5 万,
     * and values under 10,000 print as the number followed by a space.
     */
    public static String formatCount(int count) {
        String countNum = "";
        long yi = 10000*10000;
        long wan = 10000;
        if (count >= yi) {
            countNum = String.format("%.1f 亿", (float) count / yi);
        } else if (count >= wan) {
            float fw =(float) count / wan;
            countNum = String.format(fw>100?"%.0f 万":"%.1f 万", fw);
        } 
        else {
            countNum = String.format("%d ", count);
        }
        return countNum;
    }
}
