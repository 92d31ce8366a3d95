// Stand-in for the AWS SDK's com.amazonaws.mobile.client.AWSMobileClient: the process-wide client
// whose configuration and credentials provider S3 transfers are built with. There is no sign-in
// here; initialize only sets up the (empty) configuration.
package com.amazonaws.mobile.client;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public class AWSMobileClient implements AWSCredentialsProvider {

    private static AWSMobileClient instance;

    private AWSConfiguration configuration;

    private AWSMobileClient() {
    }

    public static synchronized AWSMobileClient getInstance() {
        if (instance == null) {
            instance = new AWSMobileClient();
        }
        return instance;
    }

    public Initializer initialize(Context context) {
        return new Initializer();
    }

    public synchronized AWSConfiguration getConfiguration() {
        if (configuration == null) {
            configuration = new AWSConfiguration();
        }
        return configuration;
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        return this;
    }

    public class Initializer {
        public void execute() {
            getConfiguration();
        }
    }
}
