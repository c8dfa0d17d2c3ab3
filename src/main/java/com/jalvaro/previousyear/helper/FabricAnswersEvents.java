/*
 * Sends Crashlytics Answers content-view events for the previous-year PDF screens. Each event
 * carries the content name "Previous Year Solutions" and the account ID that SharedPref returns
 * for the stored context at the moment of the call.
 */
package com.jalvaro.previousyear.helper;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.jalvaro.model.SharedPref;

public class FabricAnswersEvents {
    /**
     * Read only when an event is sent, to look up the account ID.
     */
    Context context;

    public FabricAnswersEvents(Context context) {
        this.context = context;
    }

    /**
     * A null pdfUrl throws at the length check before anything is logged.
     */
    public void pushPDFDownloadedEvent(String pdfUrl) {

        //Keep only the last 99 characters of the pdf url if it is longer
        int stringLimit = 99;
        // For a 120-character URL, substring(21) keeps characters 21 to 119, which are exactly the
        // last 99, so the end of the URL is kept rather than its start.
        if (pdfUrl.length() > stringLimit) {
            pdfUrl = pdfUrl.substring(pdfUrl.length() - stringLimit);
        }

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Previous Year Solutions")
                .putContentType("PDF Downloaded")
                .putContentId(pdfUrl)
                .putCustomAttribute("Account ID", SharedPref.getAccountId(context)));

    }
    /**
     * Trims to 99 characters like the download event but logs a failure content type, so the two
     * can be counted apart.
     */
    public void pushPDFDownloadFailEvent(String url){
        int stringLimit = 99;
        if (url.length() > stringLimit) {
            url = url.substring(url.length() - stringLimit);
        }
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Previous Year Solutions")
                .putContentType("PDF Downloaded Failed")
                .putContentId(url)
                .putCustomAttribute("Account ID", SharedPref.getAccountId(context)));
    }

    public void pushPDFOpenedEvent(String pdfUrl,String pdfName) {

        //Keep only the last 99 characters of the pdf url if it is longer
        int stringLimit = 99;
        if (pdfUrl.length() > stringLimit) {
            pdfUrl = pdfUrl.substring(pdfUrl.length() - stringLimit);
        }
        // Only the URL is trimmed; pdfName goes in as a custom attribute unchanged.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Previous Year Solutions")
                .putContentType("PDF Opened")
                .putContentId(pdfUrl)
                .putCustomAttribute("PDF Name", pdfName)
                .putCustomAttribute("Account ID", SharedPref.getAccountId(context)));

    }

    /**
     * Has no content ID, only the type and the account ID.
     */
    public void pushPreviousYearNavClickEvent(){
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Previous Year Solutions")
                .putContentType("PDF Nav Bar Click")
                .putCustomAttribute("Account ID",
                        SharedPref.getAccountId(context)));

    }

}
