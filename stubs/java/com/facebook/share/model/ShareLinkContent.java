// Stand-in for the Facebook SDK: a link to share with a quote.
package com.facebook.share.model;

import android.net.Uri;

/**
 * This ShareLinkContent has public fields, while the Facebook SDK's class uses getContentUrl() and
 * getQuote().
 */
public final class ShareLinkContent {
    public final Uri contentUrl;
    public final String quote;

    private ShareLinkContent(Uri contentUrl, String quote) {
        this.contentUrl = contentUrl;
        this.quote = quote;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(Uri url) {
            contentUrl = url;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, quote);
        }
    }
}
