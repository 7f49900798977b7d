/*
 * Each constant carries an int code, but the codes are not unique: SEND and CANCEL both give 0,
 * and SENT, CANCELLED and IMAGE all give 1, so a code alone cannot identify a constant.
 */
package com.belnovan.psbd.Model.Constant.Enum;

public enum MediaSent {

    SEND(0),
    SENT(1),


    CANCEL (0),
    CANCELLED(1),


    IMAGE(1),
    VIDEO(2),
    AUDIO(3);


    private final int value;

    MediaSent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns SEND's code no matter which constant it is called on; the three helpers below work
     * the same way for SENT, CANCEL and CANCELLED.
     */
    public int getSendValue()
    {
        return SEND.getValue();
    }

    public int getSentValue()
    {
        return SENT.getValue();
    }


    public int getCancelValue()
    {
        return CANCEL.getValue();
    }

    public int getCancelledValue()
    {
        return CANCELLED.getValue();
    }
}
