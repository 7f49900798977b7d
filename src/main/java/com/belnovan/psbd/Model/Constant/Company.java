/*
 * Turns web-service JSON into Company objects in two ways. A list parse rebuilds the shared static
 * USERSA list from a "Collection" array and returns the last company read. A detail parse fills
 * one company from a flat object. Both log entry and exit through DiagnosticHelper and return null
 * for a null JSON object. Both catch exceptions internally, so the caller gets whatever was built
 * before a failure.
 */
package com.belnovan.psbd.Model.Constant;

import com.belnovan.psbd.Helper.DiagnosticHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity/POJO of company
 *
 */
public class Company {

    /**
     * Shared by all callers and replaced by a new list only when a list parse sees a positive
     * record count, so a count of zero keeps the previous list.
     */
    public static List<Company> USERSA;
    private String companyId;
    private String arabicName;
    private String englishName;
    private String logo;
    private String establishmentNumber;
    private String phoneNumber;
    private String email;


    public String getEnglishName() {
        return englishName;
    }

    public String getArabicName() {
        return arabicName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getLogo() {
        return logo;
    }

    public String getEstablishmentNumber() {
        return establishmentNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    /**
     * parse the json and fill the static company list
     *
     * @return the last parsed company
     */
    public static Company parseCompanyInfoFromWS(JSONObject json) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        // Stays null unless an element is read; with several elements it ends as the last one,
        // e.g. three entries return the third.
        Company company = null;
        try {
            if (json == null) {
                DiagnosticHelper.writeLine("Cannot parse into company as json response is empty");
                DiagnosticHelper.writeMemberExit();
                return null;
            }

            // getInt throws when NumberOfRecords is absent; the exception is logged, null is
            // returned and USERSA is left unchanged.
            int count = json.getInt("NumberOfRecords");
            if (count > 0) {
                // The list is replaced before the array is read, so a failure midway leaves USERSA
                // holding only the companies added before it.
                USERSA = new ArrayList<Company>();
                JSONArray companyArray = json.getJSONArray("Collection");
                if (companyArray != null && companyArray.length() > 0) {
                    for (int i = 0; i < companyArray.length(); ++i) {
                        JSONObject companyObject = companyArray.getJSONObject(i);
                        // Only the id and both names are set here; logo, establishment number,
                        // phone and email stay null in list-parsed companies.
                        company = new Company();
                        // Id is read as a number and stored as text, e.g. 12 becomes "12".
                        company.companyId = String.valueOf(companyObject.getInt("Id"));
                        company.arabicName = companyObject.getString("CompanyNameAr");
                        company.englishName = companyObject.getString("CompanyNameEn");
                        USERSA.add(company);
                    }
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
        return company;
    }

    /**
     * This method used to read Company information
     *
     * @return Company instance
     */
    public static Company parseCompanyDetailInfoFromWS(JSONObject json) throws Exception {
        DiagnosticHelper.writeMemberEntry();
        Company company = null;
        try {
            if (json == null) {
                DiagnosticHelper.writeLine("Cannot parse into company as json response is empty");
                DiagnosticHelper.writeMemberExit();
                return null;
            }
            // Created before any field is read, so an object with none of the keys still gives a
            // company whose fields are all null.
            company = new Company();
            if (json.isNull("Logo") == false) {
                company.logo = json.getString("Logo");
            }
            if (json.isNull("Id") == false) {
                company.companyId = json.getString("Id");
            }
            if (json.isNull("CompanyNameAr") == false) {
                company.arabicName = json.getString("CompanyNameAr");
            }

            if (json.isNull("CompanyNameEn") == false) {
                company.englishName = json.getString("CompanyNameEn");
            }
            if (json.isNull("EstablishmentNumber") == false) {
                company.establishmentNumber = json.getString("EstablishmentNumber");
            }
            if (json.isNull("HQPhone") == false) {
                company.phoneNumber = json.getString("HQPhone");
            }
            if (json.isNull("HQEmail") == false) {
                company.email = json.getString("HQEmail");
            }

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
        return company;
    }
}
