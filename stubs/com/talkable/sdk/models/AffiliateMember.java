// Stand-in for Talkable's AffiliateMember model (com.talkable.sdk, not served): who asks for an offer.
package com.talkable.sdk.models;

public class AffiliateMember {
    private String campaignTag;

    public String getCampaignTag() {
        return campaignTag;
    }

    public void setCampaignTag(String campaignTag) {
        this.campaignTag = campaignTag;
    }
}
