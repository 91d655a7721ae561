/*
 * Stand-in for the Twitter Kit SDK, which no registry serves: sign-in is a service that can't be
 * had here, so TwitterAuthClient.authorize() reports failure through the callback it is given.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
