/*
 * Both checks run the whole string against an Android Patterns regex with matches(), so a valid
 * value followed by extra text is rejected.
 */
package com.brironia.utils;

import android.util.Patterns;

/**
 * Input checks shared by the sign up and password screens.
 */
public class commonFunction {

    public static boolean isValidMobile(String mobile) {
        return Patterns.PHONE.matcher(mobile).matches();
    }

    public static boolean isValideEmailPattern(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
