package com.belnovan.psbd.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.github.johnkil.print.PrintDrawable;
import com.google.gson.Gson;
import com.belnovan.psbd.Activities.fineList.BaseFine;
import com.belnovan.psbd.Adapters.FinesListAdapter;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.finelist.ViewFileListModel;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import org.json.JSONObject;

/**
 * Lists the fines issued, ten a page, newest first; BaseFine asks for the next page when the list
 * is scrolled to its footer. A 401 answer shows the session-expired dialog.
 */
public class ViewFineList extends BaseFine implements View.OnClickListener {

    private ProgressBar mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_fine_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivBack.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.mdi_keyboard_backspace)
                .iconColorRes(R.color.white)
                .iconSizeRes(R.dimen.ab_icon_size)
                .iconFont("fonts/materialdesignicons-webfont.ttf")
                .build());

        mLoadingView = findViewById(R.id.progress);
        _lvNotifications = findViewById(R.id.lvFines);
        mAdapter = new FinesListAdapter(this);
        mAdapter.setNoDataText(R.string.no_fines);
        _lvNotifications.setAdapter(mAdapter);

        onViewCreated();
    }

    @Override
    protected void callGetAllSubmittedFines() {
        setLoadingIndicator(true);
        String language = new PsbdPrefs(this).getLanguage() ? "2" : "1";
        WsInvokerSingleton.getInstance().getAllFines(this, getToken(), "", String.valueOf(getCurrentPage()), language, new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                setLoadingIndicator(false);
                try {
                    ViewFileListModel page = new Gson().fromJson(result.toString(), ViewFileListModel.class);
                    executeOnLoadDataSuccess(page.getCollection());
                } catch (Exception e) {
                    executeOnLoadDataError();
                }
                executeOnLoadFinish();
            }

            @Override
            public void onError(VolleyError error) {
                setLoadingIndicator(false);
                executeOnLoadDataError();
                executeOnLoadFinish();
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    onSessionExpired();
                } else {
                    showError();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    @Override
    public void showError(int httpCode) {
        showError();
    }

    @Override
    public void showError() {
        GenericDialogHelper.showGenericDialogExit(this, getString(R.string.view_fines_title),
                getString(R.string.error_server_not_responding), false);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        mLoadingView.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getToken() {
        return new DatabaseHelper(this).getToken();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
