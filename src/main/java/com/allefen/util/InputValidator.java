package com.allefen.util;

import android.util.Patterns;

/**
 * Checks what users type in setup and feedback forms.
 */
public final class InputValidator {
    private static final String TAG = InputValidator.class.getName();

    private InputValidator() {
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A dotted IPv4 address, such as one typed for a Roku. */
    public static boolean isValidIpAddress(String ip) {
        if (ip == null) {
            return false;
        }
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** Postal code input: letters, digits, spaces and hyphens only. */
    public static boolean isValid(CharSequence input) {
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != ' ' && c != '-') {
                return false;
            }
        }
        return true;
    }
}
