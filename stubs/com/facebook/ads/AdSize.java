// Stand-in for the Facebook Audience Network SDK: no ad ever fills.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250
}
