// Stand-in for the Facebook SDK's share.model.ShareLinkContent: a link and an image to share.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {

    private final Uri contentUrl;
    private final Uri imageUrl;

    private ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.imageUrl = builder.imageUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    /**
     * This stub holds just a link and an image; the SDK builder also takes a quote, hashtag, ref,
     * and people and place ids.
     */
    public static final class Builder {

        private Uri contentUrl;
        private Uri imageUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
