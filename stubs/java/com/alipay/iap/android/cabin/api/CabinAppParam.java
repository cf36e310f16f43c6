package com.alipay.iap.android.cabin.api;

/** Stand-in for the host's Cabin launch request: template id, data and page options. */
public class CabinAppParam {
    final String templateId;
    final String data;
    final CabinPageParam pageParam;

    private CabinAppParam(Builder builder) {
        templateId = builder.templateId;
        data = builder.data;
        pageParam = builder.pageParam;
    }

    public static class Builder {
        private final String templateId;
        private String data;
        private CabinPageParam pageParam;

        public Builder(String templateId) {
            this.templateId = templateId;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setPageParam(CabinPageParam pageParam) {
            this.pageParam = pageParam;
            return this;
        }

        public CabinAppParam build() {
            return new CabinAppParam(this);
        }
    }
}
