/*
 * A one-method callback that receives a single Address in onLocationChanged.
 */
package com.cyvira.scence.ad;

import android.location.Address;

public interface AMapLocationListener {
    void onLocationChanged(Address address);
}
