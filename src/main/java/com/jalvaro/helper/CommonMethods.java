/*
 * Static helpers for opening a group chat, turning a drawable into a bitmap, opening web links and
 * showing or hiding the soft keyboard. openNewGroupInstance may first run a server call to fill
 * the group plugin cache, and each of its branches ends in startGroupActivityM, so the chat opens
 * above the main group screen. openWebPage prefers a custom tab and falls back to
 * openWebPageIntent, which is also used directly when no Activity is available.
 */
package com.jalvaro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.helper.customtabs.CustomTabActivityHelper;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.GenericMethodCallback;

public class CommonMethods {

    private static final String TAG = CommonMethods.class.getCanonicalName();

    public static void openNewGroupInstance(Context mContext, Group mGroup,String profileId) {

        // The plugin step runs only when plugins are enabled for this group and nothing is cached
        // for this profile and group; otherwise the chat opens at once.
        if (SharedPref.getIsGroupPluginEnabled(mContext, mGroup.getId()))
        {
            String prof = SharedPref.getGroupPluginCache(mContext,profileId,mGroup.getId());

            if (prof == null) {
                // mContext is cast to Activity here and in both callbacks, so callers on this path
                // must pass an Activity context.
                final MaterialDialog dialog = Eckovation.showProgressDialog((Activity) mContext,
                        mContext.getResources().getString(R.string.setting_up_plugins_title),
                        mContext.getResources().getString(R.string.setting_up_plugins_body));

                // Both callbacks dismiss the dialog on the UI thread and then open the chat, so
                // the group opens whether or not the plugin call succeeds; the first also logs a
                // failure line.
                ServerInterface.silentGroupPluginCall(mContext, profileId, mGroup.getId(), new GenericMethodCallback() {
                    @Override
                    public void run(Object... values) {

                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });


                        CustomLog.getInstance().d(TAG, "Failed to load G_PL for opening group");
                        startGroupActivityM(GroupChatActivityNew.getIntent(mContext, profileId, mGroup, true, false), mContext);
                    }
                }, new GenericMethodCallback() {
                    @Override
                    public void run(Object... values) {

                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        startGroupActivityM(GroupChatActivityNew.getIntent(mContext, profileId, mGroup, true, false), mContext);
                    }
                });
            } else
                startGroupActivityM(GroupChatActivityNew.getIntent(mContext, profileId, mGroup, true, false), mContext);
        } else
            startGroupActivityM(GroupChatActivityNew.getIntent(mContext, profileId, mGroup, true, false), mContext);

    }

    /**
     * Starts two activities as one task stack, GroupActivityMain underneath and the chat intent on
     * top, so pressing back from the chat lands on the main group screen.
     */
    private static void startGroupActivityM(Intent intent, Context mContext) {
        TaskStackBuilder.create(mContext)
                .addNextIntent(new Intent(mContext, GroupActivityMain.class))
                .addNextIntent(intent).startActivities();


    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Before Lollipop the drawable is wrapped for compat use and mutated, so later changes to
        // it do not touch the shared cached drawable state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        // The bitmap takes the drawable's intrinsic size, so that size must be positive; a 48 by
        // 48 pixel drawable gives a 48 by 48 ARGB_8888 bitmap, drawn over the full canvas.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static void openWebPage(final Context context, String url) {
        try {
            Uri webPage = Uri.parse(url.startsWith("http://") || url.startsWith("https://") ?
                    url : "http://" + url);

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.addDefaultShareMenuItem();
            builder.enableUrlBarHiding();
            builder.setShowTitle(true);
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.feedBlue));

            // Used when no custom tab can be shown; it ignores the activity and uri it receives
            // and opens the already parsed webPage.
            CustomTabActivityHelper.CustomTabFallback customTabFallback = new
                    CustomTabActivityHelper.CustomTabFallback() {
                        @Override
                        public void openUri(Activity activity, Uri uri) {
                            openWebPageIntent(webPage, context);
                        }
                    };


            // Custom tabs need an Activity, so other contexts go straight to the plain VIEW
            // intent.
            if (context instanceof Activity)
                CustomTabActivityHelper.openCustomTab(((Activity)context),
                        builder.build(), webPage, customTabFallback);
            else
                openWebPageIntent(webPage, context);
        }catch (Exception e)
        {
            // Any exception along the way, such as a null url, ends in this toast and a debug log
            // instead of propagating.
            Toast.makeText(context,"No Activity found to open this link",Toast.LENGTH_LONG).show();
            Log.d(TAG,"openWebPage Unwanted error: "+e.getLocalizedMessage());
        }
    }

    private static void openWebPageIntent(Uri webPage, Context context) {
        //try not using customTabs

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(webPage);

        // The intent is started only if some installed activity can handle it, avoiding
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        else
        {
            Toast.makeText(context,"No Activity found to open this link",Toast.LENGTH_LONG).show();
        }
    }

    public static void openKeyboard(Context context, View view)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The call toggles, so invoking it while the keyboard is already shown hides it.
        if(imm != null)
        imm.toggleSoftInputFromWindow(
                view.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED,0);
    }

    public static void closeKeyboard(Context context, View view)
    {
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
