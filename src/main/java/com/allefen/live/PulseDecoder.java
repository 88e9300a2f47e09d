/*
 * Turns a packed IR pulse payload into a PulseInfo holding repeat settings, frame lengths and each
 * frame as a space-separated list of mark and space numbers. decodePulse reads the 9-byte header
 * and hands its first byte to decodeIrInfo. It then fills the static pulseMap with unique symbols
 * indexed from 0, and feeds each frame byte to decodeFrame, which looks up that byte's two 4-bit
 * indexes in the map. Frames are read back to back in the order mf, rf, ef, tf2, using one running
 * offset. pulseMap and frameBuilder are static and rebuilt by each decodePulse call, so concurrent
 * calls share them.
 */
package com.allefen.live;

import com.allefen.util.Logger2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A helper class to decode IR pulse info.
 */
class PulseDecoder {

    private static final String TAG = PulseDecoder.class.getName();
    
    /**
     * Maps symbol index to its mark/space pair; replaced with an empty map at the start of each
     * decodePulse call, and read by decodeFrame through its parameter.
     */
    private static Map<Integer, PulseEntry> pulseMap;

    private static StringBuilder frameBuilder;
    
    /** the pulse data has the formats as below
     * b[0], ir info
     * b[1], unique symbol count.
     * b[2], mf length.
     * b[3], rf length.
     * b[4], ef length.
     * b[5], tf1 length.
     * b[6], tf2 length.
     * b[7-8], frame end length.
     * followed by the unique symbols, four bytes each (two 2-byte values),
     * then the frame data, each byte holding two 4-bit symbol indexes.
     */
    public static PulseInfo decodePulse(byte[] data) {
        PulseInfo irInfo = null;
        // The reset happens before the null check, so even a null payload clears the previous
        // symbols.
        pulseMap = new HashMap<>();

        if (data == null) {
            Logger2.debug(TAG, "empty pluse payload");
            return irInfo;
        }

        int pulseLen = data.length;
        Logger2.debug(TAG, "pluse payload length:" + String.valueOf(pulseLen));

        int irInfoLen = 9; // 1 byte for ir info + 8 bytes for frame lengths
        int startIndex = 9;
        int endIndex = 9;
        // Copying before the length check does not throw for short input, since copyOfRange
        // zero-pads past the end; the copy is only read once the payload has at least 9 bytes.
        byte[] irInfoFrame = Arrays.copyOfRange(data, 0, 9);

        if (pulseLen >= irInfoLen) {
            /*
             * handle ir info byte and frame lengths
             */
            irInfo = decodeIrInfo(Arrays.copyOfRange(irInfoFrame, 0, 1));

            // A null result means bit 5 or bit 4 of the first byte was set, and the whole decode
            // then returns null.
            if (irInfo != null) {

                irInfo.uniqueSymbolCount = bytesToInt(Arrays.copyOfRange(irInfoFrame, 1, 2));
                irInfo.mfLength = bytesToInt(Arrays.copyOfRange(irInfoFrame, 2, 3));
                irInfo.rfLength = bytesToInt(Arrays.copyOfRange(irInfoFrame, 3, 4));
                irInfo.efLength = bytesToInt(Arrays.copyOfRange(irInfoFrame, 4, 5));
                irInfo.tf1Length = bytesToInt(Arrays.copyOfRange(irInfoFrame, 5, 6));
                irInfo.tf2Length = bytesToInt(Arrays.copyOfRange(irInfoFrame, 6, 7));
                // Frame end length is the only two-byte header field, read big-endian: bytes 0x01
                // 0x2C give 300.
                irInfo.frameEndLength = bytesToInt(Arrays.copyOfRange(irInfoFrame, 7, 9));
                // Any repeat frame marks the code as Partial_Repeat, overriding Toggle or
                // Full_Repeat set by decodeIrInfo.
                if (irInfo.rfLength > 0) {
                    irInfo.repeatType = "Partial_Repeat";
                }

                /*
                 * handle unique symbol frame
                 * */
                if (irInfo.uniqueSymbolCount > 0) {
                    startIndex = irInfoLen;
                    // Each symbol takes 4 bytes, so 3 symbols occupy bytes 9 to 20 and endIndex
                    // becomes 21; a payload shorter than that is zero-padded by copyOfRange.
                    endIndex = irInfoLen + irInfo.uniqueSymbolCount * 4;
                    byte[] uniqueSymbolFrameArray = Arrays.copyOfRange(data, startIndex, endIndex);

                    for (int i = 0; i < uniqueSymbolFrameArray.length; i += 4) {
                        byte[] markSpace = Arrays.copyOfRange(uniqueSymbolFrameArray, i, i + 2);
                        int[] ms = new int[2];
                        ms[0] = bytesToInt(markSpace);
                        markSpace = Arrays.copyOfRange(uniqueSymbolFrameArray, i + 2, i + 4);
                        ms[1] = bytesToInt(markSpace);
                        PulseEntry pule;
                        // Both branches store under the current map size, so symbols get keys 0,
                        // 1, 2 and so on in payload order; only the first 16 are reachable from a
                        // 4-bit index.
                        if (pulseMap.isEmpty()) {
                            pule = new PulseEntry(ms[0], ms[1]);
                            pulseMap.put(0, pule);
                        } else {
                            Integer pulsePointer = pulseMap.size();
                            pule = new PulseEntry(ms[0], ms[1]);
                            pulseMap.put(pulsePointer, pule);
                        }
                    }
                }

                /*
                 * handle frame data
                 * */
                if (irInfo.uniqueSymbolCount > 0 && !pulseMap.isEmpty()) {

                    if (irInfo.mfLength > 0) {
                        // Lengths count symbols, two per byte, so an mfLength of 5 reads ceil(5/2)
                        // = 3 bytes and uses only the high nibble of the last one.
                        boolean isOdd = irInfo.mfLength % 2 == 1;
                        // Clamping to the payload length keeps copyOfRange from throwing when
                        // earlier sections ran past the end; missing bytes come back as zeros,
                        // which decode as symbol index 0.
                        startIndex = Math.min(endIndex, pulseLen);
                        endIndex = startIndex + (int) Math.ceil((double) irInfo.mfLength / 2);
                        byte[] mfDataArray = Arrays.copyOfRange(data, startIndex, endIndex);
                        frameBuilder = new StringBuilder();
                        for (int i = 0; i < mfDataArray.length; i++) {
                            // Set only for the final byte of an odd-length frame, telling
                            // decodeFrame to drop its low nibble.
                            boolean isLoseLastPart = isOdd && (i + 1 >= mfDataArray.length);
                            String dt = decodeFrame(Arrays.copyOfRange(mfDataArray, i, i + 1), pulseMap, isLoseLastPart);
                            frameBuilder.append(dt);
                        }
                        // Full bytes leave a trailing space after their second pair; removing it
                        // yields a list such as "10 20 30 40".
                        if(frameBuilder.length() > 0 && frameBuilder.charAt(frameBuilder.length() - 1) == ' ') {
                            frameBuilder.deleteCharAt(frameBuilder.length() - 1);
                        }
                        Logger2.debug(TAG, "mf data:" + frameBuilder.toString());
                        irInfo.mfData = frameBuilder.toString();
                    }
                    // Repeat frame data starts where the main frame section ended.
                    if (irInfo.rfLength > 0) {
                        boolean isOdd = irInfo.rfLength % 2 == 1;
                        startIndex = Math.min(endIndex, pulseLen);
                        endIndex = startIndex + (int) Math.ceil((double) irInfo.rfLength / 2);
                        byte[] rfDataArray = Arrays.copyOfRange(data, startIndex, endIndex);
                        frameBuilder = new StringBuilder();
                        for (int i = 0; i < rfDataArray.length; i++) {
                            boolean isLoseLastPart = isOdd && (i + 1 >= rfDataArray.length);
                            String dt = decodeFrame(Arrays.copyOfRange(rfDataArray, i, i + 1), pulseMap, isLoseLastPart);
                            frameBuilder.append(dt);
                        }
                        if(frameBuilder.length() > 0 && frameBuilder.charAt(frameBuilder.length() - 1) == ' ') {
                            frameBuilder.deleteCharAt(frameBuilder.length() - 1);
                        }
                        Logger2.debug(TAG, "rf data:" + frameBuilder.toString());
                        irInfo.rfData = frameBuilder.toString();
                    }
                    // End frame data follows the repeat frame, or the main frame when there is
                    // none.
                    if (irInfo.efLength > 0) {
                        boolean isOdd = irInfo.efLength % 2 == 1;
                        startIndex = Math.min(endIndex, pulseLen);
                        endIndex = startIndex + (int) Math.ceil((double) irInfo.efLength / 2);
                        byte[] efDataArray = Arrays.copyOfRange(data, startIndex, endIndex);
                        frameBuilder = new StringBuilder();
                        for (int i = 0; i < efDataArray.length; i++) {
                            boolean isLoseLastPart = isOdd && (i + 1 >= efDataArray.length);
                            String dt = decodeFrame(Arrays.copyOfRange(efDataArray, i, i + 1), pulseMap, isLoseLastPart);
                            frameBuilder.append(dt);
                        }
                        if(frameBuilder.length() > 0 && frameBuilder.charAt(frameBuilder.length() - 1) == ' ') {
                            frameBuilder.deleteCharAt(frameBuilder.length() - 1);
                        }
                        Logger2.debug(TAG, "ef data:" + frameBuilder.toString());
                        irInfo.efData = frameBuilder.toString();
                    }
                    // tf1Length does not move the offset; tf1 content is taken from the already
                    // decoded main frame.
                    if (irInfo.tf2Length > 0) {
                        boolean isOdd = irInfo.tf2Length % 2 == 1;
                        startIndex = Math.min(endIndex, pulseLen);
                        endIndex = startIndex + (int) Math.ceil((double) irInfo.tf2Length / 2);
                        byte[] tf1DataArray = Arrays.copyOfRange(data, startIndex, endIndex);
                        frameBuilder = new StringBuilder();
                        for (int i = 0; i < tf1DataArray.length; i++) {
                            boolean isLoseLastPart = isOdd && (i + 1 >= tf1DataArray.length);
                            String dt = decodeFrame(Arrays.copyOfRange(tf1DataArray, i, i + 1), pulseMap, isLoseLastPart);
                            frameBuilder.append(dt);
                        }
                        if(frameBuilder.length() > 0 && frameBuilder.charAt(frameBuilder.length() - 1) == ' ') {
                            frameBuilder.deleteCharAt(frameBuilder.length() - 1);
                        }
                        // With tf2 data present, the main frame is reported only as tf1Data and
                        // mfData is left empty.
                        irInfo.tf1Data = (new StringBuilder(irInfo.mfData)).toString();
                        irInfo.mfData = "";
                        irInfo.tf2Data = frameBuilder.toString();
                        Logger2.debug(TAG, "tf1 data:" + irInfo.tf1Data);
                        Logger2.debug(TAG, "tf2 data:" + irInfo.tf2Data);
                    }
                    return irInfo;
                } else {
                    Logger2.debug(TAG, "No Unique Symbol");
                }
            }
        } else {
            Logger2.debug(TAG, "invalid pulse format");
        }

        // Reached for null input, a payload under 9 bytes, a rejected info byte or no unique
        // symbols.
        return null;
    }

