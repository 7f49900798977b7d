/*
 * A list row for one supervisor. The constructor inflates the row layout into this FrameLayout and
 * caches its text views. setModel then copies the model's name, security number and phone number
 * into three of those views. The presenter creates one view per row and calls setModel on every
 * bind, and getSupervisor returns whichever model was bound last.
 */
package com.belnovan.psbd.Activities.contracts.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnovan.psbd.Activities.contracts.model.BaseSupervisorModel;
import com.belnovan.psbd.R;

public class SupervisorView extends FrameLayout {

    private BaseSupervisorModel supervisor;
    private TextView mTitle;

    private TextView mName;

    private TextView mSecurityNumber;

    private TextView mMobileNumber;
    public Context mContext;
    private boolean arabic;

    public SupervisorView(@NonNull Context context) {
        this(context, null);
    }

    public SupervisorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupervisorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as root attaches the layout as a child, so the returned view is this frame
        // and the lookups below search the inflated row.
        View view = LayoutInflater.from(context).inflate(R.layout.view_rv_item_sv, this);
        mTitle = (TextView) view.findViewById(R.id.value_3);
        mName = (TextView) view.findViewById(R.id.value_31);
        mSecurityNumber = (TextView) view.findViewById(R.id.value_32);
        mMobileNumber = (TextView) view.findViewById(R.id.value_33);
        arabic = false;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * supervisor must be non-null. All three texts are rewritten on each call, so a recycled row
     * never keeps a previous supervisor's values.
     */
    public void setModel(BaseSupervisorModel supervisor) {
        this.supervisor = supervisor;
        String name = supervisor.getName();
        String securityNumber = supervisor.getSecurityNumber();
        String phoneNo = supervisor.getPhoneNo();
        mName.setText(name);
        mSecurityNumber.setText(securityNumber);
        mMobileNumber.setText(phoneNo);
    }


    /**
     * Returns null until setModel first runs.
     */
    public BaseSupervisorModel getSupervisor() {
        return supervisor;
    }

}
