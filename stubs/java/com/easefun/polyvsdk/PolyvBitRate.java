// Stand-in for the Polyv video SDK's PolyvBitRate: only the automatic bitrate (number 0).
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
