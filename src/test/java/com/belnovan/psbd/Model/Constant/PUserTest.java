package com.belnovan.psbd.Model.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.RestKeys;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** How the login answers are read: the token's claims, the user type and role, the refusals. */
@RunWith(RobolectricTestRunner.class)
public class PUserTest {

    private static final String ROLE = "http://schemas.microsoft.com/ws/2008/06/identity/claims/role";
    private final Context app = RuntimeEnvironment.getApplication();

    /** An unsigned JWT with the claims the server puts in it; role is a string, an array or absent. */
    private static String token(String userType, Object role) throws Exception {
        JSONObject claims = new JSONObject()
                .put("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier", 77)
                .put("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/name", "user77")
                .put("FullNameEn", "Name En").put("FullNameAr", "الاسم")
                .put("ApplicantId", "3001").put("CompanyID", "501").put("UserType", userType);
        if (role != null) claims.put(ROLE, role);
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        return enc.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private PUser granted(String userType, Object role) throws Exception {
        JSONObject result = new JSONObject().put("access_token", token(userType, role))
                .put("ErrorsList", new JSONArray());
        return PUser.parseNewUserFromWs(app, new JSONObject().put("result", result));
    }

    @Test
    public void grantedLoginReadsTheClaimsAndStoresTheToken() throws Exception {
        JSONObject result = new JSONObject().put("access_token", token("External", "Security_Guard"))
                .put("ServerVersion", new JSONObject().put("ClientMustUpdate", true).put("LatestSWVersion", "2.0"));
        PUser user = PUser.parseNewUserFromWs(app, new JSONObject().put("result", result));
        assertTrue(user.hasAccessToLogin);
        assertEquals(77, user.PUserId);
        assertEquals("user77", user.Username);
        assertEquals("Name En", user.FullNameEn);
        assertEquals("3001", user.ApplicantId);
        assertEquals("501", user.CompanyId);
        assertTrue(user.ClientMustUpdate);
        assertEquals("2.0", user.LatestSWVersion);
        assertEquals(result.getString("access_token"), new DatabaseHelper(app).getToken());
    }

    @Test
    public void userTypeAndRoleComeFromTheClaims() throws Exception {
        PUser guard = granted("External", "Security_Guard");
        assertEquals("903", guard.UserType);
        assertEquals(RestKeys.ROLE_GUARD, guard.RoleType);
        assertEquals("-1", granted("External", null).RoleType);

        PUser both = granted("Internal", new JSONArray().put("Fines_Officer").put("Field_Inspections"));
        assertEquals("902", both.UserType);
        assertEquals("3", both.RoleType);
        assertEquals(RestKeys.ROLE_FINE, granted("Internal", "Fines_Section_Head").RoleType);
        assertEquals(RestKeys.ROLE_INSP, granted("Internal", "Field_Inspections").RoleType);
        assertEquals("-1", granted("Internal", null).RoleType);
    }

    @Test
    public void refusedLoginCarriesTheErrorsAndTheIdentityToActivate() throws Exception {
        JSONArray errors = new JSONArray().put(new JSONObject().put("DescriptionEn", "Not activated"));
        JSONObject answer = new JSONObject()
                .put("result", new JSONObject().put("access_token", JSONObject.NULL).put("ErrorsList", errors))
                .put("User", new JSONObject().put("UserTypeId", "903").put("UserName", "guard2")
                        .put("EmiratesIdNo", "784-1").put("PassportNo", "M1").put("PuserId", 103));
        PUser user = PUser.parseNewUserFromWs(app, answer);
        assertFalse(user.hasAccessToLogin);
        assertEquals("Not activated", user.errorListArray.getJSONObject(0).getString("DescriptionEn"));
        assertEquals("784-1", user.EmiratesIdNo);
        assertEquals("M1", user.PassportNo);
        assertEquals(103, user.PUserId);

        JSONObject wrong = new JSONObject().put("result", new JSONObject().put("access_token", JSONObject.NULL)
                .put("ErrorsList", errors));
        assertNull(PUser.parseNewUserFromWs(app, wrong).EmiratesIdNo);
        assertNull(PUser.parseNewUserFromWs(app,
                new JSONObject().put("result", new JSONObject().put("access_token", JSONObject.NULL))));
    }

    @Test
    public void olderLoginSaysWhetherTheSmsCodeIsStillToCome() throws Exception {
        JSONObject answer = new JSONObject().put("access_token", token("External", "Security_Guard"))
                .put("SmsVerified", false);
        PUser user = PUser.parseFromWs(app, answer);
        assertFalse(user.SmsVerified);
        assertEquals("903", user.UserType);
        assertNull(PUser.parseFromWs(app, new JSONObject()));
    }
}
