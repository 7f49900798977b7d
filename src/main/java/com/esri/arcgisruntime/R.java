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
    public static final int arcgisruntime_client_cert_dialog_button_positive = 2131820624;
    public static final int arcgisruntime_client_cert_dialog_message =
        0x7f110051;
    public static final int arcgisruntime_client_cert_dialog_title = 0x7f110052;
    public static final int arcgisruntime_created_by = 2131820627;
    public static final int arcgisruntime_created_by_day = 2131820628;
    public static final int arcgisruntime_created_by_full = 2131820629;
    public static final int arcgisruntime_created_by_hour = 2131820630;
    public static final int arcgisruntime_created_by_hours = 2131820631;
    public static final int arcgisruntime_created_by_minute = 2131820632;
    public static final int arcgisruntime_created_by_minutes = 2131820633;
    public static final int arcgisruntime_created_by_seconds = 2131820634;
    public static final int arcgisruntime_created_day = 2131820635;
    public static final int arcgisruntime_created_full = 2131820636;
    public static final int arcgisruntime_created_hour = 2131820637;
    public static final int arcgisruntime_created_hours = 2131820638;
    public static final int arcgisruntime_created_minute = 2131820639;
    public static final int arcgisruntime_created_minutes = 2131820640;
    public static final int arcgisruntime_created_seconds = 2131820641;
    public static final int arcgisruntime_edited_by = 2131820642;
    public static final int arcgisruntime_edited_by_day = 2131820643;
    public static final int arcgisruntime_edited_by_full = 2131820644;
    public static final int arcgisruntime_edited_by_hour = 2131820645;
    public static final int arcgisruntime_edited_by_hours = 2131820646;
    public static final int arcgisruntime_edited_by_minute = 2131820647;
    public static final int arcgisruntime_edited_by_minutes = 2131820648;
    public static final int arcgisruntime_edited_by_seconds = 2131820649;
    public static final int arcgisruntime_edited_day = 2131820650;
    public static final int arcgisruntime_edited_full = 2131820651;
    public static final int arcgisruntime_edited_hour = 2131820652;
    public static final int arcgisruntime_edited_hours = 2131820653;
    public static final int arcgisruntime_edited_minute = 2131820654;
    public static final int arcgisruntime_edited_minutes = 2131820655;
    public static final int arcgisruntime_edited_seconds = 2131820656;
    public static final int
        arcgisruntime_error_coded_value_domain_value_not_found = 2131820657;
    public static final int arcgisruntime_error_field_must_be_numeric = 2131820658;
    public static final int arcgisruntime_error_invalid_geoelement = 2131820659;
    public static final int arcgisruntime_error_max_field_length = 2131820660;
    public static final int arcgisruntime_error_null_value_not_allowed = 2131820661;
    public static final int arcgisruntime_error_out_of_range = 2131820662;
    public static final int arcgisruntime_http_auth_request_dialog_button_negative = 2131820663;
    public static final int arcgisruntime_http_auth_request_dialog_button_positive = 2131820664;
    public static final int arcgisruntime_http_auth_request_dialog_invalid_credential =
        0x7f110079;
    public static final int arcgisruntime_http_auth_request_dialog_password_hint =
        0x7f11007a;
    public static final int arcgisruntime_http_auth_request_dialog_title =
        0x7f11007b;
    public static final int
        arcgisruntime_http_auth_request_dialog_username_hint = 0x7f11007c;
    public static final int arcgisruntime_mapview_logo_string = 2131820669;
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
        public static final int arcgisruntime_na_DoubleTurn_110_turn_right_turn_left = 2131821089;
        public static final int arcgisruntime_na_DoubleTurn_110_turn_right_turn_right = 2131821090;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_left_bear_left = 2131821091;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_left_bear_right = 2131821092;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_left_sharp_left = 2131821093;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_left_sharp_right = 2131821094;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_left_turn_left = 2131821095;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_left_turn_right = 2131821096;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_right_bear_left = 2131821097;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_right_bear_right = 2131821098;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_right_sharp_left = 2131821099;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_right_sharp_right = 2131821100;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_right_turn_left = 2131821101;
        public static final int arcgisruntime_na_DoubleTurn_111_bear_right_turn_right = 2131821102;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_left_bear_left = 2131821103;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_left_bear_right = 2131821104;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_left_sharp_left = 2131821105;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_left_sharp_right = 2131821106;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_left_turn_left = 2131821107;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_left_turn_right = 2131821108;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_right_bear_left = 2131821109;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_right_bear_right = 2131821110;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_right_sharp_left = 2131821111;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_right_sharp_right = 2131821112;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_right_turn_left = 2131821113;
        public static final int arcgisruntime_na_DoubleTurn_111_sharp_right_turn_right = 2131821114;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_left_bear_left = 2131821115;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_left_bear_right = 2131821116;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_left_sharp_left = 2131821117;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_left_sharp_right = 2131821118;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_left_turn_left = 2131821119;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_left_turn_right = 2131821120;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_right_bear_left = 2131821121;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_right_bear_right = 2131821122;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_right_sharp_left = 2131821123;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_right_sharp_right = 2131821124;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_right_turn_left = 2131821125;
        public static final int arcgisruntime_na_DoubleTurn_111_turn_right_turn_right = 2131821126;
        public static final int arcgisruntime_na_EndOfFerry_00_bear_left = 2131821127;
        public static final int arcgisruntime_na_EndOfFerry_00_bear_right = 2131821128;
        public static final int arcgisruntime_na_EndOfFerry_00_go = 2131821129;
        public static final int arcgisruntime_na_EndOfFerry_00_sharp_left = 2131821130;
        public static final int arcgisruntime_na_EndOfFerry_00_sharp_right = 2131821131;
        public static final int arcgisruntime_na_EndOfFerry_00_turn_left = 2131821132;
        public static final int arcgisruntime_na_EndOfFerry_00_turn_right = 2131821133;
        public static final int arcgisruntime_na_EndOfFerry_01_bear_left = 2131821134;
        public static final int arcgisruntime_na_EndOfFerry_01_bear_right = 2131821135;
        public static final int arcgisruntime_na_EndOfFerry_01_go = 2131821136;
        public static final int arcgisruntime_na_EndOfFerry_01_sharp_left = 2131821137;
        public static final int arcgisruntime_na_EndOfFerry_01_sharp_right = 2131821138;
        public static final int arcgisruntime_na_EndOfFerry_01_turn_left = 2131821139;
        public static final int arcgisruntime_na_EndOfFerry_01_turn_right = 2131821140;
        public static final int arcgisruntime_na_EndOfFerry_10_bear_left = 2131821141;
        public static final int arcgisruntime_na_EndOfFerry_10_bear_right = 2131821142;
        public static final int arcgisruntime_na_EndOfFerry_10_go = 2131821143;
        public static final int arcgisruntime_na_EndOfFerry_10_sharp_left = 2131821144;
        public static final int arcgisruntime_na_EndOfFerry_10_sharp_right = 2131821145;
        public static final int arcgisruntime_na_EndOfFerry_10_turn_left = 2131821146;
        public static final int arcgisruntime_na_EndOfFerry_10_turn_right = 2131821147;
        public static final int arcgisruntime_na_EndOfFerry_11_bear_left = 2131821148;
        public static final int arcgisruntime_na_EndOfFerry_11_bear_right = 2131821149;
        public static final int arcgisruntime_na_EndOfFerry_11_go = 2131821150;
        public static final int arcgisruntime_na_EndOfFerry_11_sharp_left = 2131821151;
        public static final int arcgisruntime_na_EndOfFerry_11_sharp_right = 2131821152;
        public static final int arcgisruntime_na_EndOfFerry_11_turn_left = 2131821153;
        public static final int arcgisruntime_na_EndOfFerry_11_turn_right = 2131821154;
        public static final int arcgisruntime_na_EventCrossingBoundary_1 = 2131821155;
        public static final int arcgisruntime_na_EventLandmarkManeuverGuidance_1 = 2131821156;
        public static final int arcgisruntime_na_EventLandmarkPassageVerificationPosition_1_left = 2131821158;
        public static final int arcgisruntime_na_EventLandmarkPassageVerificationPosition_1_right = 2131821159;
        public static final int arcgisruntime_na_EventLandmarkPassageVerification_1 = 2131821157;
        public static final int arcgisruntime_na_EventRestrictionViolation_1 = 2131821160;
        public static final int arcgisruntime_na_EventTakeRoundaboutToStay_0 = 2131821161;
        public static final int arcgisruntime_na_EventTakeRoundaboutToStay_1 = 2131821162;
        public static final int arcgisruntime_na_EventTimeChanged_0 = 2131821163;
        public static final int arcgisruntime_na_EventTimeChanged_1 = 2131821164;
        public static final int arcgisruntime_na_FooterSide_0_left = 2131821167;
        public static final int arcgisruntime_na_FooterSide_0_right = 2131821168;
        public static final int arcgisruntime_na_FooterSide_1_left = 2131821169;
        public static final int arcgisruntime_na_FooterSide_1_right = 2131821170;
        public static final int arcgisruntime_na_FooterTimeSide_0_early_left = 2131821175;
        public static final int arcgisruntime_na_FooterTimeSide_0_early_right = 2131821176;
        public static final int arcgisruntime_na_FooterTimeSide_0_late_left = 2131821177;
        public static final int arcgisruntime_na_FooterTimeSide_0_late_right = 2131821178;
        public static final int arcgisruntime_na_FooterTimeSide_1_early_left = 2131821179;
        public static final int arcgisruntime_na_FooterTimeSide_1_early_right = 2131821180;
        public static final int arcgisruntime_na_FooterTimeSide_1_late_left = 2131821181;
        public static final int arcgisruntime_na_FooterTimeSide_1_late_right = 2131821182;
        public static final int arcgisruntime_na_FooterTime_0_early = 2131821171;
        public static final int arcgisruntime_na_FooterTime_0_late = 2131821172;
        public static final int arcgisruntime_na_FooterTime_1_early = 2131821173;
        public static final int arcgisruntime_na_FooterTime_1_late = 2131821174;
        public static final int arcgisruntime_na_Footer_0 = 2131821165;
        public static final int arcgisruntime_na_Footer_1 = 2131821166;
        public static final int arcgisruntime_na_ForkAtExitToStay_110_go_straight = 2131821207;
        public static final int arcgisruntime_na_ForkAtExitToStay_110_keep_left = 2131821208;
        public static final int arcgisruntime_na_ForkAtExitToStay_110_keep_right = 2131821209;
        public static final int arcgisruntime_na_ForkAtExitToStay_111_go_straight = 2131821210;
        public static final int arcgisruntime_na_ForkAtExitToStay_111_keep_left = 2131821211;
        public static final int arcgisruntime_na_ForkAtExitToStay_111_keep_right = 2131821212;
        public static final int arcgisruntime_na_ForkAtExit_100_go_straight = 2131821195;
        public static final int arcgisruntime_na_ForkAtExit_100_keep_left = 2131821196;
        public static final int arcgisruntime_na_ForkAtExit_100_keep_right = 2131821197;
        public static final int arcgisruntime_na_ForkAtExit_101_go_straight = 2131821198;
        public static final int arcgisruntime_na_ForkAtExit_101_keep_left = 2131821199;
        public static final int arcgisruntime_na_ForkAtExit_101_keep_right = 2131821200;
        public static final int arcgisruntime_na_ForkAtExit_110_go_straight = 2131821201;
        public static final int arcgisruntime_na_ForkAtExit_110_keep_left = 2131821202;
        public static final int arcgisruntime_na_ForkAtExit_110_keep_right = 2131821203;
        public static final int arcgisruntime_na_ForkAtExit_111_go_straight = 2131821204;
        public static final int arcgisruntime_na_ForkAtExit_111_keep_left = 2131821205;
        public static final int arcgisruntime_na_ForkAtExit_111_keep_right = 2131821206;
        public static final int arcgisruntime_na_ForkToStay_10_go_straight = 2131821213;
        public static final int arcgisruntime_na_ForkToStay_10_keep_left = 2131821214;
        public static final int arcgisruntime_na_ForkToStay_10_keep_right = 2131821215;
        public static final int arcgisruntime_na_ForkToStay_11_go_straight = 2131821216;
        public static final int arcgisruntime_na_ForkToStay_11_keep_left = 2131821217;
        public static final int arcgisruntime_na_ForkToStay_11_keep_right = 2131821218;
        public static final int arcgisruntime_na_Fork_00_go_straight = 2131821183;
        public static final int arcgisruntime_na_Fork_00_keep_left = 2131821184;
        public static final int arcgisruntime_na_Fork_00_keep_right = 2131821185;
        public static final int arcgisruntime_na_Fork_01_go_straight = 2131821186;
        public static final int arcgisruntime_na_Fork_01_keep_left = 2131821187;
        public static final int arcgisruntime_na_Fork_01_keep_right = 2131821188;
        public static final int arcgisruntime_na_Fork_10_go_straight = 2131821189;
        public static final int arcgisruntime_na_Fork_10_keep_left = 2131821190;
        public static final int arcgisruntime_na_Fork_10_keep_right = 2131821191;
        public static final int arcgisruntime_na_Fork_11_go_straight = 2131821192;
        public static final int arcgisruntime_na_Fork_11_keep_left = 2131821193;
        public static final int arcgisruntime_na_Fork_11_keep_right = 2131821194;
        public static final int arcgisruntime_na_Header_0 = 2131821219;
        public static final int arcgisruntime_na_Header_1 = 2131821220;
        public static final int arcgisruntime_na_LegalUTurn_00 = 2131821221;
        public static final int arcgisruntime_na_LegalUTurn_01 = 2131821222;
        public static final int arcgisruntime_na_LegalUTurn_10 = 2131821223;
        public static final int arcgisruntime_na_LegalUTurn_11 = 2131821224;
        public static final int arcgisruntime_na_ManeuverDistance_1_foot_few = 2131821225;
        public static final int arcgisruntime_na_ManeuverDistance_1_foot_many = 2131821226;
        public static final int arcgisruntime_na_ManeuverDistance_1_foot_one = 2131821227;
        public static final int arcgisruntime_na_ManeuverDistance_1_foot_other = 2131821228;
        public static final int arcgisruntime_na_ManeuverDistance_1_foot_two = 2131821229;
        public static final int arcgisruntime_na_ManeuverDistance_1_foot_zero = 2131821230;
        public static final int arcgisruntime_na_ManeuverDistance_1_km_few = 2131821231;
        public static final int arcgisruntime_na_ManeuverDistance_1_km_many = 2131821232;
        public static final int arcgisruntime_na_ManeuverDistance_1_km_one = 2131821233;
        public static final int arcgisruntime_na_ManeuverDistance_1_km_other = 2131821234;
        public static final int arcgisruntime_na_ManeuverDistance_1_km_two = 2131821235;
        public static final int arcgisruntime_na_ManeuverDistance_1_km_zero = 2131821236;
        public static final int arcgisruntime_na_ManeuverDistance_1_meter_few = 2131821237;
        public static final int arcgisruntime_na_ManeuverDistance_1_meter_many = 2131821238;
        public static final int arcgisruntime_na_ManeuverDistance_1_meter_one = 2131821239;
        public static final int arcgisruntime_na_ManeuverDistance_1_meter_other = 2131821240;
        public static final int arcgisruntime_na_ManeuverDistance_1_meter_two = 2131821241;
        public static final int arcgisruntime_na_ManeuverDistance_1_meter_zero = 2131821242;
        public static final int arcgisruntime_na_ManeuverDistance_1_mile_few = 2131821243;
        public static final int arcgisruntime_na_ManeuverDistance_1_mile_many = 2131821244;
        public static final int arcgisruntime_na_ManeuverDistance_1_mile_one = 2131821245;
        public static final int arcgisruntime_na_ManeuverDistance_1_mile_other = 2131821246;
        public static final int arcgisruntime_na_ManeuverDistance_1_mile_two = 2131821247;
        public static final int arcgisruntime_na_ManeuverDistance_1_mile_zero = 2131821248;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_bear_left = 2131821431;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_bear_right = 2131821432;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_fork_center = 2131821433;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_fork_left = 2131821434;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_fork_right = 2131821435;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_h_exit = 2131821436;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_left = 2131821437;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_left_ramp = 2131821438;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_right = 2131821439;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_right_ramp = 2131821440;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_sharp_left = 2131821441;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_sharp_right = 2131821442;
        public static final int arcgisruntime_na_ManeuverMergeStraight_1_u_turn = 2131821443;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_bear_left = 2131821249;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_bear_right = 2131821250;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_fork_center = 2131821251;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_fork_left = 2131821252;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_fork_right = 2131821253;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_h_exit = 2131821254;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_left = 2131821255;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_left_ramp = 2131821256;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_right = 2131821257;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_right_ramp = 2131821258;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_sharp_left = 2131821259;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_sharp_right = 2131821260;
        public static final int arcgisruntime_na_ManeuverMerge_bear_left_u_turn = 2131821261;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_bear_left = 2131821262;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_bear_right = 2131821263;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_fork_center = 2131821264;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_fork_left = 2131821265;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_fork_right = 2131821266;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_h_exit = 2131821267;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_left = 2131821268;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_left_ramp = 2131821269;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_right = 2131821270;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_right_ramp = 2131821271;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_sharp_left = 2131821272;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_sharp_right = 2131821273;
        public static final int arcgisruntime_na_ManeuverMerge_bear_right_u_turn = 2131821274;
        public static final int arcgisruntime_na_ManeuverMerge_depart_bear_left = 2131821275;
        public static final int arcgisruntime_na_ManeuverMerge_depart_bear_right = 2131821276;
        public static final int arcgisruntime_na_ManeuverMerge_depart_fork_center = 2131821277;
        public static final int arcgisruntime_na_ManeuverMerge_depart_fork_left = 2131821278;
        public static final int arcgisruntime_na_ManeuverMerge_depart_fork_right = 2131821279;
        public static final int arcgisruntime_na_ManeuverMerge_depart_h_exit = 2131821280;
        public static final int arcgisruntime_na_ManeuverMerge_depart_left = 2131821281;
        public static final int arcgisruntime_na_ManeuverMerge_depart_left_ramp = 2131821282;
        public static final int arcgisruntime_na_ManeuverMerge_depart_right = 2131821283;
        public static final int arcgisruntime_na_ManeuverMerge_depart_right_ramp = 2131821284;
        public static final int arcgisruntime_na_ManeuverMerge_depart_sharp_left = 2131821285;
        public static final int arcgisruntime_na_ManeuverMerge_depart_sharp_right = 2131821286;
        public static final int arcgisruntime_na_ManeuverMerge_depart_u_turn = 2131821287;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_bear_left = 2131821288;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_bear_right = 2131821289;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_fork_center = 2131821290;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_fork_left = 2131821291;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_fork_right = 2131821292;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_h_exit = 2131821293;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_left = 2131821294;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_left_ramp = 2131821295;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_right = 2131821296;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_right_ramp = 2131821297;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_sharp_left = 2131821298;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_sharp_right = 2131821299;
        public static final int arcgisruntime_na_ManeuverMerge_fork_center_u_turn = 2131821300;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_bear_left = 2131821301;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_bear_right = 2131821302;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_fork_center = 2131821303;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_fork_left = 2131821304;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_fork_right = 2131821305;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_h_exit = 2131821306;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_left = 2131821307;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_left_ramp = 2131821308;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_right = 2131821309;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_right_ramp = 2131821310;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_sharp_left = 2131821311;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_sharp_right = 2131821312;
        public static final int arcgisruntime_na_ManeuverMerge_fork_left_u_turn = 2131821313;
        public static final int arcgisruntime_na_ManeuverMerge_fork_right_bear_left = 2131821314;
        public static final int arcgisruntime_na_ManeuverMerge_fork_right_bear_right = 2131821315;
        public static final int arcgisruntime_na_ManeuverMerge_fork_right_fork_center = 2131821316;
        public static final int arcgisruntime_na_ManeuverMerge_fork_right_fork_left = 2131821317;
        public static final int arcgisruntime_na_ManeuverMerge_fork_right_fork_right = 2131821318;
    public static final int arcgisruntime_na_ShortManeuver_ferry = 0x7f110406;
    public static final int arcgisruntime_na_ShortManeuver_fork_center = 0x7f110407;
    public static final int arcgisruntime_na_ShortManeuver_fork_left = 0x7f110408;
    public static final int arcgisruntime_na_ShortManeuver_fork_right = 0x7f110409;
    public static final int arcgisruntime_na_ShortManeuver_h_exit = 0x7f11040a;
    public static final int arcgisruntime_na_ShortManeuver_left = 0x7f11040b;
    public static final int arcgisruntime_na_ShortManeuver_left_ramp = 0x7f11040c;
    public static final int arcgisruntime_na_ShortManeuver_right = 0x7f11040d;
    public static final int arcgisruntime_na_ShortManeuver_right_ramp = 0x7f11040e;
    public static final int arcgisruntime_na_ShortManeuver_sharp_left = 0x7f11040f;
    public static final int arcgisruntime_na_ShortManeuver_sharp_right = 0x7f110410;
    public static final int arcgisruntime_na_ShortManeuver_u_turn = 0x7f110411;
    public static final int arcgisruntime_na_StopDepartHwy_10_continue = 0x7f110473;
    public static final int arcgisruntime_na_StopDepartHwy_10_go = 0x7f110474;
    public static final int arcgisruntime_na_StopDepartHwy_10_go_back = 0x7f110475;
    public static final int arcgisruntime_na_StopDepartHwy_11_continue = 0x7f110476;
    public static final int arcgisruntime_na_StopDepartHwy_11_go = 0x7f110477;
    public static final int arcgisruntime_na_StopDepartHwy_11_go_back = 0x7f110478;
    public static final int arcgisruntime_na_StopDepart_00_continue_east = 0x7f110413;
    public static final int arcgisruntime_na_StopDepart_00_continue_north = 0x7f110414;
    public static final int arcgisruntime_na_StopDepart_00_continue_northeast = 0x7f110415;
    public static final int arcgisruntime_na_StopDepart_00_continue_northwest = 0x7f110416;
    public static final int arcgisruntime_na_StopDepart_00_continue_south = 0x7f110417;
    public static final int arcgisruntime_na_StopDepart_00_continue_southeast = 0x7f110418;
    public static final int arcgisruntime_na_StopDepart_00_continue_southwest = 0x7f110419;
    public static final int arcgisruntime_na_StopDepart_00_continue_west = 0x7f11041a;
    public static final int arcgisruntime_na_StopDepart_00_go_back_east = 0x7f110423;
    public static final int arcgisruntime_na_StopDepart_00_go_back_north = 0x7f110424;
    public static final int arcgisruntime_na_StopDepart_00_go_back_northeast = 0x7f110425;
    public static final int arcgisruntime_na_StopDepart_00_go_back_northwest = 0x7f110426;
    public static final int arcgisruntime_na_StopDepart_00_go_back_south = 0x7f110427;
    public static final int arcgisruntime_na_StopDepart_00_go_back_southeast = 0x7f110428;
    public static final int arcgisruntime_na_StopDepart_00_go_back_southwest = 0x7f110429;
    public static final int arcgisruntime_na_StopDepart_00_go_back_west = 0x7f11042a;
    public static final int arcgisruntime_na_StopDepart_00_go_east = 0x7f11041b;
    public static final int arcgisruntime_na_StopDepart_00_go_north = 0x7f11041c;
    public static final int arcgisruntime_na_StopDepart_00_go_northeast = 0x7f11041d;
    public static final int arcgisruntime_na_StopDepart_00_go_northwest = 0x7f11041e;
    public static final int arcgisruntime_na_StopDepart_00_go_south = 0x7f11041f;
    public static final int arcgisruntime_na_StopDepart_00_go_southeast = 0x7f110420;
    public static final int arcgisruntime_na_StopDepart_00_go_southwest = 0x7f110421;
    public static final int arcgisruntime_na_StopDepart_00_go_west = 0x7f110422;
    public static final int arcgisruntime_na_StopDepart_01_continue_east = 0x7f11042b;
    public static final int arcgisruntime_na_StopDepart_01_continue_north = 0x7f11042c;
    public static final int arcgisruntime_na_StopDepart_01_continue_northeast = 0x7f11042d;
    public static final int arcgisruntime_na_StopDepart_01_continue_northwest = 0x7f11042e;
    public static final int arcgisruntime_na_StopDepart_01_continue_south = 0x7f11042f;
    public static final int arcgisruntime_na_StopDepart_01_continue_southeast = 0x7f110430;
    public static final int arcgisruntime_na_StopDepart_01_continue_southwest = 0x7f110431;
    public static final int arcgisruntime_na_StopDepart_01_continue_west = 0x7f110432;
    public static final int arcgisruntime_na_StopDepart_01_go_back_east = 0x7f11043b;
    public static final int arcgisruntime_na_StopDepart_01_go_back_north = 0x7f11043c;
    public static final int arcgisruntime_na_StopDepart_01_go_back_northeast = 0x7f11043d;
    public static final int arcgisruntime_na_StopDepart_01_go_back_northwest = 0x7f11043e;
    public static final int arcgisruntime_na_StopDepart_01_go_back_south = 0x7f11043f;
    public static final int arcgisruntime_na_StopDepart_01_go_back_southeast = 0x7f110440;
    public static final int arcgisruntime_na_StopDepart_01_go_back_southwest = 0x7f110441;
    public static final int arcgisruntime_na_StopDepart_01_go_back_west = 0x7f110442;
    public static final int arcgisruntime_na_StopDepart_01_go_east = 0x7f110433;
    public static final int arcgisruntime_na_StopDepart_01_go_north = 0x7f110434;
    public static final int arcgisruntime_na_StopDepart_01_go_northeast = 0x7f110435;
    public static final int arcgisruntime_na_StopDepart_01_go_northwest = 0x7f110436;
    public static final int arcgisruntime_na_StopDepart_01_go_south = 0x7f110437;
    public static final int arcgisruntime_na_StopDepart_01_go_southeast = 0x7f110438;
    public static final int arcgisruntime_na_StopDepart_01_go_southwest = 0x7f110439;
    public static final int arcgisruntime_na_StopDepart_01_go_west = 0x7f11043a;
    public static final int arcgisruntime_na_StopDepart_10_continue_east = 0x7f110443;
    public static final int arcgisruntime_na_StopDepart_10_continue_north = 0x7f110444;
    public static final int arcgisruntime_na_StopDepart_10_continue_northeast = 0x7f110445;
    public static final int arcgisruntime_na_StopDepart_10_continue_northwest = 0x7f110446;
    public static final int arcgisruntime_na_StopDepart_10_continue_south = 0x7f110447;
    public static final int arcgisruntime_na_StopDepart_10_continue_southeast = 0x7f110448;
    public static final int arcgisruntime_na_StopDepart_10_continue_southwest = 0x7f110449;
    public static final int arcgisruntime_na_StopDepart_10_continue_west = 0x7f11044a;
    public static final int arcgisruntime_na_StopDepart_10_go_back_east = 0x7f110453;
    public static final int arcgisruntime_na_StopDepart_10_go_back_north = 0x7f110454;
    public static final int arcgisruntime_na_StopDepart_10_go_back_northeast = 0x7f110455;
    public static final int arcgisruntime_na_StopDepart_10_go_back_northwest = 0x7f110456;
    public static final int arcgisruntime_na_StopDepart_10_go_back_south = 0x7f110457;
    public static final int arcgisruntime_na_StopDepart_10_go_back_southeast = 0x7f110458;
    public static final int arcgisruntime_na_StopDepart_10_go_back_southwest = 0x7f110459;
    public static final int arcgisruntime_na_StopDepart_10_go_back_west = 0x7f11045a;
    public static final int arcgisruntime_na_StopDepart_10_go_east = 0x7f11044b;
    public static final int arcgisruntime_na_StopDepart_10_go_north = 0x7f11044c;
    public static final int arcgisruntime_na_StopDepart_10_go_northeast = 0x7f11044d;
    public static final int arcgisruntime_na_StopDepart_10_go_northwest = 0x7f11044e;
    public static final int arcgisruntime_na_StopDepart_10_go_south = 0x7f11044f;
    public static final int arcgisruntime_na_StopDepart_10_go_southeast = 0x7f110450;
    public static final int arcgisruntime_na_StopDepart_10_go_southwest = 0x7f110451;
    public static final int arcgisruntime_na_StopDepart_10_go_west = 0x7f110452;
    public static final int arcgisruntime_na_StopDepart_11_continue_east = 0x7f11045b;
    public static final int arcgisruntime_na_StopDepart_11_continue_north = 0x7f11045c;
    public static final int arcgisruntime_na_StopDepart_11_continue_northeast = 0x7f11045d;
    public static final int arcgisruntime_na_StopDepart_11_continue_northwest = 0x7f11045e;
    public static final int arcgisruntime_na_StopDepart_11_continue_south = 0x7f11045f;
    public static final int arcgisruntime_na_StopDepart_11_continue_southeast = 0x7f110460;
    public static final int arcgisruntime_na_StopDepart_11_continue_southwest = 0x7f110461;
    public static final int arcgisruntime_na_StopDepart_11_continue_west = 0x7f110462;
    public static final int arcgisruntime_na_StopDepart_11_go_back_east = 0x7f11046b;
    public static final int arcgisruntime_na_StopDepart_11_go_back_north = 0x7f11046c;
    public static final int arcgisruntime_na_StopDepart_11_go_back_northeast = 0x7f11046d;
    public static final int arcgisruntime_na_StopDepart_11_go_back_northwest = 0x7f11046e;
    public static final int arcgisruntime_na_StopDepart_11_go_back_south = 0x7f11046f;
    public static final int arcgisruntime_na_StopDepart_11_go_back_southeast = 0x7f110470;
    public static final int arcgisruntime_na_StopDepart_11_go_back_southwest = 0x7f110471;
    public static final int arcgisruntime_na_StopDepart_11_go_back_west = 0x7f110472;
    public static final int arcgisruntime_na_StopDepart_11_go_east = 0x7f110463;
    public static final int arcgisruntime_na_StopDepart_11_go_north = 0x7f110464;
    public static final int arcgisruntime_na_StopDepart_11_go_northeast = 0x7f110465;
    public static final int arcgisruntime_na_StopDepart_11_go_northwest = 0x7f110466;
    public static final int arcgisruntime_na_StopDepart_11_go_south = 0x7f110467;
    public static final int arcgisruntime_na_StopDepart_11_go_southeast = 0x7f110468;
    public static final int arcgisruntime_na_StopDepart_11_go_southwest = 0x7f110469;
    public static final int arcgisruntime_na_StopDepart_11_go_west = 0x7f11046a;
    public static final int arcgisruntime_na_TakeFerry_0 = 0x7f110479;
    public static final int arcgisruntime_na_TakeFerry_1 = 0x7f11047a;
    public static final int arcgisruntime_na_TakeRampOn_010_bear_left_ramp = 0x7f11049f;
    public static final int arcgisruntime_na_TakeRampOn_010_bear_right_ramp = 0x7f1104a0;
    public static final int arcgisruntime_na_TakeRampOn_010_sharp_left_ramp = 0x7f1104a1;
    public static final int arcgisruntime_na_TakeRampOn_010_sharp_right_ramp = 0x7f1104a2;
    public static final int arcgisruntime_na_TakeRampOn_010_take_ramp = 0x7f1104a3;
    public static final int arcgisruntime_na_TakeRampOn_010_take_ramp_left = 0x7f1104a4;
    public static final int arcgisruntime_na_TakeRampOn_010_take_ramp_right = 0x7f1104a5;
    public static final int arcgisruntime_na_TakeRampOn_010_turn_left_ramp = 0x7f1104a6;
    public static final int arcgisruntime_na_TakeRampOn_010_turn_right_ramp = 0x7f1104a7;
    public static final int arcgisruntime_na_TakeRampOn_011_bear_left_ramp = 0x7f1104a8;
    public static final int arcgisruntime_na_TakeRampOn_011_bear_right_ramp = 0x7f1104a9;
    public static final int arcgisruntime_na_TakeRampOn_011_sharp_left_ramp = 0x7f1104aa;
    public static final int arcgisruntime_na_TakeRampOn_011_sharp_right_ramp = 0x7f1104ab;
    public static final int arcgisruntime_na_TakeRampOn_011_take_ramp = 0x7f1104ac;
    public static final int arcgisruntime_na_TakeRampOn_011_take_ramp_left = 0x7f1104ad;
    public static final int arcgisruntime_na_TakeRampOn_011_take_ramp_right = 0x7f1104ae;
    public static final int arcgisruntime_na_TakeRampOn_011_turn_left_ramp = 0x7f1104af;
    public static final int arcgisruntime_na_TakeRampOn_011_turn_right_ramp = 0x7f1104b0;
    public static final int arcgisruntime_na_TakeRampOn_110_bear_left_ramp = 0x7f1104b1;
    public static final int arcgisruntime_na_TakeRampOn_110_bear_right_ramp = 0x7f1104b2;
    public static final int arcgisruntime_na_TakeRampOn_110_sharp_left_ramp = 0x7f1104b3;
    public static final int arcgisruntime_na_TakeRampOn_110_sharp_right_ramp = 0x7f1104b4;
    public static final int arcgisruntime_na_TakeRampOn_110_take_ramp = 0x7f1104b5;
    public static final int arcgisruntime_na_TakeRampOn_110_take_ramp_left = 0x7f1104b6;
    public static final int arcgisruntime_na_TakeRampOn_110_take_ramp_right = 0x7f1104b7;
    public static final int arcgisruntime_na_TakeRampOn_110_turn_left_ramp = 0x7f1104b8;
    public static final int arcgisruntime_na_TakeRampOn_110_turn_right_ramp = 0x7f1104b9;
    public static final int arcgisruntime_na_TakeRampOn_111_bear_left_ramp = 0x7f1104ba;
    public static final int arcgisruntime_na_TakeRampOn_111_bear_right_ramp = 0x7f1104bb;
    public static final int arcgisruntime_na_TakeRampOn_111_sharp_left_ramp = 0x7f1104bc;
    public static final int arcgisruntime_na_TakeRampOn_111_sharp_right_ramp = 0x7f1104bd;
    public static final int arcgisruntime_na_TakeRampOn_111_take_ramp = 0x7f1104be;
    public static final int arcgisruntime_na_TakeRampOn_111_take_ramp_left = 0x7f1104bf;
    public static final int arcgisruntime_na_TakeRampOn_111_take_ramp_right = 0x7f1104c0;
    public static final int arcgisruntime_na_TakeRampOn_111_turn_left_ramp = 0x7f1104c1;
    public static final int arcgisruntime_na_TakeRampOn_111_turn_right_ramp = 0x7f1104c2;
    public static final int arcgisruntime_na_TakeRampTo_010_bear_left_ramp = 0x7f1104c3;
    public static final int arcgisruntime_na_TakeRampTo_010_bear_right_ramp = 0x7f1104c4;
    public static final int arcgisruntime_na_TakeRampTo_010_sharp_left_ramp = 0x7f1104c5;
    public static final int arcgisruntime_na_TakeRampTo_010_sharp_right_ramp = 0x7f1104c6;
    public static final int arcgisruntime_na_TakeRampTo_010_take_ramp = 0x7f1104c7;
    public static final int arcgisruntime_na_TakeRampTo_010_take_ramp_left = 0x7f1104c8;
    public static final int arcgisruntime_na_TakeRampTo_010_take_ramp_right = 0x7f1104c9;
    public static final int arcgisruntime_na_TakeRampTo_010_turn_left_ramp = 0x7f1104ca;
    public static final int arcgisruntime_na_TakeRampTo_010_turn_right_ramp = 0x7f1104cb;
    public static final int arcgisruntime_na_TakeRampTo_011_bear_left_ramp = 0x7f1104cc;
    public static final int arcgisruntime_na_TakeRampTo_011_bear_right_ramp = 0x7f1104cd;
    public static final int arcgisruntime_na_TakeRampTo_011_sharp_left_ramp = 0x7f1104ce;
    public static final int arcgisruntime_na_TakeRampTo_011_sharp_right_ramp = 0x7f1104cf;
    public static final int arcgisruntime_na_TakeRampTo_011_take_ramp = 0x7f1104d0;
    public static final int arcgisruntime_na_TakeRampTo_011_take_ramp_left = 0x7f1104d1;
    public static final int arcgisruntime_na_TakeRampTo_011_take_ramp_right = 0x7f1104d2;
    public static final int arcgisruntime_na_TakeRampTo_011_turn_left_ramp = 0x7f1104d3;
    public static final int arcgisruntime_na_TakeRampTo_011_turn_right_ramp = 0x7f1104d4;
    public static final int arcgisruntime_na_TakeRampTo_110_bear_left_ramp = 0x7f1104d5;
    public static final int arcgisruntime_na_TakeRampTo_110_bear_right_ramp = 0x7f1104d6;
    public static final int arcgisruntime_na_TakeRampTo_110_sharp_left_ramp = 0x7f1104d7;
    public static final int arcgisruntime_na_TakeRampTo_110_sharp_right_ramp = 0x7f1104d8;
    public static final int arcgisruntime_na_TakeRampTo_110_take_ramp = 0x7f1104d9;
    public static final int arcgisruntime_na_TakeRampTo_110_take_ramp_left = 0x7f1104da;
    public static final int arcgisruntime_na_TakeRampTo_110_take_ramp_right = 0x7f1104db;
    public static final int arcgisruntime_na_TakeRampTo_110_turn_left_ramp = 0x7f1104dc;
    public static final int arcgisruntime_na_TakeRampTo_110_turn_right_ramp = 0x7f1104dd;
    public static final int arcgisruntime_na_TakeRampTo_111_bear_left_ramp = 0x7f1104de;
    public static final int arcgisruntime_na_TakeRampTo_111_bear_right_ramp = 0x7f1104df;
    public static final int arcgisruntime_na_TakeRampTo_111_sharp_left_ramp = 0x7f1104e0;
    public static final int arcgisruntime_na_TakeRampTo_111_sharp_right_ramp = 0x7f1104e1;
    public static final int arcgisruntime_na_TakeRampTo_111_take_ramp = 0x7f1104e2;
    public static final int arcgisruntime_na_TakeRampTo_111_take_ramp_left = 0x7f1104e3;
    public static final int arcgisruntime_na_TakeRampTo_111_take_ramp_right = 0x7f1104e4;
    public static final int arcgisruntime_na_TakeRampTo_111_turn_left_ramp = 0x7f1104e5;
    public static final int arcgisruntime_na_TakeRampTo_111_turn_right_ramp = 0x7f1104e6;
    public static final int arcgisruntime_na_TakeRamp_00_bear_left_ramp = 0x7f11047b;
    public static final int arcgisruntime_na_TakeRamp_00_bear_right_ramp = 0x7f11047c;
    public static final int arcgisruntime_na_TakeRamp_00_sharp_left_ramp = 0x7f11047d;
    public static final int arcgisruntime_na_TakeRamp_00_sharp_right_ramp = 0x7f11047e;
    public static final int arcgisruntime_na_TakeRamp_00_take_ramp = 0x7f11047f;
    public static final int arcgisruntime_na_TakeRamp_00_take_ramp_left = 0x7f110480;
    public static final int arcgisruntime_na_TakeRamp_00_take_ramp_right = 0x7f110481;
    public static final int arcgisruntime_na_TakeRamp_00_turn_left_ramp = 0x7f110482;
    public static final int arcgisruntime_na_TakeRamp_00_turn_right_ramp = 0x7f110483;
    public static final int arcgisruntime_na_TakeRamp_01_bear_left_ramp = 0x7f110484;
    public static final int arcgisruntime_na_TakeRamp_01_bear_right_ramp = 0x7f110485;
    public static final int arcgisruntime_na_TakeRamp_01_sharp_left_ramp = 0x7f110486;
    public static final int arcgisruntime_na_TakeRamp_01_sharp_right_ramp = 0x7f110487;
    public static final int arcgisruntime_na_TakeRamp_01_take_ramp = 0x7f110488;
    public static final int arcgisruntime_na_TakeRamp_01_take_ramp_left = 0x7f110489;
    public static final int arcgisruntime_na_TakeRamp_01_take_ramp_right = 0x7f11048a;
    public static final int arcgisruntime_na_TakeRamp_01_turn_left_ramp = 0x7f11048b;
    public static final int arcgisruntime_na_TakeRamp_01_turn_right_ramp = 0x7f11048c;
    public static final int arcgisruntime_na_TakeRamp_10_bear_left_ramp = 0x7f11048d;
    public static final int arcgisruntime_na_TakeRamp_10_bear_right_ramp = 0x7f11048e;
    public static final int arcgisruntime_na_TakeRamp_10_sharp_left_ramp = 0x7f11048f;
    public static final int arcgisruntime_na_TakeRamp_10_sharp_right_ramp = 0x7f110490;
    public static final int arcgisruntime_na_TakeRamp_10_take_ramp = 0x7f110491;
    public static final int arcgisruntime_na_TakeRamp_10_take_ramp_left = 0x7f110492;
    public static final int arcgisruntime_na_TakeRamp_10_take_ramp_right = 0x7f110493;
    public static final int arcgisruntime_na_TakeRamp_10_turn_left_ramp = 0x7f110494;
    public static final int arcgisruntime_na_TakeRamp_10_turn_right_ramp = 0x7f110495;
    public static final int arcgisruntime_na_TakeRamp_11_bear_left_ramp = 0x7f110496;
    public static final int arcgisruntime_na_TakeRamp_11_bear_right_ramp = 0x7f110497;
    public static final int arcgisruntime_na_TakeRamp_11_sharp_left_ramp = 0x7f110498;
    public static final int arcgisruntime_na_TakeRamp_11_sharp_right_ramp = 0x7f110499;
    public static final int arcgisruntime_na_TakeRamp_11_take_ramp = 0x7f11049a;
    public static final int arcgisruntime_na_TakeRamp_11_take_ramp_left = 0x7f11049b;
    public static final int arcgisruntime_na_TakeRamp_11_take_ramp_right = 0x7f11049c;
    public static final int arcgisruntime_na_TakeRamp_11_turn_left_ramp = 0x7f11049d;
    public static final int arcgisruntime_na_TakeRamp_11_turn_right_ramp = 0x7f11049e;
    public static final int arcgisruntime_na_TimeZoneChangeHrMin_11_minus = 0x7f1104e9;
    public static final int arcgisruntime_na_TimeZoneChangeHrMin_11_plus = 0x7f1104ea;
    public static final int arcgisruntime_na_TimeZoneChangeHr_1_minus = 0x7f1104e7;
    public static final int arcgisruntime_na_TimeZoneChangeHr_1_plus = 0x7f1104e8;
    public static final int arcgisruntime_na_TimeZoneChangeMin_1_minus = 0x7f1104eb;
    public static final int arcgisruntime_na_TimeZoneChangeMin_1_plus = 0x7f1104ec;
    public static final int arcgisruntime_na_TurnAt_100_bear_left = 0x7f1104ed;
    public static final int arcgisruntime_na_TurnAt_100_bear_right = 0x7f1104ee;
    public static final int arcgisruntime_na_TurnAt_100_continue = 0x7f1104ef;
    public static final int arcgisruntime_na_TurnAt_100_go = 0x7f1104f0;
    public static final int arcgisruntime_na_TurnAt_100_sharp_left = 0x7f1104f1;
    public static final int arcgisruntime_na_TurnAt_100_sharp_right = 0x7f1104f2;
    public static final int arcgisruntime_na_TurnAt_100_turn_left = 0x7f1104f3;
    public static final int arcgisruntime_na_TurnAt_100_turn_right = 0x7f1104f4;
    public static final int arcgisruntime_na_TurnAt_101_bear_left = 0x7f1104f5;
    public static final int arcgisruntime_na_TurnAt_101_bear_right = 0x7f1104f6;
    public static final int arcgisruntime_na_TurnAt_101_continue = 0x7f1104f7;
    public static final int arcgisruntime_na_TurnAt_101_go = 0x7f1104f8;
    public static final int arcgisruntime_na_TurnAt_101_sharp_left = 0x7f1104f9;
    public static final int arcgisruntime_na_TurnAt_101_sharp_right = 0x7f1104fa;
    public static final int arcgisruntime_na_TurnAt_101_turn_left = 0x7f1104fb;
    public static final int arcgisruntime_na_TurnAt_101_turn_right = 0x7f1104fc;
    public static final int arcgisruntime_na_TurnAt_110_bear_left = 0x7f1104fd;
    public static final int arcgisruntime_na_TurnAt_110_bear_right = 0x7f1104fe;
    public static final int arcgisruntime_na_TurnAt_110_continue = 0x7f1104ff;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_left_bear_right=0x7f1106ae;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_left_sharp_left=0x7f1106af;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_left_sharp_right=0x7f1106b0;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_left_turn_left=0x7f1106b1;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_left_turn_right=0x7f1106b2;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_right_bear_left=0x7f1106b3;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_right_bear_right=0x7f1106b4;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_right_sharp_left=0x7f1106b5;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_right_sharp_right=0x7f1106b6;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_right_turn_left=0x7f1106b7;
    public static final int arcgisruntime_na_campusDoubleTurnHallway_111_turn_right_turn_right=0x7f1106b8;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_elevator_down=0x7f1106d1;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_elevator_none=0x7f1106d2;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_elevator_up=0x7f1106d3;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_escalator_down=0x7f1106d4;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_escalator_none=0x7f1106d5;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_escalator_up=0x7f1106d6;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_ramp_down=0x7f1106d7;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_ramp_none=0x7f1106d8;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_ramp_up=0x7f1106d9;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_stairs_down=0x7f1106da;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_stairs_none=0x7f1106db;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_left_stairs_up=0x7f1106dc;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_elevator_down=0x7f1106dd;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_elevator_none=0x7f1106de;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_elevator_up=0x7f1106df;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_escalator_down=0x7f1106e0;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_escalator_none=0x7f1106e1;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_escalator_up=0x7f1106e2;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_ramp_down=0x7f1106e3;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_ramp_none=0x7f1106e4;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_ramp_up=0x7f1106e5;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_stairs_down=0x7f1106e6;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_stairs_none=0x7f1106e7;
    public static final int arcgisruntime_na_campusElevationTurn_0_bear_right_stairs_up=0x7f1106e8;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_elevator_down=0x7f1106e9;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_elevator_none=0x7f1106ea;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_elevator_up=0x7f1106eb;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_escalator_down=0x7f1106ec;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_escalator_none=0x7f1106ed;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_escalator_up=0x7f1106ee;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_ramp_down=0x7f1106ef;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_ramp_none=0x7f1106f0;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_ramp_up=0x7f1106f1;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_stairs_down=0x7f1106f2;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_stairs_none=0x7f1106f3;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_left_stairs_up=0x7f1106f4;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_elevator_down=0x7f1106f5;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_elevator_none=0x7f1106f6;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_elevator_up=0x7f1106f7;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_escalator_down=0x7f1106f8;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_escalator_none=0x7f1106f9;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_escalator_up=0x7f1106fa;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_ramp_down=0x7f1106fb;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_ramp_none=0x7f1106fc;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_ramp_up=0x7f1106fd;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_stairs_down=0x7f1106fe;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_stairs_none=0x7f1106ff;
    public static final int arcgisruntime_na_campusElevationTurn_0_sharp_right_stairs_up=0x7f110700;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_elevator_down=0x7f110701;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_elevator_none=0x7f110702;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_elevator_up=0x7f110703;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_escalator_down=0x7f110704;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_escalator_none=0x7f110705;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_escalator_up=0x7f110706;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_ramp_down=0x7f110707;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_ramp_none=0x7f110708;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_ramp_up=0x7f110709;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_stairs_down=0x7f11070a;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_stairs_none=0x7f11070b;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_left_stairs_up=0x7f11070c;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_elevator_down=0x7f11070d;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_elevator_none=0x7f11070e;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_elevator_up=0x7f11070f;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_escalator_down=0x7f110710;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_escalator_none=0x7f110711;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_escalator_up=0x7f110712;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_ramp_down=0x7f110713;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_ramp_none=0x7f110714;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_ramp_up=0x7f110715;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_stairs_down=0x7f110716;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_stairs_none=0x7f110717;
    public static final int arcgisruntime_na_campusElevationTurn_0_turn_right_stairs_up=0x7f110718;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_elevator_down=0x7f110719;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_elevator_none=0x7f11071a;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_elevator_up=0x7f11071b;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_escalator_down=0x7f11071c;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_escalator_none=0x7f11071d;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_escalator_up=0x7f11071e;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_ramp_down=0x7f11071f;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_ramp_none=0x7f110720;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_ramp_up=0x7f110721;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_stairs_down=0x7f110722;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_stairs_none=0x7f110723;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_left_stairs_up=0x7f110724;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_elevator_down=0x7f110725;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_elevator_none=0x7f110726;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_elevator_up=0x7f110727;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_escalator_down=0x7f110728;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_escalator_none=0x7f110729;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_escalator_up=0x7f11072a;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_ramp_down=0x7f11072b;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_ramp_none=0x7f11072c;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_ramp_up=0x7f11072d;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_stairs_down=0x7f11072e;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_stairs_none=0x7f11072f;
    public static final int arcgisruntime_na_campusElevationTurn_1_bear_right_stairs_up=0x7f110730;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_elevator_down=0x7f110731;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_elevator_none=0x7f110732;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_elevator_up=0x7f110733;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_escalator_down=0x7f110734;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_escalator_none=0x7f110735;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_escalator_up=0x7f110736;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_ramp_down=0x7f110737;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_ramp_none=0x7f110738;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_ramp_up=0x7f110739;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_stairs_down=0x7f11073a;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_stairs_none=0x7f11073b;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_left_stairs_up=0x7f11073c;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_elevator_down=0x7f11073d;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_elevator_none=0x7f11073e;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_elevator_up=0x7f11073f;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_escalator_down=0x7f110740;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_escalator_none=0x7f110741;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_escalator_up=0x7f110742;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_ramp_down=0x7f110743;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_ramp_none=0x7f110744;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_ramp_up=0x7f110745;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_stairs_down=0x7f110746;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_stairs_none=0x7f110747;
    public static final int arcgisruntime_na_campusElevationTurn_1_sharp_right_stairs_up=0x7f110748;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_elevator_down=0x7f110749;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_elevator_none=0x7f11074a;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_elevator_up=0x7f11074b;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_escalator_down=0x7f11074c;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_escalator_none=0x7f11074d;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_escalator_up=0x7f11074e;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_ramp_down=0x7f11074f;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_ramp_none=0x7f110750;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_ramp_up=0x7f110751;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_stairs_down=0x7f110752;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_stairs_none=0x7f110753;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_left_stairs_up=0x7f110754;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_elevator_down=0x7f110755;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_elevator_none=0x7f110756;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_elevator_up=0x7f110757;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_escalator_down=0x7f110758;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_escalator_none=0x7f110759;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_escalator_up=0x7f11075a;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_ramp_down=0x7f11075b;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_ramp_none=0x7f11075c;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_ramp_up=0x7f11075d;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_stairs_down=0x7f11075e;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_stairs_none=0x7f11075f;
    public static final int arcgisruntime_na_campusElevationTurn_1_turn_right_stairs_up=0x7f110760;
    public static final int arcgisruntime_na_campusElevation_0_elevator_down=0x7f1106b9;
    public static final int arcgisruntime_na_campusElevation_0_elevator_none=0x7f1106ba;
    public static final int arcgisruntime_na_campusElevation_0_elevator_up=0x7f1106bb;
    public static final int arcgisruntime_na_campusElevation_0_escalator_down=0x7f1106bc;
    public static final int arcgisruntime_na_campusElevation_0_escalator_none=0x7f1106bd;
    public static final int arcgisruntime_na_campusElevation_0_escalator_up=0x7f1106be;
    public static final int arcgisruntime_na_campusElevation_0_ramp_down=0x7f1106bf;
    public static final int arcgisruntime_na_campusElevation_0_ramp_none=0x7f1106c0;
    public static final int arcgisruntime_na_campusElevation_0_ramp_up=0x7f1106c1;
    public static final int arcgisruntime_na_campusElevation_0_stairs_down=0x7f1106c2;
    public static final int arcgisruntime_na_campusElevation_0_stairs_none=0x7f1106c3;
    public static final int arcgisruntime_na_campusElevation_0_stairs_up=0x7f1106c4;
    public static final int arcgisruntime_na_campusElevation_1_elevator_down=0x7f1106c5;
    public static final int arcgisruntime_na_campusElevation_1_elevator_none=0x7f1106c6;
    public static final int arcgisruntime_na_campusElevation_1_elevator_up=0x7f1106c7;
    public static final int arcgisruntime_na_campusElevation_1_escalator_down=0x7f1106c8;
    public static final int arcgisruntime_na_campusElevation_1_escalator_none=0x7f1106c9;
    public static final int arcgisruntime_na_campusElevation_1_escalator_up=0x7f1106ca;
    public static final int arcgisruntime_na_campusElevation_1_ramp_down=0x7f1106cb;
    public static final int arcgisruntime_na_campusElevation_1_ramp_none=0x7f1106cc;
    public static final int arcgisruntime_na_campusElevation_1_ramp_up=0x7f1106cd;
    public static final int arcgisruntime_na_campusElevation_1_stairs_down=0x7f1106ce;
    public static final int arcgisruntime_na_campusElevation_1_stairs_none=0x7f1106cf;
    public static final int arcgisruntime_na_campusElevation_1_stairs_up=0x7f1106d0;
    public static final int arcgisruntime_na_campusEnterBuilding_1=0x7f110763;
    public static final int arcgisruntime_na_campusEnter_0=0x7f110761;
    public static final int arcgisruntime_na_campusEnter_1=0x7f110762;
    public static final int arcgisruntime_na_campusEventLandmarkPassageVerificationPosition_1_left=0x7f110765;
    public static final int arcgisruntime_na_campusEventLandmarkPassageVerificationPosition_1_right=0x7f110766;
    public static final int arcgisruntime_na_campusEventLandmarkPassageVerification_1=0x7f110764;
    public static final int arcgisruntime_na_campusExit_0=0x7f110767;
    public static final int arcgisruntime_na_campusExit_1=0x7f110768;
    public static final int arcgisruntime_na_campusFooterSide_0_left=0x7f11076b;
    public static final int arcgisruntime_na_campusFooterSide_0_right=0x7f11076c;
    public static final int arcgisruntime_na_campusFooterSide_1_left=0x7f11076d;
    public static final int arcgisruntime_na_campusFooterSide_1_right=0x7f11076e;
    public static final int arcgisruntime_na_campusFooterTimeSide_0_early_left=0x7f110773;
    public static final int arcgisruntime_na_campusFooterTimeSide_0_early_right=0x7f110774;
    public static final int arcgisruntime_na_campusFooterTimeSide_0_late_left=0x7f110775;
    public static final int arcgisruntime_na_campusFooterTimeSide_0_late_right=0x7f110776;
    public static final int arcgisruntime_na_campusFooterTimeSide_1_early_left=0x7f110777;
    public static final int arcgisruntime_na_campusFooterTimeSide_1_early_right=0x7f110778;
    public static final int arcgisruntime_na_campusFooterTimeSide_1_late_left=0x7f110779;
    public static final int arcgisruntime_na_campusFooterTimeSide_1_late_right=0x7f11077a;
    public static final int arcgisruntime_na_campusFooterTime_0_early=0x7f11076f;
    public static final int arcgisruntime_na_campusFooterTime_0_late=0x7f110770;
    public static final int arcgisruntime_na_campusFooterTime_1_early=0x7f110771;
    public static final int arcgisruntime_na_campusFooterTime_1_late=0x7f110772;
    public static final int arcgisruntime_na_campusFooter_0=0x7f110769;
    public static final int arcgisruntime_na_campusFooter_1=0x7f11076a;
    public static final int arcgisruntime_na_campusHeader_0=0x7f11077b;
    public static final int arcgisruntime_na_campusHeader_1=0x7f11077c;
    public static final int arcgisruntime_na_campusLandmarkManeuverGuidance_1=0x7f11077d;
    public static final int arcgisruntime_na_campusLeaveBuilding_1=0x7f11077e;
    public static final int arcgisruntime_na_campusManeuverDestinationAndGoToward_1_bear_left=0x7f110788;
    public static final int arcgisruntime_na_campusManeuverDestinationAndGoToward_1_bear_right=0x7f110789;
    public static final int arcgisruntime_na_campusManeuverDestinationAndGoToward_1_forward=0x7f11078a;
    public static final int arcgisruntime_na_campusManeuverDestinationAndGoToward_1_keep_left=0x7f11078b;
    public static final int arcgisruntime_na_campusManeuverDestinationAndGoToward_1_keep_right=0x7f11078c;
    public static final int arcgisruntime_na_campusManeuverDestinationAndGoToward_1_sharp_left=0x7f11078d;
    public static final int arcgisruntime_na_campusManeuverDestinationAndGoToward_1_sharp_right=0x7f11078e;
    public static final int arcgisruntime_na_campusManeuverDestinationAndGoToward_1_turn_left=0x7f11078f;
    public static final int arcgisruntime_na_campusManeuverDestinationAndGoToward_1_turn_right=0x7f110790;
    public static final int arcgisruntime_na_campusManeuverDestinationToward_1_bear_left=0x7f110791;
    public static final int arcgisruntime_na_campusManeuverDestinationToward_1_bear_right=0x7f110792;
    public static final int arcgisruntime_na_campusManeuverDestinationToward_1_forward=0x7f110793;
        public static final int arcgisruntime_na_campusManeuverDestinationToward_1_keep_left = 2131822484;
        public static final int arcgisruntime_na_campusManeuverDestinationToward_1_keep_right = 2131822485;
        public static final int arcgisruntime_na_campusManeuverDestinationToward_1_sharp_left = 2131822486;
        public static final int arcgisruntime_na_campusManeuverDestinationToward_1_sharp_right = 2131822487;
        public static final int arcgisruntime_na_campusManeuverDestinationToward_1_turn_left = 2131822488;
        public static final int arcgisruntime_na_campusManeuverDestinationToward_1_turn_right = 2131822489;
        public static final int arcgisruntime_na_campusManeuverHallwayAndGoThrough_1_bear_left = 2131822490;
        public static final int arcgisruntime_na_campusManeuverHallwayAndGoThrough_1_bear_right = 2131822491;
        public static final int arcgisruntime_na_campusManeuverHallwayAndGoThrough_1_forward = 2131822492;
        public static final int arcgisruntime_na_campusManeuverHallwayAndGoThrough_1_keep_left = 2131822493;
        public static final int arcgisruntime_na_campusManeuverHallwayAndGoThrough_1_keep_right = 2131822494;
        public static final int arcgisruntime_na_campusManeuverHallwayAndGoThrough_1_sharp_left = 2131822495;
        public static final int arcgisruntime_na_campusManeuverHallwayAndGoThrough_1_sharp_right = 2131822496;
        public static final int arcgisruntime_na_campusManeuverHallwayAndGoThrough_1_turn_left = 2131822497;
        public static final int arcgisruntime_na_campusManeuverHallwayAndGoThrough_1_turn_right = 2131822498;
        public static final int arcgisruntime_na_campusManeuverHallwayDestination_11_bear_left = 2131822499;
        public static final int arcgisruntime_na_campusManeuverHallwayDestination_11_bear_right = 2131822500;
        public static final int arcgisruntime_na_campusManeuverHallwayDestination_11_forward = 2131822501;
        public static final int arcgisruntime_na_campusManeuverHallwayDestination_11_keep_left = 2131822502;
        public static final int arcgisruntime_na_campusManeuverHallwayDestination_11_keep_right = 2131822503;
        public static final int arcgisruntime_na_campusManeuverHallwayDestination_11_sharp_left = 2131822504;
        public static final int arcgisruntime_na_campusManeuverHallwayDestination_11_sharp_right = 2131822505;
        public static final int arcgisruntime_na_campusManeuverHallwayDestination_11_turn_left = 2131822506;
        public static final int arcgisruntime_na_campusManeuverHallwayDestination_11_turn_right = 2131822507;
        public static final int arcgisruntime_na_campusManeuverHallwayThrough_1_bear_left = 2131822508;
        public static final int arcgisruntime_na_campusManeuverHallwayThrough_1_bear_right = 2131822509;
        public static final int arcgisruntime_na_campusManeuverHallwayThrough_1_forward = 2131822510;
        public static final int arcgisruntime_na_campusManeuverHallwayThrough_1_keep_left = 2131822511;
        public static final int arcgisruntime_na_campusManeuverHallwayThrough_1_keep_right = 2131822512;
        public static final int arcgisruntime_na_campusManeuverHallwayThrough_1_sharp_left = 2131822513;
        public static final int arcgisruntime_na_campusManeuverHallwayThrough_1_sharp_right = 2131822514;
        public static final int arcgisruntime_na_campusManeuverHallwayThrough_1_turn_left = 2131822515;
        public static final int arcgisruntime_na_campusManeuverHallwayThrough_1_turn_right = 2131822516;
        public static final int arcgisruntime_na_campusManeuverWalkwayAndGoOn_1_bear_left = 2131822517;
        public static final int arcgisruntime_na_campusManeuverWalkwayAndGoOn_1_bear_right = 2131822518;
        public static final int arcgisruntime_na_campusManeuverWalkwayAndGoOn_1_forward = 2131822519;
        public static final int arcgisruntime_na_campusManeuverWalkwayAndGoOn_1_keep_left = 2131822520;
        public static final int arcgisruntime_na_campusManeuverWalkwayAndGoOn_1_keep_right = 2131822521;
        public static final int arcgisruntime_na_campusManeuverWalkwayAndGoOn_1_sharp_left = 2131822522;
        public static final int arcgisruntime_na_campusManeuverWalkwayAndGoOn_1_sharp_right = 2131822523;
        public static final int arcgisruntime_na_campusManeuverWalkwayAndGoOn_1_turn_left = 2131822524;
        public static final int arcgisruntime_na_campusManeuverWalkwayAndGoOn_1_turn_right = 2131822525;
        public static final int arcgisruntime_na_campusManeuverWalkwayDestination_11_bear_left = 2131822526;
        public static final int arcgisruntime_na_campusManeuverWalkwayDestination_11_bear_right = 2131822527;
        public static final int arcgisruntime_na_campusManeuverWalkwayDestination_11_forward = 2131822528;
        public static final int arcgisruntime_na_campusManeuverWalkwayDestination_11_keep_left = 2131822529;
        public static final int arcgisruntime_na_campusManeuverWalkwayDestination_11_keep_right = 2131822530;
        public static final int arcgisruntime_na_campusManeuverWalkwayDestination_11_sharp_left = 2131822531;
        public static final int arcgisruntime_na_campusManeuverWalkwayDestination_11_sharp_right = 2131822532;
        public static final int arcgisruntime_na_campusManeuverWalkwayDestination_11_turn_left = 2131822533;
        public static final int arcgisruntime_na_campusManeuverWalkwayDestination_11_turn_right = 2131822534;
        public static final int arcgisruntime_na_campusManeuverWalkwayOn_1_bear_left = 2131822535;
        public static final int arcgisruntime_na_campusManeuverWalkwayOn_1_bear_right = 2131822536;
        public static final int arcgisruntime_na_campusManeuverWalkwayOn_1_forward = 2131822537;
        public static final int arcgisruntime_na_campusManeuverWalkwayOn_1_keep_left = 2131822538;
        public static final int arcgisruntime_na_campusManeuverWalkwayOn_1_keep_right = 2131822539;
        public static final int arcgisruntime_na_campusManeuverWalkwayOn_1_sharp_left = 2131822540;
        public static final int arcgisruntime_na_campusManeuverWalkwayOn_1_sharp_right = 2131822541;
        public static final int arcgisruntime_na_campusManeuverWalkwayOn_1_turn_left = 2131822542;
        public static final int arcgisruntime_na_campusManeuverWalkwayOn_1_turn_right = 2131822543;
        public static final int arcgisruntime_na_campusManeuver_bear_left = 2131822463;
        public static final int arcgisruntime_na_campusManeuver_bear_right = 2131822464;
        public static final int arcgisruntime_na_campusManeuver_forward = 2131822465;
        public static final int arcgisruntime_na_campusManeuver_keep_left = 2131822466;
        public static final int arcgisruntime_na_campusManeuver_keep_right = 2131822467;
        public static final int arcgisruntime_na_campusManeuver_sharp_left = 2131822468;
        public static final int arcgisruntime_na_campusManeuver_sharp_right = 2131822469;
        public static final int arcgisruntime_na_campusManeuver_turn_left = 2131822470;
        public static final int arcgisruntime_na_campusManeuver_turn_right = 2131822471;
        public static final int arcgisruntime_na_campusRestrictionViolation_1 = 2131822544;
        public static final int arcgisruntime_na_message_DirectionsLanguageNotFound = 2131822545;
        public static final int arcgisruntime_na_message_DirectionsTimeAndImpedanceAttributeMismatch = 2131822546;
        public static final int arcgisruntime_na_message_FacilityHasInvalidAddedCostAttributeName = 2131822547;
        public static final int arcgisruntime_na_message_FacilityHasInvalidCurbApproach = 2131822548;
        public static final int arcgisruntime_na_message_FacilityHasInvalidImpedanceCutoff = 2131822549;
        public static final int arcgisruntime_na_message_FacilityHasNegativeAddedCostAttribute = 2131822550;
        public static final int arcgisruntime_na_message_FacilityHasNullGeometry = 2131822551;
        public static final int arcgisruntime_na_message_IncidentHasInvalidAddedCostAttributeName = 2131822552;
        public static final int arcgisruntime_na_message_IncidentHasInvalidCurbApproach = 2131822553;
        public static final int arcgisruntime_na_message_IncidentHasInvalidImpedanceCutoff = 2131822554;
        public static final int arcgisruntime_na_message_IncidentHasNegativeAddedCostAttribute = 2131822555;
        public static final int arcgisruntime_na_message_IncidentHasNullGeometry = 2131822556;
        public static final int arcgisruntime_na_message_InsufficientNumberOfFacilities = 2131822557;
        public static final int arcgisruntime_na_message_InsufficientNumberOfIncidents = 2131822558;
        public static final int arcgisruntime_na_message_InsufficientNumberOfStops = 2131822559;
        public static final int arcgisruntime_na_message_InvalidAccumulateAttribute = 2131822560;
        public static final int arcgisruntime_na_message_InvalidAttributeParametersAttributeName = 2131822561;
        public static final int arcgisruntime_na_message_InvalidAttributeParametersParameterName = 2131822562;
        public static final int arcgisruntime_na_message_InvalidAttributeParametersRestrictionUsageValue = 2131822563;
        public static final int arcgisruntime_na_message_InvalidAttributeParametersValueType = 2131822564;
        public static final int arcgisruntime_na_message_InvalidDefaultImpedanceCutoff = 2131822565;
        public static final int arcgisruntime_na_message_InvalidDefaultTargetFacilityCount = 2131822566;
        public static final int arcgisruntime_na_message_InvalidDirectionsDistanceAttribute = 2131822567;
        public static final int arcgisruntime_na_message_InvalidDirectionsLanguage = 2131822568;
        public static final int arcgisruntime_na_message_InvalidDirectionsRoadClassAttribute = 2131822569;
        public static final int arcgisruntime_na_message_InvalidDirectionsStyle = 2131822570;
        public static final int arcgisruntime_na_message_InvalidDirectionsTimeAttribute = 2131822571;
        public static final int arcgisruntime_na_message_InvalidImpedanceAttribute = 2131822572;
        public static final int arcgisruntime_na_message_InvalidPolygonBufferDistance = 2131822573;
        public static final int arcgisruntime_na_message_InvalidRestrictionAttribute = 2131822574;
        public static final int arcgisruntime_na_message_InvalidTargetFacilityCount = 2131822575;
        public static final int arcgisruntime_na_message_LineBarrierDoesNotCoverAnyNetworkElements = 2131822576;
        public static final int arcgisruntime_na_message_LineBarrierInvalidScaledCostAttributeName = 2131822577;
        public static final int arcgisruntime_na_message_NetworkDoesNotSupportDirections = 2131822578;
        public static final int arcgisruntime_na_message_NetworkHasNoHierarchyAttribute = 2131822579;
        public static final int arcgisruntime_na_message_NeutralAttributeParametersRestrictionUsageValue = 2131822580;
        public static final int arcgisruntime_na_message_NoPathFoundBetweenStops = 2131822581;
        public static final int arcgisruntime_na_message_PointBarrierHasInvalidCurbApproach = 2131822582;
        public static final int arcgisruntime_na_message_PointBarrierHasNullGeometry = 2131822583;
        public static final int arcgisruntime_na_message_PointBarrierInvalidAddedCostAttributeName = 2131822584;
        public static final int arcgisruntime_na_message_PointBarrierUnlocated = 2131822585;
        public static final int arcgisruntime_na_message_PolygonBarrierDoesNotCoverAnyNetworkElements = 2131822586;
        public static final int arcgisruntime_na_message_PolygonBarrierHasNullGeometry = 2131822587;
        public static final int arcgisruntime_na_message_PolygonBarrierInvalidScaledCostAttributeName = 2131822588;
        public static final int arcgisruntime_na_message_PolygonBarrierNonPositiveScaledCostAttribute = 2131822589;
        public static final int arcgisruntime_na_message_PolylineBarrierHasNullGeometry = 2131822590;
        public static final int arcgisruntime_na_message_PolylineBarrierNonPositiveScaledCostAttribute = 2131822591;
        public static final int arcgisruntime_na_message_PolylinesCannotBeReturned = 2131822592;
        public static final int arcgisruntime_na_message_RouteStartsOrEndsOnWaypoint = 2131822593;
        public static final int arcgisruntime_na_message_ServiceCannotProperlyCalculateTimeShift = 2131822594;
        public static final int arcgisruntime_na_message_StartTimeIsBeforeUnixEpoch = 2131822595;
        public static final int arcgisruntime_na_message_StopHasInvalidAddedCost = 2131822596;
        public static final int arcgisruntime_na_message_StopHasInvalidCurbApproach = 2131822597;
        public static final int arcgisruntime_na_message_StopHasNullGeometry = 2131822598;
        public static final int arcgisruntime_na_message_StopIsUnreachable = 2131822599;
        public static final int arcgisruntime_na_message_StopLocatedOnNonTraversableElement = 2131822600;
        public static final int arcgisruntime_na_message_StopLocatedOnSoftRestrictedElement = 2131822601;
        public static final int arcgisruntime_na_message_StopTimeWindowIsInverted = 2131822602;
        public static final int arcgisruntime_na_message_StopTimeWindowStartsBeforeUnixEpoch = 2131822603;
        public static final int arcgisruntime_na_message_StopUnlocated = 2131822604;
        public static final int arcgisruntime_na_message_TimeWindowStartDateWasChanged = 2131822605;
        public static final int arcgisruntime_na_message_TimeWindowsWithNonTimeImpedance = 2131822606;
        public static final int arcgisruntime_na_message_TravelModeHasBeenSetToDefault = 2131822607;
        public static final int arcgisruntime_na_message_TraversedSoftRestrictedElements = 2131822608;
        public static final int arcgisruntime_na_message_UndefinedInputSpatialReference = 2131822609;
        public static final int arcgisruntime_na_message_UndefinedOutputSpatialReference = 2131822610;
        public static final int arcgisruntime_na_message_UnknownCondition = 2131822611;
        public static final int arcgisruntime_na_message_UnknownName = 2131822612;
        public static final int arcgisruntime_na_message_UnsupportedSearchWhereClause = 2131822613;
        public static final int arcgisruntime_na_message_UnsupportedStopType = 2131822614;
        public static final int arcgisruntime_na_message_WalkingModeRouteTooLarge = 2131822615;
        public static final int arcgisruntime_na_message_WaypointHasAddedCostAttribute = 2131822616;
        public static final int arcgisruntime_na_message_WaypointHasTimeWindows = 2131822617;
        public static final int arcgisruntime_na_message_WaypointsAndRestBreaksForbiddenReordering = 2131822618;
        public static final int arcgisruntime_range_domain_string = 2131822619;
        public static final int arcgisruntime_self_signed_dialog_button_negative = 2131822620;
        public static final int arcgisruntime_self_signed_dialog_button_positive = 2131822621;
        public static final int arcgisruntime_self_signed_dialog_mismatched_host = 2131822622;
        public static final int arcgisruntime_self_signed_dialog_mismatched_title = 2131822623;
        public static final int arcgisruntime_self_signed_dialog_remember = 2131822624;
        public static final int arcgisruntime_self_signed_dialog_untrusted_host = 2131822625;
        public static final int arcgisruntime_self_signed_dialog_untrusted_title = 2131822626;
        public static final int arcgisruntime_sketcheditor_callout_clear = 2131822627;
        public static final int arcgisruntime_sketcheditor_callout_remove_vertex = 2131822628;
        private string() {}
  }

    public static final class drawable {
        public static final int arcgisruntime_location_display_acquiring_symbol = 2131230822;
        public static final int arcgisruntime_location_display_compass_symbol = 2131230823;
        public static final int arcgisruntime_location_display_course_symbol = 2131230824;
        public static final int arcgisruntime_location_display_default_symbol = 2131230825;
        public static final int arcgisruntime_mapview_esribanner_bgcolor = 2131230826;
        public static final int arcgisruntime_mapview_magnifier = 2131230827;
        public static final int arcgisruntime_mapview_magnifier_mask = 2131230828;

        private drawable() {}
    }

    public static final class id {
		public static final int arcgisruntime_sketcheditor_callout_textview = 2131296376;		
        public static final int auth_error = 2131296382;
        public static final int auth_hostname = 2131296383;
        public static final int auth_message = 2131296384;
        public static final int auth_password = 2131296385;
        public static final int auth_remember = 2131296386;
        public static final int auth_separator = 2131296387;
        public static final int auth_title = 2131296388;
        public static final int auth_username = 2131296389;
        public static final int mapview_esribanner_attribution_text = 2131296912;
        public static final int mapview_esribanner_container = 2131296913;
        public static final int mapview_esribanner_layout = 2131296914;
        public static final int mapview_esribanner_logotext = 2131296915;

        private id() {}
    }

    public static final class layout {
        public static final int arcgisruntime_mapview_esribanner_layout = 2131492952;
        public static final int arcgisruntime_sketcheditor_callout_layout = 2131492953;
        public static final int cert_dialog = 2131492959;
        public static final int cred_dialog = 2131493006;
        public static final int selfsigned_dialog = 2131493122;

        private layout() {}
    }
}
