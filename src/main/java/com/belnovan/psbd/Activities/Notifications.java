/*
 * Shows a list of notifications, but only while a user session is active. onCreate first runs the
 * session check in _onCreate. If that check fails, the layout is never inflated. Otherwise it
 * binds the views and the back icon, then populateListView installs the adapter with modal
 * multi-select. Finally onViewCreated hands control to the base class. callGetAllNotifications
 * asks the presenter to load, and onLoadNewData passes the received Collection items to the base
 * class's success and finish steps. showLoading and hideLoading switch the progress wheel and
 * error view.
 */
package com.belnovan.psbd.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.johnkil.print.PrintDrawable;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belnovan.psbd.Activities.notification.BaseNotification;
import com.belnovan.psbd.Adapters.NotificationsAdapter;
import com.belnovan.psbd.Helper.ActivityUtils;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Model.Constant.PSBDNotifications;
import com.belnovan.psbd.Model.Constant.PushMessages;
import com.belnovan.psbd.Model.Constant.notif.Collection;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds the base class to Collection items shown through NotificationsAdapter, and also listens
 * for clicks on the back icon.
 */
public class Notifications extends BaseNotification<Collection,NotificationsAdapter> implements View.OnClickListener {

    // List view
    private ArrayList<PSBDNotifications> _lsNotificationsData = new ArrayList<PSBDNotifications>();
    /**
     * Ids recorded by the selection listener; this stays null until onCreate creates it.
     */
    private List<Integer> _lsMessagesToDelete;
    private TextView _tvNoNotifications;
    private TextView _tvClearAllMessage;

    private List<PushMessages> _lsPushMessagesOld;

    private ImageView _ivBack;

    // Alerts
    private Button _dialogButtonViewerYes;
    private Button _dialogButtonViewerNo;
    private Dialog _dialogLogout;

    private TextView mErrorView;

    private ProgressWheel mLoadingView;
    private ProgressBar mLoadingView2;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // Entry and exit are logged around the try block, so the exit is logged even when an
        // exception is caught and written.
        DiagnosticHelper.writeMemberEntry();
        try {
            super.onCreate(savedInstanceState);
            // When there is no session, nothing below runs, and the view fields and the adapter
            // stay null.
            if (_onCreate(savedInstanceState)) {
                setContentView(R.layout.ajnotifications);
                _lvNotifications = (ListView) findViewById(R.id.lvNotifications);
                _tvNoNotifications = (TextView) findViewById(R.id.tvNoNotifications);
                mLoadingView = (ProgressWheel) findViewById(R.id.progress);
                mLoadingView.setVisibility(View.VISIBLE);
                // The list is hidden here, but populateListView makes it visible again within this
                // same call.
                _lvNotifications.setVisibility(View.GONE);
                _lsMessagesToDelete = new ArrayList<Integer>();
                _lsAllMessagesIds = new HashMap<>();
                _ivBack = (ImageView) findViewById(R.id.ivBack);
                _ivBack.setOnClickListener(this);
                _ivBack.setImageDrawable(new PrintDrawable
                        .Builder(this)
                        .iconTextRes(R.string.mdi_keyboard_backspace)
                        .iconColorRes(R.color.white)
                        .iconSizeRes(R.dimen.ab_icon_size)
                        .iconFont("fonts/materialdesignicons-webfont.ttf")
                        .build());
                mErrorView=(TextView) findViewById(R.id.error);
                populateListView();
                // Runs after the adapter is attached, so the base class already sees mAdapter.
                onViewCreated();
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    protected boolean _onCreate(Bundle savedInstanceState) {
        boolean result = true;
        // sessionExpired is called before returning false, which makes onCreate skip all view
        // setup.
        if (!new Preferences(this).isInSession()) {
            ActivityUtils.sessionExpired(this);
            result = false;

        }
        return result;
    }

    private void populateListView() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _lvNotifications.setVisibility(View.VISIBLE);
            _tvNoNotifications.setVisibility(View.GONE);
            mAdapter = new NotificationsAdapter(this);
            mAdapter.setNoDataText(R.string.no_notifications);
            _lvNotifications.setAdapter(mAdapter);
            // In this mode a long press starts an ActionMode, and every later check change calls
            // onItemCheckedStateChanged.
            _lvNotifications.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);

            _lvNotifications.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    // The count is joined directly to the string, so three checked rows give "3"
                    // followed by the selected text.
                    mode.setTitle(_lvNotifications.getCheckedItemCount() + getResources().getString(R.string.selected));
                    ((NotificationsAdapter) mAdapter).toggleSelection(position);
                    // The id is appended on every state change, whether checked or not, so a row
                    // checked and then unchecked appears twice.
                    if (_lsMessagesToDelete != null)
                        _lsMessagesToDelete.add(((NotificationsAdapter) mAdapter).getItem(position).getId());

                }


                // Returning true lets the action mode start, with an empty menu.
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // No menu item is handled, so every click is reported as not consumed.
                    return false;
                }


                // Clears the adapter's selection when the action mode ends, for example on back.
                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    ((NotificationsAdapter) mAdapter).removeSelection();
                }

                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // False tells the framework the menu was not changed.
                    return false;
                }
            });

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }



    @Override
    public void onClick (View v) {
        // Only the back icon has this listener attached in this class.
        if (v.getId() == R.id.ivBack)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void showNoMessage() {

    }

    @Override
    protected void  callGetAllNotifications(){
        presenter.loadNotification();
    }

    @Override
    public void onLoadNewData(ArrayList<Collection> data) {
        // The adapter is notified both before and after the base class processes the new data.
        mAdapter.notifyDataSetChanged();
        executeOnLoadDataSuccess(data);
        executeOnLoadFinish();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Hides any earlier error so it does not show alongside the spinner.
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE hides the wheel but keeps its layout space, unlike GONE.
        mLoadingView.setVisibility(View.INVISIBLE);
    }


}
