package com.esri.arcgisruntime;

public final class R {
  private R() {}

  public static final class xml {
    private xml() {}

    public static final int unit_test_callout_style_element_missing =
        0x7f140003;
    public static final int unit_test_callout_style_empty = 0x7f140004;
    public static final int unit_test_callout_style_fully_populated =
        0x7f140005;
    public static final int unit_test_callout_style_partially_populated =
        0x7f140006;
  }

  public static final class style {
    private style() {}

    public static final int arcgisruntime_theme_auth_dialog = 0x7f12026f;
  }

  public static final class string {
    public static final int arcgisruntime_client_cert_dialog_button_positive;
    public static final int arcgisruntime_client_cert_dialog_message =
        0x7f110051;
    public static final int arcgisruntime_client_cert_dialog_title = 0x7f110052;
    public static final int arcgisruntime_created_by;
    public static final int arcgisruntime_created_by_day;
    public static final int arcgisruntime_created_by_full;
    public static final int arcgisruntime_created_by_hour;
    public static final int arcgisruntime_created_by_hours;
    public static final int arcgisruntime_created_by_minute;
    public static final int arcgisruntime_created_by_minutes;
    public static final int arcgisruntime_created_by_seconds;
    public static final int arcgisruntime_created_day;
    public static final int arcgisruntime_created_full;
    public static final int arcgisruntime_created_hour;
    public static final int arcgisruntime_created_hours;
    public static final int arcgisruntime_created_minute;
    public static final int arcgisruntime_created_minutes;
    public static final int arcgisruntime_created_seconds;
    public static final int arcgisruntime_edited_by;
    public static final int arcgisruntime_edited_by_day;
    public static final int arcgisruntime_edited_by_full;
    public static final int arcgisruntime_edited_by_hour;
    public static final int arcgisruntime_edited_by_hours;
    public static final int arcgisruntime_edited_by_minute;
    public static final int arcgisruntime_edited_by_minutes;
    public static final int arcgisruntime_edited_by_seconds;
    public static final int arcgisruntime_edited_day;
    public static final int arcgisruntime_edited_full;
    public static final int arcgisruntime_edited_hour;
    public static final int arcgisruntime_edited_hours;
    public static final int arcgisruntime_edited_minute;
    public static final int arcgisruntime_edited_minutes;
    public static final int arcgisruntime_edited_seconds;
    public static final int
        arcgisruntime_error_coded_value_domain_value_not_found;
    public static final int arcgisruntime_error_field_must_be_numeric;
    public static final int arcgisruntime_error_invalid_geoelement;
    public static final int arcgisruntime_error_max_field_length;
    public static final int arcgisruntime_error_null_value_not_allowed;
    public static final int arcgisruntime_error_out_of_range;
    public static final int arcgisruntime_http_auth_request_dialog_button_negative;
    public static final int arcgisruntime_http_auth_request_dialog_button_positive;
    public static final int arcgisruntime_http_auth_request_dialog_invalid_credential =
        0x7f110079;
    public static final int arcgisruntime_http_auth_request_dialog_password_hint =
        0x7f11007a;
    public static final int arcgisruntime_http_auth_request_dialog_title =
        0x7f11007b;
    public static final int
        arcgisruntime_http_auth_request_dialog_username_hint = 0x7f11007c;
    public static final int arcgisruntime_mapview_logo_string;
    public static final int arcgisruntime_na_ArrivalDistance_foot_few =
        0x7f11007e;
    public static final int arcgisruntime_na_ArrivalDistance_foot_many =
        0x7f11007f;
    public static final int arcgisruntime_na_ArrivalDistance_foot_one =
        0x7f110080;
    public static final int arcgisruntime_na_ArrivalDistance_foot_other =
        0x7f110081;
    public static final int arcgisruntime_na_ArrivalDistance_foot_two =
        0x7f110082;
    public static final int arcgisruntime_na_ArrivalDistance_foot_zero =
        0x7f110083;
    public static final int arcgisruntime_na_ArrivalDistance_km_few = 0x7f110084;
    public static final int arcgisruntime_na_ArrivalDistance_km_many = 0x7f110085;
    public static final int arcgisruntime_na_ArrivalDistance_km_one = 0x7f110086;
    public static final int arcgisruntime_na_ArrivalDistance_km_other = 0x7f110087;
    public static final int arcgisruntime_na_ArrivalDistance_km_two = 0x7f110088;
    public static final int arcgisruntime_na_ArrivalDistance_km_zero = 0x7f110089;
    public static final int arcgisruntime_na_ArrivalDistance_meter_few = 0x7f11008a;
    public static final int arcgisruntime_na_ArrivalDistance_meter_many = 0x7f11008b;
    public static final int arcgisruntime_na_ArrivalDistance_meter_one = 0x7f11008c;
    public static final int arcgisruntime_na_ArrivalDistance_meter_other = 0x7f11008d;
    public static final int arcgisruntime_na_ArrivalDistance_meter_two = 0x7f11008e;
    public static final int arcgisruntime_na_ArrivalDistance_meter_zero = 0x7f11008f;
    public static final int arcgisruntime_na_ArrivalDistance_mile_few = 0x7f110090;
    public static final int arcgisruntime_na_ArrivalDistance_mile_many = 0x7f110091;
    public static final int arcgisruntime_na_ArrivalDistance_mile_one = 0x7f110092;
    public static final int arcgisruntime_na_ArrivalDistance_mile_other = 0x7f110093;
    public static final int arcgisruntime_na_ArrivalDistance_mile_two = 0x7f110094;
    public static final int arcgisruntime_na_ArrivalDistance_mile_zero = 0x7f110095;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_foot_few = 0x7f110096;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_foot_many = 0x7f110097;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_foot_one = 0x7f110098;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_foot_other = 0x7f110099;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_foot_two = 0x7f11009a;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_foot_zero = 0x7f11009b;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_km_few = 0x7f11009c;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_km_many = 0x7f11009d;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_km_one = 0x7f11009e;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_km_other = 0x7f11009f;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_km_two = 0x7f1100a0;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_km_zero = 0x7f1100a1;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_meter_few = 0x7f1100a2;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_meter_many = 0x7f1100a3;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_meter_one = 0x7f1100a4;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_meter_other = 0x7f1100a5;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_meter_two = 0x7f1100a6;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_meter_zero = 0x7f1100a7;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_mile_few = 0x7f1100a8;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_mile_many = 0x7f1100a9;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_mile_one = 0x7f1100aa;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_mile_other = 0x7f1100ab;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_mile_two = 0x7f1100ac;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_left_mile_zero = 0x7f1100ad;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_foot_few = 0x7f1100ae;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_foot_many = 0x7f1100af;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_foot_one = 0x7f1100b0;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_foot_other = 0x7f1100b1;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_foot_two = 0x7f1100b2;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_foot_zero = 0x7f1100b3;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_km_few = 0x7f1100b4;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_km_many = 0x7f1100b5;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_km_one = 0x7f1100b6;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_km_other = 0x7f1100b7;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_km_two = 0x7f1100b8;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_km_zero = 0x7f1100b9;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_meter_few = 0x7f1100ba;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_meter_many = 0x7f1100bb;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_meter_one = 0x7f1100bc;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_meter_other = 0x7f1100bd;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_meter_two = 0x7f1100be;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_meter_zero = 0x7f1100bf;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_mile_few = 0x7f1100c0;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_mile_many = 0x7f1100c1;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_mile_one = 0x7f1100c2;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_mile_other = 0x7f1100c3;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_mile_two = 0x7f1100c4;
    public static final int
        arcgisruntime_na_ArrivalDistanceWithSide_right_mile_zero = 0x7f1100c5;
    public static final int arcgisruntime_na_ArrivalQuarterDistance_one_quarter =
        0x7f1100c6;
    public static final int
        arcgisruntime_na_ArrivalQuarterDistance_three_quarters = 0x7f1100c7;
    public static final int arcgisruntime_na_ArrivalQuarterDistance_two_quarters =
        0x7f1100c8;
    public static final int
        arcgisruntime_na_ArrivalQuarterDistanceWithSide_one_quarter_left =
        0x7f1100c9;
    public static final int
        arcgisruntime_na_ArrivalQuarterDistanceWithSide_one_quarter_right =
        0x7f1100ca;
    public static final int
        arcgisruntime_na_ArrivalQuarterDistanceWithSide_three_quarters_left =
        0x7f1100cb;
    public static final int
        arcgisruntime_na_ArrivalQuarterDistanceWithSide_three_quarters_right =
        0x7f1100cc;
    public static final int
        arcgisruntime_na_ArrivalQuarterDistanceWithSide_two_quarters_left =
        0x7f1100cd;
    public static final int
        arcgisruntime_na_ArrivalQuarterDistanceWithSide_two_quarters_right =
        0x7f1100ce;
    public static final int arcgisruntime_na_ArriveSide_0_left = 0x7f1100d1;
    public static final int arcgisruntime_na_ArriveSide_0_right = 0x7f1100d2;
    public static final int arcgisruntime_na_ArriveSide_1_left = 0x7f1100d3;
    public static final int arcgisruntime_na_ArriveSide_1_right = 0x7f1100d4;
    public static final int arcgisruntime_na_ArriveTimeSide_0_early_left =
        0x7f1100d9;
    public static final int arcgisruntime_na_ArriveTimeSide_0_early_right =
        0x7f1100da;
    public static final int arcgisruntime_na_ArriveTimeSide_0_late_left =
        0x7f1100db;
    public static final int arcgisruntime_na_ArriveTimeSide_0_late_right =
        0x7f1100dc;
    public static final int arcgisruntime_na_ArriveTimeSide_1_early_left =
        0x7f1100dd;
    public static final int arcgisruntime_na_ArriveTimeSide_1_early_right =
        0x7f1100de;
    public static final int arcgisruntime_na_ArriveTimeSide_1_late_left =
        0x7f1100df;
    public static final int arcgisruntime_na_ArriveTimeSide_1_late_right =
        0x7f1100e0;
    public static final int arcgisruntime_na_ArriveTime_0_early = 0x7f1100d5;
    public static final int arcgisruntime_na_ArriveTime_0_late = 0x7f1100d6;
    public static final int arcgisruntime_na_ArriveTime_1_early = 0x7f1100d7;
    public static final int arcgisruntime_na_ArriveTime_1_late = 0x7f1100d8;
    public static final int arcgisruntime_na_Arrive_0 = 0x7f1100cf;
    public static final int arcgisruntime_na_Arrive_1 = 0x7f1100d0;
    public static final int arcgisruntime_na_AtDestination = 0x7f1100e1;
    public static final int arcgisruntime_na_AtDestinationWithSide_left =
        0x7f1100e2;
    public static final int arcgisruntime_na_AtDestinationWithSide_right =
        0x7f1100e3;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_100_bear_left =
        0x7f1100e4;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_100_bear_right =
        0x7f1100e5;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_100_continue =
        0x7f1100e6;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_100_go =
        0x7f1100e7;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_100_sharp_left = 0x7f1100e8;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_100_sharp_right = 0x7f1100e9;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_100_turn_left = 0x7f1100ea;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_100_turn_right = 0x7f1100eb;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_101_bear_left =
        0x7f1100ec;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_101_bear_right = 0x7f1100ed;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_101_continue =
        0x7f1100ee;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_101_go =
        0x7f1100ef;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_101_sharp_left = 0x7f1100f0;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_101_sharp_right = 0x7f1100f1;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_101_turn_left = 0x7f1100f2;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_101_turn_right = 0x7f1100f3;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_110_bear_left =
        0x7f1100f4;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_110_bear_right = 0x7f1100f5;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_110_continue =
        0x7f1100f6;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_110_go =
        0x7f1100f7;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_110_sharp_left = 0x7f1100f8;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_110_sharp_right = 0x7f1100f9;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_110_turn_left = 0x7f1100fa;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_110_turn_right = 0x7f1100fb;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_111_bear_left =
        0x7f1100fc;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_111_bear_right = 0x7f1100fd;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_111_continue =
        0x7f1100fe;
    public static final int arcgisruntime_na_CrossingBoundaryFerry_111_go =
        0x7f1100ff;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_111_sharp_left = 0x7f110100;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_111_sharp_right = 0x7f110101;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_111_turn_left = 0x7f110102;
    public static final int
        arcgisruntime_na_CrossingBoundaryFerry_111_turn_right = 0x7f110103;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_100_bear_left = 0x7f110104;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_100_bear_right = 0x7f110105;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_100_continue =
        0x7f110106;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_100_go =
        0x7f110107;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_100_sharp_left =
        0x7f110108;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_100_sharp_right =
        0x7f110109;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_100_turn_left =
        0x7f11010a;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_100_turn_right = 0x7f11010b;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_101_bear_left = 0x7f11010c;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_101_bear_right = 0x7f11010d;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_101_continue =
        0x7f11010e;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_101_go =
        0x7f11010f;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_101_sharp_left =
        0x7f110110;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_101_sharp_right =
        0x7f110111;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_101_turn_left =
        0x7f110112;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_101_turn_right = 0x7f110113;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_110_bear_left = 0x7f110114;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_110_bear_right = 0x7f110115;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_110_continue =
        0x7f110116;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_110_go =
        0x7f110117;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_110_sharp_left =
        0x7f110118;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_110_sharp_right =
        0x7f110119;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_110_turn_left =
        0x7f11011a;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_110_turn_right = 0x7f11011b;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_111_bear_left = 0x7f11011c;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_111_bear_right = 0x7f11011d;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_111_continue =
        0x7f11011e;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_111_go =
        0x7f11011f;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_111_sharp_left =
        0x7f110120;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_111_sharp_right =
        0x7f110121;
    public static final int arcgisruntime_na_CrossingBoundaryTurn_111_turn_left =
        0x7f110122;
    public static final int
        arcgisruntime_na_CrossingBoundaryTurn_111_turn_right = 0x7f110123;
    public static final int arcgisruntime_na_CurrentLanguage = 0x7f110124;
    public static final int arcgisruntime_na_Depart_0 = 0x7f110125;
    public static final int arcgisruntime_na_Depart_1 = 0x7f110126;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_left_bear_left = 0x7f110127;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_left_bear_right = 0x7f110128;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_left_sharp_left = 0x7f110129;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_left_sharp_right = 0x7f11012a;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_left_turn_left = 0x7f11012b;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_left_turn_right = 0x7f11012c;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_right_bear_left = 0x7f11012d;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_right_bear_right = 0x7f11012e;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_right_sharp_left = 0x7f11012f;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_right_sharp_right = 0x7f110130;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_right_turn_left = 0x7f110131;
    public static final int
        arcgisruntime_na_DoubleTurn_000_bear_right_turn_right = 0x7f110132;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_left_bear_left = 0x7f110133;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_left_bear_right = 0x7f110134;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_left_sharp_left = 0x7f110135;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_left_sharp_right = 0x7f110136;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_left_turn_left = 0x7f110137;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_left_turn_right = 0x7f110138;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_right_bear_left = 0x7f110139;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_right_bear_right = 0x7f11013a;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_right_sharp_left = 0x7f11013b;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_right_sharp_right = 0x7f11013c;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_right_turn_left = 0x7f11013d;
    public static final int
        arcgisruntime_na_DoubleTurn_000_sharp_right_turn_right = 0x7f11013e;
    public static final int
        arcgisruntime_na_DoubleTurn_000_turn_left_bear_left = 0x7f11013f;
    public static final int
        arcgisruntime_na_DoubleTurn_000_turn_left_bear_right = 0x7f110140;
    public static final int
        arcgisruntime_na_DoubleTurn_000_turn_left_sharp_left = 0x7f110141;
    public static final int
        arcgisruntime_na_DoubleTurn_000_turn_left_sharp_right = 0x7f110142;
    public static final int
        arcgisruntime_na_DoubleTurn_000_turn_left_turn_left = 0x7f110143;
    public static final int
        arcgisruntime_na_DoubleTurn_000_turn_left_turn_right = 0x7f110144;
  }
}
