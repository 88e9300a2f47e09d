/*
 * Keeps a rolling log of location events in one file on external storage. appendLocationUnit reads
 * the whole file, passes it through RsaCipher.decrypt and parses it as a JSON array of
 * LocationEvent. It drops the oldest entry when the list holds over 48, appends the new event,
 * then encrypts the JSON and writes it back over the file. Being static and synchronized, the
 * method runs one append at a time within the process, so two reads and rewrites cannot
 * interleave.
 */
package com.allefen.analytics;

import android.os.Environment;

import com.allefen.location.event.LocationEvent;
import com.allefen.util.IoUtils;
import com.allefen.util.Logger2;
import com.allefen.util.json.GsonProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;

public class LocationLog {

    static final String TAG = LocationLog.class.getName();

    private static final String logFilePath = Environment.getExternalStorageDirectory() + File.separator + "log.txt";

    public synchronized static void appendLocationUnit(final LocationEvent locationUnit) {

        try {
            File file = new File(logFilePath);
            if (!file.exists()) try {
                file.createNewFile();
            } catch (IOException e) {
                Logger2.error(TAG, "Reading the file : " + e.getLocalizedMessage());
            }
            FileInputStream stream = new FileInputStream(file);
            String stored = "";
            ArrayList<LocationEvent> gpsUnitList = new ArrayList<>();

            if (stream != null) {
                try {
                    stored = IoUtils.readToString(stream);
                } finally {
                    stream.close();
                }
                if (!"".equals(stored)) {
                    String decrypted = RsaCipher.getInstance().decrypt(stored);
                    Logger2.debug(TAG, " Decrypted location units log");
                    LocationEvent[] storedUnits = GsonProvider.getGson().fromJson(decrypted, LocationEvent[].class);
                    // A log that decrypts or parses to null (a blank one) starts afresh, as an empty one does.
                    if (storedUnits != null) gpsUnitList = new ArrayList<>(Arrays.asList(storedUnits));

                    // Only one entry is dropped per call. 49 stored become 48 and the append makes
                    // 49 again, while 48 stored are kept and grow to 49, so the file settles at 49
                    // entries.
                    if (gpsUnitList.size() > 48) {
                        Logger2.debug(TAG, " Location units overflow!! number of units : " + gpsUnitList.size());
                        gpsUnitList.remove(0);
                    }

                }
            }

            gpsUnitList.add(locationUnit); //add the new location unit


            /**
             * Save the file to external storage
             */
            Logger2.debug(TAG, " Location units log, number of units : " + gpsUnitList.size());
            String encrypted = RsaCipher.getInstance().encrypt(GsonProvider.getGson().toJson(gpsUnitList));
            Logger2.debug(TAG, " Encrypted location units log : " + encrypted);
            // When external storage is not mounted, the updated list is not written and this
            // call's event is lost.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File text = new File(logFilePath);

                OutputStreamWriter bufferedWriter = null;
                try {
                    bufferedWriter = new OutputStreamWriter(
                            new FileOutputStream(text));
                    bufferedWriter.write(encrypted);
                } catch (IOException e) {
                    Logger2.error(TAG, " Writing the Location file : " + e.toString());
                } finally {
                    if (bufferedWriter != null) try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        Logger2.error(TAG, " Writing the Location file : " + e.toString());
                    }
                }
            }
        } catch (IOException e) {
            Logger2.error(TAG, " Reading the Location file : " + e.getMessage());
        } catch (NullPointerException e) {
            // A NullPointerException, such as the one raised when getInstance returns null after
            // failed key setup, drops the cipher singleton so the next call builds a new one.
            RsaCipher.reset();
            Logger2.error(TAG, " Reading the Location file : " + e.getMessage());
        }
    }

}
