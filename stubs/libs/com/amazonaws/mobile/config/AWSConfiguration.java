// Stand-in for the AWS SDK's com.amazonaws.mobile.config.AWSConfiguration: the client settings
// AWSMobileClient hands to TransferUtility. The local bucket folder is the only setting the
// stand-ins have, and TransferUtility reads it itself, so this holds nothing.
package com.amazonaws.mobile.config;

public class AWSConfiguration {
}
