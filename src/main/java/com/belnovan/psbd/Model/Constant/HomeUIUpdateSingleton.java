/*
 * Writes a location name into the home screen's label and, where the screen supports it, asks it
 * to refresh its map marker, using a context stored statically by initialize.
 */
package com.belnovan.psbd.Model.Constant;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.belnovan.psbd.EsriMap.MarkerSetListener;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.R;

import java.util.concurrent.locks.ReentrantLock;

public class HomeUIUpdateSingleton {

    private static Context _context;
    private final ReentrantLock _lock = new ReentrantLock();

    public static boolean checkFirstTime;

    public Context getHomeActivityContext(){
        return _context;
    }

    public void initialize(Context context) {
        _context = context;
    }

    /**
     * Returns a new object on every call; because the context is static, a context set through any
     * instance is seen by all of them.
     */
    public static HomeUIUpdateSingleton getInstance() {

        HomeUIUpdateSingleton home = new HomeUIUpdateSingleton();
        return home;
    }

    /**
     * An empty name leaves the label unchanged. A null name, a context that was never set, or one
     * that is not an Activity throws inside the try and is only logged.
     */
    public void updateLocationUI(String locationName) {
        DiagnosticHelper.writeMemberEntry();

        try {

            Activity activity = (Activity) _context;

            TextView locTv = ((TextView) activity.findViewById(R.id.tvLocationName));
            if (!locationName.equals("")) {

                locTv.setText("");
                locTv.setText(locationName);

                // Only move the map pin when the hosting activity handles marker updates
                if(activity instanceof MarkerSetListener){
                    ((MarkerSetListener) activity).updateMarker();
                }

            }


        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        } finally {
            DiagnosticHelper.writeMemberExit();
        }
    }



}
