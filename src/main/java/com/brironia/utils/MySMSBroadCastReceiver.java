package com.brironia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

/**
 * Pulls the digits out of an incoming SMS and sends them within the app as action "otp" with extra
 * "message".
 */
public class MySMSBroadCastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage[] messages = null;
        String smsText = "";
        if (bundle != null) {

            Object[] pdus = (Object[]) bundle.get("pdus");
            messages = new SmsMessage[pdus.length];
            for (int i = 0; i < messages.length; i++) {


                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                // smsText grows across message parts, so each broadcast carries the digits of all
                // parts so far. For example, bodies "Code 12" then "34 ok" send "12" and then
                // "1234". The prefix has no digits and is stripped.
                smsText += "\r\nYOUR OTP IS";

               smsText += messages[i].getMessageBody();
                String OTP=smsText.replaceAll("\\D+","");

                Intent myintent=new Intent("otp");
                myintent.putExtra("message",OTP);
                LocalBroadcastManager.getInstance(context).sendBroadcast(myintent);

            }
        }
    }
    }
