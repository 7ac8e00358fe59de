/*
 * Request body for a share reward that carries the channel number and an optional type string,
 * which stays null with the one-argument constructor.
 */
package com.melritec.manying.manager.share;

import com.melritec.manying.network.AppBaseReq;

public class ShareRewardReq extends AppBaseReq {
    public int channel;

    public String type;

    public ShareRewardReq(int channel) {
        this.channel = channel;
    }

    public ShareRewardReq(int channel, String type) {
        this.channel = channel;
        this.type = type;
    }
}
