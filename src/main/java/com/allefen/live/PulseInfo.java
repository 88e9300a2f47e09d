package com.allefen.live;

/**
 * The fields PulseDecoder reads out of one compressed IR pulse blob: the info byte (repeat type,
 * toggle flag, info value), the frame lengths and the decoded frames.
 */
class PulseInfo {
    String repeatType;
    boolean toggle;
    int infoValue;
    /** Carrier frequency; 0 when the blob does not carry one. */
    int frequency;
    int uniqueSymbolCount;
    int mfLength;
    int rfLength;
    int efLength;
    int tf1Length;
    int tf2Length;
    int frameEndLength;
    String mfData;
    String rfData;
    String efData;
    String tf1Data;
    String tf2Data;
}
