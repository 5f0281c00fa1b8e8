/*
 * Groups static helpers that share no state: a date stamp, an MD5 hex string, and a write of bank
 * details into PreferenceHelper.
 */
package com.brironia.utils;

import android.content.Context;

import com.brironia.LocalSaved.PreferenceHelper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    // Today's date as dd-MMM-yyyy, e.g. 05-Mar-2024.
    public static String getDate() {
        // The month abbreviation follows the device locale, so the text differs between languages.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
    }

    // The md5 of the text as 32 lowercase hex digits.
    public static String getMd5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text can hash differently
            // where that charset differs.
            byte[] digest = md.digest(input.getBytes());
            // Signum 1 keeps the number positive, and %032x pads it with leading zeros. A digest
            // that starts with byte 0x00 therefore still gives 32 digits instead of 30.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    // Saves the bank details and PAN under the keys the profile screens read.
    public static void saveAccountDetails(Context context, String accountNo, String bankName,
                                          String branchAddress, String ifscCode, String panCard) {
        PreferenceHelper.setStringPreference(context, "Accountno", accountNo);
        PreferenceHelper.setStringPreference(context, "BankName", bankName);
        PreferenceHelper.setStringPreference(context, "BranchAddress", branchAddress);
        PreferenceHelper.setStringPreference(context, "IFSCCode", ifscCode);
        PreferenceHelper.setStringPreference(context, "pan_card", panCard);
    }
}
