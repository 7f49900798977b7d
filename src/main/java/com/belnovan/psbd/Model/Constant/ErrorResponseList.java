/*
 * Holds a public list of ErrorResponse items, created empty by the constructor.
 */
package com.belnovan.psbd.Model.Constant;

import java.util.ArrayList;
import java.util.List;

public class ErrorResponseList {
    public List<ErrorResponse> mList;
    public ErrorResponseList() {
        mList = new ArrayList<ErrorResponse>();
    }
}
