/*
 * Builds a user record from three sources: a web-service login response, whose access token is
 * decoded as a JWT for identity and role claims; the current row of a local SQLite cursor; and a
 * guard lookup response. Each parse method is static, returns a new PUser or null, and logs entry,
 * exit and any caught exception through DiagnosticHelper. Both token parsers pass the raw token to
 * MobileToken before reading claims. They map the UserType claim to the codes 903 or 902 and
 * derive RoleType from the role claim. They also store the server-version object in a static field
 * shared by all instances, and copy its update flags into the returned user.
 */
package com.belnovan.psbd.Model.Constant;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.MobileToken;
import com.belnovan.psbd.Helper.RestKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PUser {

    public static JSONObject PUserObject;
    public static JSONObject CompanyObject;
    public static JSONObject UserStatusObject;
    public static JSONObject ServiceCentreObject;
    public static JSONObject MobileTokenObject;
    public static JSONObject RefUserStatusObject;
    /**
     * Static, so it holds the server-version object from the most recent token parse that found
     * one. A response without that key leaves the previous value in place, while ClientMustUpdate
     * and LatestSWVersion are set per instance.
     */
    public static JSONObject serverVersionObject;


    /**
     * Starts as an empty array on every instance. Only the refused-login path of
     * parseNewUserFromWs replaces it with the ErrorsList sent by the server.
     */
    public JSONArray errorListArray = new JSONArray();
    //----------------------------------------------------------------------------------------------------------------------------------------
    //region Fields

    public int PUserId;
    public String UnifiedNo;
    public String Username;
    public String Password;
    public String EncryptedPassword;
    /**
     * Boxed, so it stays null unless parseNewUserFromWs runs. There, false means the server sent
     * ErrorsList instead of a token, and true means a token was decoded.
     */
    public Boolean hasAccessToLogin;
    /**
     * Holds 903 when the token's UserType claim is External and 902 otherwise. parseNewUserFromWs
     * may instead copy UserTypeId from the server, and parseFromSqlite copies the stored column.
     */
    public String UserType;

    public String FullNameAr;
    public String FullNameEn;
    public String FirstNameAr;
    public String FirstNameEn;
    public String LastNameAr;
    public String LastNameEn;
    public String Title;
    public String FirstName;
    public String LastName;
    public String PreferredLanguage;
    public String BusinessUnit;
    public String Company;
    public String CompanyId;
    public String CompanyNameAr;
    public String CompanyNameEn;
    public String Mobile;
    public String Email;
    public String ApplicantId;
    public String ApplicantNo;
    public String ServiceCentreRefId;
    public String NationalityAr;
    public String NationalityEn;
    public String MilitaryNumber;
    public String ProfileBase64;
    public Boolean SmsVerified;
    public int SmsCode;
    /**
     * Primitive, so it is false unless the server-version object carries a non-null flag.
     */
    public boolean ClientMustUpdate;
    public String LatestSWVersion;
    public String RefUserStatus_CreateStamp;
    public String RefUserStatus_CreatedBy;
    public String RefUserStatus_ModifiedBy;
    public String RefUserStatus_RefUserStatusId;
    public String RefUserStatus_UpdateStamp;
    public String RefUserStatus_UserStatusAr;
    public String RefUserStatus_UserStatusEn;
    public String SecurityGroupMember;
    public String CreateStamp;
    public String CreatedBy;
    public String ModifiedBy;
    public String UpdateStamp;
    /**
     * Set by the token parsers. External users with any role get ROLE_GUARD, and internal users
     * holding a fines role and Field_Inspections get 3. Internal users with only one of these get
     * ROLE_FINE or ROLE_INSP, and users with no roles get -1. An internal user whose roles match
     * none of these keeps null.
     */
    public String RoleType;

    /**
     * Filled only on the refused-login path of parseNewUserFromWs, from the optional User object;
     * otherwise they stay null.
     */
    public String EmiratesIdNo = null;
    public String PassportNo = null;
    //endregion
    //----------------------------------------------------------------------------------------------------------------------------------------
    //region Parsing


    public static PUser parseFromWs(Context ctx, JSONObject json) throws Exception {
        // When json is non-empty, the user is built from the access_token JWT, the optional
        // server-version object and the required SmsVerified flag. Any exception along the way
        // makes the method return null.
        DiagnosticHelper.writeMemberEntry();
        PUser puser = null;
        try {
            // A null body is logged, and an empty object skips both branches without a log line;
            // either way puser stays null.
            if (json == null) {
                DiagnosticHelper.writeLine("Cannot parse into PUser as json response is empty");
            } else if(json.length()!=0){
                puser = new PUser();
                String accessToken = json.getString("access_token");

                // The token is passed to MobileToken before any claim is read. If a later claim
                // read throws, that step has still run, and the catch below makes the method
                // return null.
                MobileToken.newParseFromWS(ApplicationWrapper.getContext(), accessToken);

                JWT mJwt = new JWT(accessToken);
               // asInt returns an Integer, so a missing identifier claim fails when it is unboxed
               // into the int field. The catch block then ends parsing and null is returned.
               puser.PUserId = mJwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asInt();
               puser.Username = mJwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/name").asString();
               puser.FullNameEn = mJwt.getClaim("FullNameEn").asString();
               puser.FullNameAr = mJwt.getClaim("FullNameAr").asString();
               puser.Email = mJwt.getClaim("Email").asString();
               puser.CompanyId = mJwt.getClaim("CompanyID").asString();
               puser.ServiceCentreRefId = mJwt.getClaim("ServiceCenterId").asString();
               puser.ApplicantId = mJwt.getClaim("ApplicantId").asString();
               // A missing UserType claim makes asString return null, and equals then throws. The
               // catch block turns that into a null result.
               if (mJwt.getClaim("UserType").asString().equals("External")) {
                  // External users get code 903, and for them only whether any role exists
                  // matters, not what the roles are called.
                  puser.UserType = "903";
                   String[] roles = null;
                   Map<String, Claim> imap = mJwt.getClaims();
                   if (imap.containsKey("http://schemas.microsoft.com/ws/2008/06/identity/claims/role")) {
                       Claim claim = mJwt.getClaim("http://schemas.microsoft.com/ws/2008/06/identity/claims/role");
                       // The role claim arrives either as one string or as a list. A single string
                       // is wrapped in a one-element array; otherwise the claim is read as a
                       // string array. When the claim is absent, roles stays null.
                       String strgitem = claim.asString();
                       if (strgitem != null) {
                           roles = new String[1];
                           roles[0] = strgitem;
                       } else {
                           roles = claim.asArray(new String().getClass());
                       }
                   }
                  // A null roles value counts as an empty array here, so a missing claim and an
                  // empty list both give -1.
                  if ((roles == null ? new String[0] : roles).length != 0 ){
                      puser.RoleType = RestKeys.ROLE_GUARD;
                      Log.d("Puser", "guard roles");
                  }else{
                      puser.RoleType ="-1";
                  }


               } else {
                  // Any UserType other than exactly External takes this internal branch, since
                  // equals is case sensitive.
                  puser.UserType = "902";
                   String[] roles = null;
                   Map<String, Claim> imap = mJwt.getClaims();
                   if (imap.containsKey("http://schemas.microsoft.com/ws/2008/06/identity/claims/role")) {
                       Claim claim = mJwt.getClaim("http://schemas.microsoft.com/ws/2008/06/identity/claims/role");
                       String strgitem = claim.asString();
                       if (strgitem != null) {
                           roles = new String[1];
                           roles[0] = strgitem;
                       } else {
                           roles = claim.asArray(new String().getClass());
                       }
                   }
                   // Null is normalised to an empty array so the length test below covers both a
                   // missing claim and an empty list.
                   if(roles==null)
                    roles = new String[0];


                   if (roles.length != 0 ){

                      List<String> rolesList = new ArrayList<String>(Arrays.asList(roles));
                       // Checked first because the fines-only test below would also match this
                       // case. Example: Fines_Officer plus Field_Inspections gives 3,
                       // Fines_Section_Head alone gives ROLE_FINE and Field_Inspections alone
                       // gives ROLE_INSP. A list holding only other names matches nothing, and
                       // RoleType stays null. Whenever the contains tests pass, the list already
                       // has as many entries as the size tests ask for.
                       if((rolesList.size()>=2)&&((rolesList.contains("Fines_Section_Head")||rolesList.contains("Fines_Officer"))&&rolesList.contains("Field_Inspections"))){
                           puser.RoleType = "3";
                           Log.d("Puser", "3 roles");
                       }else if((rolesList.size()>=1)&&((rolesList.contains("Fines_Section_Head")||rolesList.contains("Fines_Officer")))){
                           puser.RoleType = RestKeys.ROLE_FINE;
                           Log.d("Puser", "2 roles");
                       }else if((rolesList.size()>=1)&&(rolesList.contains("Field_Inspections"))){
                           puser.RoleType = RestKeys.ROLE_INSP;// insp
                           Log.d("Puser", "1 roles");
                       }

                  }else{
                      puser.RoleType ="-1";
                  }
               }

                // The server-version block is optional. When present, it replaces the static
                // serverVersionObject, and each of its two keys is copied only when non-null, so
                // otherwise ClientMustUpdate stays false and LatestSWVersion stays null.
                if (!json.isNull(RestKeys.OBJECT_SERVERVERSION)) {
                    serverVersionObject = json.getJSONObject(RestKeys.OBJECT_SERVERVERSION);

                    if (!serverVersionObject.isNull(RestKeys.FIELD_CLIENT_MUST_UPDATE))
                        puser.ClientMustUpdate = serverVersionObject.getBoolean(RestKeys.FIELD_CLIENT_MUST_UPDATE);
                    if (!serverVersionObject.isNull(RestKeys.LATEST_SW_VERSION))
                        puser.LatestSWVersion = serverVersionObject.getString(RestKeys.LATEST_SW_VERSION);
                }
                // SmsVerified is required here: if the key is missing, getBoolean throws after
                // every other field has been set, and null is returned.
                puser.SmsVerified = json.getBoolean("SmsVerified");
            }

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            puser = null;
        }
        DiagnosticHelper.writeMemberExit();
        return puser;
    }

    /**
     * Handles a login response wrapped in a result object and has three outcomes. It returns null
     * when the body is null, when result is missing, or when result carries neither access_token
     * nor ErrorsList. On a refused login it returns a user with hasAccessToLogin false and the
     * server's ErrorsList. Otherwise it returns a fully decoded user with hasAccessToLogin true.
     * Any exception resets the result to null.
     */
    public static PUser parseNewUserFromWs(Context ctx, JSONObject json) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        PUser puser = null;
        try {
            if (json == null) {
                DiagnosticHelper.writeLine("Cannot parse into PUser as json response is empty");
            } else {
                puser = new PUser();

                // getJSONObject throws when result is missing, and the catch block turns that into
                // a null result.
                JSONObject jsonStatus = json.getJSONObject("result");

                if (json.length() == 0 || jsonStatus.isNull("access_token")) {
                    if (json.length() == 0 || jsonStatus.isNull("ErrorsList")) {
                        puser = null;
                    } else {
                        JSONObject userJsonObject = null;

                        // The User object is read from the outer json, not from result, and may be
                        // absent. optString and optInt give null and 0 for missing keys.
                        if (!json.isNull("User"))
                            userJsonObject = json.getJSONObject("User");

                        if (userJsonObject != null) {
                            puser.UserType = userJsonObject.optString("UserTypeId",null);
                            puser.Username = userJsonObject.optString("UserName",null);
                            puser.EmiratesIdNo = userJsonObject.optString("EmiratesIdNo",null);
                            puser.PassportNo = userJsonObject.optString("PassportNo",null);
                            puser.PUserId = userJsonObject.optInt("PuserId", 0);
                        }

                        // The object returned here is non-null, so callers must test
                        // hasAccessToLogin, not nullness, to tell a refused login from a
                        // successful one.
                        puser.hasAccessToLogin = false;
                        puser.errorListArray = jsonStatus.getJSONArray("ErrorsList");
                    }
                } else {

                // From here the steps match parseFromWs, including the failures on a missing
                // identifier or UserType claim. The difference is that the token and the
                // server-version object are read from result, not from the outer json.
                String accessToken = jsonStatus.getString("access_token");

                MobileToken.newParseFromWS(ApplicationWrapper.getContext(), accessToken);

                JWT mJwt = new JWT(accessToken);
                puser.PUserId = mJwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asInt();
                puser.Username = mJwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/name").asString();
                puser.FullNameEn = mJwt.getClaim("FullNameEn").asString();
                puser.FullNameAr = mJwt.getClaim("FullNameAr").asString();
                puser.Email = mJwt.getClaim("Email").asString();
                puser.CompanyId = mJwt.getClaim("CompanyID").asString();
                puser.ServiceCentreRefId = mJwt.getClaim("ServiceCenterId").asString();
                puser.ApplicantId = mJwt.getClaim("ApplicantId").asString();
                if (mJwt.getClaim("UserType").asString().equals("External")) {
                    puser.UserType = "903";
                    String[] roles = null;
                    Map<String, Claim> imap = mJwt.getClaims();
                    if (imap.containsKey("http://schemas.microsoft.com/ws/2008/06/identity/claims/role")) {
                        Claim claim = mJwt.getClaim("http://schemas.microsoft.com/ws/2008/06/identity/claims/role");
                        String strgitem = claim.asString();
                        if (strgitem != null) {
                            roles = new String[1];
                            roles[0] = strgitem;
                        } else {
                            roles = claim.asArray(new String().getClass());
                        }
                    }
                    if ((roles == null ? new String[0] : roles).length != 0 ){
                        puser.RoleType = RestKeys.ROLE_GUARD;
                        Log.d("Puser", "guard roles");
                    }else{
                        puser.RoleType ="-1";
                    }

                } else {
                    puser.UserType = "902";
                    String[] roles = null;
                    Map<String, Claim> imap = mJwt.getClaims();
                    if (imap.containsKey("http://schemas.microsoft.com/ws/2008/06/identity/claims/role")) {
                        Claim claim = mJwt.getClaim("http://schemas.microsoft.com/ws/2008/06/identity/claims/role");
                        String strgitem = claim.asString();
                        if (strgitem != null) {
                            roles = new String[1];
                            roles[0] = strgitem;
                        } else {
                            roles = claim.asArray(new String().getClass());
                        }
                    }
                    if(roles==null)
                        roles = new String[0];


                    if (roles.length != 0 ){

                        List<String> rolesList = new ArrayList<String>(Arrays.asList(roles));
                        if((rolesList.size()>=2)&&((rolesList.contains("Fines_Section_Head")||rolesList.contains("Fines_Officer"))&&rolesList.contains("Field_Inspections"))){
                            puser.RoleType = "3";
                            Log.d("Puser", "3 roles");
                        }else if((rolesList.size()>=1)&&((rolesList.contains("Fines_Section_Head")||rolesList.contains("Fines_Officer")))){
                            puser.RoleType = RestKeys.ROLE_FINE;
                            Log.d("Puser", "2 roles");
                        }else if((rolesList.size()>=1)&&(rolesList.contains("Field_Inspections"))){
                            puser.RoleType = RestKeys.ROLE_INSP;// insp
                            Log.d("Puser", "1 roles");
                        }

                    }else{
                        puser.RoleType ="-1";
                    }
                }

                if (!jsonStatus.isNull(RestKeys.OBJECT_SERVERVERSION)) {
                    serverVersionObject = jsonStatus.getJSONObject(RestKeys.OBJECT_SERVERVERSION);

                    if (!serverVersionObject.isNull(RestKeys.FIELD_CLIENT_MUST_UPDATE))
                        puser.ClientMustUpdate = serverVersionObject.getBoolean(RestKeys.FIELD_CLIENT_MUST_UPDATE);
                    if (!serverVersionObject.isNull(RestKeys.LATEST_SW_VERSION))
                        puser.LatestSWVersion = serverVersionObject.getString(RestKeys.LATEST_SW_VERSION);
                }

                // SmsVerified is not read from the response on this path; any successful token
                // decode marks it true.
                puser.SmsVerified = true;

                puser.hasAccessToLogin = true;
                }
            }

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            puser = null;
        }
        DiagnosticHelper.writeMemberExit();
        return puser;
    }

    /**
     * Maps the cursor's current row onto a new PUser, so the caller must move the cursor to a row
     * first; a null cursor returns null. Each column is copied only when its value is not SQL
     * NULL, leaving the field at its default (null, or 0 for PUserId). The catch block does not
     * reset puser, so if a read throws, the fields filled before it are returned.
     */
    public static PUser parseFromSqlite(Cursor cursor) {
        DiagnosticHelper.writeMemberEntry();

        if (cursor == null) {
            DiagnosticHelper.writeMemberExit();
            return null;
        }

        PUser puser = null;
        try {
            puser = new PUser();
            int index;
            // Columns are looked up by name, so the order of columns in the query does not matter.
            index = cursor.getColumnIndex(RestKeys.FIELD_CREATESTAMP);
            if (!cursor.isNull(index))
                puser.CreateStamp = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_CREATEDBY);
            if (!cursor.isNull(index))
                puser.CreatedBy = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_MODIFIEDBY);
            if (!cursor.isNull(index))
                puser.ModifiedBy = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_UPDATESTAMP);
            if (!cursor.isNull(index))
                puser.UpdateStamp = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_BUSINESS_UNIT);
            if (!cursor.isNull(index))
                puser.BusinessUnit = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_COMPANY);
            if (!cursor.isNull(index))
                puser.Company = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_EMAIL);
            if (!cursor.isNull(index))
                puser.Email = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_ENCRPTED_PASSWORD);
            if (!cursor.isNull(index))
                puser.EncryptedPassword = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_FIRST_NAME);
            if (!cursor.isNull(index))
                puser.FirstName = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_LAST_NAME);
            if (!cursor.isNull(index))
                puser.LastName = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FILED_NATIONALITY_ARABIC);
            if (!cursor.isNull(index))
                puser.NationalityAr = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FILED_NATIONALITY_ENGLISH);
            if (!cursor.isNull(index))
                puser.NationalityEn = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_PROFILE_PIC_BASE64);
            if (!cursor.isNull(index))
                puser.ProfileBase64 = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_MILITARY_NUMBER);
            if (!cursor.isNull(index))
                puser.MilitaryNumber = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_MOBILE);
            if (!cursor.isNull(index))
                puser.Mobile = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_PUSER_ID);
            if (!cursor.isNull(index))
                puser.PUserId = cursor.getInt(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_PASSWORD);
            if (!cursor.isNull(index))
                puser.Password = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_PREFERRED_LABGUAGE);
            if (!cursor.isNull(index))
                puser.PreferredLanguage = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_SECURITY_GROUP_MANAGER);
            if (!cursor.isNull(index))
                puser.SecurityGroupMember = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_TITLE);
            if (!cursor.isNull(index))
                puser.Title = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_USER_TYPE);
            if (!cursor.isNull(index))
                puser.UserType = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_USERNAME);
            if (!cursor.isNull(index))
                puser.Username = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_FIRST_NAME_ARABIC);
            if (!cursor.isNull(index))
                puser.FirstNameAr = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_FIRST_NAME_ENGLISH);
            if (!cursor.isNull(index))
                puser.FirstNameEn = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_LAST_NAME_ARABIC);
            if (!cursor.isNull(index))
                puser.LastNameAr = cursor.getString(index);

            index = cursor.getColumnIndex(RestKeys.FIELD_LAST_NAME_ENGLISH);
            if (!cursor.isNull(index))
                puser.LastNameEn = cursor.getString(index);

            // This column fills ServiceCentreRefId, the same field the token parsers take from the
            // ServiceCenterId claim.
            index = cursor.getColumnIndex(RestKeys.FIELD_REF_ID);

            if (!cursor.isNull(index))
                puser.ServiceCentreRefId = cursor.getString(index);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        } finally {
            DiagnosticHelper.writeMemberExit();
        }

        return puser;
    }

    /**
     * NumberOfRecords must be present: if it is missing, getInt throws and the result is null.
     * Each element of Collection replaces puser with a fresh object, so only the last element is
     * returned. For a Collection of three items, the user built from index 2 comes back. A zero
     * count or empty Collection returns null.
     */
    public static PUser parseGuardInfoFromFineWs(JSONObject json) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        PUser puser = null;
        try {
            if (json == null) {
                DiagnosticHelper.writeLine("Cannot parse into PUser as json response is empty");
            } else if (json.getInt("NumberOfRecords") > 0) {
                JSONArray ServiceCentreObjectsArray = json.getJSONArray("Collection");
                if (ServiceCentreObjectsArray != null && ServiceCentreObjectsArray.length() > 0) {
                    for (int i = 0; i < ServiceCentreObjectsArray.length(); i++) {
                        JSONObject packj = ServiceCentreObjectsArray.getJSONObject(i);
                        puser = new PUser();
                        // Identity and nationality come from the nested ApplicantGuard object,
                        // while the profile picture and company fields sit on the collection item
                        // itself. Each key is optional and skipped when null.
                        if (!packj.isNull("ApplicantGuard")) {
                            JSONObject guardObject = packj.getJSONObject("ApplicantGuard");

                            if (!guardObject.isNull("ApplicantId"))
                                puser.ApplicantId = guardObject.getString("ApplicantId");
                            if (!guardObject.isNull("UnifiedNo"))
                                puser.UnifiedNo = guardObject.getString("UnifiedNo");
                            if (!guardObject.isNull("FullNameEn"))
                                puser.FullNameEn = guardObject.getString("FullNameEn");
                            if (!guardObject.isNull("FullNameAr"))
                                puser.FullNameAr = guardObject.getString("FullNameAr");
                            if (!guardObject.isNull("ApplicantNo"))
                                puser.ApplicantNo = guardObject.getString("ApplicantNo");

                            if (!guardObject.isNull("Nationality")) {
                                JSONObject nationalityObject = guardObject.getJSONObject("Nationality");
                                if (!nationalityObject.isNull("NameAr"))
                                    puser.NationalityAr = nationalityObject.getString("NameAr");
                                if (!nationalityObject.isNull("NameEn"))
                                    puser.NationalityEn = nationalityObject.getString("NameEn");

                            }
                        }

                        if (!packj.isNull(RestKeys.FIELD_PROFILE_PIC_BASE64))
                            puser.ProfileBase64 = packj.getString(RestKeys.FIELD_PROFILE_PIC_BASE64);


                        if (!packj.isNull("CompanyId"))
                            puser.CompanyId = packj.getString("CompanyId");

                        if (!packj.isNull("CompanyNameAr"))
                            puser.CompanyNameAr = packj.getString("CompanyNameAr");
                        if (!packj.isNull("CompanyNameEn"))
                            puser.CompanyNameEn = packj.getString("CompanyNameEn");

                    }
                }
            }

        } catch (Exception ex) {
            // Unlike the login parsers, the catch keeps puser, so a failure partway through
            // returns the most recent object built, possibly only partly filled.
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
        return puser;
    }

    //endregion
    //----------------------------------------------------------------------------------------------------------------------------------------

}
