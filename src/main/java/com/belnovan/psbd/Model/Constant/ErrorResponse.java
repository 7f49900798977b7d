package com.belnovan.psbd.Model.Constant;

/**
 * Body of an error answer; no field of it is read anywhere, so it holds none.
 */
public class ErrorResponse {
}
