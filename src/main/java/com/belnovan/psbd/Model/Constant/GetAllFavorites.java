/*
 * Maps one saved-location row from a SQLite cursor onto a plain object, keeping the address parts
 * and coordinates as strings and the row id as an int.
 */
package com.belnovan.psbd.Model.Constant;

import android.database.Cursor;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.RestKeys;

public class GetAllFavorites {


    public String FStreet;
    public String FArea;
    public String FCity;
    public String FEmirate;
    public String FPlotNumber;
    public String FBuildingNumber;
    public String FLat;
    public String FLng;
    public String LocationName;
    public int FId;


    /**
     * Reads the cursor's current row, which the caller must have positioned, and returns null only
     * for a null cursor. A column absent from the query gives index -1 and makes its read throw.
     * The exception is logged and the object comes back with only the fields filled before that
     * column. For example, if the building-number column is missing, FId is set and every later
     * field stays null.
     */
    public static GetAllFavorites parseFromSqlite(Cursor cursor) {

        DiagnosticHelper.writeMemberEntry();
        GetAllFavorites getAllFavorites = null;
        try {
            if (cursor != null) {

                getAllFavorites = new GetAllFavorites();

                getAllFavorites.FId = cursor.getInt(cursor.getColumnIndex(Constants.ID));

                getAllFavorites.FBuildingNumber = cursor.getString(cursor
                        .getColumnIndex(RestKeys.FIELD_BUILDING_NO));
                getAllFavorites.FStreet = cursor.getString(cursor
                        .getColumnIndex(RestKeys.FIELD_DD_INCIDENT_STREET));
                getAllFavorites.FPlotNumber = cursor.getString(cursor.getColumnIndex(
                        RestKeys.FIELD_PLAT_NO));
                getAllFavorites.FArea = cursor.getString(cursor
                        .getColumnIndex(RestKeys.FIELD_DD_INCIDENT_AREA));
                getAllFavorites.FCity = cursor.getString(cursor.getColumnIndex(
                        RestKeys.FIELD_DD_INCIDENT_CITY));
                getAllFavorites.FEmirate = cursor.getString(cursor.getColumnIndex(
                        RestKeys.FIELD_DD_INCIDENT_EMIRATE));
                getAllFavorites.FLat = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_LATITUDE));
                getAllFavorites.FLng = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_LONGITUDE));
                getAllFavorites.LocationName =  cursor.getString(cursor.getColumnIndex(
                        RestKeys.FIELD_LOC_NAME));


            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            DiagnosticHelper.writeMemberExit();
        }
        return getAllFavorites;
    }
}
