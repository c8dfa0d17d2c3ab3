/*
 * Static helpers shared across the app. They join strings into a bracketed list, hash text to
 * SHA-256 hex, and find which stored profiles belong to a group. They also read the device's UTC
 * offset, add a home-screen shortcut that opens a group chat, and validate links, phone numbers
 * and emails. The rest show or hide the soft keyboard and set the status bar colour. No state is
 * shared between calls.
 */
package com.jalvaro.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalvaro.CircleTransform;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.model.Group;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class Helper {

    /**
     * Elements are appended as they are, separated by commas and wrapped in brackets, with no
     * quoting or escaping added; {"1","2"} gives "[1,2]" and an empty array gives "[]".
     */
    public static String convertStringArrayToJson(String[] input) {
        StringBuilder s= new StringBuilder();
        s.append("[");
        for (int i = 0; i< input.length;i++) {
            s.append(input[i]);
            if (i < input.length - 1)
                s.append(",");
        }
        s.append("]");

        return s.toString();
    }

    public static String convertStringArrayToJson(List<String> input) {
        String[] res = new String[input.size()];
        res = input.toArray(res);

        return convertStringArrayToJson(res);
    }

    /**
     * The following code will compute the SHA256 hash of given string
     */
    public static String computeHash(String text) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.reset();
            byte[] buffer = text.getBytes("UTF-8");
            md.update(buffer);
            byte[] digest = md.digest();

            String hexStr = "";
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces three hex digits so that substring(1) keeps a leading zero:
                // byte 0x0a becomes 0x10a, then "10a", then "0a". The result is always 64
                // characters.
                String part = Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );
                hexStr += part;
            }
            return hexStr;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 or SHA-256 is unavailable; callers get null instead of an
        // exception.
        return null;
    }

    /**
     * Scans every profile of the current account and collects the ids of those whose group list
     * contains gid. A profile that lists the same group twice contributes its id twice, and order
     * follows the stored profile order.
     */
    public static String[] getPidsFromGid(Context context,String gid){
        ArrayList<String> arrayList = new ArrayList<>();
        Profile profile[] = SharedPref.getParsedProfiles(context,SharedPref.getAccountId(context));
        for (int i = 0; i < profile.length; i++){
            Group group[] = profile[i].getGroups();
            for (int j = 0; j < profile[i].getGroups().length; j++){
                if (group[j].getId().contentEquals(gid)){
                    arrayList.add(profile[i].getId());
                }
            }
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }

    public static double getTimeZoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        int mill_secs;
        Date mydate = new Date();
        // The offset is taken for the current instant, so daylight saving is included.
        mill_secs = tz.getOffset(mydate.getTime());
        double currentOffset;
        // Milliseconds become fractional hours: 19800000 / 3600000 = 5.5.
        currentOffset = ((double) mill_secs / (double) (1000 * 60 * 60));
        return currentOffset;
    }

    public static void createGroupShortcutIcon(Context mContext, Group group, String pId, Bitmap bitmap) {
        String id = group.getId();

        Intent ii = GroupChatActivityNew.getIntentForShortcut(mContext, pId, id);
        // From API 25 the shortcut goes through ShortcutManager; older devices fall back to the
        // launcher install broadcast in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // gId and pId are stored as extras so the duplicate scan below can recognise shortcuts
            // for this group.
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putString("gId", group.getId());
            persistableBundle.putString("pId", pId);
            if (mContext == null) {
                return;
            }
            ShortcutManager shortcutManager = mContext.getSystemService(ShortcutManager.class);
            // The shortcut id is the group's string form concatenated with pId.
            final ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(mContext, group + pId)
                    .setShortLabel(group.getName()).setLongLabel(group.getName()).setIcon(Icon.createWithBitmap(bitmap))
                    .setIntent(ii).setExtras(persistableBundle).build();

            if (shortcutManager != null) {
                boolean can_add = true;
                // Any existing dynamic shortcut whose gId extra equals this group's id blocks
                // adding another; shortcuts without extras or without gId are ignored.
                for (ShortcutInfo info : shortcutManager.getDynamicShortcuts()) {
                    PersistableBundle mPersistableBundle = info.getExtras();
                    if (mPersistableBundle == null) {
                        continue;
                    }
                    String gId = mPersistableBundle.getString("gId");
                    if (gId == null) {
                        continue;
                    }
                    if (gId.equals(group.getId())) {
                        can_add = false;
                    }
                }
                if (can_add) {
                    try {
                        // API 26+ asks the launcher to pin the shortcut; API 25 only adds it as a
                        // dynamic shortcut.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            shortcutManager.requestPinShortcut(shortcutInfo, null);
                        } else {
                            shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcutInfo));
                        }
                    } catch (IllegalStateException e) {
                        Log.d("Helper", "unable to create shortcut");
                    }
                }
            }
        } else {
            Intent shortcutintent = new Intent();
            shortcutintent.putExtra("android.intent.extra.shortcut.INTENT", ii);
            shortcutintent.putExtra("android.intent.extra.shortcut.NAME", group.getName());
            shortcutintent.putExtra("duplicate", false);
            // A usable bitmap is cropped to a circle and scaled to the toolbar profile picture
            // size in pixels; otherwise the app launcher icon is used.
            if (bitmap != null && !bitmap.isRecycled()) {
                CircleTransform transformation = new CircleTransform();
                Bitmap bitmapTransformed = transformation.transform(bitmap, 0);
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmapTransformed,
                        Eckovation.dpToPx(mContext.getResources().getInteger(R.integer.toolbar_profile_pic_size)),
                        Eckovation.dpToPx(mContext.getResources().getInteger(R.integer.toolbar_profile_pic_size)),
                        false);
                shortcutintent.putExtra("android.intent.extra.shortcut.ICON", resizedBitmap);
            } else {
                Intent.ShortcutIconResource iconResource =
                        Intent.ShortcutIconResource.fromContext(mContext.getApplicationContext(), R.mipmap.ic_launcher);
                shortcutintent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
            }
            shortcutintent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            mContext.getApplicationContext().sendBroadcast(shortcutintent);
        }

        // Below API 26 the context must be an Activity, because it is cast to post the toast on
        // the UI thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            (((Activity) mContext)).runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(mContext, "Group shortcut added to home screen", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private static final String URL_REGEX = "^((https?|ftp)://|(www|ftp)\\.)[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";

    public static List<String> returnLinkIfContains(String content) {
        String[] words = content.split("\\s+");
        List<String> links = new ArrayList<>();
        for (String w : words) {
            if (Patterns.WEB_URL.matcher(w).matches()) {
                if (Pattern.compile(URL_REGEX).matcher(w).find()) {
                    links.add(w);
                }
            }
        }
        return links;
    }

    public static boolean isValidPhone(CharSequence target) {
        // Nine or more characters are needed before the platform phone pattern is tried;
        // "12345678" returns false without matching.
        if (TextUtils.isEmpty(target) || target.length() <= 8) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches();
        }
    }

    public static boolean isValidEmailAddress(String email) {
        // The anchored pattern requires one @ and a top-level part of at least two letters after
        // the last dot.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
        return pattern.matcher(email).find();
    }

    public static void openKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // toggleSoftInputFromWindow flips the keyboard state rather than only showing it.
        if (inputMethodManager != null)
            inputMethodManager.toggleSoftInputFromWindow(view.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
    }

    public static void closeKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The colour set below only takes effect when the window draws system bar backgrounds
            // and is not translucent, so both flags are adjusted first; below API 21 nothing
            // happens.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
