/*
 * Defines the local profiles table, with helpers that read profiles by id and write their name,
 * role and picture path. Ids are stored as text in a column with no key or unique constraint, so
 * one row per id holds only while writes go through the upsert methods. Those methods update by id
 * and insert when exactly one row did not change. Both read methods build Profile objects from the
 * same four columns: id, primary name, role and picture.
 */
package com.jalvaro.contract;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.jalvaro.model.Profile;

import java.util.ArrayList;

public class ProfileContract {

    private static final String COMMA_SEP = " , ";
    private static final String STRING_TYPE = " VARCHAR(200) ";
    private static final String TEXT_TYPE = " TEXT ";
    private static final String NUMBER_TYPE = " INTEGER ";

    /**
     * This class writes only four of these columns (id, nam, role, ppic). It never writes aid,
     * cnam, clss or sid.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE " + ProfileEntry.TABLE_NAME + "(" +
                    ProfileEntry.COLUMN_NAME_ENTRY_ID           + STRING_TYPE + COMMA_SEP +
                    ProfileEntry.COLUMN_NAME_ACCOUNT_ID         + STRING_TYPE + COMMA_SEP +
                    ProfileEntry.COLUMN_NAME_PRIMARY_NAME       + STRING_TYPE + COMMA_SEP +
                    ProfileEntry.COLUMN_NAME_SECONDARY_NAME     + STRING_TYPE + COMMA_SEP +
                    ProfileEntry.COLUMN_NAME_ROLE               + NUMBER_TYPE + COMMA_SEP +
                    ProfileEntry.COLUMN_NAME_CLASS              + NUMBER_TYPE + COMMA_SEP +
                    ProfileEntry.COLUMN_NAME_SCHOOL_ID          + STRING_TYPE + COMMA_SEP +
                    ProfileEntry.COLUMN_NAME_PROFILE_PIC        + STRING_TYPE +
                            ");";


    public static String DELETE_TABLE =
            "DROP TABLE IF EXISTS " + ProfileEntry.TABLE_NAME + ";";


    /**
     * Returns the profile whose id matches, or null unless exactly one row matches. Two rows with
     * the same id therefore also give null.
     */
    public static Profile fetchProfile(SQLiteDatabase db, String profile_id) {
        Profile p;

        String[] profileCols = { ProfileContract.ProfileEntry.COLUMN_NAME_ENTRY_ID,
                ProfileContract.ProfileEntry.COLUMN_NAME_PRIMARY_NAME,
                ProfileEntry.COLUMN_NAME_ROLE,
                ProfileEntry.COLUMN_NAME_PROFILE_PIC};

        Cursor cur = db.query(ProfileContract.ProfileEntry.TABLE_NAME,
                profileCols,
                ProfileEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] {String.valueOf(profile_id)},
                null,
                null,
                "");

        if(cur.getCount() != 1) {
            cur.close();
            return null;
        }

        cur.moveToFirst();
        p = new Profile(cur.getString(cur.getColumnIndex(ProfileEntry.COLUMN_NAME_ENTRY_ID)),
                cur.getString(cur.getColumnIndex(ProfileEntry.COLUMN_NAME_PRIMARY_NAME)),
                cur.getInt(cur.getColumnIndex(ProfileEntry.COLUMN_NAME_ROLE)),
                cur.getString(cur.getColumnIndex(ProfileEntry.COLUMN_NAME_PROFILE_PIC)));

        cur.close();

