package com.belnovan.psbd.Model.Constant;

/**
 * Request body of the EmployeeAttendance calls in ApiService. Nothing in the app builds one yet,
 * so it carries no fields.
 */
public class Attendance {
}
