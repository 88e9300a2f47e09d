/*
 * Keeps a recently watched list of CWStreamingVideoProgram entries in one JSON file,
 * continue_watching_videos.json, inside an app-private directory, and mirrors it in the static
 * videos list. saveVideo reads the file, removes one entry that the new program replaces, trims a
 * twenty-entry list, puts the new program first and rewrites the file. updateVideos overwrites the
 * file with a given list, or deletes it when that list is empty. Every file lookup goes through
 * findVideoFile, which returns null when the file is absent, and Gson converts in both directions.
 */
package com.allefen.ui.listing;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.util.AsyncCallback;
import com.allefen.util.IoUtils;
import com.allefen.util.Logger2;
import com.allefen.util.json.GsonProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContinueWatchingStore {

    public static final String tag = ContinueWatchingStore.class.getName();

    /**
     * Shared in-memory copy of the list: saveVideo refills it with what it writes, while
     * updateVideos and deleteVideos empty it, so it does not always match the file.
     */
    public static List<CWStreamingVideoProgram> videos = new ArrayList<>();

    /**
     * Resolves the ContinueWatchingVideos directory under the app context's private storage and
     * creates it if missing; both saving and lookup start here.
     */
    public static File getContinueWatchingDir() {
        ContextWrapper cw = new ContextWrapper(Settings2.get(AppSettings.APP_CONTEXT));
        File videoDirectory = cw.getDir("ContinueWatchingVideos", Context.MODE_PRIVATE);
        if (!videoDirectory.exists()) {
            videoDirectory.mkdirs();
        }
        return videoDirectory;
    }


    /**
     * Reports through the callback: true after a successful write, false on an IOException.
     * Existing entries are read only when findVideoFile found the file; otherwise a new file in
     * the directory is used and the list starts empty.
     */
    public static void saveVideo(CWStreamingVideoProgram streamingProgram, AsyncCallback callback) {
        FileOutputStream fos = null;
        try {
            boolean isSame = false;

            File saveVideoFile = findVideoFile();
            if (saveVideoFile == null) {
                //file is not exist, return a new file and mark isSame is false
                saveVideoFile = new File(getContinueWatchingDir(), "continue_watching_videos.json");
                isSame = false;
            } else {
                //file is exist, mark isSame is true and start to retreive saved data
                isSame = true;
            }
            List<CWStreamingVideoProgram> savedPrograms = null;
            if (saveVideoFile != null) {
                if (isSame) {
                    savedPrograms = loadVideos();
                    Logger2.debug(tag, "### saved videos size.." + (savedPrograms == null ? 0 : savedPrograms.size()));
                }
            }


            //clear the recently watched videos to avoid duplicates
            clearVideos();

            // loadVideos can return null, so a null or empty result becomes a fresh list before
            // the new entry is added.
            if (savedPrograms == null || savedPrograms.size() == 0) {
                savedPrograms = new ArrayList<>();
            }
            // drop the saved entry that the newly watched program replaces
            Iterator<CWStreamingVideoProgram> savedProgramIterator = savedPrograms.iterator();
            while (savedProgramIterator.hasNext()) {
                CWStreamingVideoProgram savedProgram = savedProgramIterator.next();
                // An entry matches when its id equals the new program's id ignoring case, when its
                // parent id is "ad", or when it has a youtube deep link and a non-empty ribbon id
                // equal to the new one's; the break removes only the first match.
                if (savedProgram.getProgramDetails().getId().equalsIgnoreCase(streamingProgram.getProgramDetails().getId())
                        || savedProgram.getProgramDetails().getParentId().equalsIgnoreCase("ad")
                        || (savedProgram.getProgramDetails().getDeepLink().contains("youtube")
                         && !TextUtils.isEmpty(savedProgram.getRibbonId())
                         && savedProgram.getRibbonId().equalsIgnoreCase(streamingProgram.getRibbonId()))
                        ) {
                    savedProgramIterator.remove();
                    break;
                }
            }


            // With exactly 20 entries left, the last is dropped so prepending gives 20 again: 20
            // saved with no match become 19, then 20; a match leaves 19 and the new entry makes
            // 20.
            if (savedPrograms.size() == 20) {
                savedPrograms.remove(19);
            }
            savedPrograms.add(0, streamingProgram);
            // videos was cleared above, so after addAll it holds exactly savedPrograms, and the
            // JSON written next is that list with the newest entry first.
            videos.addAll(savedPrograms);

            fos = new FileOutputStream(saveVideoFile);
            String json = GsonProvider.getGson().toJson(videos);
            fos.write(json.getBytes());

            fos.close();

            callback.complete(true, "", "recently watched video is saved successfully.");

        } catch (IOException e) {
            callback.complete(false, "", "failed to save recently watched video.");
            Logger2.error(tag, "Error while saveLastWatchedVideoIntoFile.." + e.getMessage());
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * Writes streamingPrograms as given, with no trimming or de-duplication; an empty list deletes
     * the file instead and still reports success.
     */
    public static void updateVideos(List<CWStreamingVideoProgram> streamingPrograms, AsyncCallback callback) {
        if (streamingPrograms.size() == 0) {
            deleteVideos();
            callback.complete(true, "", "deleted file cleard cw videos");
        } else {
            File saveVideoFile = null;
            FileOutputStream fos = null;

            Logger2.debug(tag, "### started updating cw video.." + streamingPrograms.size());

            try {
                saveVideoFile = findVideoFile();
                if (saveVideoFile == null) {
                    //file is not exist, create a new one
                    saveVideoFile = new File(getContinueWatchingDir(), "continue_watching_videos.json");
                }

                Logger2.debug(tag, "### updating videos.size." + streamingPrograms.size());

                fos = new FileOutputStream(saveVideoFile);
                String json = GsonProvider.getGson().toJson(streamingPrograms);
                fos.write(json.getBytes());

                fos.close();
                callback.complete(true, "", "### recently watched video is updated successfully.");

            } catch (IOException e) {
                callback.complete(false, "", "### failed to update recently watched video.");
                Logger2.error(tag, "Error while saveLastWatchedVideoIntoFile.." + e.getMessage());
            } finally {
                IoUtils.closeQuietly(fos);
                // Runs whether or not the write succeeded, so the in-memory list is empty after
                // every non-empty update.
                clearVideos();
            }
        }
    }


    /**
     * Returns File.delete's result, or false when the file is absent or the lookup throws; the
     * in-memory list is cleared only when the file was found.
     */
    public static boolean deleteVideos() {
        boolean fileDeleted = false;
        try {
            File videoFile = findVideoFile();
            if (videoFile != null) {
                //clear the saved videos cache if they exist
                clearVideos();
                Logger2.debug(tag, "### deleted current recently watched videos continue_watching_videos");
                fileDeleted = videoFile.delete();
            } else {
                Logger2.debug(tag, "### could not find the requested recently watched videos file for " + "continue_watching_videos");
            }
        } catch (Exception e) {
            Logger2.error(tag, "Error while deleting.." + e.getMessage());

        }
        return fileDeleted;
    }

    /**
     * Returns null when no file exists, otherwise what Gson parses from the file read as UTF-8. On
     * an IOException it logs and returns the empty list assigned before parsing, unless parsing
     * had already finished.
     */
    public static List<CWStreamingVideoProgram> loadVideos() {
        List<CWStreamingVideoProgram> streamingPrograms = null;
        InputStreamReader reader = null;

        try {
            File file = findVideoFile();
            if (file != null) {
                streamingPrograms = new ArrayList<CWStreamingVideoProgram>();

                FileInputStream fis = new FileInputStream(file);
                DataInputStream in = new DataInputStream(fis);

                reader = new InputStreamReader(in, "UTF-8");
                Type type = new CWVideoListType().getType();
                streamingPrograms = GsonProvider.getGson().fromJson(reader, type);

                in.close();
                fis.close();

            }
        } catch (IOException e) {
            Logger2.error(tag, "Error while getSavedWatchedVideos.." + e.getMessage());
        } finally {

            // Closing the reader also closes the wrapped streams when an exception skipped the
            // close calls above.
            IoUtils.closeQuietly(reader);
        }

        return streamingPrograms;

    }

    /**
     * Scans the directory listing for a name equal to continue_watching_videos.json ignoring case
     * and returns the first hit; null means the file is absent, the listing failed or an exception
     * was caught.
     */
    public static File findVideoFile() {
        File savedVideoFile = null;
        try {
            File videoDir = getContinueWatchingDir();
            File[] videoFiles = videoDir.listFiles();

            if (videoFiles != null && videoFiles.length > 0) {
                for (File videoFile : videoFiles) {
                    if (videoFile.getName().equalsIgnoreCase("continue_watching_videos.json")) {
                        savedVideoFile = videoFile;
                        Logger2.debug(tag, "found required file.." + savedVideoFile.getName());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(tag, "Error while getting saved file.." + e.getMessage());
        }
        return savedVideoFile;
    }

    /**
     * Empties the shared list in place; a null list is left alone.
     */
    public static void clearVideos() {
        if (videos != null && videos.size() > 0) {
            videos.clear();
        }
    }

}
