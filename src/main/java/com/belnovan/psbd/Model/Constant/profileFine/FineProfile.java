/*
 * Holds a full name in Arabic and English, mapped by Gson from the FullNameAr and FullNameEn keys;
 * without @Expose, a Gson instance that keeps only exposed fields leaves both null.
 */
package com.belnovan.psbd.Model.Constant.profileFine;

import com.google.gson.annotations.SerializedName;

public class FineProfile {
    @SerializedName("FullNameAr")
    private String mFullNameAr;

    @SerializedName("FullNameEn")
    private String mFullNameEn;

    public String getFullNameAr() {
        return mFullNameAr;
    }

    public void setFullNameAr(String mFullNameAr) {
        this.mFullNameAr = mFullNameAr;
    }

    public String getFullNameEn() {
        return mFullNameEn;
    }

    public void setFullNameEn(String mFullNameEn) {
        this.mFullNameEn = mFullNameEn;
    }
}
