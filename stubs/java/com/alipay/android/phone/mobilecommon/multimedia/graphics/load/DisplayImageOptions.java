/*
 * Holds the width and height set through Builder; an unset value stays zero.
 */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.load;

/** Stand-in for the host's image display options: the wanted width and height. */
public class DisplayImageOptions {
    public final int width;
    public final int height;

    private DisplayImageOptions(Builder builder) {
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
