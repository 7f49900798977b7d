/*
 * Stand-in for the PSBD backend's module calls (contracts and supervisors, exceptions, field
 * inspection tasks and forms, wanted/missing announcements and replies, payslips, shifts), which
 * can't be had here. Answers come from the stored tables; receiving/finishing tasks, answers,
 * replies and payslip acknowledgements change them.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stub.Backend.HttpError;
import static stub.Backend.Req;
import static stub.Backend.Res;
import static stub.Backend.str;

final class Modules {
    static final String TASK_NEW = "1070001";
    static final String TASK_RECEIVED = "1070002";
    static final String TASK_DONE = "1070003";
    static final long PAYSLIP_PENDING = 4540;
    static final long PAYSLIP_RECEIVED = 4541;

    private final Backend b;

    Modules(Backend b) {
        this.b = b;
    }

    Res handle(Req r) {
        switch (r.key) {
            case "GET contractsinsuranceplan": return contracts(r);
            case "GET shiftlocationadmin": return supervisors(r);
            case "GET exception/getallformobile": return exceptions(r);
            case "GET inspectioninstance/getfieldinspectiontasksforapp": return tasks(r);
            case "GET inspectioninstance/getfieldinspectiontaskbyidforapp": return Res.ok(taskRow(myTask(r, r.q("id"))));
            case "PUT inspectioninstance/receivetask": return moveTask(r, TASK_NEW, TASK_RECEIVED, "Received", "مستلمة");
            case "PUT inspectioninstance/finishtask": return moveTask(r, TASK_RECEIVED, TASK_DONE, "Done", "منجزة");
            case "POST inspectioninstanceanswer": return answers(r);
            case "GET wantedandmissing/getforapp": return announcements(r);
            case "GET wantedandmissing/getbyidforapp": return announcement(r);
            case "GET wantedandmissing/getrecentcount": return recentCount(r);
            case "POST wantedandmissingannouncement/createfromapp": return reply(r);
            case "GET payslip": return payslips(r);
            case "GET shiftlocation/getlistshiftlocationforzone": return shiftLocations(r);
            case "GET shiftlocation/getshiftlocationdetails": return shiftDetail(r);
            case "GET pushift/getapplicantsbyshiftidformobile": return shiftEmployees(r);
            default:
                break;
        }
        if (r.key.startsWith("GET inspectioninstance/templatewithanswers/")) return form(r);
        if (r.key.startsWith("POST payslip/")) return acknowledge(r);
        return null;
    }

    /** The ApplicantId query parameter; the signed-in user's own when it is missing or not a number. */
    private static String applicantParam(Req r, JsonObject me) {
        String a = r.q("ApplicantId");
        if (a == null || Double.isNaN(Backend.dbl(a, Double.NaN))) a = str(me, "ApplicantId");
        return Accounts.numText(a);
    }

    private static boolean arabic(Req r) {
        return "2".equals(r.q("language"));
    }

    // ------------------------------------------------------------------ contracts

    /** GET ContractsInsurancePlan?language: contracts of the signed-in user's company. */
    private Res contracts(Req r) {
        JsonObject me = b.requireUser(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table("contracts"))
            if (str(e.getAsJsonObject(), "CompanyId").equals(str(me, "CompanyID"))) list.add(e);
        return Res.ok(Backend.page(list, "1", String.valueOf(Math.max(1, list.size())), 1));
    }

    /** GET ShiftLocationAdmin?ShiftLocationId&language: supervisors of a contract location. */
    private Res supervisors(Req r) {
        b.requireUser(r);
        String loc = Accounts.numText(r.q("ShiftLocationId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table("supervisors")) {
            JsonObject s = e.getAsJsonObject();
            if (!loc.equals(str(s, "ShiftLocationId"))) continue;
            JsonObject row = s.deepCopy();
            JsonObject app = b.find("applicants", "ApplicantId", str(s, "ApplicantId"));
            JsonObject d = new JsonObject();
            if (app != null) {
                for (String f : new String[]{"ApplicantId", "ApplicantNo", "FullNameEn", "FullNameAr", "MobileNo"}) d.add(f, app.get(f));
                d.addProperty("Id", app.get("ApplicantId").getAsLong());
                // This model reads these two flags as numbers (0/1), the shift rows as a boolean.
                d.addProperty("HasLicensesExpired", b.reports.hasExpired(app) ? 1 : 0);
                d.addProperty("HasProfilePicture", str(app, "Base64ProfilePic") != null ? 1 : 0);
                d.addProperty("IsContracted", true);
            }
            row.add("ApplicantDetails", d);
            list.add(row);
        }
        return Res.ok(Backend.page(list, "1", String.valueOf(Math.max(1, list.size())), 1));
    }

    // ------------------------------------------------------------------ exceptions

    /** GET Exception/GetAllForMobile?ApplicantId&pageIndex&pageSize&language&descendingDirection. */
    private Res exceptions(Req r) {
        JsonObject me = b.requireUser(r);
        String applicant = applicantParam(r, me);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("exceptions"))
            if (applicant.equals(str(e.getAsJsonObject(), "ApplicantId"))) list.add(e.getAsJsonObject());
        list.sort((x, y) -> String.valueOf(str(y, "CreateStamp")).compareTo(String.valueOf(str(x, "CreateStamp"))));
        if ("false".equalsIgnoreCase(r.q("descendingDirection"))) java.util.Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (JsonObject x : list) {
            JsonObject row = x.deepCopy();
            row.add("SecurityReportId", x.get("Id"));
            out.add(row);
        }
        return Res.ok(Backend.page(out, r.q("pageIndex"), r.q("pageSize"), 10));
    }

    // ------------------------------------------------------------------ inspection tasks

    private JsonObject taskRow(JsonObject t) {
        JsonObject row = t.deepCopy();
        row.add("SecurityReportId", t.get("TaskId"));
        row.remove("AssignedToPUserId");
        row.remove("Answers");
        return row;
    }

    /** GET InspectionInstance/GetFieldInspectionTasksForApp: tasks assigned to the signed-in inspector, newest first. */
    private Res tasks(Req r) {
        JsonObject me = b.requireUser(r);
        JsonArray out = new JsonArray();
        JsonArray all = b.table("inspectionTasks");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject t = all.get(i).getAsJsonObject();
            if (str(me, "PUserId").equals(str(t, "AssignedToPUserId"))) out.add(taskRow(t));
        }
        return Res.ok(Backend.page(out, r.q("pageIndex"), r.q("pageSize"), 10));
    }

    private JsonObject myTask(Req r, String id) {
        JsonObject me = b.requireUser(r);
        JsonObject t = b.find("inspectionTasks", "TaskId", Accounts.numText(id));
        if (t == null || !str(me, "PUserId").equals(str(t, "AssignedToPUserId"))) throw new HttpError(404, "No such task");
        return t;
    }

    /** PUT ReceiveTask / FinishTask ?instanceId: moves the task on to its next status. */
    private Res moveTask(Req r, String from, String to, String nameEn, String nameAr) {
        JsonObject t = myTask(r, r.q("instanceId"));
        String cur = str(t, "TaskStatusCode");
        if (to.equals(TASK_DONE) && TASK_NEW.equals(cur)) cur = TASK_RECEIVED; // finishing an unreceived task receives it too
        if (!from.equals(cur) && !to.equals(cur)) throw new HttpError(400, "Task is " + str(t, "TaskStatusName"));
        t.addProperty("TaskStatusCode", to);
        t.addProperty("RefTaskStatusId", Long.parseLong(to));
        t.addProperty("TaskStatusName", nameEn);
        t.addProperty("TaskStatusNameAr", nameAr);
        if (to.equals(TASK_RECEIVED)) t.addProperty("RecieveDateTime", Backend.now());
        else t.addProperty("EndDate", Backend.now());
        return Res.empty();
    }

    /** GET InspectionInstance/TemplateWithAnswers/{taskId}: the task's form (sections, questions, answer options). */
    private Res form(Req r) {
        JsonObject t = myTask(r, r.lastSegment());
        JsonObject tpl = b.find("inspectionTemplates", "Id", str(t, "TemplateId"));
        if (tpl == null) throw new HttpError(404, "Task has no form");
        JsonObject out = tpl.deepCopy();
        out.add("SubmittedAnswers", t.has("Answers") ? t.get("Answers") : new JsonArray());
        return Res.ok(out);
    }

    /** POST InspectionInstanceAnswer [{InspectionQuestionId, AnswerFreeText, AnswerValueId, InstanceId}]: stores the answers on the task. */
    private Res answers(Req r) {
        JsonElement in = r.json();
        if (!in.isJsonArray()) throw new HttpError(400, "Expected a list of answers");
        for (JsonElement e : in.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject t = myTask(r, str(a, "InstanceId"));
            JsonArray stored = t.has("Answers") ? t.getAsJsonArray("Answers") : new JsonArray();
            for (int i = stored.size() - 1; i >= 0; i--)
                if (String.valueOf(str(stored.get(i).getAsJsonObject(), "InspectionQuestionId")).equals(str(a, "InspectionQuestionId")))
                    stored.remove(i);
            stored.add(a);
            t.add("Answers", stored);
        }
        return Res.empty();
    }

    // ------------------------------------------------------------------ wanted and missing

    private JsonObject announcementRow(JsonObject a, boolean ar, boolean withDescription) {
        JsonObject o = new JsonObject();
        o.add("Id", a.get("Id"));
        o.add("SecurityReportId", a.get("Id"));
        o.add("Title", a.get(ar ? "TitleAr" : "Title"));
        o.add("TypeName", a.get(ar ? "TypeNameAr" : "TypeName"));
        o.add("TypeCode", a.get("TypeCode"));
        o.add("TypeId", a.get("TypeId"));
        o.add("Picture", a.get("Picture"));
        o.add("SubmittedOn", a.get("SubmittedOn"));
        if (withDescription) o.add("Description", a.get(ar ? "DescriptionAr" : "Description"));
        return o;
    }

    /** GET WantedAndMissing/GetForApp?pageIndex&pageSize&language&descendingDirection. */
    private Res announcements(Req r) {
        b.requireUser(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("announcements")) list.add(e.getAsJsonObject());
        list.sort((x, y) -> str(y, "SubmittedOn").compareTo(str(x, "SubmittedOn")));
        if ("false".equalsIgnoreCase(r.q("descendingDirection"))) java.util.Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (JsonObject a : list) out.add(announcementRow(a, arabic(r), false));
        return Res.ok(Backend.page(out, r.q("pageIndex"), r.q("pageSize"), 10));
    }

    /** GET WantedAndMissing/GetByIdForApp?id&language. */
    private Res announcement(Req r) {
        b.requireUser(r);
        JsonObject a = b.find("announcements", "Id", Accounts.numText(r.q("id")));
        if (a == null) throw new HttpError(404, "No such announcement");
        return Res.ok(announcementRow(a, arabic(r), true));
    }

    /** GET WantedAndMissing/GetRecentCount -> {result: announcements of the last 7 days}. */
    private Res recentCount(Req r) {
        b.requireUser(r);
        String since = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
        int n = 0;
        for (JsonElement e : b.table("announcements"))
            if (str(e.getAsJsonObject(), "SubmittedOn").compareTo(since) >= 0) n++;
        JsonObject out = new JsonObject();
        out.addProperty("result", n);
        return Res.ok(out);
    }

    /** POST WantedAndMissingAnnouncement/CreateFromApp {CityId, Description, EmirateId, Latitude, Longitude, LocationName, WantedAndMissingId}. */
    private Res reply(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject in = r.jsonObject();
        if (b.find("announcements", "Id", Accounts.numText(str(in, "WantedAndMissingId"))) == null)
            throw new HttpError(400, "Unknown WantedAndMissingId");
        if (Backend.dbl(str(in, "Latitude"), 0) == 0 || Backend.dbl(str(in, "Longitude"), 0) == 0)
            throw new HttpError(400, "A location is required");
        JsonObject rep = in.deepCopy();
        long id = b.newId();
        rep.addProperty("Id", id);
        rep.addProperty("PUserId", me.get("PUserId").getAsLong());
        rep.addProperty("CreateStamp", Backend.now());
        b.table("announcementReplies").add(rep);
        JsonObject out = new JsonObject();
        out.addProperty("Id", id);
        out.addProperty("result", id);
        return Res.ok(out);
    }

    // ------------------------------------------------------------------ payslips

    /** GET Payslip?ApplicantId: the applicant's payslips, newest first. */
    private Res payslips(Req r) {
        JsonObject me = b.requireUser(r);
        String applicant = applicantParam(r, me);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("payslips"))
            if (applicant.equals(str(e.getAsJsonObject(), "ApplicantId"))) list.add(e.getAsJsonObject());
        list.sort((x, y) -> str(y, "ReceivedDate").compareTo(str(x, "ReceivedDate")));
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            JsonObject row = p.deepCopy();
            row.add("SecurityReportId", p.get("Id"));
            out.add(row);
        }
        return Res.ok(Backend.page(out, "1", String.valueOf(Math.max(1, out.size())), 1));
    }

    /** POST Payslip/{id}: the guard acknowledges receiving the pay. */
    private Res acknowledge(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject p = b.find("payslips", "Id", r.lastSegment());
        if (p == null || !str(p, "ApplicantId").equals(str(me, "ApplicantId"))) throw new HttpError(404, "No such payslip");
        if (p.get("IsUpdated").getAsBoolean() || p.getAsJsonObject("Status").get("RefId").getAsLong() != PAYSLIP_PENDING)
            throw new HttpError(400, "Payslip already acknowledged");
        JsonObject st = new JsonObject();
        st.addProperty("RefId", PAYSLIP_RECEIVED);
        st.addProperty("NameEn", "Received");
        st.addProperty("NameAr", "تم الاستلام");
        st.addProperty("IsArmed", false);
        p.add("Status", st);
        p.addProperty("IsUpdated", true);
        p.addProperty("UpdateStamp", Backend.now());
        JsonObject out = new JsonObject();
        out.addProperty("result", "Payslip " + str(p, "Id") + " acknowledged");
        return Res.ok(out);
    }

    // ------------------------------------------------------------------ shifts

    /** GET ShiftLocation/GetListShiftLocationForZone?latitude&longitude: shift locations, nearest first. */
    private Res shiftLocations(Req r) {
        b.requireUser(r);
        double lat = Backend.dbl(r.q("latitude"), 0), lon = Backend.dbl(r.q("longitude"), 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("shiftLocations")) list.add(e.getAsJsonObject());
        list.sort((x, y) -> Double.compare(Geo.distanceKm(lat, lon, Backend.dbl(str(x, "Latitude"), 0), Backend.dbl(str(x, "Longitude"), 0)),
                Geo.distanceKm(lat, lon, Backend.dbl(str(y, "Latitude"), 0), Backend.dbl(str(y, "Longitude"), 0))));
        JsonArray out = new JsonArray();
        for (JsonObject l : list) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"Id", "Latitude", "Longitude", "CompanyId", "ContractsInsurancePlanId", "RefCityId",
                    "RefEmirateId", "RefLocationTypeId", "LocationName"})
                row.add(f, l.get(f));
            row.add("SecurityReportId", l.get("Id"));
            out.add(row);
        }
        return Res.ok(Backend.page(out, "1", String.valueOf(Math.max(1, out.size())), 1));
    }

    /** GET ShiftLocation/GetShiftLocationDetails?id -> {Id, LocationName, Company{...}, Shifts[...]}. */
    private Res shiftDetail(Req r) {
        b.requireUser(r);
        JsonObject l = b.find("shiftLocations", "Id", Accounts.numText(r.q("id")));
        if (l == null) throw new HttpError(404, "No such shift location");
        JsonObject c = b.find("companies", "Id", str(l, "CompanyId"));
        JsonObject comp = new JsonObject();
        if (c != null) for (String f : new String[]{"Id", "CompanyNameEn", "CompanyNameAr", "Logo"}) comp.add(f, c.get(f));
        JsonArray shifts = new JsonArray();
        for (JsonElement e : b.table("shifts"))
            if (str(l, "Id").equals(str(e.getAsJsonObject(), "ShiftLocationId"))) shifts.add(e);
        JsonObject out = new JsonObject();
        out.add("Id", l.get("Id"));
        out.add("LocationName", l.get("LocationName"));
        out.add("Company", comp);
        out.add("Shifts", shifts);
        return Res.ok(out);
    }

    /** GET PUShift/GetApplicantsByShiftIdForMobile?ShiftId&pageIndex&pageSize&puserid: the shift's employees. */
    private Res shiftEmployees(Req r) {
        b.requireUser(r);
        String shift = Accounts.numText(r.q("ShiftId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("shiftAssignments")) {
            JsonObject s = e.getAsJsonObject();
            if (!shift.equals(str(s, "ShiftId"))) continue;
            JsonObject app = b.find("applicants", "ApplicantId", str(s, "ApplicantId"));
            if (app == null) continue;
            JsonObject row = new JsonObject();
            row.add("SecurityReportId", s.get("PushiftId"));
            row.add("PushiftId", s.get("PushiftId"));
            for (String f : new String[]{"ApplicantId", "ApplicantNo", "FullNameEn", "FullNameAr", "Base64ProfilePic"}) row.add(f, app.get(f));
            JsonObject acc = b.find("accounts", "ApplicantId", str(app, "ApplicantId"));
            row.add("PuserId", acc == null ? null : acc.get("PUserId"));
            row.addProperty("HasLicensesExpired", b.reports.hasExpired(app));
            JsonObject att = b.find("attendanceStatuses", "Code", str(s, "AttendanceCode"));
            row.add("AttendenceStatus", att);
            out.add(row);
        }
        return Res.ok(Backend.page(out, r.q("pageIndex"), r.q("pageSize"), 10));
    }
}
