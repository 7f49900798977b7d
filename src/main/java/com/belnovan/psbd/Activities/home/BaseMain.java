package com.belnovan.psbd.Activities.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belnovan.psbd.Activities.SecurityReportList;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.GetAllDrafts;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.belnovan.psbd.session.SessionActivity;
import com.google.gson.JsonObject;
import com.lanririo.network.helper.ChatRetrofitHelper;

import net.simonvt.menudrawer.MenuDrawer;

import org.json.JSONObject;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the guard dashboard (Main). onCreate checks the session through _onCreate, which a
 * subclass extends to build its screen; true means the screen was built. The base keeps the shared
 * fields (drawer, dialogs, database, chat client) and provides the calls every dashboard needs:
 * the guard profile fetch, the submitted reports list and the relabelling of the dashboard.
 */
public abstract class BaseMain extends SessionActivity {

    /**
     * Static, and set by the subclass to the most recently created dashboard.
     */
    public static Context _context;
    public TextView _toolbar_Title_TextView;
    public ImageView _ivMenu;
    public MenuDrawer _mNav;
    public PsbdPrefs _objPrefs;
    public DatabaseHelper db;
    public ChatRetrofitHelper chatRetrofit;
    public Dialog _logoutDialog, _networkDialog;
    public View constraintLayout;

    public abstract void startBackgroundServiceAndBuildGoogleClient();

    public abstract void initLogoutDialog();

    public abstract void initNetworkDialog();

    public abstract void initLocationDialog();

    protected abstract void getAllDrafts(boolean isLogout);

    protected abstract void checkLanguage();

    protected abstract void goToWantedAndMissing();

    protected abstract void sideDrawerInit();

    protected abstract void showLogoutDialog();

    protected abstract void showSessionDialog();

    protected abstract void showNetworkDialog();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (_onCreate(savedInstanceState)) {
            constraintLayout = findViewById(R.id.constraintLayout);
            // A tapped push notification opens the dashboard with "bg"; it leads on to the
            // wanted and missing announcements.
            if (getIntent() != null && getIntent().getBooleanExtra("bg", false)) {
                goToWantedAndMissing();
            }
        }
    }

    /**
     * Returns true when the screen may be built. Without an active session the user is sent to
     * Login and false is returned.
     */
    protected boolean _onCreate(Bundle savedInstanceState) {
        if (!new Preferences(this).isInSession()) {
            ActivityUtils.sessionExpired(this);
            return false;
        }
        _objPrefs = new PsbdPrefs(this);
        db = new DatabaseHelper(this);
        chatRetrofit = new ChatRetrofitHelper(this);
        return true;
    }

    /**
     * Relabels the dashboard buttons and the build number in the current language; the drawer is
     * relabelled by the subclass.
     */
    protected void updateString() {
        DiagnosticHelper.writeMemberEntry();
        try {
            setTextIfPresent(R.id.button1, R.string.dashboard_report_incident);
            setTextIfPresent(R.id.button2, R.string.dashboard_security_report);
            setTextIfPresent(R.id.button3, R.string.dashboard_traffic_violation);
            setTextIfPresent(R.id.button4, R.string.dashboard_city_report);
            TextView tvBuildNumber = findViewById(R.id.tvBuildNumber);
            if (tvBuildNumber != null) {
                tvBuildNumber.setText(getString(R.string.about) + EXTRA.VERSION.trim() + UtilHelper.getAppVersion(this));
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    private void setTextIfPresent(int viewId, int stringId) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(stringId);
        }
    }

    /**
     * Fetches the guard's profile and keeps its JSON in the preferences; the chat entry of the
     * drawer reads the name and company from it. An expired token shows the session dialog.
     */
    protected void initUserProfile() {
        DiagnosticHelper.writeMemberEntry();
        try {
            String applicantId = new Preferences(this).getApplicantId();
            new RetrofitHelper(this).userProfileNew("Bearer " + db.getToken(), applicantId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResourceSubscriber<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject response) {
                            if (response != null) {
                                _objPrefs.setUserProfile(response.toString());
                            }
                        }

                        @Override
                        public void onFailure(int httpStatus, int messageId) {
                            if (httpStatus == 401) {
                                showSessionDialog();
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Loads the submitted security reports into the drafts table, which the caller has emptied,
     * then opens the list.
     */
    protected void getAllSR() {
        DiagnosticHelper.writeMemberEntry();
        try {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
            WsInvokerSingleton.getInstance().getAllSubmittedSR(this, PUserSinglton.getInstance(this).getCurrentUser().PUserId, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                    try {
                        ArrayList<GetAllDrafts> allDraftsList = GetAllDrafts.parseWs(RestKeys.RES_ALL_SR_SUBMITTED, response);
                        db.addDrafts(allDraftsList);
                        startActivity(new Intent(BaseMain.this, SecurityReportList.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } catch (Exception e) {
                        DiagnosticHelper.writeException(e);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }
            });
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
        DiagnosticHelper.writeMemberExit();
    }

    //#################### Mvp.View ####################
    @Override
    public void showError(int httpCode) {
        if (httpCode == 401) {
            showSessionDialog();
        } else {
            Toast.makeText(this, R.string.incidentfailed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError() {
        Toast.makeText(this, R.string.incidentfailed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    @Override
    public String getToken() {
        return db.getToken();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
