/*
 * Represents one company entry that Gson builds from JSON, adding an id and English and Arabic
 * names to the Entity base type. The Arabic name has a getter but no setter, so only
 * deserialization fills it.
 */
package com.belnovan.psbd.Activities.search.company.model;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.finelist.Entity;

public class Collection extends  Entity
{
	@SerializedName("companyID")
	private Long   mCompanyID;
	/**
	 * Filled from the companyNameEn key, so getCompanyName returns the English name.
	 */
	@SerializedName("companyNameEn")
	private String mCompanyName;
	@SerializedName("companyNameAr")
	private String mCompanyNameAr;
	
	public Long getCompanyID()
	{
		return mCompanyID;
	}
	
	public void setCompanyID( Long mCompanyID )
	{
		this.mCompanyID = mCompanyID;
	}
	
	public String getCompanyName()
	{
		return mCompanyName;
	}
	
	public String getCompanyNameAr()
	{
		return mCompanyNameAr;
	}
	
	public void setCompanyName( String mCompanyName )
	{
		this.mCompanyName = mCompanyName;
	}
	
	
}
