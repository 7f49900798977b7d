/*
 * Stand-in for the PSBD backend's account calls (login, SMS code, OTP activation, session pulse,
 * log-off, password reset, reference data, counts, location track), which can't be had here.
 * Accounts with passwords live in the "accounts" table of the seed; tokens are unsigned JWTs
 * ("header.payload.") carrying the claims the app reads.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import static stub.Backend.Req;
import static stub.Backend.Res;
import static stub.Backend.str;

final class Accounts {
    private static final String CLAIM_ID = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier";
    private static final String CLAIM_NAME = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/name";
    private static final String CLAIM_ROLE = "http://schemas.microsoft.com/ws/2008/06/identity/claims/role";

    private final Backend b;

    Accounts(Backend b) {
        this.b = b;
    }

    Res handle(Req r) {
        switch (r.key) {
            case "POST token/newmobilelogin": return newMobileLogin(r);
            case "POST token/mobilelogin": return mobileLogin(r);
            case "POST authenticatestage2": return stage2(r);
            case "POST pulse": return pulse(r);
            case "GET pulse": return pulses(r);
            case "POST logoffdevice": return logoff(r);
            case "GET users/forgetpasswordformobile": return forgotForMobile(r);
            case "GET users/forgetpassword": return forgot(r);
            case "PUT users/resetpassword": return resetPassword(r);
            case "GET references/mobilereferences": return references(r);
            case "GET token/requestloginotp": return requestOtp(r);
            case "GET token/verifyotp": return verifyOtp(r);
            case "GET fine/getfinescount": return fineCount(r);
            case "GET inspectioninstance/getfieldinspectiontaskscount": return taskCount(r);
            case "POST historicallocation": return addLocation(r);
            case "GET historicallocation": return track(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ login

    /** The account for user name and password, or null. */
    private JsonObject check(String user, String password) {
        JsonObject a = b.find("accounts", "Username", user);
        if (a == null || password == null || !password.equals(str(a, "Password"))) return null;
        return a;
    }

    private static JsonObject error(String code, String en, String ar) {
        JsonObject e = new JsonObject();
        e.addProperty("Code", code);
        e.addProperty("DescriptionEn", en);
        e.addProperty("DescriptionAr", ar);
        return e;
    }

    /** POST token/NewMobileLogin {username,password,...} -> {result:{access_token,ServerVersion}} or ErrorsList. */
    private Res newMobileLogin(Req r) {
        JsonObject in = r.jsonObject();
        JsonObject a = check(str(in, "username"), str(in, "password"));
        JsonObject result = new JsonObject();
        JsonObject out = new JsonObject();
        out.add("result", result);
        JsonArray errors = new JsonArray();
        if (a == null) {
            result.add("access_token", null);
            errors.add(error("InvalidCredentials", "Invalid user name or password",
                    "اسم المستخدم أو كلمة المرور غير صحيحة"));
            result.add("ErrorsList", errors);
            return Res.ok(out);
        }
        if (!a.get("Activated").getAsBoolean()) {
            result.add("access_token", null);
            errors.add(error("ProfileNotActivated", "Your profile is not activated. Please activate it with the code sent to your mobile",
                    "ملفك غير مفعل. يرجى تفعيله بالرمز المرسل إلى هاتفك"));
            result.add("ErrorsList", errors);
            JsonObject user = new JsonObject();
            user.addProperty("UserTypeId", "External".equals(str(a, "UserType")) ? "903" : "902");
            user.addProperty("UserName", str(a, "Username"));
            user.addProperty("EmiratesIdNo", str(a, "EmiratesIdNo"));
            user.addProperty("PassportNo", str(a, "PassportNo"));
            user.addProperty("PuserId", a.get("PUserId").getAsLong());
            out.add("User", user);
            return Res.ok(out);
        }
        // An account that has not confirmed its SMS code gets a token that works only after
        // authenticateStage2, and the answer says so.
        boolean smsVerified = a.get("SmsVerified").getAsBoolean();
        result.addProperty("access_token", openSession(a, smsVerified));
        result.addProperty("SmsVerified", smsVerified);
        result.add("ServerVersion", b.db.get("serverVersion"));
        result.add("ErrorsList", errors);
        return Res.ok(out);
    }

    /**
     * POST token/MobileLogin (older flow) -> {access_token, SmsVerified, ServerVersion}; {} on a
     * wrong login. When SmsVerified is false the token works only after authenticateStage2.
     */
    private Res mobileLogin(Req r) {
        JsonObject in = r.jsonObject();
        JsonObject a = check(str(in, "username"), str(in, "password"));
        JsonObject out = new JsonObject();
        if (a == null || !a.get("Activated").getAsBoolean()) return Res.ok(out);
        boolean smsVerified = a.get("SmsVerified").getAsBoolean();
        out.addProperty("access_token", openSession(a, smsVerified));
        out.addProperty("SmsVerified", smsVerified);
        out.add("ServerVersion", b.db.get("serverVersion"));
        return Res.ok(out);
    }

    /** POST authenticateStage2 {pUserId, smsCode} -> {AuthenticateStage2Result:{MobileOpResult, TokenCode}}. */
    private Res stage2(Req r) {
        JsonObject in = r.jsonObject();
        JsonObject a = b.find("accounts", "PUserId", str(in, "pUserId"));
        String token = a == null ? null : latestToken(a);
        int op = 0;
        if (a != null && token != null && str(a, "SmsCode") != null
                && Long.parseLong(str(a, "SmsCode")) == (long) Backend.dbl(str(in, "smsCode"), -1)) {
            op = 1;
            a.addProperty("SmsVerified", true);
            b.sessions.get(token).addProperty("Verified", true);
        }
        JsonObject res = new JsonObject();
        res.addProperty("MobileOpResult", op);
        res.addProperty("TokenCode", token);
        JsonObject out = new JsonObject();
        out.add("AuthenticateStage2Result", res);
        return Res.ok(out);
    }

    /** POST pulse {pUserId, mobileTokenCode} -> {PulseResult:{MobileOpResult 1|0, TokenCode}}. */
    private Res pulse(Req r) {
        JsonObject in = r.jsonObject();
        String token = str(in, "mobileTokenCode");
        JsonObject s = token == null ? null : b.sessions.get(token);
        boolean ok = s != null && s.get("Verified").getAsBoolean() && str(s, "PUserId").equals(numText(str(in, "pUserId")));
        if (ok) {
            s.addProperty("LastPulse", Backend.now());
            JsonObject a = b.find("accounts", "PUserId", str(s, "PUserId"));
            a.addProperty("Pulses", Backend.lng(a, "Pulses", 0) + 1);
        }
        JsonObject res = new JsonObject();
        res.addProperty("MobileOpResult", ok ? 1 : 0);
        res.addProperty("TokenCode", ok ? token : "");
        JsonObject out = new JsonObject();
        out.add("PulseResult", res);
        return Res.ok(out);
    }

    /** GET pulse: how many pulses the signed-in user's sessions accepted (to inspect what the app sent). */
    private Res pulses(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject out = new JsonObject();
        out.addProperty("Pulses", Backend.lng(me, "Pulses", 0));
        return Res.ok(out);
    }

    /** POST LogoffDevice {pUserId, mobileTokenCode}: ends the session. */
    private Res logoff(Req r) {
        JsonObject in = r.jsonObject();
        String token = str(in, "mobileTokenCode");
        JsonObject s = token == null ? null : b.sessions.get(token);
        boolean ok = s != null && str(s, "PUserId").equals(numText(str(in, "pUserId")));
        if (ok) b.sessions.remove(token);
        JsonObject res = new JsonObject();
        res.addProperty("MobileOpResult", ok ? 1 : 0);
        res.addProperty("TokenCode", "");
        JsonObject out = new JsonObject();
        out.add("LogoffDeviceResult", res);
        return Res.ok(out);
    }

    // ------------------------------------------------------------------ passwords

    /** GET users/ForgetPasswordForMobile?userName= -> {result:"1"} (a reset link is "sent") or {result:"-1"}. */
    private Res forgotForMobile(Req r) {
        JsonObject a = b.find("accounts", "Username", r.q("userName"));
        if (a != null) a.addProperty("ResetRequestedAt", Backend.now());
        JsonObject out = new JsonObject();
        out.addProperty("result", a == null ? "-1" : "1");
        return Res.ok(out);
    }

    /** GET users/ForgetPassword?userName= -> true|false. */
    private Res forgot(Req r) {
        JsonObject a = b.find("accounts", "Username", r.q("userName"));
        if (a != null) a.addProperty("ResetRequestedAt", Backend.now());
        return Res.ok(new JsonPrimitive(a != null));
    }

    /** PUT users/ResetPassword {Username, Password} (Bearer): sets the signed-in user's password. */
    private Res resetPassword(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject in = r.jsonObject();
        String user = str(in, "Username");
        String pw = str(in, "Password");
        boolean ok = user != null && user.equalsIgnoreCase(str(me, "Username")) && pw != null && pw.length() >= 8;
        if (ok) me.addProperty("Password", pw);
        JsonObject out = new JsonObject();
        out.addProperty("result", ok);
        return Res.ok(out);
    }

    // ------------------------------------------------------------------ activation with OTP

    /** GET token/RequestLoginOTP?username= -> {IsOtpEnabled, EncryptedMobileNumber}; issues a code. */
    private Res requestOtp(Req r) {
        JsonObject a = b.find("accounts", "Username", r.q("username"));
        JsonObject out = new JsonObject();
        if (a == null) {
            out.addProperty("IsOtpEnabled", false);
            out.add("EncryptedMobileNumber", null);
            return Res.ok(out);
        }
        // A real server would send a fresh code by SMS; here the account's seeded code is "sent".
        a.addProperty("OtpIssued", true);
        String mobile = str(a, "MobileNo");
        out.addProperty("IsOtpEnabled", true);
        out.addProperty("EncryptedMobileNumber",
                mobile == null ? "" : "*******" + mobile.substring(Math.max(0, mobile.length() - 4)));
        return Res.ok(out);
    }

    /** GET token/VerifyOTP?userId&username&otp -> {ResultStatus:true} (activates) or {result:{ErrorsList}}. */
    private Res verifyOtp(Req r) {
        JsonObject a = b.find("accounts", "Username", r.q("username"));
        boolean ok = a != null
                && str(a, "PUserId").equals(numText(r.q("userId")))
                && a.has("OtpIssued")
                && str(a, "OtpCode") != null && str(a, "OtpCode").equals(r.q("otp"));
        JsonObject out = new JsonObject();
        if (ok) {
            a.addProperty("Activated", true);
            a.remove("OtpIssued");
            out.addProperty("ResultStatus", true);
            return Res.ok(out);
        }
        JsonArray errors = new JsonArray();
        errors.add(error("InvalidOtp", "The verification code is not correct", "رمز التحقق غير صحيح"));
        JsonObject result = new JsonObject();
        result.add("ErrorsList", errors);
        out.add("result", result);
        return Res.ok(out);
    }

    // ------------------------------------------------------------------ data for the signed-in user

    /** GET References/mobileReferences: the reference tables. */
    private Res references(Req r) {
        b.requireSession(r);
        return Res.ok(b.db.getAsJsonObject("references"));
    }

    /** GET fine/GetFinesCount -> {result: fines issued by this user}. */
    private Res fineCount(Req r) {
        JsonObject me = b.requireUser(r);
        int n = 0;
        for (JsonElement e : b.table("fines"))
            if (str(me, "PUserId").equals(str(e.getAsJsonObject(), "CreatedByUserId"))) n++;
        JsonObject out = new JsonObject();
        out.addProperty("result", n);
        return Res.ok(out);
    }

    /** GET InspectionInstance/GetFieldInspectionTasksCount -> {result: open tasks assigned to this user}. */
    private Res taskCount(Req r) {
        JsonObject me = b.requireUser(r);
        int n = 0;
        for (JsonElement e : b.table("inspectionTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(me, "PUserId").equals(str(t, "AssignedToPUserId")) && !"1070003".equals(str(t, "TaskStatusCode"))) n++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", n);
        return Res.ok(out);
    }

    /** POST HistoricalLocation {pUserId, latitude, longitude, street, area, city, emirate, country}: stores a point. */
    private Res addLocation(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject in = r.jsonObject();
        JsonObject p = new JsonObject();
        p.addProperty("Id", b.newId());
        p.addProperty("PUserId", me.get("PUserId").getAsLong());
        for (String k : new String[]{"latitude", "longitude", "street", "area", "city", "emirate", "country"})
            p.addProperty(k, str(in, k));
        p.addProperty("CreateStamp", Backend.now());
        b.table("historicalLocations").add(p);
        JsonObject out = new JsonObject();
        out.addProperty("result", true);
        return Res.ok(out);
    }

    /** GET HistoricalLocation: the signed-in user's stored track (to inspect what the app sent). */
    private Res track(Req r) {
        JsonObject me = b.requireUser(r);
        JsonArray mine = new JsonArray();
        for (JsonElement e : b.table("historicalLocations"))
            if (str(me, "PUserId").equals(str(e.getAsJsonObject(), "PUserId"))) mine.add(e);
        return Res.ok(Backend.page(mine, "1", String.valueOf(Math.max(1, mine.size())), 1));
    }

    // ------------------------------------------------------------------ tokens

    /** Mints an unsigned JWT with the claims the app reads and records the session. */
    private String openSession(JsonObject a, boolean verified) {
        JsonObject claims = new JsonObject();
        claims.addProperty(CLAIM_ID, a.get("PUserId").getAsLong());
        claims.addProperty(CLAIM_NAME, str(a, "Username"));
        claims.addProperty("FullNameEn", str(a, "FullNameEn"));
        claims.addProperty("FullNameAr", str(a, "FullNameAr"));
        claims.addProperty("Email", str(a, "Email"));
        claims.addProperty("CompanyID", str(a, "CompanyID"));
        claims.addProperty("ServiceCenterId", str(a, "ServiceCenterId"));
        claims.addProperty("ApplicantId", str(a, "ApplicantId"));
        claims.addProperty("UserType", str(a, "UserType"));
        JsonArray roles = a.getAsJsonArray("Roles");
        if (roles != null && roles.size() == 1) claims.add(CLAIM_ROLE, roles.get(0));
        else if (roles != null && roles.size() > 1) claims.add(CLAIM_ROLE, roles);
        claims.addProperty("jti", UUID.randomUUID().toString());
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String token = enc.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        JsonObject s = new JsonObject();
        s.addProperty("PUserId", str(a, "PUserId"));
        s.addProperty("Verified", verified);
        s.addProperty("CreateStamp", Backend.now());
        b.sessions.put(token, s);
        a.addProperty("LastToken", token);
        return token;
    }

    /** The token issued at the account's last login, while its session is open. */
    private String latestToken(JsonObject a) {
        String t = str(a, "LastToken");
        return t != null && b.sessions.containsKey(t) ? t : null;
    }

    /** "101.0" or " 101" -> "101" (ids compare as whole numbers). */
    static String numText(String s) {
        if (s == null) return "";
        double d = Backend.dbl(s, Double.NaN);
        return Double.isNaN(d) ? s.trim() : String.valueOf((long) d);
    }
}
