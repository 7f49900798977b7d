/*
 * Builds one attachment record, holding the attachment file text, an id and a file type, either
 * from a JSON object or from the current row of a database cursor. Both readers use the same
 * RestKeys names, as JSON keys in one case and as column names in the other.
 */
package com.belnovan.psbd.Model.Constant;

import android.database.Cursor;

import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.RestKeys;

import org.json.JSONObject;

/**
 * Entity of AttachmentDetail on report
 *
 */
public class DraftAttachements {

    public String Base64AttachmentFile;
    public String AttachmentId;
    public String FileType;

    /**
     * this method parses the json into a new draft attachment instance
     *
     * @return DraftAttachements instance
     */
    public static DraftAttachements parseFromWs(JSONObject json) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        DraftAttachements draftAttachements = null;
        try {
            if (json == null) {
                DiagnosticHelper.writeLine("Cannot parse into draftAttachements as json response is empty");
                return null;
            }
            draftAttachements = new DraftAttachements();

            if (json.isNull(RestKeys.FIELD_AD_ATTACHMENT_FILE) == false) {
                draftAttachements.Base64AttachmentFile = json.getString(RestKeys.FIELD_AD_ATTACHMENT_FILE);
            }

            if (json.isNull(RestKeys.FIELD_AD_ATTACHMENT_ID) == false) {
                draftAttachements.AttachmentId = json.getString(RestKeys.FIELD_AD_ATTACHMENT_ID);
            }

            if (json.isNull(RestKeys.FIELD_AD_ATTACHMENT_TYPE) == false) {
                // All whitespace is removed from the type, e.g. " jp g " becomes "jpg"; the cursor
                // reader keeps the value as stored.
                draftAttachements.FileType = json.getString(RestKeys.FIELD_AD_ATTACHMENT_TYPE).replaceAll("\\s+","");
            }


        } catch (Exception ex) {
            // Errors are logged, and the partly filled instance is returned instead of an
            // exception.
            DiagnosticHelper.writeException(ex);
        }
        return draftAttachements;
    }

    public static DraftAttachements parseFromCursor(Cursor cursor) {
        DiagnosticHelper.writeMemberEntry();
        DraftAttachements draftAttachements = null;
        try {
            if (cursor == null) {
                DiagnosticHelper.writeLine("Cannot parse into draftAttachements as object is empty");
                return null;
            }

            // Reads the row the cursor currently points at, so the caller must move it onto a row
            // first.
            draftAttachements = new DraftAttachements();

            // Columns are found by the same names as the JSON keys, so the queried table must use
            // those names.
            draftAttachements.Base64AttachmentFile = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_AD_ATTACHMENT_FILE));
            draftAttachements.AttachmentId = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_AD_ATTACHMENT_ID));
            draftAttachements.FileType = cursor.getString(cursor.getColumnIndex(RestKeys.FIELD_AD_ATTACHMENT_TYPE));

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        return draftAttachements;
    }
}
