/*
 * Stand-in for the PSBD backend's report, attachment, notification, fine, applicant and company
 * calls, which can't be had here. Everything is read from and written to the stored tables
 * (securityReports, attachments, notifications, fineSettings, fines, applicants, companies).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.Backend.HttpError;
import static stub.Backend.Req;
import static stub.Backend.Res;
import static stub.Backend.str;

final class Reports {
    static final String DRAFT = "0320004";
    static final String SUBMITTED = "0320009";

    private final Backend b;

    Reports(Backend b) {
        this.b = b;
    }

    Res handle(Req r) {
        String k = r.key;
        switch (k) {
            case "POST securityreport": return saveReport(r, false);
            case "PUT securityreport": return saveReport(r, true);
            case "GET securityreport": return listReports(r);
            case "GET securityreport/getsecurityreportcount": return countReports(r);
            case "POST incidentgetallsubmitted": return submittedOf(r);
            case "POST attachment": return upload(r);
            case "GET attachment/getallattachmentbysourceid": return attachmentsOf(r);
            case "GET attachment/getthumbnail":
            case "GET attachment/getoriginal": return download(r);
            case "GET notifications/getallpushnotifier": return notifications(r);
            case "GET finesetting": return fineSettings(r);
            case "POST fine": return issueFine(r);
            case "GET fine": return listFines(r);
            case "GET applicant/getapplicantbyidformobile": return userProfile(r, r.q("applicantid"));
            case "GET applicant/getapplicantinfobyidformobile": return applicantInfo(r);
            case "GET applicant": return applicantByNo(r);
            case "GET applicant/getapplicantsbysearchvalue": return searchApplicants(r);
            case "GET applicant/getapplicantbynumber": return applicantByNumber(r);
            case "GET company": return listCompanies(r);
            case "GET company/getcompaniesbysearchvalue": return searchCompanies(r);
            case "GET company/getcompanybynumber": return companyByNumber(r);
            default:
                break;
        }
        if (k.startsWith("GET securityreport/")) return reportById(r);
        if (k.startsWith("DELETE attachment/")) return deleteAttachment(r);
        if (k.startsWith("GET applicant/")) return userProfile(r, r.lastSegment());
        if (k.startsWith("GET company/")) return companyById(r);
        return null;
    }

    // ------------------------------------------------------------------ security reports

    /** POST (new report or draft) / PUT (update, or submit a draft) SecurityReport. */
    private Res saveReport(Req r, boolean update) {
        JsonObject me = b.requireUser(r);
        JsonObject in = r.jsonObject();
        String statusCode = str(in, "RefStatusCode");
        JsonObject status = b.find("reportStatuses", "Code", statusCode);
        if (status == null) throw new HttpError(400, "Unknown RefStatusCode " + statusCode);
        JsonObject type = b.find("reportTypes", "RefId", Accounts.numText(str(in, "RefTypeId")));
        if (type == null && SUBMITTED.equals(statusCode)) throw new HttpError(400, "Unknown RefTypeId " + str(in, "RefTypeId"));
        JsonObject rep;
        if (update) {
            rep = b.find("securityReports", "SecurityReportId", Accounts.numText(str(in, "SecurityReportId")));
            if (rep == null || !str(rep, "CreatedBy").equals(str(me, "PUserId")))
                throw new HttpError(404, "No such report");
            if (!DRAFT.equals(str(rep, "RefStatusCode")))
                throw new HttpError(400, "Only a draft can be changed");
        } else {
            rep = new JsonObject();
            long id = b.newId();
            rep.addProperty("SecurityReportId", id);
            rep.addProperty("SecurityReportNumber", "SR-" + Calendar.getInstance().get(Calendar.YEAR) + "-" + id);
            rep.addProperty("CreatedBy", me.get("PUserId").getAsLong());
            rep.add("ReportedBy", me.get("PUserId"));
            rep.addProperty("CompanyId", str(me, "CompanyID"));
            rep.addProperty("CreateStamp", Backend.now());
            b.table("securityReports").add(rep);
        }
        for (String f : new String[]{"Title", "Description", "LocationName", "LocationlatItude", "LocationLongItude",
                "LiveLocationLatItude", "LiveLocationLongItude", "ReportDateTime", "ReportingLocation"})
            rep.addProperty(f, str(in, f));
        rep.add("RefTypeId", type == null ? null : type.get("RefId"));
        rep.addProperty("RefClassificationId", str(in, "RefClassificationId"));
        rep.add("ReportType", type == null ? null : type.deepCopy());
        JsonObject st = new JsonObject();
        st.add("RefId", status.get("RefId"));
        st.add("NameEn", status.get("NameEn"));
        st.add("NameAr", status.get("NameAr"));
        rep.add("Status", st);
        rep.add("RefStatusID", status.get("RefId"));
        rep.addProperty("RefStatusCode", statusCode);
        rep.addProperty("UpdateStamp", Backend.now());
        JsonObject out = new JsonObject();
        if (update) {
            out.addProperty("result", true);
        } else {
            JsonObject res = new JsonObject();
            res.add("SecurityReportId", rep.get("SecurityReportId"));
            res.add("SecurityReportNumber", rep.get("SecurityReportNumber"));
            out.add("result", res);
        }
        return Res.ok(out);
    }

    /** The user's reports with the given status codes (comma separated; null = all), newest first. */
    private JsonArray reportsOf(String pUserId, String statusCodes) {
        List<String> codes = new ArrayList<>();
        if (statusCodes != null && !statusCodes.isEmpty())
            for (String c : statusCodes.split(",")) codes.add(c.trim());
        JsonArray out = new JsonArray();
        JsonArray all = b.table("securityReports");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject rep = all.get(i).getAsJsonObject();
            if (!pUserId.equals(str(rep, "CreatedBy"))) continue;
            if (!codes.isEmpty() && !codes.contains(str(rep, "RefStatusCode"))) continue;
            out.add(rep);
        }
        return out;
    }

    /** GET SecurityReport?descendingDirection&pageIndex&pageSize&StatusCodes (no query: all of the user's reports). */
    private Res listReports(Req r) {
        JsonObject me = b.requireUser(r);
        JsonArray mine = reportsOf(str(me, "PUserId"), r.q("StatusCodes"));
        if ("false".equalsIgnoreCase(r.q("descendingDirection"))) mine = reversed(mine);
        String size = r.q("pageSize") == null ? String.valueOf(Math.max(1, mine.size())) : r.q("pageSize");
        return Res.ok(Backend.page(mine, r.q("pageIndex"), size, 10));
    }

    private Res countReports(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject out = new JsonObject();
        out.addProperty("result", reportsOf(str(me, "PUserId"), r.q("StatusCodes")).size());
        return Res.ok(out);
    }

    /** GET securityreport/{id}. */
    private Res reportById(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject rep = b.find("securityReports", "SecurityReportId", r.lastSegment());
        if (rep == null || !str(rep, "CreatedBy").equals(str(me, "PUserId"))) throw new HttpError(404, "No such report");
        return Res.ok(rep);
    }

    /** POST IncidentGetAllSubmitted {userId} (sent without a token): the user's submitted reports. */
    private Res submittedOf(Req r) {
        JsonObject in = r.jsonObject();
        JsonArray list = reportsOf(Accounts.numText(str(in, "userId")), SUBMITTED);
        return Res.ok(Backend.page(list, "1", String.valueOf(Math.max(1, list.size())), 1));
    }

    private static JsonArray reversed(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) out.add(a.get(i));
        return out;
    }

    // ------------------------------------------------------------------ attachments

    /** POST attachment (multipart: FileName, RequestAttachmentTypeId, AttachmentSourceId, AttachmentSource, file). */
    private Res upload(Req r) {
        b.requireUser(r);
        Map<String, Part> parts = multipart(r);
        Part file = parts.get("file");
        if (file == null || file.data.length == 0) throw new HttpError(400, "No file part");
        String name = parts.containsKey("FileName") ? parts.get("FileName").text() : file.fileName;
        if (name == null || name.isEmpty()) name = "file";
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : extFor(file.contentType);
        JsonObject a = new JsonObject();
        long id = b.newId();
        a.addProperty("AttachmentId", id);
        a.addProperty("AttachmentSourceId", (long) Backend.dbl(text(parts, "AttachmentSourceId"), 0));
        a.addProperty("AttachmentSource", text(parts, "AttachmentSource"));
        a.addProperty("FileName", base);
        a.addProperty("FileType", ext.toLowerCase(Locale.ROOT));
        a.addProperty("ContentType", file.contentType);
        a.addProperty("RequestAttachmentTypeId", (long) Backend.dbl(text(parts, "RequestAttachmentTypeId"), 0));
        a.addProperty("CreateStamp", Backend.now());
        a.addProperty("LicenseTypeId", 0);
        a.addProperty("AttachmentTypeId", 0);
        b.table("attachments").add(a);
        b.files.put(id, file.data);
        return Res.ok(a);
    }

    /** GET Attachment/GetAllAttachmentBySourceId?attachmentSourceId&attachmentSource -> JSON array. */
    private Res attachmentsOf(Req r) {
        b.requireUser(r);
        String src = Accounts.numText(r.q("attachmentSourceId"));
        String kind = r.q("attachmentSource");
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("attachments")) {
            JsonObject a = e.getAsJsonObject();
            if (src.equals(str(a, "AttachmentSourceId")) && (kind == null || kind.equals(str(a, "AttachmentSource"))))
                out.add(a);
        }
        return Res.ok(out);
    }

    /** GET Attachment/GetThumbnail|GetOriginal?attachmentId&filename -> the stored bytes. */
    private Res download(Req r) {
        b.requireUser(r);
        JsonObject a = b.find("attachments", "AttachmentId", Accounts.numText(r.q("attachmentId")));
        if (a == null) throw new HttpError(404, "No such attachment");
        String ct = str(a, "ContentType");
        return new Res(200, ct == null ? "application/octet-stream" : ct, b.files.get(a.get("AttachmentId").getAsLong()));
    }

    /** DELETE Attachment/{id}. */
    private Res deleteAttachment(Req r) {
        b.requireUser(r);
        JsonObject a = b.find("attachments", "AttachmentId", r.lastSegment());
        if (a == null) throw new HttpError(404, "No such attachment");
        b.table("attachments").remove(a);
        b.files.remove(a.get("AttachmentId").getAsLong());
        return Res.ok(new JsonPrimitive(true));
    }

    private static String extFor(String contentType) {
        if (contentType == null) return "";
        if (contentType.startsWith("image/")) return ".jpg";
        if (contentType.startsWith("video/")) return ".mp4";
        if (contentType.startsWith("audio/")) return ".m4a";
        return "";
    }

    // ------------------------------------------------------------------ notifications

    /** GET Notifications/GetAllPushNotifier?pageIndex&pageSize: the user's notifications, newest first. */
    private Res notifications(Req r) {
        JsonObject me = b.requireUser(r);
        JsonArray mine = new JsonArray();
        JsonArray all = b.table("notifications");
        for (int i = all.size() - 1; i >= 0; i--)
            if (str(me, "PUserId").equals(str(all.get(i).getAsJsonObject(), "PUserId"))) mine.add(all.get(i));
        return Res.ok(Backend.page(mine, r.q("pageIndex"), r.q("pageSize"), 10));
    }

    // ------------------------------------------------------------------ fines

    /** GET FineSetting?fineCategory=859|1166. */
    private Res fineSettings(Req r) {
        b.requireUser(r);
        String cat = r.q("fineCategory");
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table("fineSettings"))
            if (cat == null || cat.equals(str(e.getAsJsonObject(), "FineCategory"))) list.add(e);
        return Res.ok(Backend.page(list, r.q("pageIndex"), r.q("pageSize"), 10000));
    }

    /** POST Fine {amount, remark, fineSettingId, issueDate, RefLocationId, fineCount, applicantId+ApplicantLicenseId | CompanyId}. */
    private Res issueFine(Req r) {
        JsonObject me = b.requireUser(r);
        if (!me.getAsJsonArray("Roles").toString().contains("Fines_"))
            throw new HttpError(403, "Not a fines officer");
        JsonObject in = r.jsonObject();
        JsonObject setting = b.find("fineSettings", "Id", Accounts.numText(str(in, "fineSettingId")));
        if (setting == null) throw new HttpError(400, "Unknown fineSettingId");
        double amount = Backend.dbl(str(in, "amount"), -1);
        long count = (long) Backend.dbl(str(in, "fineCount"), 1);
        if (amount <= 0 || count < 1) throw new HttpError(400, "Amount and count must be positive");
        boolean individual = in.has("applicantId") && !in.get("applicantId").isJsonNull();
        JsonObject f = new JsonObject();
        long id = b.newId();
        f.addProperty("FineId", id);
        f.addProperty("SecurityReportId", id);
        f.addProperty("FineNo", "F-" + Calendar.getInstance().get(Calendar.YEAR) + "-" + id);
        f.addProperty("Amount", amount);
        f.addProperty("Remark", str(in, "remark"));
        f.addProperty("FineCount", count);
        f.add("FineCategory", setting.get("FineCategory"));
        f.add("FineSettingId", setting.get("Id"));
        f.add("FineName", setting.get("FineNameEn"));
        f.add("FineNameAr", setting.get("FineNameAr"));
        f.addProperty("IssueDate", str(in, "issueDate") == null ? Backend.now() : str(in, "issueDate"));
        f.addProperty("CreatedByUser", str(me, "FullNameEn"));
        f.addProperty("CreatedBy", str(me, "PUserId"));
        f.addProperty("CreatedByUserId", str(me, "PUserId"));
        f.addProperty("ServiceCenterId", str(me, "ServiceCenterId"));
        f.addProperty("FineStatus", "Issued");
        f.addProperty("FineStatusEn", "Issued");
        f.addProperty("FineStatusAr", "صادرة");
        f.addProperty("RefStatusCode", "1180001");
        f.addProperty("RefStatusId", 1180001);
        f.addProperty("RefLocationId", str(in, "RefLocationId"));
        JsonObject emirate = refById("Emirates", Accounts.numText(str(in, "RefLocationId")));
        f.addProperty("Location", emirate == null ? null : str(emirate, "NameEn"));
        f.addProperty("WorkflowInstanceId", 0);
        f.add("InvoiceId", null);
        f.addProperty("InvoiceStatus", "Unpaid");
        if (individual) {
            JsonObject app = b.find("applicants", "ApplicantId", Accounts.numText(str(in, "applicantId")));
            if (app == null) throw new HttpError(400, "Unknown applicantId");
            JsonObject lic = null;
            for (JsonElement e : app.getAsJsonArray("Licenses"))
                if (str(e.getAsJsonObject(), "Id").equals(Accounts.numText(str(in, "ApplicantLicenseId")))) lic = e.getAsJsonObject();
            if (lic == null) throw new HttpError(400, "ApplicantLicenseId is not a licence of this applicant");
            JsonObject comp = b.find("companies", "Id", str(app, "CompanyId"));
            f.addProperty("FineType", "Individual");
            f.add("ApplicantId", app.get("ApplicantId"));
            f.add("ApplicantNo", app.get("ApplicantNo"));
            f.add("ApplicantName", app.get("FullNameEn"));
            f.add("ApplicantLicenseId", lic.get("Id"));
            f.add("LicenseNumber", lic.get("LicenseNumber"));
            f.add("LicenseCategoryName", lic.get("LicenseCategoryNameEn"));
            f.add("CompanyId", app.get("CompanyId"));
            f.addProperty("CompanyName", comp == null ? null : str(comp, "CompanyNameEn"));
        } else {
            JsonObject comp = b.find("companies", "Id", Accounts.numText(str(in, "CompanyId")));
            if (comp == null) throw new HttpError(400, "Unknown CompanyId");
            f.addProperty("FineType", "Firm");
            f.add("CompanyId", comp.get("Id"));
            f.add("CompanyName", comp.get("CompanyNameEn"));
            f.add("ApplicantId", null);
            f.add("ApplicantNo", null);
            f.add("ApplicantName", null);
        }
        b.table("fines").add(f);
        JsonObject out = new JsonObject();
        out.addProperty("fineId", id);
        return Res.ok(out);
    }

    /** GET Fine?pageSize&pageIndex&descendingDirection&language: fines issued by the signed-in officer. */
    private Res listFines(Req r) {
        JsonObject me = b.requireUser(r);
        JsonArray mine = new JsonArray();
        JsonArray all = b.table("fines");
        for (int i = all.size() - 1; i >= 0; i--)
            if (str(me, "PUserId").equals(str(all.get(i).getAsJsonObject(), "CreatedByUserId"))) mine.add(localise(all.get(i).getAsJsonObject(), r));
        return Res.ok(Backend.page(mine, r.q("pageIndex"), r.q("pageSize"), 10));
    }

    private static JsonObject localise(JsonObject fine, Req r) {
        JsonObject f = fine.deepCopy();
        if ("2".equals(r.q("language"))) {
            f.add("FineStatus", fine.get("FineStatusAr"));
            f.add("FineName", fine.get("FineNameAr"));
        }
        return f;
    }

    private List<JsonObject> finesWhere(String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("fines")) {
            JsonObject f = e.getAsJsonObject();
            if (value != null && value.equals(str(f, field))) out.add(f);
        }
        return out;
    }

    JsonObject refById(String table, String refId) {
        for (JsonElement e : b.db.getAsJsonObject("references").getAsJsonArray(table))
            if (str(e.getAsJsonObject(), "RefId").equals(refId)) return e.getAsJsonObject();
        return null;
    }

    // ------------------------------------------------------------------ applicants

    private JsonObject applicant(String id) {
        JsonObject a = b.find("applicants", "ApplicantId", Accounts.numText(id));
        if (a == null) throw new HttpError(404, "No such applicant");
        return a;
    }

    private JsonObject companyRef(JsonObject app) {
        JsonObject c = b.find("companies", "Id", str(app, "CompanyId"));
        JsonObject o = new JsonObject();
        if (c == null) return o;
        o.add("Id", c.get("Id"));
        o.add("CompanyNameEn", c.get("CompanyNameEn"));
        o.add("CompanyNameAr", c.get("CompanyNameAr"));
        o.add("CompanyLicenseCategories", null);
        return o;
    }

    /** The guard-info block shared by the profile shapes. */
    private JsonObject guardInfo(JsonObject app) {
        JsonObject g = new JsonObject();
        for (String f : new String[]{"ApplicantId", "ApplicantNo", "UnifiedNo", "EmiratesIdNo", "EmployeeNo", "FullNameEn",
                "FullNameAr", "FirstNameEn", "FirstNameAr", "FamilyNameEn", "FamilyNameAr", "BirthDate", "CompanyId", "Nationality", "Gender"})
            g.add(f, app.get(f));
        g.add("NationalityId", app.getAsJsonObject("Nationality").get("RefId"));
        g.add("Company", companyRef(app));
        g.addProperty("LanguagePreference", 1);
        g.addProperty("LastCreatedRequestId", 0);
        return g;
    }

    private JsonObject otherInfo(JsonObject app) {
        JsonObject o = new JsonObject();
        o.add("ApplicantId", app.get("ApplicantId"));
        o.addProperty("IsMobileVerified", true);
        o.addProperty("HasIssuedLicenses", app.getAsJsonArray("Licenses").size() > 0 ? 1 : 0);
        o.addProperty("HasLicensesExpired", hasExpired(app) ? 1 : 0);
        o.addProperty("HasLicensesCancelled", 0);
        o.addProperty("HasProfilePicture", str(app, "Base64ProfilePic") != null ? 1 : 0);
        o.addProperty("HasInProgressRequests", 0);
        o.add("JobTitleEn", app.get("JobTitleEn"));
        o.add("JobTitleAr", app.get("JobTitleAr"));
        return o;
    }

    boolean hasExpired(JsonObject app) {
        String today = Backend.now();
        for (JsonElement e : app.getAsJsonArray("Licenses")) {
            String exp = str(e.getAsJsonObject(), "ExpiryDate");
            if (exp != null && exp.compareTo(today) < 0) return true;
        }
        return false;
    }

    private JsonObject description(JsonObject app) {
        JsonObject d = new JsonObject();
        d.add("ApplicantId", app.get("ApplicantId"));
        d.add("Base64ProfilePic", app.get("Base64ProfilePic"));
        return d;
    }

    private JsonObject status(JsonObject app) {
        JsonObject s = new JsonObject();
        s.addProperty("RefId", 1);
        s.addProperty("Code", "Active");
        s.addProperty("NameEn", "Active");
        s.addProperty("NameAr", "نشط");
        return s;
    }

    /** GET Applicant/GetApplicantByIdForMobile?applicantid= and applicant/{id}: the full profile (UserProfileResponse). */
    private Res userProfile(Req r, String applicantId) {
        b.requireUser(r);
        JsonObject app = applicant(applicantId);
        JsonObject o = new JsonObject();
        o.add("Id", app.get("ApplicantId"));
        o.addProperty("RefStatusID", 1);
        o.add("Status", status(app));
        o.add("ApplicantGuardInfo", guardInfo(app));
        o.add("ApplicantOtherInfo", otherInfo(app));
        o.add("ApplicantDescription", description(app));
        JsonObject pass = new JsonObject();
        pass.add("ApplicantId", app.get("ApplicantId"));
        pass.add("PassportNo", app.get("PassportNo"));
        o.add("ApplicantPassportInfo", pass);
        o.add("ApplicantExperienceList", new JsonArray());
        return Res.ok(o);
    }

    /** One row of the applicant?applicantNo= collection (read by PUser and the profile screens). */
    private JsonObject profileRow(JsonObject app) {
        JsonObject o = new JsonObject();
        o.add("Id", app.get("ApplicantId"));
        o.add("ApplicantGuard", guardInfo(app));
        o.add("ApplicantGuardInfo", guardInfo(app));
        o.add("ApplicantOtherInfo", otherInfo(app));
        o.add("ApplicantDescriptn", description(app));
        o.add("ApplicantDescription", description(app));
        o.add("Status", status(app));
        o.add("Base64ProfilePic", app.get("Base64ProfilePic"));
        o.add("CompanyId", app.get("CompanyId"));
        JsonObject c = companyRef(app);
        o.add("CompanyNameEn", c.get("CompanyNameEn"));
        o.add("CompanyNameAr", c.get("CompanyNameAr"));
        return o;
    }

    /** GET applicant?applicantNo=&pageIndex&pageSize: applicants whose number (or unified / Emirates ID number) matches. */
    private Res applicantByNo(Req r) {
        b.requireUser(r);
        String no = r.q("applicantNo");
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table("applicants")) {
            JsonObject a = e.getAsJsonObject();
            if (no != null && (no.equalsIgnoreCase(str(a, "ApplicantNo")) || no.equalsIgnoreCase(str(a, "UnifiedNo"))
                    || no.equalsIgnoreCase(str(a, "EmiratesIdNo")))) list.add(profileRow(a));
        }
        return Res.ok(Backend.page(list, r.q("pageIndex"), r.q("pageSize"), 10));
    }

    /** GET applicant/GetApplicantByNumber?Number=: one profile row. */
    private Res applicantByNumber(Req r) {
        b.requireUser(r);
        JsonObject a = b.find("applicants", "ApplicantNo", r.q("Number"));
        if (a == null) throw new HttpError(404, "No such applicant");
        return Res.ok(profileRow(a));
    }

    /** GET {Applicant|applicant}/GetApplicantInfoByIdForMobile?applicantId&puserid: details, licences and fines. */
    private Res applicantInfo(Req r) {
        b.requireUser(r);
        JsonObject app = applicant(r.q("applicantId"));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"ApplicantId", "ApplicantNo", "UnifiedNo", "EmployeeNo", "FullNameEn", "FullNameAr",
                "BirthDate", "Base64ProfilePic", "CompanyId", "Nationality", "MobileNo"})
            o.add(f, app.get(f));
        JsonObject c = companyRef(app);
        o.add("CompanyNameEn", c.get("CompanyNameEn"));
        o.add("CompanyNameAr", c.get("CompanyNameAr"));
        JsonArray lics = new JsonArray();
        for (JsonElement e : app.getAsJsonArray("Licenses")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("FineCount", finesWhere("ApplicantLicenseId", str(l, "Id")).size());
            lics.add(l);
        }
        o.add("ApplicantLicense", lics);
        JsonArray ind = new JsonArray();
        for (JsonObject f : finesWhere("ApplicantId", str(app, "ApplicantId"))) ind.add(f);
        o.add("IndivisualFine", ind);
        JsonArray firm = new JsonArray();
        for (JsonObject f : finesWhere("CompanyId", str(app, "CompanyId")))
            if ("Firm".equals(str(f, "FineType"))) firm.add(f);
        o.add("FirmFine", firm);
        return Res.ok(o);
    }

    static boolean contains(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    /** GET applicant/GetApplicantsBySearchValue?searchValue&pageIndex&pageSize&puserid. */
    private Res searchApplicants(Req r) {
        b.requireUser(r);
        String v = r.q("searchValue") == null ? "" : r.q("searchValue").trim();
        if (v.isEmpty()) throw new HttpError(400, "A search value is required");
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table("applicants")) {
            JsonObject a = e.getAsJsonObject();
            if (!(contains(str(a, "ApplicantNo"), v) || contains(str(a, "UnifiedNo"), v)
                    || contains(str(a, "EmiratesIdNo"), v) || contains(str(a, "FullNameEn"), v) || contains(str(a, "FullNameAr"), v)))
                continue;
            JsonObject c = b.find("companies", "Id", str(a, "CompanyId"));
            JsonObject row = new JsonObject();
            row.add("SecurityReportId", a.get("ApplicantId"));
            row.add("applicantID", a.get("ApplicantId"));
            row.add("applicantNo", a.get("ApplicantNo"));
            row.add("unifiedNo", a.get("UnifiedNo"));
            row.add("fullNameEn", a.get("FullNameEn"));
            row.add("fullNameAr", a.get("FullNameAr"));
            row.add("companyID", a.get("CompanyId"));
            row.add("companyNameEn", c == null ? null : c.get("CompanyNameEn"));
            row.add("companyNameAr", c == null ? null : c.get("CompanyNameAr"));
            row.add("logo", c == null ? null : c.get("Logo"));
            list.add(row);
        }
        return Res.ok(Backend.page(list, r.q("pageIndex"), r.q("pageSize"), 10));
    }

    // ------------------------------------------------------------------ companies

    /** GET Company?pageSize&pageIndex. */
    private Res listCompanies(Req r) {
        b.requireUser(r);
        return Res.ok(Backend.page(b.table("companies"), r.q("pageIndex"), r.q("pageSize"), 1000));
    }

    /** GET Company/{id}. */
    private Res companyById(Req r) {
        b.requireUser(r);
        JsonObject c = b.find("companies", "Id", r.lastSegment());
        if (c == null) throw new HttpError(404, "No such company");
        return Res.ok(c);
    }

    /** GET company/GetCompanyByNumber?Number= (establishment number). */
    private Res companyByNumber(Req r) {
        b.requireUser(r);
        JsonObject c = b.find("companies", "EstablishmentNumber", r.q("Number"));
        if (c == null) throw new HttpError(404, "No such company");
        return Res.ok(c);
    }

    /** GET company/GetCompaniesBySearchValue?searchValue&pageIndex&pageSize -> {companyID, companyNameEn, companyNameAr}. */
    private Res searchCompanies(Req r) {
        b.requireUser(r);
        String v = r.q("searchValue") == null ? "" : r.q("searchValue").trim();
        if (v.isEmpty()) throw new HttpError(400, "A search value is required");
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (!(contains(str(c, "CompanyNameEn"), v) || contains(str(c, "CompanyNameAr"), v)
                    || contains(str(c, "EstablishmentNumber"), v))) continue;
            JsonObject row = new JsonObject();
            row.add("SecurityReportId", c.get("Id"));
            row.add("companyID", c.get("Id"));
            row.add("companyNameEn", c.get("CompanyNameEn"));
            row.add("companyNameAr", c.get("CompanyNameAr"));
            list.add(row);
        }
        return Res.ok(Backend.page(list, r.q("pageIndex"), r.q("pageSize"), 10));
    }

    // ------------------------------------------------------------------ multipart

    static final class Part {
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static String text(Map<String, Part> parts, String name) {
        Part p = parts.get(name);
        return p == null ? null : p.text().trim();
    }

    /** Splits a multipart/form-data body into its named parts. */
    static Map<String, Part> multipart(Req r) {
        String ct = r.header("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) throw new HttpError(400, "Expected multipart/form-data");
        String boundary = ct.substring(bi + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition")) {
                    name = param(line, "name");
                    p.fileName = param(line, "filename");
                } else if (l.startsWith("content-type")) {
                    p.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            p.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            if (name != null) parts.put(name, p);
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String key) {
        for (String seg : header.split(";")) {
            String s = seg.trim();
            if (s.toLowerCase(Locale.ROOT).startsWith(key + "=")) return s.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
