/*
 * Lets fragments swap screens, set the title and read the user identifiers their host activity
 * holds.
 */
package com.belnovan.psbd.Activities.logout;

import android.os.Bundle;

public interface CallbackInterface {
    void changeFragment(Class<?> fragmentClass, Bundle bundle);

    void changeTitle(int screenTitleVerification);

    String getUserName();

    String getUserId_2();

    String passportNo();

    String emiratesNo();

}
