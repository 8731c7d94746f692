/*
 * Stand-in for the ad SDK's banner view, which no package registry here serves. It shows no ads:
 * start() tells the listener NO_AD. Only the members that Fragment_file_list calls are here.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.view.View;

public class ADG extends View {

    public enum AdFrameSize { SP }

    private ADGListener listener;

    public ADG(Context context) {
        super(context);
    }

    /** No ad is shown, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setLocationId(String locationId) {
    }

    public void setAdFrameSize(AdFrameSize size) {
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
        }
    }

    public void pause() {
    }

    public void stop() {
    }
}
