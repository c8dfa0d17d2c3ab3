package com.jalvaro.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SmsRetriever broadcast (SMS_RETRIEVED_ACTION), takes the OTP out of the message the
 * server sends ("Your OTP is 123456. Please enter it in your app. ...") and hands it to the listener.
 */
public class SMSReceiver extends BroadcastReceiver {

    private static final Pattern OTP_PATTERN = Pattern.compile("Your OTP is (.*?)\\. Please enter it in your app");

    private final OtpListener otpListener;

    public SMSReceiver(OtpListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                Matcher matcher = OTP_PATTERN.matcher(message);
                if (matcher.find()) {
                    otpListener.onOtpReceived(matcher.group(1));
                } else {
                    otpListener.onOTPReceivedError("No OTP found in the message");
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                otpListener.onOtpTimeOut();
                break;
            default:
                otpListener.onOTPReceivedError(CommonStatusCodes.getStatusCodeString(status.getStatusCode()));
                break;
        }
    }

    public interface OtpListener {
        void onOtpReceived(String otp);

        void onOtpTimeOut();

        void onOTPReceivedError(String error);
    }
}
