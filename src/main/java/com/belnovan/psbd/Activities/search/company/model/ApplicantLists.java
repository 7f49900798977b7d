/*
 * Holds one page of company search results as Gson maps them from JSON: the Collection list of
 * company entries and the NumberOfRecords total, each exposed through plain getters and setters.
 */
package com.belnovan.psbd.Activities.search.company.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplicantLists
{
	@SerializedName("Collection")
	private List< Collection > mCollection;
	/**
	 * Boxed Long, so it stays null when the JSON lacks NumberOfRecords.
	 */
	@SerializedName("NumberOfRecords")
	private Long                    mNumberOfRecords;
	
	public List< Collection > getCollection()
	{
		return mCollection;
	}
	
	public void setCollection( List< Collection > mCollection )
	{
		this.mCollection = mCollection;
	}
	
	public Long getNumberOfRecords()
	{
		return mNumberOfRecords;
	}
	
	public void setNumberOfRecords( Long mNumberOfRecords )
	{
		this.mNumberOfRecords = mNumberOfRecords;
	}
}
