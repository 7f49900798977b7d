/*
 * Hosts the account activation flow: it applies the saved language, wires a back icon, keeps the
 * user details from its launching intent and shows ActivateView first. Fragments reach it through
 * CallbackInterface to read those details, retitle the app bar and move to VerifyView. Each new
 * screen is added to the back stack. Back presses pop screens until only the first remains, then
 * close the activity.
 */
package com.belnovan.psbd.Activities.logout;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Activities.inspection.submission.question.SingleClick;
import com.belnovan.psbd.Activities.logout.login.ActivateView;
import com.belnovan.psbd.Activities.logout.otp.VerifyView;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.R;

public class VerifyActivity extends AppCompatActivity implements CallbackInterface {
    /**
     * Filled from intent extras in onCreate; they stay null when the launcher omitted a key, and
     * fragments read them through the getters below.
     */
    private String extra_emirates_no,extra_passport_no,extra_user_name,extra_user_id;
    private boolean isArabic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        // The saved language choice picks which UtilHelper.language call runs, before the first
        // fragment is added.
        PsbdPrefs prefs = new PsbdPrefs(this);
        isArabic = prefs.getLanguage();
        if (isArabic) {
            arabicTranslate();
        } else {
            englishTranslate();
        }

        ImageView ivBack = findViewById(R.id.ivBack);
        // SingleClick routes the icon tap to onBackPressed, so the toolbar icon and the system
        // back key share the same pop-or-finish rule.
        ivBack.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View view) {
                onBackPressed();
            }
        });

        Drawable backDrawable = new PrintDrawable.Builder(VerifyActivity.this)
                .iconTextRes(R.string.mdi_keyboard_backspace)
                .iconColorRes(R.color.white)
                .iconSizeRes(R.dimen.ab_icon_size)
                .iconFont("fonts/materialdesignicons-webfont.ttf")
                .build();

        ivBack.setImageDrawable(backDrawable);

        // Read on every creation, since restored fragments ask for them too.
        extra_emirates_no = getIntent().getStringExtra("extra_emirates_no");
        extra_passport_no = getIntent().getStringExtra("extra_passport_no");
        extra_user_name = getIntent().getStringExtra("extra_user_name");
        extra_user_id = getIntent().getStringExtra("extra_user_id");
        // Only on a fresh start is ActivateView added; after recreation the fragment manager
        // restores the existing screens, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            changeFragment(ActivateView.class, bundle);
        }
    }

    private void arabicTranslate() {
        UtilHelper.language(VerifyActivity.this, EXTRA.ARABIC);

    }

    private void englishTranslate() {
        UtilHelper.language(VerifyActivity.this, EXTRA.ENGLISH);
    }

    @Override
    public void changeFragment(Class<?> fragmentClass, Bundle bundle) {
        // isAssignableFrom matches when fragmentClass is the target class or one of its
        // supertypes, and VerifyView is tested first; a class matching neither creates nothing.
        if (fragmentClass.isAssignableFrom(VerifyView.class)) {
            VerifyView verifyFragment = new VerifyView();
            // The bundle becomes the fragment's arguments; VerifyView reads its mobileNumber key,
            // and ActivateView only needs it to be non-null.
            verifyFragment.setArguments(bundle);
            replaceFragment(verifyFragment, true);
        } else if (fragmentClass.isAssignableFrom(ActivateView.class)) {
            ActivateView activateFragment = new ActivateView();
            activateFragment.setArguments(bundle);
            replaceFragment(activateFragment, true);
        }
    }

    @Override
    public void changeTitle(int screenTitleVerification) {
        TextView tvTitle = findViewById(R.id.appbar_title);
        tvTitle.setText(screenTitleVerification);
    }

    @Override
    public String getUserName() {
        return extra_user_name;
    }

    @Override
    public String getUserId_2() {
        return extra_user_id;
    }

    @Override
    public String emiratesNo() {
        return extra_emirates_no;
    }

    @Override
    public String passportNo() {
        return extra_passport_no;
    }


    private void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Example: ActivateView then VerifyView gives two entries, so the first back press returns
        // to ActivateView; with one entry left, the next press finishes the activity rather than
        // showing an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            this.finish();
        }
    }
}