        return p;
    }

    /**
     * Returns profiles for the ids that have rows, in cursor order rather than the order of
     * profile_ids. Ids with no row are skipped, and an id listed twice still yields one profile
     * per matching row. Eight columns are fetched, but only four reach each Profile.
     */
    public static Profile[] fetchProfiles(SQLiteDatabase db, ArrayList<String> profile_ids) {
        Profile[] profiles;

        String[] profileCols = { ProfileContract.ProfileEntry.COLUMN_NAME_ENTRY_ID,
                ProfileContract.ProfileEntry.COLUMN_NAME_ACCOUNT_ID,
                ProfileContract.ProfileEntry.COLUMN_NAME_PRIMARY_NAME,
                ProfileContract.ProfileEntry.COLUMN_NAME_SECONDARY_NAME,
                ProfileEntry.COLUMN_NAME_ROLE,
                ProfileEntry.COLUMN_NAME_CLASS,
                ProfileEntry.COLUMN_NAME_SCHOOL_ID,
                ProfileEntry.COLUMN_NAME_PROFILE_PIC};

        // Ids are escaped as SQL string literals before being placed in the IN list
        ArrayList<String> quotedIds = new ArrayList<>();
        for (String profileId : profile_ids) {
            // sqlEscapeString wraps each id in single quotes and doubles any quote inside it, so
            // a'b becomes 'a''b'. This is what allows the joined list to be placed directly in the
            // IN clause as literals.
            quotedIds.add(DatabaseUtils.sqlEscapeString(String.valueOf(profileId)));
        }

        Cursor cur = db.query(ProfileContract.ProfileEntry.TABLE_NAME,
                profileCols,
                ProfileEntry.COLUMN_NAME_ENTRY_ID + " IN (" + TextUtils.join(",", quotedIds) + ")",
                new String[] {},
                null,
                null,
                "");

        // Sized from the row count, so the loop fills one slot per returned row.
        profiles = new Profile[cur.getCount()];
        Integer i = 0;

        cur.moveToFirst();

        while(cur.isAfterLast() == false) {
            profiles[i++] = new Profile(cur.getString(cur.getColumnIndex(ProfileEntry.COLUMN_NAME_ENTRY_ID)),
                    cur.getString(cur.getColumnIndex(ProfileEntry.COLUMN_NAME_PRIMARY_NAME)),
                    cur.getInt(cur.getColumnIndex(ProfileEntry.COLUMN_NAME_ROLE)),
                    cur.getString(cur.getColumnIndex(ProfileEntry.COLUMN_NAME_PROFILE_PIC)));
            cur.moveToNext();
        }

        cur.close();

        return profiles;
    }


    /**
     * Changes only the primary name of rows with this id and returns the changed-row count. No row
     * is created when the id is absent.
     */
    public static long update (SQLiteDatabase db, String id, String primaryName){
        long ii;

        ContentValues cv = new ContentValues();
        cv.put(ProfileEntry.COLUMN_NAME_PRIMARY_NAME, primaryName);
        ii = db.update(ProfileEntry.TABLE_NAME,
                       cv,
                       ProfileEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                       new String[] {id});
        return ii;
    }
    /**
     * Works like the two-argument update but also replaces the picture path.
     */
    public static long update (SQLiteDatabase db, String id, String primaryName, String profilePic){

        long ii;

        ContentValues cv = new ContentValues();
        cv.put(ProfileEntry.COLUMN_NAME_PRIMARY_NAME, primaryName);
        cv.put(ProfileEntry.COLUMN_NAME_PROFILE_PIC, profilePic);
        ii = db.update(ProfileEntry.TABLE_NAME,
                cv,
                ProfileEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] {id});
        return ii;
    }

    /**
     * Upsert by id that updates name and role. When the update does not change exactly one row, a
     * row with id, name and role is inserted, and its row id (-1 on failure) is returned instead
     * of the count. The picture column is left as it was on update and stays null on insert.
     */
    public static long updateOrInsert (SQLiteDatabase db, String id, String primaryName, Integer role){

        long ii;
        ContentValues cv = new ContentValues();
        cv.put(ProfileEntry.COLUMN_NAME_PRIMARY_NAME, primaryName);
        cv.put(ProfileEntry.COLUMN_NAME_ROLE, role);
        ii = db.update(ProfileEntry.TABLE_NAME,
                cv,
                ProfileEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] {id});

        if(ii != 1) {
            ContentValues ccv = new ContentValues();
            ccv.put(ProfileEntry.COLUMN_NAME_ENTRY_ID, id);
            ccv.put(ProfileEntry.COLUMN_NAME_PRIMARY_NAME, primaryName);
            ccv.put(ProfileEntry.COLUMN_NAME_ROLE, role);
            ii = db.insert(ProfileEntry.TABLE_NAME, "", ccv);
            return ii;
        }

        return ii;
    }

    /**
     * Same upsert, but it also writes the picture path on both the update and the insert path.
     */
    public static long updateOrInsert (SQLiteDatabase db, String id, String primaryName, String imagePath, Integer role){

        long ii;
        ContentValues cv = new ContentValues();
        cv.put(ProfileEntry.COLUMN_NAME_PRIMARY_NAME, primaryName);
        cv.put(ProfileEntry.COLUMN_NAME_PROFILE_PIC, imagePath);
        cv.put(ProfileEntry.COLUMN_NAME_ROLE, role);
        ii = db.update(ProfileEntry.TABLE_NAME,
                cv,
                ProfileEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] {id});

        if(ii != 1) {
            ContentValues ccv = new ContentValues();
            ccv.put(ProfileEntry.COLUMN_NAME_ENTRY_ID, id);
            ccv.put(ProfileEntry.COLUMN_NAME_PRIMARY_NAME, primaryName);
            ccv.put(ProfileEntry.COLUMN_NAME_PROFILE_PIC, imagePath);
            ccv.put(ProfileEntry.COLUMN_NAME_ROLE, role);
            ii = db.insert(ProfileEntry.TABLE_NAME, "", ccv);
            return ii;
        }

        return ii;
    }

    public static abstract class ProfileEntry implements BaseColumns {
        public static final String TABLE_NAME = "profiles";

        public static final String COLUMN_NAME_ENTRY_ID = "id";
        public static final String COLUMN_NAME_ACCOUNT_ID = "aid";
        public static final String COLUMN_NAME_PRIMARY_NAME = "nam";
        public static final String COLUMN_NAME_SECONDARY_NAME = "cnam";
        public static final String COLUMN_NAME_ROLE = "role";
        public static final String COLUMN_NAME_CLASS = "clss";
        public static final String COLUMN_NAME_SCHOOL_ID = "sid";
        public static final String COLUMN_NAME_PROFILE_PIC = "ppic";
    }
}
