/*
 * Keeps the signed-in user and the selected report type in shared preferences, with the full user
 * record in the local database. getCurrentUser rebuilds the user from the stored id,
 * setCurrentUser writes both stores, and every method works through the context last passed to
 * getInstance.
 */
package com.belnovan.psbd.Model.Constant;

import android.content.Context;

import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.SharedPreference.Preferences;

import java.util.concurrent.locks.ReentrantLock;

public class PUserSinglton {
    private static final PUserSinglton _instance = new PUserSinglton();
    private static Context _context;
    protected PUserSinglton(){}
    /**
     * Each call replaces the shared static context, so all later calls on the single instance use
     * the most recently supplied one.
     */
    public static PUserSinglton getInstance(Context ctx) {
        _context = ctx;
        return _instance;
    }

    private ReentrantLock _lock = new ReentrantLock();

    /**
     * A stored id of 0 means nobody is logged on and yields null; otherwise the database row is
     * loaded and ApplicantId is overlaid from preferences. Failures are logged, not thrown.
     */
    public PUser getCurrentUser(){
        PUser mCurrentUser = null;
        DiagnosticHelper.writeMemberEntry();
        try{
            Preferences pref = new Preferences(_context);
            int userId = pref.getPUserId();
            if(userId != 0){
                DiagnosticHelper.writeLine("***DEBUG*** P-USERSINGLETON - P-USERIS is " + userId );
                mCurrentUser = new DatabaseHelper(_context).getPUserAllById(userId);
                mCurrentUser.ApplicantId = pref.getApplicantId();
            }else{
                DiagnosticHelper.writeLine("***DEBUG*** P-USERSINGLETON - USER NOT LOGGED ON");
                mCurrentUser = null;
            }
        } catch (Exception ex){
            DiagnosticHelper.writeException(ex);
        } finally {
            DiagnosticHelper.writeMemberExit();
        }
        return mCurrentUser;
    }

    public void setCurrentUser(PUser user){
        DiagnosticHelper.writeMemberEntry();
        try{
            DatabaseHelper dbHelp = new DatabaseHelper(_context);
            // A null user is ignored. Preferences are written before the database, so a failing
            // database write leaves the new id already stored.
            if(user != null){
                Preferences pref = new Preferences(_context);
                pref.setPUserId(user.PUserId);
                pref.setApplicantId(user.ApplicantId);
                pref.setRole(user.RoleType);
                dbHelp.createUpdatePUser(user);
            }
        } catch (Exception ex){
            DiagnosticHelper.writeException(ex);
        } finally {
            DiagnosticHelper.writeMemberExit();
        }
    }


    public void setSelectedReport(int reportId){
        DiagnosticHelper.writeMemberEntry();
        try{
            Preferences pref = new Preferences(_context);
            pref.setSelectedReportType(reportId);
        } catch (Exception ex){
            DiagnosticHelper.writeException(ex);
        } finally {
            DiagnosticHelper.writeMemberExit();
        }
    }

    /**
     * 0 means no report type has been chosen; unlike the setter, errors here reach the caller.
     */
    public int getSelectedReportType(){
        Preferences pref = new Preferences(_context);
        int result = pref.getSelectedReportType();
        if(result == 0){
            DiagnosticHelper.writeLine("***DEBUG*** no report type selected");
        }
        return result;
    }
}
