/*
 * Keeps the app's local SQLite store: a cached user record, bilingual lookup lists, a queue of
 * media files awaiting upload, drafts with attachments, and favourite locations. The add methods
 * fill lookup tables one row at a time and the Clear methods empty them. Readers turn those rows
 * into Arabic or English name lists, name-to-ref-id maps, or single ids and names. Methods obtain
 * the database from SQLiteOpenHelper themselves, and many close it before returning, so callers
 * never open or close it. Most methods catch exceptions, pass them to
 * DiagnosticHelper.writeException and return null, 0, an empty string or a partial list; failed
 * inserts also show a Toast.
 */
package com.belnovan.psbd.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.DraftAttachements;
import com.belnovan.psbd.Model.Constant.GetAllDrafts;
import com.belnovan.psbd.Model.Constant.GetAllFavorites;
import com.belnovan.psbd.Model.Constant.PUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * As a SQLiteOpenHelper subclass, the database file is opened lazily on the first
 * getReadableDatabase or getWritableDatabase call, and that first call is what runs onCreate or
 * onUpgrade.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * These table names are concatenated into every SQL string below. Renaming one points the code
     * at a new table, while an existing install keeps its old table and rows until something drops
     * it.
     */
    private final String TABLE_NAME_PUSER = "PUser";
    private final String TABLE_MOBILE_TOKEN = "MobileToken";
    private final String TABLE_CLASSIFICATION = "Classification";
    private final String TABLE_INCIDENT_TYPE = "IncidentType";
    private final String TABLE_LOCATION_TYPE = "LocationType";
    private final String TABLE_CITY_TYPE = "CityType";
    private final String TABLE_EMIRATES = "Emirates";
    private final String TABLE_UPLOAD_MEDIA = "UploadMedia";
    private final String TABLE_ALL_DRAFTS = "AllDrafts";
    private final String TABLE_ATTACHEMENTS = "Attachments";
    private final String TABLE_ACTION_TAKEN = "ActionTaken";
    private final String TABLE_ALL_FAVORITE = "Favorite";
    /**
     * Held for the Toast messages shown when an insert returns -1, and for the preference calls
     * that store and read the mobile token.
     */
    private Context _context;


    /**
     * Opens PSBD.db at schema version 7. Raising this number makes SQLiteOpenHelper call onUpgrade
     * on the next database access for any install holding a lower version.
     */
    public DatabaseHelper(Context context) {
        super(context, "PSBD.db", null, 7);
        this._context = context;
    }

    /**
     * Runs only when PSBD.db does not exist yet. The whole schema is built by createTables,
     * bracketed by the diagnostic entry and exit calls.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        DiagnosticHelper.writeMemberEntry();
        createTables(sqLiteDatabase);
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Only the drafts and user tables are dropped and rebuilt here. Every other table keeps its
     * rows, because createTables skips tables that already exist. A column change made to any
     * other create statement therefore reaches only fresh installs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        DiagnosticHelper.writeMemberEntry();
        // Every version change discards the stored drafts and the cached user row. They come back
        // only through later calls to insertDrafts and createUpdatePUser.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " +  TABLE_ALL_DRAFTS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " +  TABLE_NAME_PUSER);
        // Recreates the two dropped tables. For the tables that survived, the IF NOT EXISTS clause
        // turns their statements into no-ops.
        onCreate(sqLiteDatabase);
        DiagnosticHelper.writeMemberExit();
    }

    //create all tables
    private void createTables(SQLiteDatabase sqLiteDatabase) {
        // Every statement in this method uses CREATE TABLE IF NOT EXISTS. Running it against an
        // existing database therefore adds missing tables but never alters the columns of a table
        // already present.
        DiagnosticHelper.writeMemberEntry();

        // Builds the user table with one integer id column, 26 text columns named from RestKeys,
        // and a TimeStamp column that SQLite fills with the insert time when no value is given.
        // The 27 placeholders must match the 27 column arguments: a missing argument makes
        // String.format throw, while an extra one is ignored and its column never created. The id
        // column is not a primary key, so uniqueness depends on createUpdatePUser checking before
        // it inserts.
        String CREATE_TABLE_PUSER = String.format("CREATE TABLE IF NOT EXISTS %s (%s integer,%s text, %s text," +
                        "%s text, %s text, %s text, %s text, %s text, %s text, %s text, %s text," +
                        " %s text, %s text, %s text, %s text, %s text, %s text, %s text, %s text," +
                        "%s text, %s text, %s text, %s text, %s text, %s text, %s text, %s text, TimeStamp DATETIME DEFAULT CURRENT_TIMESTAMP)",
                TABLE_NAME_PUSER,
                RestKeys.FIELD_PUSER_ID,
                RestKeys.FIELD_CREATESTAMP,
                RestKeys.FIELD_CREATEDBY,
                RestKeys.FIELD_UPDATESTAMP,
                RestKeys.FIELD_BUSINESS_UNIT,
                RestKeys.FIELD_COMPANY,
                RestKeys.FIELD_EMAIL,
                RestKeys.FIELD_ENCRPTED_PASSWORD,
                RestKeys.FIELD_FIRST_NAME,
                RestKeys.FIELD_LAST_NAME,
                RestKeys.FIELD_MILITARY_NUMBER,
                RestKeys.FIELD_MOBILE,
                RestKeys.FIELD_MODIFIEDBY,
                RestKeys.FIELD_PASSWORD,
                RestKeys.FIELD_PREFERRED_LABGUAGE,
                RestKeys.FIELD_SECURITY_GROUP_MANAGER,
                RestKeys.FIELD_TITLE,
                RestKeys.FIELD_USER_TYPE,
                RestKeys.FIELD_USERNAME,
                RestKeys.FIELD_FIRST_NAME_ARABIC,
                RestKeys.FIELD_FIRST_NAME_ENGLISH,
                RestKeys.FIELD_LAST_NAME_ARABIC,
                RestKeys.FIELD_LAST_NAME_ENGLISH,
                RestKeys.FILED_NATIONALITY_ENGLISH,
                RestKeys.FILED_NATIONALITY_ARABIC,
                RestKeys.FIELD_PROFILE_PIC_BASE64,
                RestKeys.FIELD_REF_ID);
        // The lookup tables created next (classification, incident type, location type, action
        // taken, city, emirates) have no key columns. Repeated add calls for the same item
        // therefore store duplicate rows, and the readers then return duplicate names. Several of
        // these tables reuse the incident-type and location-type column constants. City rows add a
        // code and a parent code, which getCitiesHMbyEmirate filters on. The token table is
        // created too, but putMobileToken and getToken use shared preferences instead.
        sqLiteDatabase.execSQL(CREATE_TABLE_PUSER);

        //create Token table
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s integer,%s text) ",
                TABLE_MOBILE_TOKEN, RestKeys.FIELD_MOBILE_OP_RESULT,
                RestKeys.FIELD_TOKEN_CODE));

        //create Classification table
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s text,%s text,%s text,%s text,%s text,%s text)",
                TABLE_CLASSIFICATION,
                RestKeys.FIELD_CLASSIFICATION_EN_NAME,
                RestKeys.FIELD_CLASSIFICATION_AR_NAME,
                RestKeys.FIELD_CLASSIFICATION_CREATE_STAMP,
                RestKeys.FIELD_CLASSIFICATION_STATUS,
                RestKeys.FIELD_REF_ID,
                RestKeys.FIELD_CLASSIFICATION_CODE));

        //create incident table
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s text,%s text,%s text,%s text,%s text)",
                TABLE_INCIDENT_TYPE,
                RestKeys.FIELD_INCIDENT_TYPE_EN_NAME,
                RestKeys.FIELD_INCIDENT_TYPE_AR_NAME,
                RestKeys.FIELD_INCIDENT_TYPE_CREATE_STAMP,
                RestKeys.FIELD_INCIDENT_TYPE_STATUS,
                RestKeys.FIELD_REF_ID));

        //create location type table
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s text,%s text,%s text,%s text,%s text)",
                TABLE_LOCATION_TYPE,
                RestKeys.FIELD_INCIDENT_TYPE_EN_NAME,
                RestKeys.FIELD_LOCATION_TYPE_AR_NAME,
                RestKeys.FIELD_LOCATION_TYPE_CREATE_STAMP,
                RestKeys.FIELD_LOCATION_TYPE_STATUS,
                RestKeys.FIELD_REF_ID));


        //create Action Taken by employee table
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s text,%s text,%s text,%s text,%s text)",
                TABLE_ACTION_TAKEN,
                RestKeys.FIELD_INCIDENT_TYPE_EN_NAME,
                RestKeys.FIELD_LOCATION_TYPE_AR_NAME,
                RestKeys.FIELD_LOCATION_TYPE_CREATE_STAMP,
                RestKeys.FIELD_LOCATION_TYPE_STATUS,
                RestKeys.FIELD_REF_ID));

        //create city table
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s text,%s text,%s text,%s text,%s text,%s text,%s text)",
                TABLE_CITY_TYPE,
                RestKeys.FIELD_INCIDENT_TYPE_EN_NAME,
                RestKeys.FIELD_LOCATION_TYPE_AR_NAME,
                RestKeys.FIELD_LOCATION_TYPE_CREATE_STAMP,
                RestKeys.FIELD_LOCATION_TYPE_STATUS,
                RestKeys.FIELD_REF_ID, RestKeys.FIELD_CODE, RestKeys.FIELD_PCODE));

        //create Emirates table
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s text,%s text,%s text,%s text)",
                TABLE_EMIRATES,
                RestKeys.FIELD_INCIDENT_TYPE_EN_NAME,
                RestKeys.FIELD_LOCATION_TYPE_AR_NAME,
                RestKeys.FIELD_REF_ID, RestKeys.FIELD_CODE));

        /*Create table for Upload Media*/
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s text,%s INTEGER,%s INTEGER,%s text)",
                TABLE_UPLOAD_MEDIA, Constants.ID, Constants.PATH, Constants.SENT, Constants.CANCEL, Constants.BASE_64_VID));

        /*Create table for all Drafts*/
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s INTEGER,%s text,%s text,%s text,%s text,%s text,%s text,%s text,%s text)",
                TABLE_ALL_DRAFTS, Constants.ID, RestKeys.FIELD_INCIDENT_ID, RestKeys.FIELD_CREATE_STAMP, RestKeys.FIELD_INCIDENT_LOC, RestKeys.FIELD_DD_INCIDENT_AREA, RestKeys.FIELD_DD_INCIDENT_CITY, RestKeys.FIELD_DD_INCIDENT_EMIRATE, RestKeys.FIELD_DD_INCIDENT_STREET, RestKeys.FIELD_DD_INCIDENT_NUMBER, RestKeys.FIELD_DD_INCIDENT_TITLE));

        /*Create table for all Favorite Location*/
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s text,%s text,%s text,%s text,%s text,%s text,%s text,%s text,%s text)",
                TABLE_ALL_FAVORITE, Constants.ID, RestKeys.FIELD_LOC_NAME, RestKeys.FIELD_LATITUDE, RestKeys.FIELD_LONGITUDE, RestKeys.FIELD_PLAT_NO, RestKeys.FIELD_BUILDING_NO, RestKeys.FIELD_DD_INCIDENT_AREA, RestKeys.FIELD_DD_INCIDENT_CITY, RestKeys.FIELD_DD_INCIDENT_EMIRATE, RestKeys.FIELD_DD_INCIDENT_STREET));

        /*Create table for draft attachments*/
        sqLiteDatabase.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s text,%s text,%s text)",
                TABLE_ATTACHEMENTS, Constants.ID, RestKeys.FIELD_AD_ATTACHMENT_ID, RestKeys.FIELD_AD_ATTACHMENT_FILE, RestKeys.FIELD_AD_ATTACHMENT_TYPE));

        // By this point the media, drafts, favourites and attachments tables exist, each with an
        // AUTOINCREMENT integer id. The media table's column order is id, path, sent, cancel,
        // Base64 video, and getMedia reads path by that position. Favourite coordinates are stored
        // as text exactly as insertAddFavorite receives them.
        DiagnosticHelper.writeMemberExit();
    }


    //region table PUser

    //get user
    public PUser getPUserAllById(int pUserId) throws Exception {
        // Reads the whole user row for one id, or returns null when no row matches. The where
        // clause names the PUserId column literally, so that name must stay equal to
        // RestKeys.FIELD_PUSER_ID. Unlike most methods here, it logs a query error and then
        // rethrows it to the caller.
        DiagnosticHelper.writeMemberEntry();

        SQLiteDatabase db = getReadableDatabase();
        try {
            // The id is an int, so formatting it into the SQL always yields a plain number. For id
            // 42 the statement ends in where PUserId = 42.
            String selectQuery = String.format("select * from " + TABLE_NAME_PUSER + " where PUserId = %s",
                    String.valueOf(pUserId));

            Cursor c = db.rawQuery(selectQuery, null);
            PUser pUser = null;
            // On an empty result moveToFirst returns false, and the count check below then skips
            // parsing.
            c.moveToFirst();

            // If duplicate rows share this id, only the first row is parsed.
            if (c.getCount() > 0) {
                pUser = PUser.parseFromSqlite(c);
            }
            if (!c.isClosed())
                c.close();
            DiagnosticHelper.writeMemberExit();
            // The return value is computed before the finally block closes the database, so
            // closing does not affect the returned object.
            return pUser;
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            // The exception is rethrown after logging, so the caller sees the original failure
            // rather than a null user.
            throw ex;
        } finally {
            // The database is closed on both the normal path and the rethrow path.
            if (db.isOpen())
                db.close();
        }
    }

    //create new user and update
    public void createUpdatePUser(PUser pUser) {
        // Upserts the user row. It builds one ContentValues holding the user's fields, then
        // inserts when no row with this id exists and updates the existing row otherwise. Errors
        // are logged and swallowed, so the caller is not told whether the write succeeded; only a
        // failed insert shows a Toast.
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(RestKeys.FIELD_CREATESTAMP, pUser.CreateStamp);
            values.put(RestKeys.FIELD_CREATEDBY, pUser.CreatedBy);
            values.put(RestKeys.FIELD_MODIFIEDBY, pUser.ModifiedBy);
            values.put(RestKeys.FIELD_UPDATESTAMP, pUser.UpdateStamp);
            values.put(RestKeys.FIELD_BUSINESS_UNIT, pUser.BusinessUnit);
            values.put(RestKeys.FIELD_EMAIL, pUser.Email);
            values.put(RestKeys.FIELD_ENCRPTED_PASSWORD, pUser.EncryptedPassword);
            values.put(RestKeys.FIELD_FIRST_NAME, pUser.FirstName);
            values.put(RestKeys.FIELD_LAST_NAME, pUser.LastName);
            values.put(RestKeys.FIELD_MILITARY_NUMBER, pUser.MilitaryNumber);
            values.put(RestKeys.FIELD_MOBILE, pUser.Mobile);
            // The id is written as well, so an update rewrites it with the same value and the
            // where clause in updatePUser still matches.
            values.put(RestKeys.FIELD_PUSER_ID, pUser.PUserId);
            values.put(RestKeys.FIELD_PASSWORD, pUser.Password);
            values.put(RestKeys.FIELD_PREFERRED_LABGUAGE, pUser.PreferredLanguage);
            values.put(RestKeys.FIELD_SECURITY_GROUP_MANAGER, pUser.SecurityGroupMember);
            values.put(RestKeys.FIELD_TITLE, pUser.Title);
            values.put(RestKeys.FIELD_USER_TYPE, pUser.UserType);
            values.put(RestKeys.FIELD_USERNAME, pUser.Username);
            values.put(RestKeys.FIELD_FIRST_NAME_ARABIC, pUser.FullNameAr);
            values.put(RestKeys.FIELD_FIRST_NAME_ENGLISH, pUser.FullNameEn);
            values.put(RestKeys.FIELD_LAST_NAME_ARABIC, pUser.LastNameAr);
            values.put(RestKeys.FIELD_LAST_NAME_ENGLISH, pUser.LastNameEn);
            values.put(RestKeys.FILED_NATIONALITY_ARABIC, pUser.NationalityAr);
            values.put(RestKeys.FILED_NATIONALITY_ENGLISH, pUser.NationalityEn);
            values.put(RestKeys.FIELD_PROFILE_PIC_BASE64, pUser.ProfileBase64);
            values.put(RestKeys.FIELD_REF_ID, pUser.ServiceCentreRefId);

            // Selects only the id column. A non-null result means a row for this user is already
            // stored.
            PUser temp = getPUserCustomById(pUser.PUserId, RestKeys.FIELD_PUSER_ID);
            // With no stored row the values are inserted; otherwise updatePUser applies them to
            // the existing row.
            if (temp == null) {
                // Inserting Row
                long result = db.insert(TABLE_NAME_PUSER, null, values);
                // insert reports failure by returning -1 rather than throwing. This check is
                // therefore the only failure signal for the insert path.
                if (result == -1) {
                    Toast.makeText(_context, "Something Wrong", Toast.LENGTH_SHORT).show();
                }
            } else{
                // update
                updatePUser(pUser.PUserId, values);
            }
        } catch (Exception ex) {
            // Errors from the existence check or the write are logged here and not passed on.
            DiagnosticHelper.writeException(ex);
        } finally {
            // updatePUser opens and closes the database itself, so db may already be closed here.
            // The isOpen check keeps this block from closing it a second time.
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }

    //get user by id
    public PUser getPUserCustomById(int pUserId, String... pColumns) {
        // Selects only the requested columns for one user id and parses them into a PUser. It
        // returns null when no column names are given or no row matches. Query errors are logged
        // and rethrown. The readable database is not closed here, so a caller such as
        // createUpdatePUser, which already holds a writable handle, keeps using it afterwards.
        DiagnosticHelper.writeMemberEntry();
        PUser pUser = null;
        // Zero varargs arrive as an empty array, so a call like getPUserCustomById(5) skips the
        // query and returns null.
        if(pColumns != null && pColumns.length != 0) {
            try {
                StringBuilder queryColums = new StringBuilder();
                for (String column : pColumns) {
                    queryColums.append(column).append(", ");
                }
                // Removes the trailing comma and space. For columns A and B, the builder holds "A,
                // B, " and this leaves "A, B".
                String queryParts = queryColums.toString().substring(0, queryColums.length() - 2);
                // The user id is an int, so only a number is formatted into the where clause.
                String selectQuery = String.format("select %s from %s where PUserId = %s",
                        queryParts, TABLE_NAME_PUSER, String.valueOf(pUserId));

                Cursor c = getReadableDatabase().rawQuery(selectQuery, null);
                c.moveToFirst();

                // Right after moveToFirst on an empty cursor, isAfterLast is already true, so
                // nothing is parsed and the method returns null.
                if (!c.isAfterLast()) {
                    pUser = PUser.parseFromSqlite(c);
                }

                if (!c.isClosed())
                    c.close();
            } catch (Exception ex) {
                DiagnosticHelper.writeException(ex);
                throw ex;
            } finally {
                // Exit logging sits in finally, so it runs on both the return path and the rethrow
                // path.
                DiagnosticHelper.writeMemberExit();
            }
            return pUser;
        }

        // This exit call belongs to the no-columns branch, which never touches the database.
        DiagnosticHelper.writeMemberExit();
        return null;
    }

    //update user
    private void updatePUser(int pUserId, ContentValues values) {
        // Rewrites the user row whose id matches, passing the id as a bound argument. When no row
        // matches, update changes nothing and nothing is reported. Errors are logged and
        // swallowed.
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.update(TABLE_NAME_PUSER, values, RestKeys.FIELD_PUSER_ID + "=?", new String[]{String.valueOf(pUserId)});
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }
    //endregion table PUser


    //region Token table
    //update token
    private void updateToken(String token, ContentValues values) {
        // Updates the token rows whose op-result column equals the given string. String.valueOf
        // turns a null token into the text "null", so the bind does not fail on null.
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.update(TABLE_MOBILE_TOKEN, values, RestKeys.FIELD_MOBILE_OP_RESULT + "=?", new String[]{String.valueOf(token)});
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }

    //put token
    public void putMobileToken(String resultCode, String mobileToken) {
        // Only mobileToken is written, to shared preferences under CONSTANT_KEYS.TOKEN, not to the
        // MobileToken table.
        Utills.savePreferencesString(CONSTANT_KEYS.TOKEN, mobileToken, _context);
    }

    /**
     * Reads the same preference key that putMobileToken writes. What comes back when nothing was
     * saved depends on Utills.getPreferencesString.
     */
    public String getToken() {
        String token;
        token = Utills.getPreferencesString(CONSTANT_KEYS.TOKEN, _context);
        return token;
    }

    //region Classification Table

    /* Classification Table */

    public void addClassifiation(IncidentClassification classifiation) {
        // Inserts one classification row. Nothing checks for an existing ref id, so adding the
        // same item twice stores two rows, and both show up in getClassification.
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(RestKeys.FIELD_CLASSIFICATION_AR_NAME, classifiation.NameAr);
            values.put(RestKeys.FIELD_CLASSIFICATION_EN_NAME, classifiation.NameEn);
            values.put(RestKeys.FIELD_CLASSIFICATION_CREATE_STAMP, classifiation.CreateStamp);
            values.put(RestKeys.FIELD_CLASSIFICATION_STATUS, classifiation.Status);
            values.put(RestKeys.FIELD_REF_ID, classifiation.RefId);
            values.put(RestKeys.FIELD_CLASSIFICATION_CODE, classifiation.Code);

            // A -1 result means the insert failed; thrown exceptions go to the catch below
            // instead.
            long result = db.insert(TABLE_CLASSIFICATION, null, values);
            if (result == -1) {
                Toast.makeText(_context, "Error classification ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
    }
    /**
     * Removes every classification row. With a null where clause, delete returns the number of
     * rows removed, which is 0 for an already empty table.
     */
    public void deleteClassificationValues(){
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try{
            long result = db.delete(TABLE_CLASSIFICATION,
                    null,
                    null);
            if (result == -1) {
                Toast.makeText(_context, "Error classification ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
    }

    /**
     * Returns classification names in code order, in Arabic or English depending on the flag. An
     * empty table gives an empty list. If reading fails partway, the names gathered so far are
     * returned. Null comes back only when the query fails before the list is created.
     */
    public List<String> getClassification(boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();

        SQLiteDatabase db = getReadableDatabase();
        List<String> IncidentClassificationList = null;
        try {
            // The code column is declared text, so the sort is textual. Codes 10 and 9 therefore
            // come back as 10 before 9.
            String selectQuery = "select * from " + TABLE_CLASSIFICATION + " order by " + RestKeys.FIELD_CLASSIFICATION_CODE + " ASC";

            Cursor c = db.rawQuery(selectQuery, null);

            Log.d("anything", "getClassification: " + c.getCount());
            IncidentClassificationList = new ArrayList<>();
            // The for header walks from the first row until the cursor is past the last one. On an
            // empty cursor, moveToFirst fails and isAfterLast is already true, so the body never
            // runs.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                // The flag picks which name column is read. Each row contributes exactly one
                // string to the list.
                IncidentClassificationList.add(isArabic
                        ? c.getString(c.getColumnIndex(RestKeys.FIELD_CLASSIFICATION_AR_NAME))
                        : c.getString(c.getColumnIndex(RestKeys.FIELD_CLASSIFICATION_EN_NAME)));
            }
            c.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            // In this method the database is closed only when an exception occurs.
            if (db.isOpen())
                db.close();
        }

        DiagnosticHelper.writeMemberExit();
        return IncidentClassificationList;
    }

    /**
     * Finds the ref id of the classification whose Arabic or English name equals name. When
     * several rows match, the last one read wins. When none match, or reading fails, it returns 0,
     * which callers cannot tell apart from a stored id of 0.
     */
    public int getClassificationId(String name, boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();
        int id = 0;
        String selectedQuery;
        if (isArabic) {

            selectedQuery = "select * from " + TABLE_CLASSIFICATION + " where " + RestKeys.FIELD_CLASSIFICATION_AR_NAME + " = ?";

        } else {
            selectedQuery = "select * from " +
                            TABLE_CLASSIFICATION +
                            " where " +
                            RestKeys.FIELD_CLASSIFICATIOB_TYPE_EN_NAME + " = ?";

        }

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null name into the text "null". A null name therefore matches
        // only a row literally named "null", instead of failing on a null bind argument.
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(name)});
        try {
            if (c.moveToFirst()) {
                // id is overwritten on each row, which is why the last matching row decides the
                // result.
                while(!c.isAfterLast()) {
                    // Constants.REF_ID must name the same column as RestKeys.FIELD_REF_ID, which
                    // was used when the table was created.
                    id = c.getInt(c.getColumnIndex(Constants.REF_ID));
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            // The cursor is closed before the database, and both closes run even when reading
            // throws.
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return id;
    }

    /**
     * Runs the same name-to-ref-id lookup against the action-taken table. The last match wins, and
     * 0 is returned when nothing matches or reading fails.
     */
    public int getActionTakenByEmployeeId(String name, boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();
        int id = 0;
        String selectedQuery;
        if (isArabic) {

            selectedQuery = "select * from " + TABLE_ACTION_TAKEN + " where " + RestKeys.FIELD_CLASSIFICATION_AR_NAME + " = ?";

        } else {
            selectedQuery = "select * from " +
                            TABLE_ACTION_TAKEN +
                            " where " +
                            RestKeys.FIELD_CLASSIFICATIOB_TYPE_EN_NAME + " = ?";

        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(name)});
        try {
            if (c.moveToFirst()) {
                while(!c.isAfterLast()) {
                    id = c.getInt(c.getColumnIndex(Constants.REF_ID));
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return id;
    }

    /**
     * Empties the classification table with a plain delete statement. Errors are logged and
     * nothing else is reported.
     */
    public void ClearClassification() {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_CLASSIFICATION);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }


    //endregion

    //region Emirates Table

    /**
     * Emirates cleared
     */
    public void ClearEmirates() {
        // Empties the emirates table. getEmirates and getEmirates2 then return empty maps until
        // addE inserts rows again.
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_EMIRATES);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }

    //endregion

    //region Location Type Table

    /* Location Type Table */

    public void addLocationType(LocationType locationType) {
        // Inserts one location type row. Duplicates are possible because nothing checks the ref id
        // first, and a failed insert shows a Toast.
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(RestKeys.FIELD_LOCATION_TYPE_AR_NAME, locationType.NameAr);
            values.put(RestKeys.FIELD_LOCATION_TYPE_EN_NAME, locationType.NameEn);
            values.put(RestKeys.FIELD_LOCATION_TYPE_CREATE_STAMP, locationType.CreateStamp);
            values.put(RestKeys.FIELD_LOCATION_TYPE_STATUS, locationType.Status);
            values.put(RestKeys.FIELD_REF_ID, locationType.RefId);

            long result = db.insert(TABLE_LOCATION_TYPE, null, values);
            if (result == -1) {
                Toast.makeText(_context, "Error Location Type ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
    }
    /* City Table */

    public void addCities(CityType cityType) {
        // Inserts one city with its own code and a parent code. getCitiesHMbyEmirate selects
        // cities by equality on that parent code, so p_code must hold the same string that caller
        // later passes.
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(RestKeys.FIELD_LOCATION_TYPE_AR_NAME, cityType.NameAr);
            values.put(RestKeys.FIELD_LOCATION_TYPE_EN_NAME, cityType.NameEn);
            values.put(RestKeys.FIELD_LOCATION_TYPE_CREATE_STAMP, cityType.CreateStamp);
            values.put(RestKeys.FIELD_LOCATION_TYPE_STATUS, cityType.Status);
            values.put(RestKeys.FIELD_REF_ID, cityType.RefId);
            values.put(RestKeys.FIELD_CODE, cityType.code);
            values.put(RestKeys.FIELD_PCODE, cityType.p_code);

            long result = db.insert(TABLE_CITY_TYPE, null, values);
            if (result == -1) {
                Toast.makeText(_context, "Error City Type ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
    }

    /* Emrites Table */


    public void addE(Emirates emirates) {
        // Inserts one emirate. Success and failure are both logged under the
        // FinesListAdapter.class tag, and a failure also shows the same Toast text used for
        // cities.
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(RestKeys.FIELD_LOCATION_TYPE_AR_NAME, emirates.NameAr);
            values.put(RestKeys.FIELD_LOCATION_TYPE_EN_NAME, emirates.NameEn);
            values.put(RestKeys.FIELD_REF_ID, emirates.RefId);
            values.put(RestKeys.FIELD_CODE, emirates.code);

            long result = db.insert(TABLE_EMIRATES, null, values);
            if (result != -1) {
                Log.d("FinesListAdapter.class", "emirate inserted ");
            } else {
                Log.d("FinesListAdapter.class", "emirate not inserted ");
                Toast.makeText(_context, "Error City Type ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
    }
    /**
     * Inserts one action-taken row using the location-type column constants. Failures are handled
     * the same way as in addLocationType.
     */
    public void addActionTakenByEmployee(ActionTaken locationType) {

        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(RestKeys.FIELD_LOCATION_TYPE_AR_NAME, locationType.NameAr);
            values.put(RestKeys.FIELD_LOCATION_TYPE_EN_NAME, locationType.NameEn);
            values.put(RestKeys.FIELD_LOCATION_TYPE_CREATE_STAMP, locationType.CreateStamp);
            values.put(RestKeys.FIELD_LOCATION_TYPE_STATUS, locationType.Status);
            values.put(RestKeys.FIELD_REF_ID, locationType.RefId);

            long result = db.insert(TABLE_ACTION_TAKEN, null, values);
            if (result == -1) {
                Toast.makeText(_context, "Error ActionTakenByEmployee ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }

    }



    /**
     * Returns location type names in the order SQLite yields rows, since there is no ORDER BY. It
     * returns null, not an empty list, both when the table is empty and when the query fails, so
     * callers must check for null.
     */
    public List<String> getLocationType(boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getReadableDatabase();
        List<String> LocationTypeList = null;
        try {
            String selectQuery = "select * from " + TABLE_LOCATION_TYPE;

            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                LocationTypeList = new ArrayList<>();
                while (!c.isAfterLast()) {
                    LocationTypeList.add(isArabic
                            ? c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_AR_NAME))
                            : c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_EN_NAME)));

                    c.moveToNext();
                }
            }
            c.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return LocationTypeList;
    }

    /**
     * Returns every city name in the chosen language, across all emirates. Like getLocationType,
     * it returns null for an empty table or a failed query.
     */
    public List<String> getCities(boolean isArabib) {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getReadableDatabase();
        List<String> CitiesList = null;
        try {
            String selectQuery = "select * from " + TABLE_CITY_TYPE;

            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                CitiesList = new ArrayList<>();
                while (!c.isAfterLast()) {
                    CitiesList.add(isArabib
                            ? c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_AR_NAME))
                            : c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_EN_NAME)));

                    c.moveToNext();
                }
            }
            c.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return CitiesList;
    }

    /**
     * Maps each emirate's display name to its ref id parsed as an int. When two rows share a name,
     * the later row's id replaces the earlier one. A ref id that is not numeric makes parseInt
     * throw; that is logged, and the map keeps only the rows read before it. An empty table gives
     * an empty map, never null.
     */
    public HashMap<String,Integer> getEmirates(boolean isArabic) {
        HashMap<String,Integer> stringIntegerHashMap=new HashMap<>();
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getReadableDatabase();
        List<String> EmiratesList;
        try {
            String selectQuery = "select * from " + TABLE_EMIRATES;

            Cursor c = db.rawQuery(selectQuery, null);
            Log.d("FinesListAdapter.class", "emirate reading ");

            if (c.moveToFirst()) {
                String eName;
                EmiratesList = new ArrayList<>();
                String eCode;
                // A do-while fits here because moveToFirst has already confirmed a first row. The
                // loop ends when moveToNext returns false after the last row.
                do{
                    eName=
                            isArabic
                                    ? c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_AR_NAME))
                                    : c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_EN_NAME));


                    eCode=c.getString(c.getColumnIndex(RestKeys.FIELD_REF_ID));
                    String pcode = c.getString(c.getColumnIndex(RestKeys.FIELD_CODE));
                    Log.d("FinesListAdapter.class", "emirate reading "+stringIntegerHashMap.keySet().size());

                    // A ref id stored as "3" becomes the Integer 3. One stored as "3a" throws
                    // NumberFormatException and stops the loop.
                    stringIntegerHashMap.put(eName,Integer.parseInt(eCode));
                    EmiratesList.add(eName);
                }
                while (c.moveToNext());

            }
            c.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return stringIntegerHashMap;
    }

    /**
     * Like getEmirates, but it keeps ref id and code as strings inside an Emirates object, so no
     * number parsing can fail. The name in the chosen language is stored in NameEn and used as the
     * key, so with isArabic true NameEn holds the Arabic name.
     */
    public HashMap<String,Emirates> getEmirates2(boolean isArabic) {
        HashMap<String,Emirates> stringIntegerHashMap=new HashMap<>();
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getReadableDatabase();
        List<String> EmiratesList;
        try {
            String selectQuery = "select * from " + TABLE_EMIRATES;

            Cursor c = db.rawQuery(selectQuery, null);
            Log.d("FinesListAdapter.class", "emirate reading ");

            if (c.moveToFirst()) {
                String eName;
                EmiratesList = new ArrayList<>();
                do{
                    Emirates emirates=new Emirates();
                    eName=
                            isArabic
                                    ? c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_AR_NAME))
                                    : c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_EN_NAME));

                    emirates.RefId=c.getString(c.getColumnIndex(RestKeys.FIELD_REF_ID));
                    emirates.code=c.getString(c.getColumnIndex(RestKeys.FIELD_CODE));
                    emirates.NameEn=eName;
                    Log.d("FinesListAdapter.class", "emirate reading "+stringIntegerHashMap.keySet().size());

                    // Equal names overwrite earlier entries, so the map holds one Emirates object
                    // per distinct name.
                    stringIntegerHashMap.put(emirates.NameEn,emirates);
                    EmiratesList.add(eName);
                }
                while (c.moveToNext());
            }
            c.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return stringIntegerHashMap;
    }

    /**
     * Uses the same name-to-integer-ref-id mapping as getEmirates, over every city regardless of
     * emirate. An empty table gives an empty map, and a non-numeric ref id stops the scan at that
     * row.
     */
    public HashMap<String,Integer> getCitiesHM(boolean isArabib) {
        HashMap<String,Integer> stringIntegerHashMap=new HashMap<>();
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getReadableDatabase();
        List<String> CitiesList;
        try {
            String selectQuery = "select * from " + TABLE_CITY_TYPE;

            Cursor c = db.rawQuery(selectQuery, null);
            Log.d("FinesListAdapter.class", "emirate reading ");

            if (c.moveToFirst()) {
                String eName;
                CitiesList = new ArrayList<>();
                String eCode;
                do{
                    eName=
                            isArabib
                                    ? c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_AR_NAME))
                                    : c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_EN_NAME));


                    eCode=c.getString(c.getColumnIndex(RestKeys.FIELD_REF_ID));
                    Log.d("FinesListAdapter.class", "emirate reading "+stringIntegerHashMap.keySet().size());

                    stringIntegerHashMap.put(eName,Integer.parseInt(eCode));
                    CitiesList.add(eName);
                }
                while (c.moveToNext());
            }
            c.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return stringIntegerHashMap;
    }

    /**
     * Runs the query right away on the calling thread and only wraps the finished map in a
     * Callable. A later call() does no database work and returns the same map instance each time.
     */
    public Callable<HashMap<String,Integer>> getCitiesHMbyEmirate(boolean isArabib, String pcode) {
        HashMap<String,Integer> stringIntegerHashMap=new HashMap<>();
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getReadableDatabase();
        List<String> CitiesList;
        // pcode is bound as a selection argument rather than concatenated. A null pcode makes the
        // bind fail, which is logged, and the Callable then yields an empty map.
        String[] selectionArgs={pcode};
        try {
            // Only cities whose parent code equals pcode are selected, so an unknown code simply
            // returns no rows.
            String selectQuery = "select * from " + TABLE_CITY_TYPE+" where "+RestKeys.FIELD_PCODE+"=?";

            Cursor c = db.rawQuery(selectQuery, selectionArgs);
            Log.d("FinesListAdapter.class", "emirate reading ");

            if (c.moveToFirst()) {
                String eName;
                CitiesList = new ArrayList<>();
                String eCode;
                do{
                    eName=
                            isArabib
                                    ? c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_AR_NAME))
                                    : c.getString(c.getColumnIndex(RestKeys.FIELD_LOCATION_TYPE_EN_NAME));


                    eCode=c.getString(c.getColumnIndex(RestKeys.FIELD_REF_ID));
                    stringIntegerHashMap.put(eName,Integer.parseInt(eCode));
                    Log.d("FinesListAdapter.class", "emirate reading "+stringIntegerHashMap.keySet().size());

                    CitiesList.add(eName);
                }
                while (c.moveToNext());
            }
            c.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();

        // The anonymous Callable captures the effectively final map, so whoever calls call()
        // receives the very map built above.
        return new Callable<HashMap<String, Integer>>() {
            @Override
            public HashMap<String,Integer> call() throws Exception {
                return stringIntegerHashMap;
            }
        };

    }

    /**
     * Resolves a city name to its ref id, read through RestKeys.FIELD_REF_ID. The last matching
     * row wins, and 0 is returned when nothing matches or reading fails.
     */
    public int getCityTypeId(String name, boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();

        int id = 0;
        String selectedQuery;
        if (isArabic) {

            selectedQuery = "select * from " + TABLE_CITY_TYPE + " where " + RestKeys.FIELD_LOCATION_TYPE_AR_NAME + " = ?";

        } else {
            selectedQuery = "select * from " +
                            TABLE_CITY_TYPE +
                            " where " +
                            RestKeys.FIELD_LOCATION_TYPE_EN_NAME  + " = ?";

        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(name)});
        try {
            if (c.moveToFirst()) {
                while(!c.isAfterLast()) {
                    id = c.getInt(c.getColumnIndex(RestKeys.FIELD_REF_ID));
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return id;

    }
    /**
     * Resolves a location type name to its ref id. The last match wins, and 0 is returned when
     * nothing matches or reading fails.
     */
    public int getLocationTypeId(String name, boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();

        int id = 0;
        String selectedQuery;
        if (isArabic) {

            selectedQuery = "select * from " + TABLE_LOCATION_TYPE + " where " + RestKeys.FIELD_LOCATION_TYPE_AR_NAME + " = ?";

        } else {
            selectedQuery = "select * from " +
                            TABLE_LOCATION_TYPE +
                            " where " +
                            RestKeys.FIELD_LOCATION_TYPE_EN_NAME  + " = ?";

        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(name)});
        try {
            if (c.moveToFirst()) {
                while(!c.isAfterLast()) {
                    id = c.getInt(c.getColumnIndex(Constants.REF_ID));
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return id;

    }

    //endregion

    //region Incident Type Table

    public void addIncidentType(IncidentType incidentType) {
        // Inserts one incident type row. Nothing checks for an existing ref id, and a failed
        // insert shows a Toast.
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(RestKeys.FIELD_INCIDENT_TYPE_AR_NAME, incidentType.NameAr);
            values.put(RestKeys.FIELD_INCIDENT_TYPE_EN_NAME, incidentType.NameEn);
            values.put(RestKeys.FIELD_INCIDENT_TYPE_CREATE_STAMP, incidentType.CreateStamp);
            values.put(RestKeys.FIELD_INCIDENT_TYPE_STATUS, incidentType.Status);
            values.put(RestKeys.FIELD_REF_ID, incidentType.RefId);


            long result = db.insert(TABLE_INCIDENT_TYPE, null, values);
            if (result == -1) {
                Toast.makeText(_context, "Error Incident Type ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
    }

    /**
     * Returns incident type names in the chosen language, or null when the table is empty or the
     * query fails.
     */
    public List<String> getIncidentType(boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getReadableDatabase();
        List<String> incidentTypeList = null;
        try {
            String selectQuery = "select * from " + TABLE_INCIDENT_TYPE;

            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                incidentTypeList = new ArrayList<>();
                while (!c.isAfterLast()) {
                    incidentTypeList.add(isArabic
                            ? c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_AR_NAME))
                            : c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_EN_NAME)));

                    c.moveToNext();
                }
            }
            c.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return incidentTypeList;
    }
    /**
     * Lists action-taken names in the chosen language from the action-taken table. It returns null
     * when the table is empty or the query fails.
     */
    public List<String> getActionTakenByEmployee(boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getReadableDatabase();
        List<String> incidentTypeList = null;
        try{
            String selectQuery = "select * from " + TABLE_ACTION_TAKEN;

            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                incidentTypeList = new ArrayList<>();
                while (!c.isAfterLast()) {
                    incidentTypeList.add(isArabic
                            ? c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_AR_NAME))
                            : c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_EN_NAME)));

                    c.moveToNext();
                }
            }
            c.close();
        }catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }

        DiagnosticHelper.writeMemberExit();
        return incidentTypeList;
    }

    /**
     * Resolves an incident type name to its ref id. The last match wins, and 0 is returned when
     * nothing matches or reading fails.
     */
    public int getIncidentTypeId(String name, boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();

        int id = 0;
        String selectedQuery;
        if (isArabic) {

            selectedQuery = "select * from " + TABLE_INCIDENT_TYPE + " where " + RestKeys.FIELD_INCIDENT_TYPE_AR_NAME + " = ?";

        } else {
            selectedQuery = "select * from " +
                            TABLE_INCIDENT_TYPE +
                            " where " +
                            RestKeys.FIELD_INCIDENT_TYPE_EN_NAME + " = ?";

        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(name)});
        try {
            if (c.moveToFirst()) {
                while(!c.isAfterLast()) {
                    id = c.getInt(c.getColumnIndex(Constants.REF_ID));
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return id;

    }

    /**
     * Empties the incident type table. getIncidentType then returns null until rows are added
     * again.
     */
    public void ClearIncidentType() {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_INCIDENT_TYPE);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }
    //endregion


    public void setMedia(String path, int send, int cancel) {
        // Queues a media path with its sent and cancel flags. AUTOINCREMENT assigns the id, and
        // the Base64 column stays null. Calling it twice with one path stores two rows, and the
        // path-based readers then see both.
        DiagnosticHelper.writeMemberEntry();

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Constants.PATH, path);
            values.put(Constants.SENT, send);
            values.put(Constants.CANCEL, cancel);

            long result = db.insert(TABLE_UPLOAD_MEDIA, null, values);
            if (result == -1) {
                Toast.makeText(_context, "Media Not Added", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex){
            DiagnosticHelper.writeException(ex);
        }finally {
            if(db.isOpen())
                db.close();
        }
    }


    /**
     * Lists every queued path, reading the path column by name. An empty table gives an empty
     * list; if reading fails partway, the paths gathered so far are returned.
     */
    public List<String> getAllFilesPath() {
        DiagnosticHelper.writeMemberEntry();

        SQLiteDatabase db = this.getWritableDatabase();
        List<String> mediaPathList = null;
        try {
            String selectQuery = "select * from " + TABLE_UPLOAD_MEDIA;

            Cursor c = db.rawQuery(selectQuery, null);
            mediaPathList = new ArrayList<>();
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    mediaPathList.add(c.getString(c.getColumnIndex(Constants.PATH)));
                    c.moveToNext();
                }
            }
            c.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            DiagnosticHelper.writeMemberExit();
        }
        return mediaPathList;
    }


    /**
     * Works like setMedia but also stores the video's Base64 text in the same row, so the whole
     * payload sits in the database. getBase64Video reads it back by path.
     */
    public void setVideoMedia(String path, int send, int cancel, String videoObject) {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Constants.PATH, path);
            values.put(Constants.SENT, send);
            values.put(Constants.CANCEL, cancel);
            values.put(Constants.BASE_64_VID, videoObject);

            long result = db.insert(TABLE_UPLOAD_MEDIA, null, values);
            if (result == -1) {
                Toast.makeText(_context, "Media Not Added", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex){
            DiagnosticHelper.writeException(ex);
        }finally {
            if(db.isOpen())
                db.close();
        }
    }
    /**
     * Reads column index 1, which is the path column because the table was created as id, path,
     * sent, cancel, Base64. Reordering that create statement would change what this returns.
     */
    public List<String> getMedia() {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = this.getReadableDatabase();
        List<String> mediaPathList = null;
        try {
            String selectQuery = "select * from " + TABLE_UPLOAD_MEDIA;

            Cursor c = db.rawQuery(selectQuery, null);
            mediaPathList = new ArrayList<>();
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    mediaPathList.add(c.getString(1));
                    c.moveToNext();
                }
            }
            c.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return mediaPathList;
    }

    /**
     * Returns the sent flag of the row with this id. It returns 0 both for an unsent row and for a
     * missing id, and callers cannot tell the two apart.
     */
    public int getSent(int id) {
        DiagnosticHelper.writeMemberEntry();
        String selectedQuery = String.format("select * from " + TABLE_UPLOAD_MEDIA + " where " + Constants.ID + " = %s",
                String.valueOf(id));
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, null);

        int sent = 0;
        // Counts all queued rows only to write the log line below. Its cursor is closed right away
        // and does not affect the result.
        Cursor cursor = db.rawQuery("select * from " + TABLE_UPLOAD_MEDIA, null);
        DiagnosticHelper.writeLine("Number of Records :: " + cursor.getCount());
        cursor.close();
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    while (!c.isAfterLast()) {
                        sent = c.getInt(c.getColumnIndex(Constants.SENT));
                        c.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return sent;

    }

    /**
     * Returns the sent flag of the last row whose path equals the argument. With duplicate paths
     * from repeated setMedia calls, only the last row read counts, and 0 is returned when no row
     * matches.
     */
    public int getSentByPath(String path) {
        DiagnosticHelper.writeMemberEntry();
        // The where clause names the path column literally, so that name must stay equal to
        // Constants.PATH.
        String selectedQuery = "select * from " + TABLE_UPLOAD_MEDIA + " where  path=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(path)});

        int sent = 0;

        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    while (!c.isAfterLast()) {
                        sent = c.getInt(c.getColumnIndex(Constants.SENT));
                        c.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return sent;

    }

    /**
     * Returns the Base64 column of the last row with this path, or "" when no row matches. If the
     * row exists but was stored by setMedia, the column is NULL and getString yields null.
     */
    public String getBase64Video(String path) {
        DiagnosticHelper.writeMemberEntry();

        String selectedQuery = "select * from " + TABLE_UPLOAD_MEDIA + " where  path=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(path)});

        String baseVid = "";

        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    while (!c.isAfterLast()) {
                        baseVid = c.getString(c.getColumnIndex(Constants.BASE_64_VID));
                        c.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return baseVid;

    }

    /**
     * Sets the sent flag of one row by id. Both values are ints, so concatenating them keeps the
     * statement well formed: for isSent 1 and id 7 it runs UPDATE UploadMedia SET sent = 1 WHERE
     * id = 7, using the Constants column names. A missing id changes nothing.
     */
    public void updateMedia(int isSent, int id) {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Constants.SENT, isSent);

        try {
            db.execSQL("UPDATE " + TABLE_UPLOAD_MEDIA + " SET " + Constants.SENT + " = " + isSent + " WHERE " + Constants.ID + " = " + id);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Sets the sent flag on every row with this path, binding the path as an argument. Duplicate
     * rows for one path therefore all change together.
     */
    public void updateMediaByPath(int isSent, String path) {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.execSQL("UPDATE " + TABLE_UPLOAD_MEDIA + " SET " + Constants.SENT + " = " + isSent + " WHERE  path = ?",
                    new Object[]{String.valueOf(path)});
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Logs the current row count, then deletes every queued media row, including any stored Base64
     * video text.
     */
    public void ClearMedia() {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from " + TABLE_UPLOAD_MEDIA, null);

        Log.i("Number of Records", " :: " + cursor.getCount());
        cursor.close();

        try {
            db.delete(TABLE_UPLOAD_MEDIA, null, null);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Deletes every draft attachment row. The drafts table itself is cleared separately by
     * ClearDrafts.
     */
    public void ClearDraftAttcheemetts() {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_ATTACHEMENTS);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Sets the cancel flag for one row by id, binding the id as an argument. A missing id changes
     * nothing and reports nothing.
     */
    public void cancelMedia(int isCanceled, int id) {
        ContentValues values = new ContentValues();
        values.put(Constants.CANCEL, isCanceled);

        DiagnosticHelper.writeMemberEntry();
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.update(TABLE_UPLOAD_MEDIA, values, Constants.ID + "=?", new String[]{String.valueOf(id)});
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();

    }

    /**
     * Inserts each draft in list order through insertDrafts. That method catches its own errors,
     * so one failing draft does not stop the rest. A null list throws at the loop and is caught
     * here.
     */
    public void addDrafts(ArrayList<GetAllDrafts> getAllDrafts) {
        DiagnosticHelper.writeMemberEntry();
        try {
            for (GetAllDrafts gdr : getAllDrafts) {
                insertDrafts(gdr);
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeMemberExit();
        }
    }

    /**
     * Builds one draft row holding the server incident id beside the AUTOINCREMENT local id, plus
     * location, title and report number. A failed insert shows a Toast, and thrown errors are
     * logged and swallowed.
     */
    public void insertDrafts(GetAllDrafts getAllDrafts) {
        DiagnosticHelper.writeMemberEntry();
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            if (getAllDrafts.CreateStamp != null) {
                // A null CreateStamp skips the column, leaving it NULL, instead of passing null to
                // the date converter.
                values.put(RestKeys.FIELD_CREATE_STAMP, UtilHelper.jsonDateToFormated(getAllDrafts.CreateStamp).toString());
            }
            values.put(RestKeys.FIELD_INCIDENT_ID, getAllDrafts.IncidentId);
            values.put(RestKeys.FIELD_INCIDENT_LOC, getAllDrafts.IncidentLocation);
            values.put(RestKeys.FIELD_DD_INCIDENT_CITY, getAllDrafts.City);
            values.put(RestKeys.FIELD_DD_INCIDENT_AREA, getAllDrafts.Area);
            values.put(RestKeys.FIELD_DD_INCIDENT_STREET, getAllDrafts.Street);
            values.put(RestKeys.FIELD_DD_INCIDENT_EMIRATE, getAllDrafts.Emirates);
            values.put(RestKeys.FIELD_DD_INCIDENT_TITLE, getAllDrafts.Title);
            values.put(RestKeys.FIELD_DD_INCIDENT_NUMBER, getAllDrafts.SecurityReportNum);

            long result = db.insert(TABLE_ALL_DRAFTS, null, values);
            if (result == -1) {
                Toast.makeText(_context, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Stores one attachment's Base64 content, id and file type. Nothing checks for an existing
     * attachment id, so inserting the same one twice keeps both rows.
     */
    public void insertDraftAttachements(DraftAttachements getAllDrafts) {
        DiagnosticHelper.writeMemberEntry();
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(RestKeys.FIELD_AD_ATTACHMENT_FILE, getAllDrafts.Base64AttachmentFile);
            values.put(RestKeys.FIELD_AD_ATTACHMENT_ID, getAllDrafts.AttachmentId);
            values.put(RestKeys.FIELD_AD_ATTACHMENT_TYPE, getAllDrafts.FileType);

            long result = db.insert(TABLE_ATTACHEMENTS, null, values);
            if (result == -1) {
                Toast.makeText(_context, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Parses every draft row, leaving out rows for which GetAllDrafts.parseFromSqlite returns
     * null. An error ends the scan but still returns the drafts parsed so far, so the result is
     * never null.
     */
    public List<GetAllDrafts> getAllDraftsList() {
        DiagnosticHelper.writeMemberEntry();
        List<GetAllDrafts> list = new ArrayList<>(0);
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "select * from " + TABLE_ALL_DRAFTS;
            Cursor cursor = db.rawQuery(selectQuery, null);

            // On an empty table, moveToFirst fails and isAfterLast is true, so the loop body never
            // runs and an empty list comes back.
            cursor.moveToFirst();
            GetAllDrafts temp = null;
            while (!cursor.isAfterLast()) {
                temp = GetAllDrafts.parseFromSqlite(cursor);
                if (temp != null) {
                    list.add(temp);
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }

        DiagnosticHelper.writeMemberExit();
        return list;
    }

    /**
     * Parses every favourite in the order SQLite yields rows, skipping null parses. It returns an
     * empty list for an empty table and the favourites read so far on error.
     */
    public List<GetAllFavorites> getAllFavorites() {
        DiagnosticHelper.writeMemberEntry();
        List<GetAllFavorites> list = new ArrayList<>(0);
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "select * from " + TABLE_ALL_FAVORITE;
            Cursor cursor = db.rawQuery(selectQuery, null);

            cursor.moveToFirst();
            GetAllFavorites temp = null;
            while (!cursor.isAfterLast()) {
                temp = GetAllFavorites.parseFromSqlite(cursor);
                if (temp != null) {
                    list.add(temp);
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }

        DiagnosticHelper.writeMemberExit();
        return list;
    }

    /**
     * Looks up one favourite by local id. When no row matches, the freshly constructed empty
     * GetAllFavorites is returned instead of null, so callers cannot spot a miss by a null check.
     */
    public GetAllFavorites getAllFavoritesById(int id) {
        DiagnosticHelper.writeMemberEntry();
        GetAllFavorites temp = new GetAllFavorites();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The int id is quoted as text, but the id column has integer affinity, so SQLite
            // converts '5' to 5 before comparing, and id 5 still matches.
            String selectQuery = "select * from " + TABLE_ALL_FAVORITE + " WHERE " + Constants.ID + " = '" + id + "'";
            Cursor cursor = db.rawQuery(selectQuery, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                temp = GetAllFavorites.parseFromSqlite(cursor);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }

        DiagnosticHelper.writeMemberExit();
        return temp;
    }

    /**
     * Returns true when a favourite with a different local id already uses this name, so keeping a
     * favourite's own name does not count as a clash. An id that matches no row makes any
     * favourite with that name count.
     */
    public boolean isSameNameAvailable(String name, String id) {
        DiagnosticHelper.writeMemberEntry();
        boolean isFound = false;
        GetAllFavorites temp = new GetAllFavorites();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "select * from " + TABLE_ALL_FAVORITE + " WHERE " + RestKeys.FIELD_LOC_NAME + " = ?" + " AND " + Constants.ID + " != ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name), String.valueOf(id)});

            cursor.moveToFirst();
            // Any returned row sets the flag; the loop just walks to the end of the cursor.
            while (!cursor.isAfterLast()) {
                isFound = true;
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }

        DiagnosticHelper.writeMemberExit();
        return isFound;

    }

    /**
     * Deletes the favourite with this local id. The quoted id is compared numerically, as in
     * getAllFavoritesById, and an unknown id deletes nothing.
     */
    public void removeFavLocation(int locationId) {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_ALL_FAVORITE + " WHERE " + Constants.ID + " = '" + locationId + "'");
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Applies caller-built ContentValues to one favourite by local id. The keys must be favourite
     * column names; an unknown key makes update throw, which is logged and swallowed.
     */
    public void updateFavLocation(int pFavLocationID, ContentValues values) {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.update(TABLE_ALL_FAVORITE, values, Constants.ID + "=?", new String[]{String.valueOf(pFavLocationID)});
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
    }


    /**
     * Parses every attachment row with DraftAttachements.parseFromCursor, skipping null results.
     * It returns an empty list for an empty table and the rows read so far on error.
     */
    public List<DraftAttachements> getAllAttachementList() {
        DiagnosticHelper.writeMemberEntry();
        List<DraftAttachements> list = new ArrayList<>(0);
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "select * from " + TABLE_ATTACHEMENTS;
            Cursor cursor = db.rawQuery(selectQuery, null);

            cursor.moveToFirst();
            DraftAttachements temp = null;
            while (!cursor.isAfterLast()) {
                temp = DraftAttachements.parseFromCursor(cursor);
                if (temp != null) {
                    list.add(temp);
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }

        DiagnosticHelper.writeMemberExit();
        return list;
    }


    /**
     * Deletes all drafts. AUTOINCREMENT does not reuse earlier ids, so drafts inserted afterwards
     * keep getting higher local ids.
     */
    public void ClearDrafts() {
        DiagnosticHelper.writeMemberEntry();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_ALL_DRAFTS);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();

    }


    /**
     * Maps a local draft id to its stored server incident id. It returns 0 when no draft has this
     * id, and a NULL incident id also reads as 0.
     */
    public int getIncidentId(int id) {
        DiagnosticHelper.writeMemberEntry();
        // The id is an int, so only a number is formatted into the where clause.
        String selectedQuery = String.format("select * from " + TABLE_ALL_DRAFTS + " where " + Constants.ID + " = %s",
                String.valueOf(id));
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, null);

        int incidentId = 0;

        try {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    incidentId = c.getInt(c.getColumnIndex(RestKeys.FIELD_INCIDENT_ID));
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return incidentId;
    }

    /**
     * Reverses getIncidentTypeId by finding the row whose ref id matches and returning its name in
     * the chosen language, or "" when nothing matches. The ref id column is text, so the
     * comparison is between strings, and "07" does not match a stored "7".
     */
    public String getIncidentTypeName(String id, boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();
        String name = "";
        String selectedQuery = "select * from " + TABLE_INCIDENT_TYPE + " where " + RestKeys.FIELD_REF_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(id)});
        try {
            if (c.moveToFirst()) {
                while(!c.isAfterLast()) {
                    name = isArabic
                            ? c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_AR_NAME))
                            : c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_EN_NAME));
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return name;
    }

    /**
     * Runs the same ref-id-to-name lookup as getIncidentTypeName against the action-taken table.
     * The last match wins, and "" is returned when nothing matches or reading fails.
     */
    public String getActionTakenByEmpName(String id, boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();
        String name = "";
        String selectedQuery = "select * from " + TABLE_ACTION_TAKEN + " where " + RestKeys.FIELD_REF_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(id)});
        try {
            if (c.moveToFirst()) {
                while(!c.isAfterLast()) {
                    name = isArabic
                            ? c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_AR_NAME))
                            : c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_EN_NAME));
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return name;
    }
    /**
     * Runs the same ref-id-to-name lookup against the location type table, with the same "" result
     * for a miss.
     */
    public String getLocationTypeName(String id, boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();
        String name = "";
        String selectedQuery = "select * from " + TABLE_LOCATION_TYPE + " where " + RestKeys.FIELD_REF_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(id)});
        try {
            if (c.moveToFirst()) {
                while(!c.isAfterLast()) {
                    name = isArabic
                            ? c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_AR_NAME))
                            : c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_EN_NAME));
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return name;
    }
    /**
     * Runs the same ref-id-to-name lookup against the classification table. The ref id is compared
     * as text, and "" is returned when nothing matches.
     */
    public String getClassificationName(String id, boolean isArabic) {
        DiagnosticHelper.writeMemberEntry();
        String name = "";
        String selectedQuery = "select * from " + TABLE_CLASSIFICATION + " where " + RestKeys.FIELD_REF_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectedQuery, new String[]{String.valueOf(id)});
        try {
            if (c.moveToFirst()) {
                while(!c.isAfterLast()) {
                    name = isArabic
                            ? c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_AR_NAME))
                            : c.getString(c.getColumnIndex(RestKeys.FIELD_INCIDENT_TYPE_EN_NAME));
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            c.close();
            if (db.isOpen())
                db.close();
        }
        DiagnosticHelper.writeMemberExit();
        return name;
    }

    /**
     * Stores a new favourite with every field as text, so coordinates keep the exact strings
     * given. AUTOINCREMENT assigns the local id. No name check is made here; isSameNameAvailable
     * answers that question separately.
     */
    public void insertAddFavorite(String loc_name, String building_no, String plat_no, String area, String street, String city, String emirates, String lat, String lng) {
        DiagnosticHelper.writeMemberEntry();
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(RestKeys.FIELD_LOC_NAME, loc_name);
            values.put(RestKeys.FIELD_LATITUDE, lat);
            values.put(RestKeys.FIELD_LONGITUDE, lng);
            values.put(RestKeys.FIELD_BUILDING_NO, building_no);
            values.put(RestKeys.FIELD_PLAT_NO, plat_no);
            values.put(RestKeys.FIELD_DD_INCIDENT_AREA, area);
            values.put(RestKeys.FIELD_DD_INCIDENT_CITY, city);
            values.put(RestKeys.FIELD_DD_INCIDENT_STREET, street);
            values.put(RestKeys.FIELD_DD_INCIDENT_EMIRATE, emirates);

            long result = db.insert(TABLE_ALL_FAVORITE, null, values);
            if (result == -1) {
                Toast.makeText(_context, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }


}
