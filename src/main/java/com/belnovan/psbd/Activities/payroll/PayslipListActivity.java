/*
 * Lists the user's payslips and opens one for detail. onCreate builds the presenter and starts
 * loadPayslips, then sets up a vertical RecyclerView whose adapter shares mList. Results arrive
 * through onLoadNewData or onLoadError, and onRetry repeats the load. Selecting a row starts
 * PayslipDetailActivity with request code 100, and a RESULT_OK from it clears the list and loads
 * again.
 */
package com.belnovan.psbd.Activities.payroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Activities.inspection.submission.question.SingleClick;
import com.belnovan.psbd.Activities.payroll.model.Payslip;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;

import java.util.ArrayList;
import java.util.Collections;

public class PayslipListActivity extends AppCompatActivity implements PayslipListContract.View, PayslipListAdapter.OnClickListener {

    /**
     * Shared with the adapter, so changes here show up after notifyDataSetChanged.
     */
    private ArrayList<Payslip> mList = new ArrayList<>();
    private PayslipListAdapter adapter;
    private PayslipListPresenter mPresenter;
    private int selectedPosition;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loading starts before the adapter is assigned below. onLoadNewData uses the adapter, so
        // results must arrive after onCreate has finished.
        mPresenter = new PayslipListPresenter(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_roll_list);
        mPresenter.loadPayslips();

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(android.view.View view) {
                finish();
            }
        });
        ivBack.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.mdi_keyboard_backspace)
                .iconColorRes(R.color.white)
                .iconSizeRes(R.dimen.ab_icon_size)
                .iconFont("fonts/materialdesignicons-webfont.ttf")
                .build());
        mRecyclerView = findViewById(R.id.lvPayslips);

        LinearLayoutManager mLayoutManager
                = new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new PayslipListAdapter(mList,this, isArabic());
        mRecyclerView.setAdapter(adapter);
    }

    private boolean isArabic() {
        PsbdPrefs prefs = new PsbdPrefs(this);
        return prefs.getLanguage();
    }

    public void onBack(android.view.View view) {
    }

    @Override
    public String getApplicantID() {
        // Reads ApplicantId from the current user held by PUserSinglton.
        PUserSinglton pUserSinglton = PUserSinglton.getInstance(this);
        return pUserSinglton.getCurrentUser().ApplicantId;
    }

    @Override
    public String getToken() {
        String token = new DatabaseHelper(this).getToken();
        return "Bearer " + token;
    }

    @Override
    public Context getViewContext() {
        return getApplicationContext();
    }

    @Override
    public void onLoadNewData(ArrayList<Payslip> data) {
        // An empty result shows the no-payslips text and leaves both the list and the error view
        // unchanged.
        if(data.isEmpty()){
            findViewById(R.id.tvNoPayslips).setVisibility(android.view.View.VISIBLE);
            return;
        }
        // Sorted by Payslip's own ordering, then appended. Rows are never replaced here, so a
        // reload must clear mList first, as onActivityResult does.
        Collections.sort(data);
        this.mList.addAll(data);
        adapter.notifyDataSetChanged();
        findViewById(R.id.error).setVisibility(android.view.View.GONE);
    }

    @Override
    public void onLoadError(int errorStringResId) {
        String errorString = getResources().getString(R.string.error_header);
        GenericDialogHelper
                .showGenericDialogExit(
                        this,
                        errorString,
                        getResources().getString(errorStringResId),
                        false);
        // The error view stays visible until a later non-empty result hides it.
        findViewById(R.id.error).setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // INVISIBLE keeps the indicator's space in the layout.
        findViewById(R.id.progress).setVisibility(active ?
                android.view.View.VISIBLE : android.view.View.INVISIBLE);
    }

    public void onRetry(android.view.View view) {
        if(mPresenter != null)
            mPresenter.loadPayslips();
    }

    @Override
    public void onSelect(int position) {
        selectedPosition = position;
        // The position indexes mList, the same list the adapter displays.
        Payslip payslip = mList.get(selectedPosition);
        Intent intent = new Intent(this, PayslipDetailActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the one PayslipDetailActivity reads.
        bundle.putSerializable("extra_payslip", payslip);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sets RESULT_OK only after a successful submit. Any other result leaves
        // the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                mList.clear();
                adapter.notifyDataSetChanged();
                mPresenter.loadPayslips();
            }
        }
    }
}
