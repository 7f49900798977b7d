/*
 * One applicant row of the applicant search, as Gson maps it from JSON: names in both languages,
 * applicant and unified numbers, the employing company in both languages and its Base64 logo.
 * The unified number is the key the search list dedupes on.
 */
package com.belnovan.psbd.Activities.search.applicant.model;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.finelist.Entity;

public class Collection extends Entity
{
	@SerializedName("applicantID")
	private String mApplicantId;
	@SerializedName("applicantNo")
	private String mApplicantNo;
	@SerializedName("fullNameEn")
	private String mFullName;
	@SerializedName("fullNameAr")
	private String mFullNameAr;
	@SerializedName("unifiedNo")
	private String mUnifiedNo;
	@SerializedName("companyNameEn")
	private String mApplicantCompany;
	@SerializedName("companyNameAr")
	private String mApplicantCompanyAr;
	@SerializedName("logo")
	private String mLogo;

	public String getApplicantId()
	{
		return mApplicantId;
	}

	public String getApplicanTNo()
	{
		return mApplicantNo;
	}

	public String getFullName()
	{
		return mFullName;
	}

	public String getFullNameAr()
	{
		return mFullNameAr;
	}

	public String getUnifiedNo()
	{
		return mUnifiedNo;
	}

	public String getApplicantCompany()
	{
		return mApplicantCompany;
	}

	public String getApplicantCompanyaR()
	{
		return mApplicantCompanyAr;
	}

	public String getLogo()
	{
		return mLogo;
	}
}
