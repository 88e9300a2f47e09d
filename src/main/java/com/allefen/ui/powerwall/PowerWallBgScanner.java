package com.allefen.ui.powerwall;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * This class has all the functionality required for scanning storage locations for <code>.jpg</code> & <code>.png</code> photos
 * It scans the DCIM folders of the primary and secondary storages.
 * Sends a <code>Handler</code> message once a storage location has been scanned.
 */
public class PowerWallBgScanner {


    /**
     * Matches the File objects built below; keep it starting with a slash, because it is joined
     * directly onto a storage root.
     */
    public static final String EXTERNAL_SD_CARD = "externalSdCard";
    public static final String SD_CARD = "sdCard";
    private static final String PATH = "/DCIM/";

    private static final String ENV_SECONDARY_STORAGE = "SECONDARY_STORAGE";

    /**
     * Get list of the DCIM folders of all storage locations available in current device
     */
    public static List<String> getAllStorageLocations() {
        List<String> mMounts = new ArrayList<String>();
        File externalStorage = Environment.getExternalStorageDirectory();
        File f = new File(externalStorage + PATH);
        if (f.exists()) {
            mMounts.add(f.getAbsolutePath());
        }

        // SECONDARY_STORAGE holds a colon-separated list of roots. When it is unset or empty, only
        // the primary DCIM folder is returned.
        String secondaryStorage = System.getenv(ENV_SECONDARY_STORAGE);
        if (!TextUtils.isEmpty(secondaryStorage)) {
            String[] secondaries = secondaryStorage.split(":"); // get array of available secondaries
            for (int i = 0; i < secondaries.length; i++) {
                String path = secondaries[i];
                f = new File(path + PATH);
                if (f.exists()) {
                    mMounts.add(f.getAbsolutePath());
                }
            }
        }
        return mMounts;
    }

    /**
     * Start scanning for image files in any available storage (card or internal)
     */
    public static void startScan(final Context context,final Handler handler) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> allStorageLocations = getAllStorageLocations();
                if (allStorageLocations != null && allStorageLocations.size() > 0)
                    for (String storage : allStorageLocations) {
                        startScanningImages(storage, context,handler);
                    }
            }
        });
        thread.start();
    }


    /**
     * Walks the tree depth-first with an explicit stack, so deep folders cannot overflow the call
     * stack. Folders whose names start with "." are not visited. A directory that listFiles cannot
     * read yields null and is skipped. Message 100 is sent once per storage location, after its
     * whole tree is done.
     */
    private static void startScanningImages(String storageLocation, Context context,Handler handler) {
        Stack<String> directoryStack = new Stack<>();
        directoryStack.push(storageLocation);
        while (!directoryStack.isEmpty()) {
            String currentDir = directoryStack.pop();
            File[] listFiles = new File(currentDir).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (file.isDirectory()) {
                        if (!file.getName().startsWith(".") && !(file.getName().equals(".")) && !(file.getName().equals(".."))) {
                            directoryStack.push(file.getPath());
                        }
                    } else {
                        String path = file.getAbsolutePath();
                        checkAndInsert(path, context);
                    }
                }
            }
        }
        handler.sendEmptyMessage(100);
    }


    /**
     *  Insert file type background information if its in
     *  correct supported format and resolution.
     */
    public  static void  checkAndInsert(String filePath,Context context){
        // The suffix match is case-sensitive, so ".JPG" files are not picked up. Missing EXIF size
        // tags read as 0, and such files fail the portrait test below.
        if(filePath.endsWith(".jpg") || filePath.endsWith(".png")){   //supported formats
            int megaBytes ;
            try {
                ExifInterface exifInterface = new ExifInterface(filePath);
                float imageWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                float imageHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                // Rotated by 90 or 270 degrees, the stored width and height are swapped so that
                // the ratio is tested as displayed.
                if(orientation > 0 && (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation==ExifInterface.ORIENTATION_ROTATE_270)){
                    float tImgWidth = imageWidth;
                    imageWidth = imageHeight;
                    imageHeight = tImgWidth;
                }
                // Only portrait images with an exact float ratio pass. For example, 1536x2048
                // gives 2048f/1536f, which equals 4f/3f. The stored value is then 3145728 /
                // 1.024E06, about 3.07, which rounds to 3.
                if(imageHeight > imageWidth && (imageHeight/imageWidth == 4f/3f || imageHeight/imageWidth == 16f / 9f)){   //accepted aspect ratio
                    //calculate image size in megapixels
                    megaBytes =  Math.round((imageHeight * imageWidth)/1.024E06F);

                    PwBgImage pwBgImage = new PwBgImage();
                    pwBgImage.setPath(filePath);
                    pwBgImage.setMegaPix(megaBytes);
                    pwBgImage.setOrientation(orientation);
                    final PwBgImage topBg = BgImageDataHelper.getInstance(context).getTopBackgrond();;  // new image gets one less than the top background's show count

                    // With no top background, or a top count of 0, the new image starts at 0, so
                    // the count never goes negative.
                    if(topBg != null && topBg.getShowCount() > 0)
                        pwBgImage.setShowCount(topBg.getShowCount()-1);
                    else
                        pwBgImage.setShowCount(0);
                    BgImageDataHelper.getInstance(context).addBackground(pwBgImage);
                }
            } catch (IOException e) {

            }
        }

    }
}
