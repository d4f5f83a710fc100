// Stand-in for the TakePhoto library's CompressConfig: only the maximum size in bytes (kept, not
// applied).
package com.jph.takephoto.compress;

public class CompressConfig {
    private int maxSize = 100 * 1024;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