    /**
     * Reads the info byte as 8 binary digits, bit 7 first: bits 5 and 4 must be 0, bit 6 sets
     * Toggle, otherwise bit 7 sets Full_Repeat, and bits 3 to 0 give infoValue. For 0x85,
     * "10000101" gives Full_Repeat, toggle false, infoValue 5; if bit 5 or 4 is set, null is
     * returned.
     */
    public static PulseInfo decodeIrInfo(byte[] data) {

        String irinfo = null;

        try {
            // Zero-padding to 8 characters keeps each charAt position tied to one bit even for
            // small values, such as 5 printed as "101".
            irinfo = String.format(
                "%8s",
                Integer.toBinaryString(data[0] & 0xFF)
            ).replace(' ', '0');

            if (irinfo.charAt(2) == '0' && irinfo.charAt(3) == '0') {
                PulseInfo irInfo = new PulseInfo();
                int toggleField = Character.getNumericValue(irinfo.charAt(1));
                if (toggleField == 1) {
                    irInfo.repeatType = "Toggle";
                    irInfo.toggle = true;
                } else {
                    irInfo.toggle = false;
                    int repeatField = Character.getNumericValue(irinfo.charAt(0));
                    if (repeatField == 1) {
                        irInfo.repeatType = "Full_Repeat";
                    }
                }
                irInfo.infoValue = Integer.parseInt(irinfo.substring(4), 2);
                Logger2.debug(TAG, "irinfo:" + irInfo.repeatType + " - " + irInfo.infoValue + " - " + irInfo.toggle);
                return irInfo;
            }
        } catch (Exception e) {
            // An empty array fails at data[0] and lands here, giving null.
            Logger2.debug(TAG, "getIrInfo err:" + e.getMessage());
            return null;
        }

        return null;
    }

