package com.belnovan.psbd.Activities.missing.reply;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the server to a submitted sighting: the id of the new announcement reply, which the
 * attachments are then uploaded against.
 */
public class AnnounceResponse {

    @SerializedName("Id")
    private Integer id;

    public Integer getId() {
        return id;
    }
}
