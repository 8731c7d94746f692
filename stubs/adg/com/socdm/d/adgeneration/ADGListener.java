/*
 * Stand-in for the ad SDK's listener (see ADG): the three callbacks that Fragment_file_list overrides.
 */
package com.socdm.d.adgeneration;

public abstract class ADGListener {

    public void onReceiveAd() {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode error) {
    }

    public void onClickAd() {
    }
}
