package com.belnovan.psbd.Activities.fine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Model.Constant.NotificationCount;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.github.johnkil.print.PrintDrawable;
import com.google.gson.JsonObject;
import com.lanririo.network.helper.ChatRetrofitHelper;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the inspector dashboard (FineInitialScreen). onCreate checks the session through
 * _onCreate, which the subclass extends to build its screen (true = built); then the base attaches
 * the side drawer, applies the saved language and starts the background service and location
 * updates. The dashboard tile of fines turns into the inspection tasks tile for users whose only
 * role is field inspection; the counts of both come from the server on every resume.
 */
public abstract class BaseFine extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, and set in onCreate to the most recently created dashboard.
     */
    public static Context _context;
    public PsbdPrefs _objPrefs;
    public DatabaseHelper db;
    public ChatRetrofitHelper chatRetrofit;
    public MenuDrawer _mNav;
    public Dialog _networkDialog, _logoutDialog;
    public Button _btn_logout;
    public View constraintLayout;
    public TextView _switchLanguageTextview, _tvAbout, chatTextview, tv_guard_Change, notificationTextview,
            inspectionTextview, shiftTextview, _tvSettings, _tvArabic, _tvEng;
    public LinearLayout ll_LanguaeSwitch;
    /**
     * Label of the second dashboard tile; its tag is "ins" when the tile stands for inspection
     * tasks and "fine" when it stands for the fines list.
     */
    public TextView mViewFIneTv;
    private TextView _tvTileCount, _tvInspectionCount;

    public abstract void startBackgroundServiceAndBuildGoogleClient();

    public abstract void initLogoutDialog();

    public abstract void initNetworkDialog();

    public abstract void initLocationDialog();

    protected abstract void goToInspectionList();

    protected abstract void checkLanguage();

    protected abstract void openShiftScreen();

    protected abstract void openInspectionScreen();

    protected abstract void openChatScreen();

    protected abstract void showSessionDialog();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (_onCreate(savedInstanceState)) {
            _context = this;
            constraintLayout = findViewById(R.id.main);
            sideDrawerInit();
            initDashboardTile();
            checkLanguage();
            startBackgroundServiceAndBuildGoogleClient();
            // A tapped push notification opens the dashboard with "bg"; it leads on to the
            // inspection tasks.
            if (getIntent() != null && getIntent().getBooleanExtra("bg", false)) {
                goToInspectionList();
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

    private void sideDrawerInit() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _mNav = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.RIGHT, 1);
            _mNav.setMenuView(R.layout.behind_menu_fine);
            _mNav.setTouchMode(0);

            _mNav.findViewById(R.id.inspection_menu).setOnClickListener(this);
            _mNav.findViewById(R.id.changepass_menu).setOnClickListener(this);
            _mNav.findViewById(R.id.shift_menu).setOnClickListener(this);
            _mNav.findViewById(R.id.notification_menu).setOnClickListener(this);
            _mNav.findViewById(R.id.chat_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChatScreen();
                }
            });
            _tvArabic = _mNav.findViewById(R.id.arabicButton);
            _tvArabic.setOnClickListener(this);
            _tvEng = _mNav.findViewById(R.id.englishButton);
            _tvEng.setOnClickListener(this);

            _switchLanguageTextview = _mNav.findViewById(R.id.switchLanguageTextview);
            ll_LanguaeSwitch = _mNav.findViewById(R.id.ll_language);
            _tvAbout = _mNav.findViewById(R.id.aboutTextview);
            _tvSettings = _mNav.findViewById(R.id.settings);
            chatTextview = _mNav.findViewById(R.id.chatTextview);
            tv_guard_Change = _mNav.findViewById(R.id.tv_guard_Change);
            notificationTextview = _mNav.findViewById(R.id.notificationTextview);
            inspectionTextview = _mNav.findViewById(R.id.inspectionTextview);
            shiftTextview = _mNav.findViewById(R.id.shiftTextview);
            _tvInspectionCount = _mNav.findViewById(R.id.tvInspectionCount);

            ImageView ivMenu = findViewById(R.id.ivMenu);
            if (ivMenu != null) {
                ivMenu.setImageDrawable(new PrintDrawable.Builder(this).iconTextRes(R.string.mdi_menu)
                        .iconColorRes(R.color.psbd_theme_color).iconSizeRes(R.dimen.ab_icon_size)
                        .iconFont("fonts/materialdesignicons-webfont.ttf").build());
                ivMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (_mNav.isMenuVisible()) _mNav.closeMenu();
                        else _mNav.openMenu();
                    }
                });
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * A user whose only role is field inspection gets the inspection tasks in the place of the
     * fines list.
     */
    private void initDashboardTile() {
        mViewFIneTv = findViewById(R.id.textView11);
        _tvTileCount = findViewById(R.id.tvFineCount);
        boolean inspectionOnly = RestKeys.ROLE_INSP.equals(new Preferences(this).getRole());
        mViewFIneTv.setTag(inspectionOnly ? "ins" : "fine");
        if (inspectionOnly) {
            findViewById(R.id.viewFineRL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInspectionScreen();
                }
            });
        }
    }

    private boolean isInspectionTile() {
        return mViewFIneTv != null && "ins".equals(mViewFIneTv.getTag());
    }

    /**
     * Number of fines issued, shown on the fines tile.
     */
    protected void loadFineCount() {
        if (isInspectionTile()) {
            return;
        }
        try {
            new RetrofitHelper(this).fineCount("Bearer " + db.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResourceSubscriber<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject response) {
                            showCount(_tvTileCount, readCount(response));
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
    }

    /**
     * Number of open field inspection tasks, shown beside the drawer's inspection entry and on the
     * tile when it stands for inspections.
     */
    protected void loadNotificationCount() {
        try {
            new RetrofitHelper(this).FineNotificationCount("Bearer " + db.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResourceSubscriber<NotificationCount>() {
                        @Override
                        public void onSuccess(NotificationCount response) {
                            Long count = response == null ? null : response.getCount();
                            showCount(_tvInspectionCount, count);
                            if (isInspectionTile()) {
                                showCount(_tvTileCount, count);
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
    }

    private static Long readCount(JsonObject response) {
        if (response == null) {
            return null;
        }
        for (String key : new String[]{"Result", "result"}) {
            if (response.has(key) && !response.get(key).isJsonNull()) {
                return response.get(key).getAsLong();
            }
        }
        return null;
    }

    private static void showCount(TextView view, Long count) {
        if (view == null) {
            return;
        }
        if (count == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(String.valueOf(count));
            view.setVisibility(View.VISIBLE);
        }
    }
}
