/*
 * Builds a bid response with one seatbid holding a single bid, parses it, and passes it to the
 * bidding manager singleton for placement p1. The manager must then report NoxmobiDsp as the
 * winning source, keep the bid's bidderName as the DSP source, and keep its price.
 */
package com.talvirio.sdk.ads.bidding;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.talvirio.sdk.entity.SDKBidResponseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A DSP answer's bid wins on its price and names its bidder as the source. */
@RunWith(RobolectricTestRunner.class)
public class NoxBiddingManagerTest {

    @Test
    public void aDspBidWinsAndReportsItsBidder() {
        SDKBidResponseEntity response = new SDKBidResponseEntity();
        response.setSeatbid(JsonParser.parseString("[{\"bid\":[{\"adm\":\"<div>ad</div>\",\"price\":\"2.5\",\"bidderName\":\"acme\"}]}]").getAsJsonArray());
        // parseBidData runs after setSeatbid and before the manager reads the response, so the
        // bids come from this JSON.
        response.parseBidData();
        NoxBiddingManager bidding = NoxBiddingManager.getInstance();
        bidding.parseDspResponse(RuntimeEnvironment.getApplication(), "p1", response, 1);
        assertEquals("NoxmobiDsp", bidding.getWinningSource("p1"));
        assertEquals("acme", bidding.getBidResult("p1").getDspSource());
        // The price is the JSON string 2.5 read as a float. 2.5 is exact in binary, so a delta of
        // 0 is enough.
        assertEquals(2.5f, bidding.getBidResult("p1").getWinPrice(), 0);
    }
}
