/*
 * Wraps a list of DraftAttachment items that the constructor creates empty.
 */
package com.belnovan.psbd.Model.Constant;

import java.util.ArrayList;

public class DraftAttachmentList {
    private ArrayList<DraftAttachment> mList = null;

    public DraftAttachmentList() {
        mList = new ArrayList<DraftAttachment>();
    }

    public void add(DraftAttachment item)
    {
        mList.add(item);
    }

    /**
     * Returns the live inner list, so changes to it affect this wrapper.
     */
    public ArrayList<DraftAttachment> getmList() {
        if (mList == null) {
            return new ArrayList<DraftAttachment>();
        }
        return mList;
    }
}
