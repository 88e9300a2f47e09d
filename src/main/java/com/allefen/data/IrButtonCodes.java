/*
 * Keeps two static lookup tables keyed by button name: volumeKeys names three buttons, and
 * buttonCodes maps each button name to a code string that is stored and returned as given. Both
 * are built with double-brace initializers, which create anonymous subclasses of ArrayList and
 * HashMap. Nothing in this class checks or changes them after they are built.
 */
package com.allefen.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Storage for IR button codes.
 */
public final class IrButtonCodes {

    /**
     * The reference is final, but the list itself stays mutable. Each of the three names is also a
     * key in buttonCodes.
     */
    public final static List<String> volumeKeys = new ArrayList<String>() {{
        add("Volume_Up");
        add("Volume_Down");
        add("Mute");
    }};
    /**
     * The button codes.
     */
    public static Map<String, String> buttonCodes = new HashMap<String, String>() {
        {
            // Keys are exact and case-sensitive, so callers must match spellings such as "AUDIO",
            // "replay" and "acTVila" as written; HashMap iteration does not follow this insertion
            // order. The field is public, static and not final, so any code can replace the map or
            // change its entries.
            put("Enter", "AAAAAQAAAAEAAABlAw==");
            put("Navigate_Up", "AAAAAQAAAAEAAAB0Aw==");
            put("Navigate_Down", "AAAAAQAAAAEAAAB1Aw==");
            put("Navigate_Right", "AAAAAQAAAAEAAAAzAw==");
            put("Navigate_Left", "AAAAAQAAAAEAAAA0Aw==");
            put("Home", "AAAAAQAAAAEAAABgAw==");
            put("Options", "AAAAAgAAAJcAAAA2Aw==");
            put("Return", "AAAAAgAAAJcAAAAjAw==");
            put("1", "AAAAAQAAAAEAAAAAAw==");
            put("2", "AAAAAQAAAAEAAAABAw==");
            put("3", "AAAAAQAAAAEAAAACAw==");
            put("4", "AAAAAQAAAAEAAAADAw==");
            put("5", "AAAAAQAAAAEAAAAEAw==");
            put("6", "AAAAAQAAAAEAAAAFAw==");
            put("7", "AAAAAQAAAAEAAAAGAw==");
            put("8", "AAAAAQAAAAEAAAAHAw==");
            put("9", "AAAAAQAAAAEAAAAIAw==");
            put("0", "AAAAAQAAAAEAAAAJAw==");
            // "11" and "12" are separate keys from the single digits, so a lookup of "1" never
            // matches them.
            put("11", "AAAAAQAAAAEAAAAKAw==");
            put("12", "AAAAAQAAAAEAAAALAw==");
            put("Power", "AAAAAQAAAAEAAAAVAw==");
            put("Display", "AAAAAQAAAAEAAAA6Aw==");
            // These three keys are the names listed in volumeKeys.
            put("Volume_Up", "AAAAAQAAAAEAAAASAw==");
            put("Volume_Down", "AAAAAQAAAAEAAAATAw==");
            put("Mute", "AAAAAQAAAAEAAAAUAw==");
            put("AUDIO", "AAAAAQAAAAEAAAAXAw==");
            put("SubTitle", "AAAAAgAAAJcAAAAoAw==");
            put("Yellow", "AAAAAgAAAJcAAAAnAw==");
            put("Blue", "AAAAAgAAAJcAAAAkAw==");
            put("Red", "AAAAAgAAAJcAAAAlAw==");
            put("Green", "AAAAAgAAAJcAAAAmAw==");
            put("Play", "AAAAAgAAAJcAAAAaAw==");
            put("Stop", "AAAAAgAAAJcAAAAYAw==");
            put("Pause", "AAAAAgAAAJcAAAAZAw==");
            put("Rewind", "AAAAAgAAAJcAAAAbAw==");
            put("Fast_Forward", "AAAAAgAAAJcAAAAcAw==");
            put("Previous", "AAAAAgAAAJcAAAA8Aw==");
            put("Next", "AAAAAgAAAJcAAAA9Aw==");
            put("replay", "AAAAAgAAAJcAAAB5Aw==");
            put("Advance", "AAAAAgAAAJcAAAB4Aw==");
            put("Menu", "AAAAAgAAABoAAABgAw==");
            put("PopMenu", "AAAAAgAAABoAAABhAw==");
            put("Eject", "AAAAAgAAAJcAAABIAw==");
            put("Record", "AAAAAgAAAJcAAAAgAw==");
            put("SyncMenu", "AAAAAgAAABoAAABYAw==");
            put("ClosedCaption", "AAAAAgAAAKQAAAAQAw==");
            put("Teletext", "AAAAAQAAAAEAAAA/Aw==");
            put("Channel_Down", "AAAAAQAAAAEAAAARAw==");
            put("Input", "AAAAAQAAAAEAAAAlAw==");
            put("Guide", "AAAAAQAAAAEAAAAOAw==");
            put("Epg", "AAAAAgAAAKQAAABbAw==");
            put(".", "AAAAAgAAAJcAAAAdAw==");
            put("Analog", "AAAAAgAAAHcAAAANAw==");
            put("Exit", "AAAAAQAAAAEAAABjAw==");
            put("Digital", "AAAAAgAAAJcAAAAyAw==");
            put("BS", "AAAAAgAAAJcAAAAsAw==");
            put("CS", "AAAAAgAAAJcAAAArAw==");
            put("BSCS", "AAAAAgAAAJcAAAAQAw==");
            put("Ddata", "AAAAAgAAAJcAAAAVAw==");
            put("InternetWidgets", "AAAAAgAAABoAAAB6Aw==");
            put("InternetVideo", "AAAAAgAAABoAAAB5Aw==");
            put("SceneSelect", "AAAAAgAAABoAAAB4Aw==");
            put("Mode3D", "AAAAAgAAAHcAAABNAw==");
            put("iManual", "AAAAAgAAABoAAAB7Aw==");
            put("Wide", "AAAAAgAAAKQAAAA9Aw==");
            put("Jump", "AAAAAQAAAAEAAAA7Aw==");
            put("Pap", "AAAAAgAAAKQAAAB3Aw==");
            put("MyEPG", "AAAAAgAAAHcAAABrAw==");
            put("ProgramDescription", "AAAAAgAAAJcAAAAWAw==");
            put("WriteChapter", "AAAAAgAAAHcAAABsAw==");
            put("TrackID", "AAAAAgAAABoAAAB+Aw==");
            put("TenKey", "AAAAAgAAAJcAAAAMAw==");
            put("AppliCast", "AAAAAgAAABoAAABvAw==");
            put("acTVila", "AAAAAgAAABoAAAByAw==");
            put("DeleteVideo", "AAAAAgAAAHcAAAAfAw==");
            put("EasyStartUp", "AAAAAgAAAHcAAABqAw==");
            put("OneTouchTimeRec", "AAAAAgAAABoAAABkAw==");
            put("OneTouchView", "AAAAAgAAABoAAABlAw==");
            put("OneTouchRec", "AAAAAgAAABoAAABiAw==");
            put("OneTouchRecStop", "AAAAAgAAABoAAABjAw==");
        }
    };

}
