// Stand-in for the AWS SDK's com.amazonaws.auth.AWSCredentialsProvider: what an S3 client is built
// with. Sign-in cannot be had here, so it hands out no credentials.
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
}
