/*
 * Gson target for a list reply: the "Collection" array becomes ListModel items, and
 * "NumberOfRecords" becomes a separate count.
 */
package com.belnovan.psbd.Activities.missing.list.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MissinListResponse {

/**
 * Stays null, not empty, when the reply has no Collection key.
 */
@SerializedName("Collection")
private List<ListModel> mListModel = null;
@SerializedName("NumberOfRecords")
private Long mNumberOfRecords;

public List<ListModel> getCollection() {
return mListModel;
}

public void setCollection(List<ListModel> Collection) {
this.mListModel= Collection;
}

public Long getNumberOfRecords() {
return mNumberOfRecords;
}

public void setNumberOfRecords(Long NumberOfRecords) {
this.mNumberOfRecords= NumberOfRecords;
}

}
