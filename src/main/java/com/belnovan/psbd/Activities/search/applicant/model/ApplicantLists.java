/*
 * One page of applicant search results as Gson maps them from JSON: the Collection list of
 * applicant rows.
 */
package com.belnovan.psbd.Activities.search.applicant.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplicantLists
{
	@SerializedName("Collection")
	private List< Collection > mCollection;

	public List< Collection > getCollection()
	{
		return mCollection;
	}
}