    /**
     * Splits one byte into two 4-bit symbol indexes, high nibble first, and returns their mark and
     * space values, each followed by a space: 0x12 gives symbols 1 then 2 as "m1 s1 m2 s2 ". With
     * isLoseLastPart only the high nibble is used, and no trailing space is added.
     */
    public static String decodeFrame(byte[] data, Map<Integer, PulseEntry> pulseMap, boolean isLoseLastPart) {

        StringBuilder sb = new StringBuilder();

        String cpiintext = String.format("%8s", Integer.toBinaryString(data[0] & 0xFF)).replace(' ', '0');

        Integer higherMF = Integer.parseInt(cpiintext.substring(0, 4), 2);
        Integer lowerMF = Integer.parseInt(cpiintext.substring(4, 8), 2);

        if (!isLoseLastPart && pulseMap.containsKey(higherMF) && pulseMap.containsKey(lowerMF)) {
            PulseEntry pule_1 = pulseMap.get(higherMF);
            PulseEntry pule_2 = pulseMap.get(lowerMF);
            sb.append(pule_1.mark).append(" ").append(pule_1.space).append(" ")
                .append(pule_2.mark).append(" ").append(pule_2.space).append(" ");
        } else if(isLoseLastPart && pulseMap.containsKey(higherMF)) {
            PulseEntry pule_1 = pulseMap.get(higherMF);
            sb.append(pule_1.mark).append(" ").append(pule_1.space);
        } else {
            // An index missing from the map yields an empty string, so the frame loses that byte's
            // symbols without any failure.
            Logger2.debug(TAG, "get frame data err");
        }

        return sb.toString();

    }

    /**
     * Joins bytes big-endian as unsigned values: {0x01, 0x2C} gives 256 + 44 = 300, and an empty
     * array gives 0. With more than four bytes, the earlier ones are shifted out of the int.
     */
    public static int bytesToInt(byte[] body) {
        int result = 0;
        try {
            for (byte aBody : body) {
                result <<= 8;
                result += (aBody & 0xFF);
            }
        } catch (Exception e) {
            Logger2.debug(TAG, "convertByteDataToInt err");
        }
        return result;
    }
}
