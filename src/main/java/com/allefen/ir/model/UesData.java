package com.allefen.ir.model;

/**
 * The pulse frames of an IR code: main frame, repeat frame sent repeatCount times, toggle frames
 * and end frame, each a list of pulse counts. type "Full_Repeat" repeats the main frame instead.
 */
public class UesData {

    private int ues;
    private String type;
    private String frequency;
    private int repeatCount;
    private String mainFrame;
    private String repeatFrame;
    private String toggleFrame1;
    private String toggleFrame2;
    private String toggleFrame3;
    private String toggleFrame4;
    private String endFrame;

    public UesData(int ues, String type, String frequency, int repeatCount, String mainFrame, String repeatFrame,
                   String toggleFrame1, String toggleFrame2, String toggleFrame3, String toggleFrame4,
                   String endFrame) {
        this.ues = ues;
        this.type = type;
        this.frequency = frequency;
        this.repeatCount = repeatCount;
        this.mainFrame = mainFrame;
        this.repeatFrame = repeatFrame;
        this.toggleFrame1 = toggleFrame1;
        this.toggleFrame2 = toggleFrame2;
        this.toggleFrame3 = toggleFrame3;
        this.toggleFrame4 = toggleFrame4;
        this.endFrame = endFrame;
    }

    public int getUes() {
        return ues;
    }

    public String getType() {
        return type;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public String getMainFrame() {
        return mainFrame;
    }

    public void setMainFrame(String mainFrame) {
        this.mainFrame = mainFrame;
    }

    public String getRepeatFrame() {
        return repeatFrame;
    }

    public String getToggleFrame1() {
        return toggleFrame1;
    }

    public String getToggleFrame2() {
        return toggleFrame2;
    }

    public String getToggleFrame3() {
        return toggleFrame3;
    }

    public String getToggleFrame4() {
        return toggleFrame4;
    }

    public String getEndFrame() {
        return endFrame;
    }

    /**
     * One key press as a single space-separated pulse list: the main frame, then the repeat frame
     * repeatCount times (for "Full_Repeat" without one, the main frame again up to repeatCount in
     * all), then the end frame.
     */
    public String getIrFrames() {
        StringBuilder frames = new StringBuilder();
        append(frames, mainFrame);
        if (!isEmpty(repeatFrame)) {
            for (int i = 0; i < repeatCount; i++) {
                append(frames, repeatFrame);
            }
        } else if ("Full_Repeat".equalsIgnoreCase(type)) {
            for (int i = 1; i < repeatCount; i++) {
                append(frames, mainFrame);
            }
        }
        append(frames, endFrame);
        return frames.toString();
    }

    private static void append(StringBuilder frames, String frame) {
        if (isEmpty(frame)) {
            return;
        }
        if (frames.length() > 0) {
            frames.append(' ');
        }
        frames.append(frame.trim());
    }

    private static boolean isEmpty(String frame) {
        return frame == null || frame.trim().length() == 0;
    }
}
