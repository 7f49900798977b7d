package com.belnovan.psbd.Activities.shift.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnovan.psbd.Activities.IssueFine;
import com.belnovan.psbd.Activities.ModulesSession;
import com.belnovan.psbd.Activities.ViewFineList;
import com.belnovan.psbd.Activities.licenses.LicensesView;
import com.belnovan.psbd.Activities.missing.list.MissingJobsTest;
import com.belnovan.psbd.Activities.shift.detail.DetailView;
import com.belnovan.psbd.R;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.Screens;
import stub.Stand;

/** The shifts near the inspector, from FineInitialScreen's drawer, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ShiftJobsTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    static MapView map(View v) {
        if (v instanceof MapView) return (MapView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MapView m = map(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    static List<Point> markers(MapView map) {
        List<Point> out = new ArrayList<>();
        for (GraphicsOverlay o : map.getGraphicsOverlays()) for (Graphic g : o.getGraphics()) out.add((Point) g.getGeometry());
        return out;
    }

    /** A finger tap on the map at a marker. */
    static void tap(MapView map, Point marker) {
        android.graphics.Point at = map.locationToScreen(marker);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        Screens.run(400);
    }

    /** The shift screen showing the employees of Al Wahda Mall's first shift. */
    static Activity employeesOfTheMallsFirstShift() {
        MissingJobsTest.gpsFix(24.4706, 54.3730);
        Activity shifts = ModulesSession.inspectorDrawer(R.id.shift_menu);
        MapView map = map(shifts.getWindow().getDecorView());
        ModulesSession.waitFor("the shift locations", () -> markers(map).size() >= 3);
        Screens.run(200);
        // the first view shows every marker, in both cities
        for (Point p : markers(map)) {
            android.graphics.Point at = map.locationToScreen(p);
            assertTrue(p + " at " + at, at.x >= 0 && at.x < map.getWidth() && at.y >= 0 && at.y < map.getHeight());
        }
        Point mall = null;
        for (Point p : markers(map)) if (Math.abs(p.getY() - 24.4706) < 1e-6) mall = p;
        tap(map, mall);
        TextView company = shifts.findViewById(R.id.shiftNameTv);
        ModulesSession.waitFor("the location's shifts", () -> "Falcon Guard Security Services".equals(company.getText().toString()));
        RecyclerView shiftRow = shifts.findViewById(R.id.vpShiftDetail);
        assertEquals(2, shiftRow.getAdapter().getItemCount());

        Screens.run(200);
        shiftRow.getChildAt(0).performClick();
        RecyclerView employees = shifts.findViewById(R.id.vpEmployees);
        ModulesSession.waitFor("the shift's employees", () -> employees.getAdapter().getItemCount() == 2);
        Screens.run(200);
        return shifts;
    }

    @Test
    public void aFixArrivingAfterTheFirstDrawStillShowsTheLocations() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity shifts = ModulesSession.inspectorDrawer(R.id.shift_menu);
        MapView map = map(shifts.getWindow().getDecorView());
        Screens.run(6000);
        MissingJobsTest.gpsFix(24.4706, 54.3730);
        ModulesSession.waitFor("the shift locations", () -> markers(map).size() >= 3);
    }

    @Test
    public void showsALocationsShiftsTheirEmployeesAndAnEmployee() {
        Activity shifts = employeesOfTheMallsFirstShift();
        RecyclerView employees = shifts.findViewById(R.id.vpEmployees);
        assertTrue(Screens.texts(shifts).containsAll(java.util.Arrays.asList("Omar Khalid Al Mansoori", "Present", "Imran Ali Qureshi", "Absent")));
        employees.getChildAt(0).performClick();
        Activity detail = ModulesSession.next(shifts);
        assertTrue(detail instanceof DetailView);
        TextView name = detail.findViewById(R.id.id_name);
        ModulesSession.waitFor("the employee", () -> "Omar Khalid Al Mansoori".equals(name.getText().toString()));

        detail.findViewById(R.id.btn_view_license).performClick();
        Intent licences = shadowOf(detail).getNextStartedActivity();
        assertEquals(LicensesView.class.getName(), licences.getComponent().getClassName());
        assertEquals("2001", String.valueOf(licences.getExtras().get("ApplicantId")));
        detail.findViewById(R.id.id_view_fine_iv).performClick();
        assertEquals(ViewFineList.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Screens.run(1000);
        detail.findViewById(R.id.id_fine_guard_iv).performClick();
        Intent fine = shadowOf(detail).getNextStartedActivity();
        assertEquals(IssueFine.class.getName(), fine.getComponent().getClassName());
        assertEquals("2001", fine.getStringExtra("ApplicantOrCompanyId"));
    }

    @Test
    public void backStepsFromEmployeesToShiftsToTheMapBeforeLeaving() {
        Activity shifts = employeesOfTheMallsFirstShift();
        android.widget.ViewSwitcher switcher = shifts.findViewById(R.id.rlCurrentLocation);
        assertEquals(1, switcher.getDisplayedChild());
        shifts.onBackPressed();
        assertEquals(0, switcher.getDisplayedChild());
        assertEquals(View.VISIBLE, shifts.findViewById(R.id.footer).getVisibility());
        shifts.onBackPressed();
        assertEquals(View.GONE, shifts.findViewById(R.id.footer).getVisibility());
        assertTrue(!shifts.isFinishing());
        shifts.onBackPressed();
        assertTrue(shifts.isFinishing());
    }
}
